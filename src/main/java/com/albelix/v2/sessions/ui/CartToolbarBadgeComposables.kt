/*
 * Draws a cart icon with a basket-count badge laid over its top-end corner. BasketIcon paints the
 * given painter, tinted with the current theme's primary foreground colour. CartToolbarBadgeIcon
 * wraps it in one of two layouts. Each layout gives BasketCounter the same 18dp argument but its
 * own offset, because the box the badge aligns to has a different size in each.
 */
package com.albelix.v2.sessions.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import basket.BasketCounter
import theme.ThemeManager

/**
 * Cart icon with a basket counter badge. With [useIconButton] the icon sits inside a 48dp
 * [IconButton]; otherwise the icon itself is clickable with an unbounded ripple.
 */
@Composable
fun CartToolbarBadgeIcon(
    badgeCount: Int,
    onClick: () -> Unit,
    cartPainter: Painter,
    modifier: Modifier = Modifier,
    iconSize: Int = 24,
    useIconButton: Boolean = false
) {
    // Remembered so the same source survives recompositions. Only the clickable branch uses it.
    val interactionSource = remember { MutableInteractionSource() }
    if (useIconButton) {
        // Fixing the box at 48dp makes the badge align to the button's corner rather than the
        // smaller icon's.
        Box(modifier = modifier.size(48.dp)) {
            IconButton(
                onClick = onClick,
                modifier = Modifier.fillMaxSize()
            ) {
                BasketIcon(iconSize, cartPainter)
            }
            // Declared after the IconButton, so it draws on top of it. The (-4, 2) offset pulls
            // the badge inward and down from the 48dp corner.
            BasketCounter(
                badgeCount,
                Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = (-4).dp, y = 2.dp),
                18.dp
            )
        }
    } else {
        // The touch target is only iconSize square. The unbounded ripple lets the press feedback
        // spread past that small box.
        Box(
            modifier = modifier
                .size(iconSize.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(bounded = false),
                    onClick = onClick
                ),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier.size(iconSize.dp),
                contentAlignment = Alignment.Center
            ) {
                BasketIcon(iconSize, cartPainter)
                // This box is only as large as the icon. The (8, -9) offset therefore pushes the
                // badge partly outside it: with iconSize 24, the badge's right edge lands 8dp past
                // the icon's right edge.
                BasketCounter(
                    badgeCount,
                    Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = 8.dp, y = (-9).dp),
                    18.dp
                )
            }
        }
    }
}

@Composable
fun BasketIcon(iconSize: Int, icon: Painter) {
    // The clip keeps the drawing within the iconSize bounds. The tint is read from ThemeManager
    // each time this composes.
    Icon(
        modifier = Modifier
            .size(iconSize.dp)
            .graphicsLayer { clip = true },
        painter = icon,
        tint = Color(ThemeManager.getTheme().primary.foreground()),
        contentDescription = "Basket",
    )
}
