package app.trial.model

import com.google.gson.annotations.SerializedName

/** A slot's reservation state as the server sends it: a machine status and a message. */
data class ReservationStatus(
    @SerializedName("status")
    val status: String? = null,

    @SerializedName("msg")
    val msg: String? = null
)
