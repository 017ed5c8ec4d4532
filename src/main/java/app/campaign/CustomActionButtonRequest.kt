/*
 * Sends a JSON POST to the campaign custom action button path and returns the parsed response or
 * the error to the listener given at construction.
 */
package app.campaign

import network.ApiError
import org.json.JSONObject
import api.ApiRequest
import api.RequestListener

class CustomActionButtonRequest(listener: RequestListener) : ApiRequest(listener) {
    override fun getPath(): String = "campaign/customActionButton"

    override fun configure() {
        method = "POST"
        addHeader("Content-Type", "application/json")

    }

    override fun handleSuccessResponse(responseJSON: JSONObject?) {
        super.handleSuccessResponse(responseJSON)
        listener?.onSuccess(this,responseJSON)
    }

    /**
     * Defaults are filled in only when a listener is attached. With no listener, the error is
     * dropped unchanged, and an existing message or code is always kept.
     */
    override fun handleErrorResponse(error: ApiError) {
        this.listener?.let {
            if (!error.hasMessage()){
                error.setDefaultMessage()
            }
            if (!error.hasCode()){
                error.setDefaultCode()
            }
            it.onError(this, error)
        }
    }



}
