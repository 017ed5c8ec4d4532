/*
 * Draws a month heading and one horizontal row holding every day of every calendar entry. Tapping
 * a day reports its id through onSelectDay. The bold highlight follows selectedDayId, so it moves
 * only after the caller passes the new id back in.
 */
package com.albelix.v2.sessions.ui.subviews.calendarView

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.albelix.v2.sessions.model.MFACalendarDataProtocol

/**
 * The calendar strip (written from its caller, sessionsListContent): the days of the loaded months; a tap
 * selects a day by its id, the selected one is bold.
 */
@Composable
fun MFACalendarView(
    calendarData: List<MFACalendarDataProtocol>,
    selectedDayId: Int,
    onSelectDay: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        // Only the first entry's month name is shown, even when the days cover several months.
        // With no entries there is no heading.
        calendarData.firstOrNull()?.let { Text(it.month, color = Color.White, modifier = Modifier.padding(horizontal = 12.dp)) }
        LazyRow {
            // The days of all entries are flattened into one row keyed by day id, so ids must be
            // unique across months.
            items(calendarData.flatMap { it.days }, key = { it.id }) { day ->
                val weight = if (day.id == selectedDayId) FontWeight.Bold else FontWeight.Normal
                // A tap only reports the id and changes nothing itself.
                Column(
                    Modifier.clickable { onSelectDay(day.id) }.padding(horizontal = 10.dp, vertical = 4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(day.dayOfWeek, color = Color.White, fontWeight = weight)
                    Text(day.day, color = Color.White, fontWeight = weight)
                }
            }
        }
    }
}
