package com.albelix.v2.event_loggers

import com.albelix.module.Module
import com.albelix.utils.EventRecorder

/** Records an event of the module (head and body params) as an EventRecorder event; flush sends the recorded events. */
class FlushableEventLogger(private val module: Module?) {

    fun log(eventType: String, headers: Map<String, Any?>, body: Map<String, Any?>, record: Boolean) {
        val recorder = EventRecorder()
        recorder.module = module
        recorder.putHeadAttribute(eventType, "eventType")
        for ((key, value) in headers) recorder.putHeadAttribute(value, key)
        for ((key, value) in body) recorder.putDetailAttribute(key, value)
        if (record) recorder.recordEvent()
    }

    fun flush() {
        EventRecorder().flushEvents()
    }
}
