/*
 * Draws the bottom action row of a session screen as one of two layouts. When schedule buttons are
 * enabled, one button is drawn per schedule entry, styled primary or secondary. Otherwise an
 * outlined cart button and a filled book button are each shown if their own flag is set. Every
 * button takes weight(1f) in the Row, so the visible buttons split the width equally. Taps are
 * passed back through the callback parameters and no state is kept here.
 */
package com.albelix.v2.sessionDetail.subviews

import app.account.ObjectUtils
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.v2.sessionDetail.viewmodel.SessionBookable
import com.albelix.v2.sessionDetail.viewmodel.SessionCartAction
import bridatro.MFAPrimaryButton
import bridatro.MFASecondaryButton
import session.status.isSecondaryScheduleButton
import theme.ThemeManager

/**
 * Composable functions use PascalCase names, which the function naming lint check would otherwise
 * flag.
 */
@Suppress("FunctionName")
@Composable
fun BottomButtons(
    showScheduleButtons: Boolean,
    scheduleButtons: List<MFEventScheduleButtons>? = null,
    showCartButton: Boolean,
    cartButtonText: String,
    showBookButton: Boolean,
    bookButtonText: String,
    onCartClick: () -> Unit = {},
    onBookClick: () -> Unit = {},
    onScheduleClick: (MFEventScheduleButtons) -> Unit = {},
    bookable: SessionBookable,
    cartAction: SessionCartAction
) {
    // The theme's primary color drives the cart button's text and border and the book button's
    // fill.
    val theme = ThemeManager.getTheme()
    // Weighted children share the width left after the 16dp gaps. For example, two buttons in a
    // 360dp row each get (360 - 16) / 2 = 172dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 32.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The schedule flag takes priority: when it is true, showCartButton and showBookButton are
        // ignored.
        if (showScheduleButtons) {
            // A null or empty list draws no buttons, leaving only the row's bottom padding.
            scheduleButtons?.forEach { button ->
                val label = button.resolvedActionButtonLabel
                // This result alone decides whether the entry is drawn with MFASecondaryButton or
                // MFAPrimaryButton.
                val secondary = button.isSecondaryScheduleButton()
                // Both styles share one modifier, so schedule buttons stay 48dp tall and equal in
                // width whatever their style.
                val modifier = Modifier
                    .weight(1f)
                    .height(48.dp)
                // Both branches unwrap the label with !!, so every entry must have a non-null
                // resolvedActionButtonLabel. Otherwise composition throws a NullPointerException.
                if (secondary) {
                    MFASecondaryButton(
                        label = label!!,
                        onClick = { onScheduleClick(button) },
                        modifier = modifier,
                        contentPadding = PaddingValues(16.dp, 12.dp)
                    )
                } else {
                    MFAPrimaryButton(
                        label = label!!,
                        onClick = { onScheduleClick(button) },
                        modifier = modifier,
                        contentPadding = PaddingValues(16.dp, 12.dp)
                    )
                }
            }
        } else {
            // If only one of cart and book is shown, weight(1f) lets it fill the whole row.
            if (showCartButton) {
                // The transparent fill with a 1dp primary border and primary text marks this as
                // the secondary action next to the filled book button.
                OutlinedButton(
                    onClick = onCartClick,
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = Color(theme.primary.toColor())
                    ),
                    border = BorderStroke(1.dp, Color(theme.primary.toColor())),
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 5.dp)
                ) {
                    Text(
                        text = cartButtonText, fontWeight = FontWeight.SemiBold, fontSize = 16.sp
                    )
                }
            }

            if (showBookButton) {
                // The fill uses the primary color, and the content color comes from
                // ObjectUtils.primaryAltColor converted with toULong into a Color.
                Button(
                    onClick = onBookClick,
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(theme.primary.toColor()),
                        contentColor = Color(ObjectUtils.primaryAltColor(theme).toULong())
                    ),
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 5.dp)

                ) {
                    // The text color is set explicitly to the same alternate color as the button's
                    // content color.
                    Text(
                        bookButtonText,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 16.sp,
                        color = Color(ObjectUtils.primaryAltColor(ThemeManager.getTheme()).toULong())
                    )
                }
            }
        }
    }
}
