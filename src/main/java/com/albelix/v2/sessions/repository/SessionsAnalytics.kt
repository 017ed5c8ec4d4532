/*
 * Records the analytics events of the class schedule list request. Both log functions start from
 * event(), which puts the event type and, when a module is given, its id and name into the head,
 * then add the outcome and call recordAndFlush.
 */
package com.albelix.v2.sessions.repository

import api.ApiRequest
import com.albelix.module.Module
import com.albelix.utils.EventRecorder
import com.albelix.utils.EventType
import network.ApiError

/** Analytics events of the class schedule list request. */
object SessionsAnalytics {
    @JvmStatic
    fun logScheduleListSuccess(request: ApiRequest, module: Module?, count: Int) {
        val recorder = event(EventType.MF_SCHEDULE_LIST_SUCCESS, module)
        recorder.putDetailAttribute("count", count)
        recorder.putRequestResult(request, true)
        recorder.recordAndFlush()
    }

    @JvmStatic
    fun logScheduleListFailure(request: ApiRequest?, module: Module?, error: ApiError?) {
        val recorder = event(EventType.MF_SCHEDULE_LIST_FAILURE, module)
        // A failure can occur before any request exists, so the request result is added only when
        // one is given.
        if (request != null) {
            recorder.putRequestResult(request, false)
        }
        if (error != null) {
            recorder.putErrorAttributes(error)
        }
        recorder.recordAndFlush()
    }

    private fun event(type: EventType, module: Module?): EventRecorder {
        val recorder = EventRecorder()
        recorder.putHeadAttribute(type.value, "eventType")
        // Without a module the event carries only its type.
        if (module != null) {
            recorder.putHeadAttribute(module.id, "moduleId")
            recorder.putHeadAttribute(module.name, "moduleName")
        }
        return recorder
    }
}
