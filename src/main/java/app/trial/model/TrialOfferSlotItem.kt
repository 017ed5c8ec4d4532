/*
 * Gson maps each trial-offer slot JSON object onto a data class, and the class turns it into UI
 * values. toStatusBadge reads reservation.displayBadges.availableStatus, filters it through
 * shouldShowTrialOfferAvailabilityBadge, and maps badgeType through toTrialOfferBadgeStyleKey to
 * pick a theme style. toMFASlotCardContent builds card text and takes the venue from
 * displayLocationName, which reads the global AppSession when the slot has no location name.
 */
package app.trial.model

import app.mfa.compose.MFASlotCardContent
import app.session.AppSession
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.albelix.v2.sessions.model.MFAStatusLabelStyle
import com.albelix.v2.trialoffers.model.TrialOfferLeaderListDeserializer
import session.status.BadgeState
import session.status.Custom as CustomStatus
import session.status.TrialOfferBadgeStyles
import theme.ColorScheme

/**
 * Every field defaults to null, so keys absent from the JSON stay null; durationMinutes is kept as
 * a string, and imageURL is read from the imgURL key.
 */
data class TrialOfferSlotItem(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("eventId")
    val eventId: String? = null,

    @SerializedName("startTime")
    val startTime: String? = null,

    @SerializedName("endTime")
    val endTime: String? = null,

    @SerializedName("durationMinutes")
    val durationMinutes: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("category")
    val category: String? = null,

    @SerializedName("imgURL")
    val imageURL: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("location")
    val location: SlotLocation? = null,

    @JsonAdapter(TrialOfferLeaderListDeserializer::class)
    @SerializedName("leader")
    val leader: List<SlotLeader>? = null,

    @SerializedName("reservation")
    val reservation: TrialOfferSlotReservation? = null,

    @SerializedName("serviceType")
    val serviceType: String? = null
) {
    data class StatusBadge(
        val state: BadgeState,
        val style: MFAStatusLabelStyle?
    )

    /**
     * Availability badge for this slot, or null when there is no label or the badge should be hidden.
     */
    fun toStatusBadge(theme: ColorScheme): StatusBadge? {
        /**
         * A missing reservation, displayBadges or availableStatus means there is no badge at all.
         */
        val badges = reservation?.displayBadges ?: return null
        val availability = badges.availableStatus ?: return null
        val serviceTypeValue = serviceType
        val availabilityBadgeTypeValue = availability.badgeType
        /**
         * Example: serviceType "Appointment" with badgeType " available " is hidden and returns
         * null, while any other service type keeps that badge.
         */
        if (!shouldShowTrialOfferAvailabilityBadge(serviceTypeValue, availabilityBadgeTypeValue)) return null
        /**
         * The label itself is the badge text, so a null or whitespace-only label gives no badge.
         */
        val text = availability.label?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return StatusBadge(
            state = CustomStatus(text),
            style = TrialOfferBadgeStyles.badgeLabelStyleFor(
                theme = theme,
                style = toTrialOfferBadgeStyleKey(availability.badgeType)
            )
        )
    }

    /**
     * Maps this slot to [MFASlotCardContent].
     * [formatStartTime] produces the headline text from [startTime].
     */
    fun toMFASlotCardContent(formatStartTime: (String?) -> String): MFASlotCardContent {
        // A blank duration becomes null rather than empty text.
        val dur = durationMinutes?.takeIf { it.isNotBlank() }
        val venue = displayLocationName()
        // Names are joined with ", "; an empty list or a single blank name gives null.
        val leaderLine = leader?.joinToString(", ") { it.displayLeaderName() }?.takeIf { it.isNotBlank() }
        // The last four arguments are passed by position with fixed values: an empty string,
        // false, false and null.
        return MFASlotCardContent(
            dateTimeText = formatStartTime(startTime),
            durationMinutesText = dur,
            summary = title.orEmpty(),
            locationText = venue,
            instructorText = leaderLine,
            "",
            false,
            false,
            null
        )
    }

    /** Location name from API or club fallback for display. */
    fun displayLocationName(): String? {
        // The slot's own location name wins; only a blank or missing name falls through to the
        // club of the current AppSession, which is read on every call.
        location?.name?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
        val club = AppSession.session().club
        club?.name?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
        return null
    }
}
