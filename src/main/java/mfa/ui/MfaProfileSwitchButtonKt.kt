/*
 * Draws a pill-shaped, clickable chip with a circular avatar showing initials, followed by a
 * down-arrow icon. The chip fill, initials colour and icon colour all come from
 * ThemeManager.getTheme(), and the caller can override only the avatar fill. Clicks go straight to
 * onClick, and the whole chip is exposed to accessibility as one button carrying the given
 * description.
 */
package mfa.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.albelix.bettergll.R
import extensions.textOnPrimaryColor
import extensions.textOnSurfaceColor
import theme.ThemeManager

/**
 * The caller's modifier comes first in the chain, so any size or padding it adds sits outside the
 * chip's own clip, fill and padding.
 */
@Suppress("NAME_SHADOWING")
@Composable
fun MFAProfileSwitchButton(
    initials: String,
    onClick: () -> Unit,
    contentDescription: String,
    modifier: Modifier = Modifier,
    colors: Color? = null
) {
    val theme = ThemeManager.getTheme()

    // Named borderColor, but it is used as the fill of the whole chip behind the avatar and icon.
    val borderColor = Color(theme.tintAndShade.shade())
    val textColor = theme.textOnPrimaryColor
    val iconColor = theme.textOnSurfaceColor

    // Avatar colour falls back to the theme's primary colour when none is given
    val backgroundColor = colors ?: Color(theme.primary.argb())

    // Order matters: clip comes before background and clickable, so both the fill and the ripple
    // stay inside the pill, and padding comes last, so the touch area includes it.
    // RoundedCornerShape(50) is 50 percent, giving fully round ends. With 6dp/4dp padding, a 24dp
    // avatar, a 2dp gap and a 16dp icon, the chip is about 6+24+2+16+6 = 54dp wide and 4+24+4 =
    // 32dp tall. remember keeps the same interaction source across recompositions.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(borderColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true),
                role = Role.Button,
                onClick = onClick
            )
            .semantics(mergeDescendants = true) { this.contentDescription = contentDescription }
            .padding(horizontal = 6.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        // mergeDescendants folds the initials text into the chip's single node, and the chevron
        // adds nothing to it because its contentDescription is null.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(2.dp)
        ) {

            // Avatar circle
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(backgroundColor),
                contentAlignment = Alignment.Center
            ) {
                // Initials use textOnPrimaryColor even when a custom avatar colour is passed; the
                // text is centred by the box and is cut only by the circle's clip.
                Text(
                    text = initials,
                    style = TextStyle(
                        color = textColor,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.manrope_bold_file))
                    )
                )
            }

            // Chevron icon
            Icon(
                imageVector = Icons.Default.KeyboardArrowDown,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = iconColor
            )
        }
    }
}
