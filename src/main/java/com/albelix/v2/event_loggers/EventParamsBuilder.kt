package com.albelix.v2.event_loggers

import api.ApiRequest
import network.ApiError

/** The head and body params of one event. */
class EventParams(val headers: Map<String, Any?>, val body: Map<String, Any?>)

/** Collects an event's params: head params, body params, the request's metadata and the API error. */
class EventParamsBuilder {
    private val headers = LinkedHashMap<String, Any?>()
    private val body = LinkedHashMap<String, Any?>()

    fun addHeaderParam(value: Any?, key: String): EventParamsBuilder = apply { headers[key] = value }

    fun addBodyParam(key: String, value: Any?): EventParamsBuilder = apply { body[key] = value }

    /** The request's url and duration, when withMetaData. */
    fun setRequestMetaData(request: ApiRequest?, withMetaData: Boolean): EventParamsBuilder = apply {
        if (withMetaData && request != null) {
            body["url"] = request.endpoint
            body["duration"] = request.duration
        }
    }

    fun setAPIError(error: ApiError?): EventParamsBuilder = apply {
        if (error != null) {
            body["httpStatus"] = error.httpStatus
            body["errorMessage"] = error.message
        }
    }

    fun build(): EventParams = EventParams(headers, body)
}
