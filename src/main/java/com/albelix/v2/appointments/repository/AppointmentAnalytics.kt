/*
 * Records the outcome of the appointment service-list request as an analytics event. Both public
 * entry points forward to send. It fills a fresh EventRecorder with the event type, source and
 * module, then the request result and, on failure, the error, and records and flushes it at once.
 */
package com.albelix.v2.appointments.repository

import api.ApiRequest
import com.albelix.module.Module
import com.albelix.utils.EventRecorder
import com.albelix.utils.EventType
import network.ApiError

/** Analytics events of the appointment requests. */
object AppointmentAnalytics {
    @JvmStatic
    fun logAppointmentServiceListSuccess(request: ApiRequest, module: Module?, source: String) {
        send(EventType.APPOINTMENT_SERVICE_LIST_SUCCESS, request, module, source, null)
    }

    @JvmStatic
    fun logAppointmentServiceListFailure(request: ApiRequest, module: Module?, error: ApiError?, source: String) {
        send(EventType.APPOINTMENT_SERVICE_LIST_FAILURE, request, module, source, error)
    }

    /**
     * The request is marked successful exactly when error is null, and error attributes are added
     * only when it is not.
     */
    private fun send(type: EventType, request: ApiRequest, module: Module?, source: String, error: ApiError?) {
        val recorder = EventRecorder()
        // putHeadAttribute takes the value first and the key second.
        recorder.putHeadAttribute(type.value, "eventType")
        recorder.putHeadAttribute(source, "sourceType")
        if (module != null) {
            recorder.putHeadAttribute(module.id, "moduleId")
            recorder.putHeadAttribute(module.name, "moduleName")
        }
        recorder.putRequestResult(request, error == null)
        if (error != null) {
            recorder.putErrorAttributes(error)
        }
        recorder.recordAndFlush()
    }
}
