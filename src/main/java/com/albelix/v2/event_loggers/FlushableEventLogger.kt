package com.albelix.v2.event_loggers

import com.albelix.module.Module
import com.albelix.utils.AnalyticsEvent

/** A module's event logger over the app's analytics events (AnalyticsEvent). */
class FlushableEventLogger(private val module: Module?) {

    /** Files an event of the type with the head attributes and the body as details; [record] records it at once. */
    fun log(eventType: String, headers: Map<String, Any?>, body: Map<String, Any?>, record: Boolean) {
        val event = AnalyticsEvent()
        event.module = module
        headers.forEach { (key, value) -> event.putHeadAttribute(value, key) }
        event.putHeadAttribute(eventType, "eventType")
        body.forEach { (key, value) -> event.putDetailAttribute(key, value) }
        if (record) {
            event.recordEvent()
        }
    }

    /** Sends the recorded events. */
    fun flush() {
        AnalyticsEvent().flushEvents()
    }
}
