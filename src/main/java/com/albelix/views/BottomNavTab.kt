package com.albelix.views

import app.session.AppSession

/**
 * The bottom bar's tabs. MORE sits after MESSAGES when the app has the extra (messages) tab, else
 * at MESSAGES' index, where the MESSAGES branch of handleTabTap opens the profile instead.
 */
enum class BottomNavTab {
    HOME,
    BOOKINGS,
    MESSAGES,
    MORE;

    fun getIndex(): Int = when (this) {
        HOME -> 0
        BOOKINGS -> 1
        MESSAGES -> 2
        MORE -> if (AppSession.getInstance().hasExtraTab()) 3 else 2
    }
}
