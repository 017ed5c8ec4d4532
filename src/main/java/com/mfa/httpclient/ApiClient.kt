package com.mfa.httpclient

import android.content.Context
import api.ApiRequest
import network.ApiError
import org.json.JSONObject

/**
 * The v2 screens' client of the app's own REST API (written from its callers: SessionsNavGraph's
 * `ApiClient.getInstance(null)` and the v2 repositories): one blocking call per request, relative to
 * the API base url, answering the parsed JSON or throwing the answer's error.
 */
class ApiClient private constructor() {

    /** A failed call: the server's title and message and the HTTP status. */
    class ApiException(val error: ApiError) : Exception(error.message ?: error.title)

    fun call(method: String, path: String, params: Map<String, Any?> = emptyMap()): JSONObject {
        val request = ApiRequest()
        request.method = method
        request.path = path
        for ((key, value) in params) request.addParam(key, value)
        request.sendSync()
        val answer = request.response
        if (request.statusCode in 200..299 && answer is JSONObject) return answer
        throw ApiException(request.error)
    }

    companion object {
        private val instance = ApiClient()

        @JvmStatic
        fun getInstance(context: Context?): ApiClient = instance
    }
}
