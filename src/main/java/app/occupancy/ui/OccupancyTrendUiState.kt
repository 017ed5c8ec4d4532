/*
 * Holds one immutable snapshot of an occupancy trend screen: loading and error flags, the days and
 * selected day, slots, and live and peak counts.
 */
package app.occupancy.ui

import occupancy.DayVersusToday
import occupancy.OccupancyDay
import occupancy.OccupancySlot

/**
 * Being a data class, a new state is made with copy; nullable fields such as loadError and
 * hoveredIndex may be null.
 */
internal data class OccupancyTrendUiState(
    val screenTitle: String,
    val isLoading: Boolean,
    val trendResponseCached: Boolean,
    val hasBarsForSelectedDay: Boolean,
    val loadError: String?,
    val showNoTrendData: Boolean,
    val days: List<OccupancyDay>,
    val selectedDay: OccupancyDay,
    val todayDay: OccupancyDay,
    val slots: List<OccupancySlot>,
    val dayVersusCalendarToday: DayVersusToday,
    val currentHour: Int,
    val hoveredIndex: Int?,
    val liveLoadError: String?,
    val liveOccupancyUnavailable: Boolean,
    val liveApiStatus: String?,
    val liveApiLiveCount: Int?,
    val liveOccupancyCount: Int,
    val peakOccupancy: Int,
    val peakAtTimeLabel: String,
    val averagePeoplePerHour: Int,
)
