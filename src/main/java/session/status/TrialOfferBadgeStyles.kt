package session.status

import androidx.compose.ui.graphics.Color
import com.albelix.v2.sessions.model.MFAStatusLabelStyle
import theme.ColorScheme

/** Label styles of the trial-offer availability badge by style key, from the theme's status colours. */
object TrialOfferBadgeStyles {
    fun badgeLabelStyleFor(theme: ColorScheme, style: TrialOfferBadgeStyleKey): MFAStatusLabelStyle {
        val argb = when (style) {
            TrialOfferBadgeStyleKey.AVAILABLE -> theme.status.availableColor()
            TrialOfferBadgeStyleKey.WAITLIST -> theme.status.limitedColor()
            TrialOfferBadgeStyleKey.FULL -> theme.status.fullColor()
            TrialOfferBadgeStyleKey.BOOKED -> theme.secondary.success()
        }
        // The text takes the status colour; the background stays the resolver's default.
        return MFAStatusLabelStyle(Color(argb).value.toLong(), null)
    }
}
