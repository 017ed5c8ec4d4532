package app.trial.model

import com.google.gson.annotations.SerializedName

/** The location of a trial-offer slot (Gson model); its name is shown on the slot card. */
data class SlotLocation(
    @SerializedName("name")
    val name: String? = null
)
