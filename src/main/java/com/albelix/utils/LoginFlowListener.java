/*
 * Callbacks the login flow reports to; AuthFlowHandler calls setLoading, openUrl and openPaywall.
 */
package com.albelix.utils;

public interface LoginFlowListener {
    void setLoading(boolean loading);
    void onComplete();
    void onResult(String providerId, String error);
    void openPaywall(String url);
    void openUrl(String url);
    void handleAction(NotificationPayload notificationPayload);
}
