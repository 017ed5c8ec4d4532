/*
 * Adds one clickable card per service to a caller's lazy list, since it extends LazyListScope
 * rather than creating its own list. Each card shows the display name and, when present, the
 * service type.
 */
package com.albelix.v2.appointments.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.trial.model.ServiceItem

/** One card per service (written from its caller, TrialOffersContent): its name and type. */
fun LazyListScope.ServiceListItems(
    items: List<ServiceItem>,
    onServiceCardClick: (ServiceItem) -> Unit,
    cardColor: Color,
    titleColor: Color,
    subtitleColor: Color,
) {
    // Modifier order matters here: background and clickable come before padding, so the color and
    // the tap area both cover the padding too.
    items(items) { service ->
        Column(
            Modifier
                .fillMaxWidth()
                .background(cardColor)
                .clickable { onServiceCardClick(service) }
                .padding(16.dp)
        ) {
            Text(service.displayName, color = titleColor)
            service.serviceType?.let { Text(it, color = subtitleColor) }
        }
    }
}
