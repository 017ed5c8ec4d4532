package com.albelix.v2.sessions.ui.subviews.calendarView

/** One entry of the sessions calendar strip; key is its stable key in the lazy list. */
class CalendarEntry(val key: Any)
