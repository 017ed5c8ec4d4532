/*
 * Lists trial-offer services with a GET on trial-offers/services, optionally filtered by a service
 * name. Module and provider identifiers come from the optional module; unlike the detail and slot
 * requests, no userId is sent. Successful replies are unwrapped from "data" and parsed by Gson
 * into the imported services container. Null bodies, parse failures and server errors all reach
 * the listener through onError.
 */
package app.trial.api

import network.ApiError
import api.ApiRequest
import api.RequestListener
import trialoffer.TrialOfferServicesResponse as ServicesContainer
import com.google.gson.Gson
import com.albelix.bettergll.R
import com.albelix.module.Module
import com.albelix.myfitapplib.App
import org.json.JSONObject

class ServicesRequest(
    private val module: Module?,
    private val serviceName: String?,
    listener: RequestListener,
) : ApiRequest(listener) {

    init {
        requestCode = "MFA1020"
        method = "GET"
    }

    override fun getPath(): String =
        "trial-offers/services"

    override fun buildRequestParams() {
        addParam("Content-Type", "application/json")
        module?.id?.let { addParam("moduleId", it.toString()) }
        module?.let {
            providerId = it.identityProviderId.toString()
            addParam("providerId", providerId)
        }
        // The name is trimmed and sent only if something remains; e.g. "  yoga " is sent as
        // "yoga", while null or "   " sends no serviceName at all.
        serviceName?.trim()?.takeIf { it.isNotEmpty() }?.let {
            addRequiredParam(it, "serviceName")
        }
    }

    /**
     * Missing codes and messages are filled with defaults before the error is forwarded; nothing
     * happens when there is no listener.
     */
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
                    // Falls back to the whole reply unless "data" holds a JSON object, so an
                    // unwrapped payload and a wrapped one both parse.
                    val dataJson = json.optJSONObject("data").let { d ->
                        if (json.has("data") && !json.isNull("data")) d ?: json else json
                    }
                    val parsed = Gson().fromJson(dataJson.toString(), ServicesContainer::class.java)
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
