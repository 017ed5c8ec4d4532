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
)
