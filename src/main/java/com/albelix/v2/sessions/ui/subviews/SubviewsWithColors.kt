package com.albelix.v2.sessions.ui.subviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.ColorScheme

// The no-data and error views in the form the trial offers call them (TrialOffersContent): with
// their background and theme, and the error view's retry button. Written from those callers.

@Composable
fun NoDataView(title: String?, description: String?, backgroundColor: Color, textStyle: ColorScheme) {
    Box(Modifier.fillMaxSize().background(backgroundColor)) { NoDataView(title, description) }
}

@Composable
fun ErrorView(
    title: String?,
    message: String,
    isRetryVisible: Boolean,
    onRetry: () -> Unit,
    backgroundColor: Color,
    textStyle: ColorScheme,
) {
    Box(Modifier.fillMaxSize().background(backgroundColor).padding(24.dp), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            if (!title.isNullOrEmpty()) Text(title)
            Text(message)
            if (isRetryVisible) Button(onClick = onRetry) { Text("Retry") }
        }
    }
}

