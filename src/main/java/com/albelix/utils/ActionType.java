/*
 * Action kinds that NotificationPayload maps from action strings; it never assigns UNKNOWN.
 */
package com.albelix.utils;

public enum ActionType {
    WEB,
    EXTERNAL_WEB,
    NATIVE,
    UPDATE_TOKEN,
    OPEN_PAYWALL,
    GET_LOCATION,
    NONE,
    UNKNOWN
}
