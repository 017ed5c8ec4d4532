package com.albelix.v2.event_loggers

import api.ApiRequest
import com.albelix.utils.AnalyticsEvent
import network.ApiError

/** An event's head attributes and body (its details with the request's and the error's attributes). */
class EventParams(val headers: Map<String, Any?>, val body: Map<String, Any?>)

/** Builds an event's attributes under the keys AnalyticsEvent files them with. */
class EventParamsBuilder {
    private val event = AnalyticsEvent()

    fun addHeaderParam(value: Any?, key: String) = apply { event.putHeadAttribute(value, key) }

    fun addBodyParam(key: String, value: Any?) = apply { event.putDetailAttribute(key, value) }

    /** The request's url, duration and id, and whether it succeeded (AnalyticsEvent.putRequestResult). */
    fun setRequestMetaData(request: ApiRequest?, success: Boolean) = apply { event.putRequestResult(request, success) }

    fun setAPIError(error: ApiError?) = apply { event.putErrorAttributes(error) }

    @Suppress("UNCHECKED_CAST")
    fun build() = EventParams(HashMap(event.headAttributes) as Map<String, Any?>,
        (HashMap(event.detailAttributes) + HashMap(event.apiRequestAttributes)) as Map<String, Any?>)
}
