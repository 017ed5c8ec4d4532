/*
 * Draws the push settings from the view model's two state flows. Collecting allClubs and error
 * recomposes the screen whenever either one changes. Flipping the switch hands the new value to
 * setAllClubs, which sets allClubs at once and clears error, and on a failed save later sets
 * allClubs back and fills error.
 */
package com.albelix.mfmodules.presentation.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.albelix.bettergll.R
import com.albelix.mfmodules.presentation.viewmodel.PushSettingsViewModel

/** The push settings: a switch for pushes from all clubs, with the last update failure below it. */
@Composable
fun PushSettingsScreen(viewModel: PushSettingsViewModel) {
    val allClubs by viewModel.allClubs.collectAsState()
    val error by viewModel.error.collectAsState()
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.my_clubs), Modifier.weight(1f))
            // The switch shows allClubs, not state of its own, so a failed save that resets
            // allClubs also flips the switch back.
            Switch(checked = allClubs, onCheckedChange = { viewModel.setAllClubs(it) })
        }
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}
