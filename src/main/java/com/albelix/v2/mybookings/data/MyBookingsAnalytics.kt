/*
 * Records success and failure analytics for the my-bookings list request; both public entry points
 * go through send, which builds, records and flushes one event per call.
 */
package com.albelix.v2.mybookings.data

import api.ApiRequest
import com.albelix.module.Module
import com.albelix.utils.EventRecorder
import com.albelix.utils.EventType
import network.ApiError

/** Analytics events of the my-bookings list request. */
object MyBookingsAnalytics {
    @JvmStatic
    fun logMyBookingsListSuccess(request: ApiRequest, module: Module?) {
        send(EventType.MF_MY_BOOKINGS_LIST_SUCCESS, request, module, null)
    }

    @JvmStatic
    fun logMyBookingsListFailure(request: ApiRequest, module: Module?, error: ApiError?) {
        send(EventType.MF_MY_BOOKINGS_LIST_FAILED, request, module, error)
    }

    /**
     * Each call makes a fresh EventRecorder, so no attributes carry over between events.
     */
    private fun send(type: EventType, request: ApiRequest, module: Module?, error: ApiError?) {
        val recorder = EventRecorder()
        // putHeadAttribute takes the value first and the attribute name second.
        recorder.putHeadAttribute(type.value, "eventType")
        // With a null module, the module id and name are left out of the event.
        if (module != null) {
            recorder.putHeadAttribute(module.id, "moduleId")
            recorder.putHeadAttribute(module.name, "moduleName")
        }
        // The result counts as a success exactly when no error was passed.
        recorder.putRequestResult(request, error == null)
        if (error != null) {
            recorder.putErrorAttributes(error)
        }
        // Records and flushes at once rather than batching events.
        recorder.recordAndFlush()
    }
}
