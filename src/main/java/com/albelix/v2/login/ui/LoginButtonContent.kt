package com.albelix.v2.login.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.albelix.bettergll.R

/**
 * Label of a primary button.
 */
internal fun primaryButtonContent(text: String): @Composable RowScope.() -> Unit = {
    Text(
        text = text,
        style = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily(Font(R.font.manrope_semibold_file)),
            lineHeight = 24.sp
        )
    )
}

/**
 * Single-line, centred label of an outlined button.
 */
internal fun outlinedButtonContent(text: String): @Composable RowScope.() -> Unit = {
    Text(
        text = text,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.manrope_semibold_file)),
            lineHeight = 18.sp
        )
    )
}

/**
 * Single-line, centred label of a smaller filled button.
 */
internal fun compactButtonContent(text: String): @Composable RowScope.() -> Unit = {
    Text(
        text = text,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.manrope_semibold_file)),
            lineHeight = 18.sp
        )
    )
}

/**
 * Full-width, end-aligned label of a text button.
 */
internal fun textButtonContent(text: String): @Composable RowScope.() -> Unit = {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        style = TextStyle(
            color = Color(0xFF4338CA),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
            textAlign = TextAlign.End,
            lineHeight = 22.sp
        )
    )
}
