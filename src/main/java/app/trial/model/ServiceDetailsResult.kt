package app.trial.model

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.google.gson.annotations.SerializedName

/**
 * The "result" of a trial-offer service detail: the slot's start and end (ISO offset date-times),
 * the member's reservation, and the schedule buttons mapped from its allowed actions.
 */
data class ServiceDetailsResult(
    @SerializedName("startTime")
    val startTime: String? = null,

    @SerializedName("endTime")
    val endTime: String? = null,

    @SerializedName("imgURL")
    val imgURL: String? = null,

    @SerializedName("reservation")
    val reservation: TrialOfferSlotReservation? = null,

    @SerializedName("scheduleButtons")
    val scheduleButtons: List<MFEventScheduleButtons>? = null,

    // What the detail screen shows of the slot (TrialOfferDetailScreen), as the slot list has it.
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("category")
    val category: String? = null,

    @SerializedName("location")
    val location: SlotLocation? = null,

    @SerializedName("serviceType")
    val serviceType: String? = null,

    @SerializedName("durationMinutes")
    val durationMinutes: String? = null,

    @SerializedName("leader")
    val leader: List<SlotLeader>? = null,
) {
    /** The leaders' names, joined, or null when there are none. */
    fun leaderDisplayName(): String? = leader?.joinToString(", ") { it.displayLeaderName() }?.takeIf { it.isNotBlank() }
}
