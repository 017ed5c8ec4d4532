/*
 * Navigation event carrying a required title, message and MessageType for display.
 */
package com.albelix.v2.sessions.viewmodel

import alert.MessageType

data class ShowInfoMessage(
    val title: String,
    val message: String,
    val type: MessageType
) : SessionsNavigationEvent()
