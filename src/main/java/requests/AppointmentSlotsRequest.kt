package requests

import api.ApiRequest
import api.RequestListener
import appointment.AppointmentSlotsResponse
import com.albelix.module.Module
import com.google.gson.Gson
import network.ApiError
import org.json.JSONObject

/**
 * The free slots of one appointment type between two times (written from its caller,
 * AppointmentRepository.fetchSlots): GET appointments/services/{id}/slots, answered as
 * AppointmentSlotsResponse ("data" or the whole answer).
 */
class AppointmentSlotsRequest(
    private val module: Module?,
    private val serviceId: String,
    private val startTime: String,
    private val endTime: String,
    listener: RequestListener,
) : ApiRequest(listener) {

    init {
        method = "GET"
    }

    override fun getPath(): String = "appointments/services/$serviceId/slots"

    override fun buildRequestParams() {
        module?.id?.let { addParam("moduleId", it.toString()) }
        addParam("startTime", startTime)
        addParam("endTime", endTime)
    }

    override fun handleErrorResponse(error: ApiError) {
        listener?.onError(this, error)
    }

    override fun handleSuccessResponse(json: JSONObject?) {
        super.handleSuccessResponse(json)
        val data = json?.optJSONObject("data") ?: json ?: JSONObject()
        listener?.onSuccess(this, Gson().fromJson(data.toString(), AppointmentSlotsResponse::class.java))
    }
}
