/*
 * Fetches the details of one trial-offer service with a GET on
 * trial-offers/services/{serviceId}/details and turns the JSON reply into a ServiceDetailsResponse
 * for the listener. buildRequestParams sends member, module and provider identifiers, plus either
 * a slot or a time range depending on serviceType. On success the body is unwrapped from "data"
 * and parsed by Gson. The companion helper then rewrites the result's allowed actions into
 * schedule buttons. Each failure path reports to the listener's onError instead.
 */
package app.trial.api

import network.ApiError
import api.ApiRequest
import api.RequestListener
import app.events.json.AllowedActionsParser as AllowedActionsJsonParser
import app.session.AppSession
import app.trial.model.ServiceDetailsResponse
import com.google.gson.Gson
import com.albelix.bettergll.R
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.module.Module
import com.albelix.myfitapplib.App
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

class ServiceDetailsRequest(
    private val module: Module?,
    private val serviceId: String,
    private val serviceType: String,
    private val slotId: String?,
    private val startDateTime: String?,
    private val endDateTime: String?,
    private val instructorIds: String?,
    listener: RequestListener,
) : ApiRequest(listener) {

    init {
        requestCode = "MFA1022"
        method = "GET"
    }

    override fun getPath(): String =
        "trial-offers/services/$serviceId/details"

    override fun buildRequestParams() {
        addParam("Content-Type", "application/json")
        // When there is no member profile or no memberId, the literal "unauthenticated" is sent as
        // userId.
        val memberId = AppSession.getInstance().memberProfile?.memberId ?: "unauthenticated"
        addParam("userId", memberId)
        module?.id?.let { addParam("moduleId", it.toString()) }
        // The inherited providerId field is set as well as sent. A null module adds neither
        // moduleId nor providerId, and a module with a null id still adds providerId.
        module?.let {
            providerId = it.identityProviderId.toString()
            addParam("providerId", providerId)
        }

        addRequiredParam(serviceType, "serviceType")

        // Only the exact, case-sensitive value "CLASS" selects the slot branch; any other type
        // sends a start and end time instead. A null slotId or time is passed on as an empty
        // string rather than skipped.
        if (serviceType == "CLASS") {
            addRequiredParam(slotId ?: "", "slotId")
            instructorIds?.let { addRequiredParam(it, "instructorIds") }
        } else {
            addRequiredParam(startDateTime ?: "", "startDateTime")
            addRequiredParam(endDateTime ?: "", "endDateTime")
            instructorIds?.let { addRequiredParam(it, "instructorIds") }
        }
    }

    /**
     * Fills in a default code and message only where the error lacks them, then forwards it; with
     * no listener the error is dropped.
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
            // A null body never reaches Gson; it is reported through onError with a fixed code and
            // the app's default unknown-error string.
            if (json == null) {
                val error = ApiError()
                error.code = 1005
                error.message = App.getAppContext().getString(R.string.default_unknown_error_message)
                it.onError(this, error)
            } else {
                // Any exception in this block lands in the catch and is reported with the
                // exception's message. This includes the NullPointerException that !! throws when
                // Gson returns null.
                try {
                    // Gson parses the payload first; the allowed actions are mapped into schedule buttons afterwards.
                    val dataJson = json.optJSONObject("data").let { d ->
                        if (json.has("data") && !json.isNull("data")) d ?: json else json
                    }
                    // dataJson is the "data" value when that is a JSON object, and otherwise the
                    // whole reply; e.g. {"data":{"result":{}}} parses the inner object, while
                    // {"data":[]} or a missing "data" parses the outer one.
                    val parsed = Gson().fromJson(dataJson.toString(), ServiceDetailsResponse::class.java)
                    val merged = enrichDetailWithScheduleButtons(dataJson, parsed!!)
                    it.onSuccess(this, merged)
                } catch (e: Exception) {
                    val error = ApiError()
                    error.code = 1004
                    error.message = e.message
                    it.onError(this, error)
                }
            }
        }
    }

    companion object {
        /** Maps `result.allowedActions` of a service detail payload into the parsed result's schedule buttons. */
        fun enrichDetailWithScheduleButtons(dataJson: JSONObject, parsed: ServiceDetailsResponse): ServiceDetailsResponse {
            // Returns parsed unchanged when either the parsed result or the raw "result" object is
            // missing; only in those cases do the scheduleButtons stay as Gson set them.
            val inner = parsed.result ?: return parsed
            val resultObj = dataJson.optJSONObject("result") ?: return parsed
            val allowedActionsJson = resultObj.optJSONArray("allowedActions")
            // A missing or empty allowedActions array gives an empty list, which still replaces
            // whatever scheduleButtons Gson produced.
            val buttons: List<MFEventScheduleButtons> = if (allowedActionsJson == null || allowedActionsJson.length() == 0) {
                emptyList()
            } else {
                val mapped = JSONArray()
                for (i in 0 until allowedActionsJson.length()) {
                    // Non-object entries are skipped. Each kept entry is edited on a fresh copy,
                    // so raw keeps the original values that the checks below read.
                    val raw = allowedActionsJson.optJSONObject(i) ?: continue
                    val copy = JSONObject(raw.toString())
                    val rawType = raw.optString("type", "")
                    // Type matching ignores case and surrounding spaces; e.g. " Book " becomes
                    // "book" and is rewritten to "apiRequest", while other types are kept as sent.
                    val typeKey = rawType.trim().lowercase(Locale.ROOT)
                    when (typeKey) {
                        "book", "cancel" -> copy.put("type", "apiRequest")
                    }
                    // A non-blank successAction string is mapped to showSuccessAnimation = true.
                    val rawSa = raw.opt("successAction")
                    if (rawSa is String && rawSa.isNotBlank()) {
                        copy.put("successAction", JSONObject().put("showSuccessAnimation", true))
                    }
                    // Only a string eligibility is removed; an object or any other non-string
                    // value is passed through to the parser.
                    if (raw.opt("eligibility") is String) {
                        copy.remove("eligibility")
                    }
                    mapped.put(copy)
                }
                AllowedActionsJsonParser().parseAllowedActionsJson(mapped)
            }
            // The data class copy builds new instances, so the caller receives a new response and
            // parsed keeps its old buttons.
            return parsed.copy(result = inner.copy(scheduleButtons = buttons))
        }
    }
}
