/*
 * Asks for a module's appointment types with a GET on appointments/services, narrowed by optional
 * parameters. A success is parsed into AppointmentTypesResponse, and errors go straight to the
 * listener.
 */
package requests

import api.ApiRequest
import api.RequestListener
import com.albelix.v2.appointments.repository.AppointmentTypesResponse
import network.ApiError
import org.json.JSONObject

/**
 * The appointment types of a booking module (written from its caller, AppointmentRepository.fetchService):
 * GET appointments/services, answered as AppointmentTypesResponse ("data" or the whole answer).
 */
class ServiceLookupRequest(
    private val moduleId: Long?,
    private val identityProviderId: Int?,
    private val serviceName: String?,
    listener: RequestListener,
) : ApiRequest(listener) {

    init {
        method = "GET"
    }

    override fun getPath(): String = "appointments/services"

    /**
     * A null argument adds no parameter, and identityProviderId is sent as providerId; the name is
     * trimmed and dropped when empty, so "  " sends no serviceName.
     */
    override fun buildRequestParams() {
        moduleId?.let { addParam("moduleId", it.toString()) }
        identityProviderId?.let { addParam("providerId", it.toString()) }
        serviceName?.trim()?.takeIf { it.isNotEmpty() }?.let { addParam("serviceName", it) }
    }

    override fun handleErrorResponse(error: ApiError) {
        listener?.onError(this, error)
    }

    override fun handleSuccessResponse(json: JSONObject?) {
        super.handleSuccessResponse(json)
        // Uses "data" when present, else the whole answer, else an empty object when the answer is
        // null.
        val data = json?.optJSONObject("data") ?: json ?: JSONObject()
        listener?.onSuccess(this, AppointmentTypesResponse(data))
    }
}
