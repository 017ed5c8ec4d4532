package app.trial.model

import com.google.gson.annotations.SerializedName

/** The leader (instructor) of a trial-offer slot: its id and name. */
data class SlotLeader(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("name")
    val name: String? = null
) {
    /** The name as shown on a slot card: trimmed, empty when there is none. */
    fun displayLeaderName(): String = name?.trim().orEmpty()
}
