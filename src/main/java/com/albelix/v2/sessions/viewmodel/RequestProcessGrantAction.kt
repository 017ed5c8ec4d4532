/*
 * Navigation event carrying a notification payload whose grant action needs processing.
 */
package com.albelix.v2.sessions.viewmodel

import com.albelix.utils.NotificationPayload

data class RequestProcessGrantAction(
    val grantAction: NotificationPayload
) : SessionsNavigationEvent()
