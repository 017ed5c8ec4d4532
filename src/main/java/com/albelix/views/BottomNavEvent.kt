package com.albelix.views

/** The "bottomNavBarEvent" detail of BOTTOM_NAVIGATION_GENERIC analytics events; the value is the name. */
enum class BottomNavEvent {
    BOOKINGS_TAB_OPEN,
    MESSAGES_TAB_OPEN,
    MORE_TAB_OPEN,
    ACCOUNTS_OPEN,
    LOCATIONS_OPEN,
    PROFILE_DETAILS_OPEN;

    fun getValue(): String = name

    /** The same name read as a property (ProfileActivity); JVM-named apart from getValue(). */
    val value: String
        @JvmName("value") get() = name
}
