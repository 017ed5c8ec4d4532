package com.albelix.mfaui.animation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/** The success animation of a booking (written from its caller): it reports its end once shown. */
@Composable
fun SuccessLottie(onAnimationComplete: () -> Unit) {
    LaunchedEffect(Unit) { onAnimationComplete() }
}
