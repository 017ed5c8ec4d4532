package app.mfa.compose

/**
 * Texts of a slot card (MFASlotCard): the date/time headline, duration, summary, location and
 * instructor lines. The last four (a status text, two flags and a status badge) are passed as
 * "", false, false, null by the trial-offer slots, the only builder.
 */
data class MFASlotCardContent(
    val dateTimeText: String,
    val durationMinutesText: String?,
    val summary: String,
    val locationText: String?,
    val instructorText: String?,
    val statusText: String,
    val isSelected: Boolean,
    val isDisabled: Boolean,
    val statusBadge: Any?,
)
