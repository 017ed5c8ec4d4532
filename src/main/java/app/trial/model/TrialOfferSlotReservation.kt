/*
 * Gson holds a slot's reservation status and the badges to display for it.
 */
package app.trial.model

import com.google.gson.annotations.SerializedName

data class TrialOfferSlotReservation(
    @SerializedName("status")
    val status: ReservationStatus? = null,

    @SerializedName("displayBadges")
    val displayBadges: SlotDisplayBadges? = null
)
