package challenges

import api.ApiRequest
import api.RequestListener
import com.google.gson.Gson
import network.ApiError
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * A request of the fitness screens below the app's API (user/{id}/challenges..., explore, see-all):
 * the answer's "data" is parsed into [type] and handed to the listener.
 */
class FitnessRequest(
    private val relativePath: String,
    httpMethod: String,
    private val type: Type,
    listener: RequestListener,
) : ApiRequest(listener) {

    init {
        method = httpMethod
    }

    override fun getPath(): String = relativePath

    override fun handleSuccessResponse(response: JSONObject?) {
        super.handleSuccessResponse(response)
        val data = response?.opt("data")
        listener?.onRequestSuccess(this, if (data == null) null else Gson().fromJson<Any>(data.toString(), type))
    }

    override fun handleErrorResponse(error: ApiError) {
        listener?.onRequestError(this, error)
    }
}
