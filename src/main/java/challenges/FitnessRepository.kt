/*
 * Wraps the callback-based FitnessRequest in suspend functions. Each public function builds a path
 * under user/{userId}, names the HTTP method and gives the Gson type that the answer's data is
 * parsed into. The private call then suspends until the request's listener resumes it with the
 * parsed value or with an exception. Body entries whose value is null are not sent; for example,
 * answerNps with a null score sends only the comment.
 */
package challenges

import api.ApiRequest
import api.RequestListener
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.suspendCancellableCoroutine
import network.ApiError
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** The member's challenges, explore widgets and joins (FitnessRequest), as suspend calls. */
class FitnessRepository(private val userId: String) {

    /**
     * The status is put into the query string as it is given, and a missing data field gives an
     * empty list instead of null.
     */
    suspend fun challenges(status: String): List<Challenge> =
        call("user/$userId/challenges?status=$status", "GET", object : TypeToken<List<Challenge>>() {}.type) ?: emptyList()

    /**
     * Returns null when the answer has no data field.
     */
    suspend fun challenge(id: String): Challenge? = call("user/$userId/challenges/$id", "GET", Challenge::class.java)

    suspend fun join(id: String): Challenge? = call("user/$userId/challenges/$id/join", "POST", Challenge::class.java)

    suspend fun explore(): List<ExploreWidget> =
        call("user/$userId/explore", "GET", object : TypeToken<List<ExploreWidget>>() {}.type) ?: emptyList()

    /** The member's NPS question (user/{id}/nps). */
    suspend fun npsQuestion(): String? = call<Map<String, Any?>>("user/$userId/nps", "GET", object : TypeToken<Map<String, Any?>>() {}.type)?.get("question") as String?

    /** Sends an NPS answer; the backend's thanks. */
    suspend fun answerNps(score: Int?, comment: String): String? =
        call<Map<String, Any?>>("user/$userId/nps", "POST", object : TypeToken<Map<String, Any?>>() {}.type, mapOf("score" to score, "comment" to comment))?.get("message") as String?

    private suspend fun <T> call(path: String, method: String, type: Type, body: Map<String, Any?> = emptyMap()): T? = suspendCancellableCoroutine { cont ->
        FitnessRequest(path, method, type, object : RequestListener {
            @Suppress("UNCHECKED_CAST")
            override fun onRequestSuccess(request: ApiRequest?, result: Any?) {
                // The isActive check keeps a listener that fires after cancellation, or a second
                // time, from resuming the continuation again.
                if (cont.isActive) cont.resume(result as T?)
            }

            override fun onRequestError(request: ApiRequest?, error: ApiError?) {
                // The exception text is the error's message, then its description, then a generic
                // fallback when both are null.
                if (cont.isActive) cont.resumeWithException(RuntimeException(error?.message ?: error?.description ?: "Something went wrong"))
            }
        }).apply { body.forEach { (k, v) -> if (v != null) addParam(k, v) } }.execute()
    }
}

/** An explore widget: its title and first challenges; "See all" lists all of them (widgetId). */
data class ExploreWidget(val widgetId: String? = null, val title: String? = null, val items: List<Challenge>? = null)
