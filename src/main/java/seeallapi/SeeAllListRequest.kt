/*
 * A GET request for one widget's full list, with a path built from the two ids. On success it
 * parses the response's data object with Gson into a SeeAllResponse for the listener.
 */
package seeallapi

import api.ApiRequest
import api.RequestListener
import com.google.gson.Gson
import network.ApiError
import org.json.JSONObject
import seeallmodel.SeeAllResponse

/** GETs a widget's whole list (user/{userId}/see-all/{widgetId}); the listener gets a SeeAllResponse. */
class SeeAllListRequest(
    private val userId: String,
    private val widgetId: String,
    listener: RequestListener,
) : ApiRequest(listener) {

    init {
        method = "GET"
    }

    override fun getPath(): String = "user/$userId/see-all/$widgetId"

    override fun handleSuccessResponse(response: JSONObject?) {
        super.handleSuccessResponse(response)
        // A null response or a missing data object reaches the listener as a null result.
        val data = response?.optJSONObject("data")
        listener?.onRequestSuccess(this, data?.let { Gson().fromJson(it.toString(), SeeAllResponse::class.java) })
    }

    override fun handleErrorResponse(error: ApiError) {
        listener?.onRequestError(this, error)
    }
}
