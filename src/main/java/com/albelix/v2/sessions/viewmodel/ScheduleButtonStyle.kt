package com.albelix.v2.sessions.viewmodel

/** Look of a session's list button (session.status.toSessionListScheduleButtonStyle). */
enum class ScheduleButtonStyle { Primary, Secondary }
