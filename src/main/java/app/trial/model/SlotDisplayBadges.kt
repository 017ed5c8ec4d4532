package app.trial.model

import com.google.gson.annotations.SerializedName

/** The badges the server asks a slot card to show; availableStatus is the availability badge. */
data class SlotDisplayBadges(
    @SerializedName("availableStatus")
    val availableStatus: SlotBadge? = null
)

/** One badge: the text shown and its type ("available", "full", "onalertlist", "booked"). */
data class SlotBadge(
    @SerializedName("label")
    val label: String? = null,

    @SerializedName("badgeType")
    val badgeType: String? = null
)
