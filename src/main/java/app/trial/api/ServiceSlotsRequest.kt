/*
 * Requests the available slots of one trial-offer service with a GET on
 * trial-offers/services/{serviceId}/slots, sending member, module, provider, service type and
 * start date as parameters. The reply body is unwrapped from "data" when that holds an object,
 * parsed by Gson into TrialOfferSlotsResponse and handed to the listener's onSuccess. A null body,
 * a parse exception or a server error goes to onError instead.
 */
package app.trial.api

import network.ApiError
import api.ApiRequest
import api.RequestListener
import app.session.AppSession
import app.trial.model.TrialOfferSlotsResponse
import com.google.gson.Gson
import com.albelix.bettergll.R
import com.albelix.module.Module
import com.albelix.myfitapplib.App
import org.json.JSONObject

class ServiceSlotsRequest(
    private val module: Module?,
    private val serviceId: String,
    private val serviceType: String,
    private val startDate: String,
    listener: RequestListener,
) : ApiRequest(listener) {

    init {
        requestCode = "MFA1021"
        method = "GET"
    }

    override fun getPath(): String =
        "trial-offers/services/$serviceId/slots"

    override fun buildRequestParams() {
        addParam("Content-Type", "application/json")
        // Without a member profile or memberId, the userId parameter is the literal
        // "unauthenticated".
        val memberId = AppSession.getInstance().memberProfile?.memberId ?: "unauthenticated"
        addParam("userId", memberId)
        module?.id?.let { addParam("moduleId", it.toString()) }
        module?.let {
            providerId = it.identityProviderId.toString()
            addParam("providerId", providerId)
        }
        // Both values are passed unchanged, so startDate goes out in whatever string format the
        // caller supplies.
        addRequiredParam(serviceType, "serviceType")
        addRequiredParam(startDate, "startDate")
    }

    override fun handleErrorResponse(error: ApiError) {
        listener?.let {
            if (error.isCodeSet().not()) error.setDefaultCode()
            if (error.isMessageSet().not()) error.setDefaultMessage()
            it.onError(this, error)
        }
    }

    override fun handleSuccessResponse(json: JSONObject?) {
        super.handleSuccessResponse(json)
        listener?.let {
            if (json == null) {
                val error = ApiError()
                error.code = 1005
                error.message = App.getAppContext().getString(R.string.default_unknown_error_message)
                it.onError(this, error)
            } else {
                try {
                    // Uses the "data" value when it is present and is a JSON object; a missing,
                    // null or non-object "data" leaves the whole reply to be parsed.
                    val dataJson = json.optJSONObject("data").let { d ->
                        if (json.has("data") && !json.isNull("data")) d ?: json else json
                    }
                    val parsed = Gson().fromJson(dataJson.toString(), TrialOfferSlotsResponse::class.java)
                    it.onSuccess(this, parsed)
                } catch (e: Exception) {
                    val error = ApiError()
                    error.code = 1004
                    error.message = e.message
                    it.onError(this, error)
                }
            }
        }
    }
}
