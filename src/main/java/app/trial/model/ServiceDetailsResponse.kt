package app.trial.model

import com.google.gson.annotations.SerializedName

/** Answer of the trial-offer service detail request; RepositoryCallback kind 3 resumes with it. */
data class ServiceDetailsResponse(
    @SerializedName("result")
    val result: ServiceDetailsResult? = null,
)
