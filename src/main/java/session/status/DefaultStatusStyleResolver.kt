/*
 * Turns a badge state into a label style. A style passed in by the caller is returned unchanged.
 * Otherwise, text and background colours are chosen from the theme for each state variant and
 * packed into a new style. Both when expressions have no else branch, so each new BadgeState
 * variant needs a branch in each.
 */
package session.status

import androidx.compose.ui.graphics.Color
import com.albelix.v2.sessions.model.MFAStatusLabelStyle
import theme.ColorScheme

/**
 * Default resolution when no [com.albelix.v2.sessions.model.MFAStatusLabelStyle] is supplied.
 * Maps each [BadgeState] variant to theme-driven defaults; a supplied style always takes precedence.
 */
class DefaultStatusStyleResolver : StatusStyleResolver {
    override fun resolve(
        status: BadgeState,
        theme: ColorScheme,
        style: MFAStatusLabelStyle?
    ): MFAStatusLabelStyle {
        // A supplied style wins outright, so theme colours are never consulted, even for
        // NoneStatus.
        if (style != null) return style

        // InCart, OnAlertList, Changed and Unpaid resolve to the same warning colours, and Booked
        // and Available to the same pair.
        val textColor = when (status) {
            NoneStatus -> Color.h
            is Booked, is Available -> Color(theme.secondary.contentColor())
            is InCart, is OnAlertList, is Changed, is Unpaid ->
                Color(theme.status.warning.content)
            is Full -> Color(theme.status.alert.content)
            is Custom -> Color.h
        }
        val backgroundColor = when (status) {
            NoneStatus -> Color.h
            is Booked, is Available -> Color(theme.status.success.background)
            is InCart, is OnAlertList, is Changed, is Unpaid ->
                Color(theme.status.warning.background)
            is Full -> Color(theme.status.alert.background)
            is Custom -> Color.h
        }

        // Compose Color.value is a packed ULong, and toLong keeps its bits. The last two
        // constructor arguments stay null.
        return MFAStatusLabelStyle(
            textColor.value.toLong(),
            backgroundColor.value.toLong(),
            null,
            null
        )
    }
}
