package challenges

/** A fitness challenge as the backend answers it (the challenge card and the detail read these fields). */
data class Challenge(
    val id: String? = null,
    val title: String = "",
    val description: String? = null,
    val status: String? = null,
    val challengeStartText: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val isTrending: Boolean? = null,
    val isRecurring: Boolean? = null,
    val hasJoined: Boolean? = null,
    val participantCount: Int? = null,
    val badgeIcon: BadgeIcon? = null,
    val userProgress: UserProgress? = null,
)

data class BadgeIcon(val iconUrl: String? = null)

data class UserProgress(val value: Int? = null)
