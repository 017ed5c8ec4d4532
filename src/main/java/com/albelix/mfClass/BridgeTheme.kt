package com.albelix.mfClass

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** Hosts the Compose screens opened from the View-based MF screens in a Material theme. */
@Composable
fun BridgeTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
