/*
 * Draws a Compose column that observes the view model's spot data and selected spot as state, so
 * each change redraws the list and the book button. Tapping an unselected spot passes it to
 * selectSpot, and the spot equal to the selection gets a filled button. The book button is enabled
 * only once a spot is selected. It puts that spot's id and label in a map, sets the map as the
 * activity's OK result, and finishes the activity.
 */
package com.albelix.mfClass

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.albelix.bettergll.R
import com.albelix.mfClass.spotbooking.SpotBookingViewModel

/**
 * The spot picker: the spots of the event (taken ones disabled) and a book button that returns the
 * picked spot to the detail screen as "selectedSpot" ({spotId, label}).
 */
@Composable
fun SpotBookingScreen(title: String, viewModel: SpotBookingViewModel) {
    val spotData by viewModel.spotData.collectAsState()
    val selected by viewModel.selectedSpot.collectAsState()
    // The safe cast gives null when the composition's context is not an Activity; the book button
    // then neither sets a result nor finishes.
    val activity = LocalContext.current as? Activity
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text(text = title)
        LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // Null spot data shows an empty list.
            items(spotData?.spots.orEmpty()) { spot ->
                val label = spot.label ?: spot.id.orEmpty()
                // Kotlin's == calls equals; the selected spot's filled button does nothing when
                // tapped.
                if (spot == selected) {
                    Button(onClick = {}, modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                        Text(text = label)
                    }
                } else {
                    // An unavailable spot's outlined button is disabled, so it can never become
                    // the selection.
                    OutlinedButton(
                        onClick = { viewModel.selectSpot(spot) },
                        enabled = spot.available,
                        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    ) {
                        Text(text = label)
                    }
                }
            }
        }
        // With nothing selected the click returns early, in addition to the button being disabled.
        Button(
            onClick = {
                val spot = selected ?: return@Button
                val result = HashMap<String, String?>()
                result["spotId"] = spot.id
                result["label"] = spot.label
                activity?.setResult(Activity.RESULT_OK, Intent().putExtra(SpotBookingActivity.EXTRA_SELECTED_SPOT, result))
                activity?.finish()
            },
            enabled = selected != null,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(text = stringResource(R.string.mf_spot_book_title))
        }
    }
}
