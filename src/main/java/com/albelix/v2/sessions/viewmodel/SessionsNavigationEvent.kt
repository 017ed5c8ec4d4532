package com.albelix.v2.sessions.viewmodel

/** A one-off event the sessions view model sends to its screen (listEvents): navigation, alerts, toasts. */
abstract class SessionsNavigationEvent
