/*
 * Builds a GET request for one user's challenge entry and passes either a filled-in error or the
 * parsed result to an optional listener.
 */
package app.challenge

import com.google.gson.Gson
import app.challenge.ChallengeResponse
import app.error.ApiError
import org.json.JSONObject
import app.request.ApiRequest
import app.request.RequestCategory
import app.request.RequestListener

class BradaLorChallengeRequest(
    val userId: String,
    val bradaLorId: String,
    val listener: RequestListener?
) : ApiRequest(listener) {

    override fun configure() {
        method = "GET"
        category = RequestCategory.FITNESS
        addHeader("Content-Type", "application/json")
    }

    override fun getPath(): String {
        // Both ids go into the path unchanged, so userId "u1" and bradaLorId "b2" give
        // "user/u1/challenge-bradalor/b2".
        return "user/$userId/challenge-bradalor/$bradaLorId"
    }

    override fun handleErrorResponse(error: ApiError) {
        listener?.let {
            // A default code and message are set only when missing, so the listener gets both on
            // every error. With no listener, the error is dropped.
            if (!error.hasCode()) error.setDefaultCode()
            if (!error.hasMessage()) error.setDefaultMessage()
            it.onError(this, error)
        }
    }

    override fun handleSuccessResponse(response: JSONObject?) {
        super.handleSuccessResponse(response)

        // If parsing throws, responseData becomes null instead of the exception spreading, so
        // onSuccess still runs but with null.
        val responseData: ChallengeResponse? = try {
            Gson().fromJson(response.toString(), ChallengeResponse::class.java)
        } catch (e: Exception) {
            e.toString()
            System.out.javaClass
            null
        }
        listener?.onSuccess(this, responseData)
    }
}
