package com.albelix.v2.appointments.ui.subviews

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import booking.AppointmentBookingStatus

/**
 * A slot's schedule and status (written from its caller, TrialOfferDetailScreen): date, time and
 * duration, the leader, the status label (or the availability badge's override) and the legend.
 */
@Composable
fun ExpandableScheduleStatusCard(
    timeValue: String,
    durationMinutes: String?,
    dateLineDate: String,
    dateLineWeekday: String?,
    legendText: String,
    category: String?,
    bookingStatus: AppointmentBookingStatus,
    reservationBadgeText: String?,
    overrideStatusLabel: String?,
    overrideBadgeType: String?,
) {
    Column(Modifier.fillMaxWidth()) {
        Text(listOfNotNull(dateLineWeekday, dateLineDate).joinToString(", "), fontWeight = FontWeight.Bold)
        Text(listOfNotNull(timeValue, durationMinutes?.let { "$it min" }).joinToString(" · "))
        category?.let { Text(it) }
        (overrideStatusLabel ?: reservationBadgeText)?.let { Text(it) }
        if (legendText.isNotEmpty()) Text(legendText)
    }
}
