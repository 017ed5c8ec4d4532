/*
 * Gson reads the slots envelope of metadata, slot list and request id; slotsOrEmpty returns an
 * empty list when result is missing.
 */
package app.trial.model

import com.google.gson.annotations.SerializedName

data class TrialOfferSlotsResponse(
    @SerializedName("meta")
    val meta: ResponseMeta? = null,

    @SerializedName("result")
    val result: List<TrialOfferSlotItem>? = null,

    @SerializedName("requestId")
    val requestId: String? = null
) {
    fun slotsOrEmpty(): List<TrialOfferSlotItem> = result.orEmpty()
}
