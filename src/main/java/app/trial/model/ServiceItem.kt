package app.trial.model

import com.google.gson.annotations.SerializedName

/**
 * A service (offer type) of the trial offers: its id, name and type. Passed between screens as
 * Gson JSON in the route.
 */
data class ServiceItem(
    @SerializedName("serviceId")
    val serviceId: String? = null,

    @SerializedName("serviceName")
    val serviceName: String? = null,

    @SerializedName("serviceType")
    val serviceType: String? = null
) {
    /** The name the services list shows (blank names are left out of it). */
    val displayName: String get() = serviceName?.trim().orEmpty()
}
