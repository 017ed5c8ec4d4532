package session.status

import com.albelix.v2.sessions.model.MFAStatusLabelStyle

/** Badge states of a session, each with its optional label style. */
data class V2SessionBadgeFields(
    val status: BadgeState?,
    val statusStyle: MFAStatusLabelStyle?,
    val sessionStatus: BadgeState?,
    val sessionStatusStyle: MFAStatusLabelStyle?
)
