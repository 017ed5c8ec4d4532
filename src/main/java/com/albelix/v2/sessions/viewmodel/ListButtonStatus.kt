/*
 * Pairs the label shown on a list button with its style.
 */
package com.albelix.v2.sessions.viewmodel

data class ListButtonStatus(
    val label: String,
    val scheduleButtonStyle: ScheduleButtonStyle,
)
