/*
 * Turns appointment API outcomes into tracking events. Each public method fixes an event type and
 * a success flag, then forwards to logEvent, which builds the payload and sends it. The booking,
 * cancel, detail and slot-list methods require a details map. The service-list pair takes none, so
 * their events carry no details body entry. Failure methods pass the caller's error and success
 * methods pass null. No state is kept between calls, so the methods may be called in any order.
 */
package app.appointments.events

import com.albelix.module.Module
import com.albelix.utils.EventSourceType
import com.albelix.utils.EventType
import com.albelix.v2.event_loggers.EventLoggerFactory
import com.albelix.v2.event_loggers.EventParamsBuilder
import network.ApiError
import api.ApiRequest

/**
 * Dedicated event logger for appointment module.
 *
 * Each event:
 * - Use EventLoggerFactory.createLogger(module) to get EventLogger
 * - Use EventParamsBuilder to construct payload
 * - Call logger.log() to send event
 */
object AppointmentEventLogger {

    /**
     * Shared by every public method: success is false exactly when a failure method calls it, and
     * error is null for all success methods.
     */
    private fun logEvent(
        module: Module?,
        eventType: EventType,
        username: String?,
        details: Map<String, Any?>?,
        error: ApiError?,
        request: ApiRequest,
        success: Boolean
    ) {
        // A logger is requested from the factory on every call for the given module, which may be
        // null; nothing is cached in this object.
        val logger = EventLoggerFactory.createLogger(module)

        val paramsBuilder = EventParamsBuilder().apply {
            addHeaderParam(EventSourceType.NATURAL.value, "sourceTypeId")
            addHeaderParam(username, "username")
            // Only the service-list methods pass null details, and then the body gets no "details"
            // entry at all rather than an empty one.
            details?.let { addBodyParam("details", it) }
            // The success flag is handed to the builder together with the request, so both success
            // and failure events go through the same metadata step.
            setRequestMetaData(request, success)
            setAPIError(error)
        }

        val eventPayload = paramsBuilder.build()
        // Headers and body both come from the single built payload, and the event name sent is the
        // enum's value property.
        logger.log(eventType.value, eventPayload.headers, eventPayload.body, true)
    }

    fun logAppointmentBookingFailure(
        request: ApiRequest,
        module: Module?,
        details: Map<String, Any?>,
        error: ApiError?,
        username: String?
    ) {
        logEvent(module, EventType.APPOINTMENT_BOOKING_FAILURE, username, details, error, request, false)
    }

    fun logAppointmentBookingSuccess(
        request: ApiRequest,
        module: Module?,
        details: Map<String, Any?>,
        username: String?
    ) {
        logEvent(module, EventType.APPOINTMENT_BOOKING_SUCCESS, username, details, null, request, true)
    }

    fun logAppointmentCancelFailure(
        request: ApiRequest,
        module: Module?,
        details: Map<String, Any?>,
        error: ApiError?,
        username: String?
    ) {
        logEvent(module, EventType.APPOINTMENT_CANCEL_FAILURE, username, details, error, request, false)
    }

    fun logAppointmentCancelSuccess(
        request: ApiRequest,
        module: Module?,
        details: Map<String, Any?>,
        username: String?
    ) {
        logEvent(module, EventType.APPOINTMENT_CANCEL_SUCCESS, username, details, null, request, true)
    }

    fun logAppointmentDetailFailure(
        request: ApiRequest,
        module: Module?,
        details: Map<String, Any?>,
        error: ApiError?,
        username: String?
    ) {
        logEvent(module, EventType.APPOINTMENT_DETAIL_FAILURE, username, details, error, request, false)
    }

    fun logAppointmentDetailSuccess(
        request: ApiRequest,
        module: Module?,
        details: Map<String, Any?>,
        username: String?
    ) {
        logEvent(module, EventType.APPOINTMENT_DETAIL_SUCCESS, username, details, null, request, true)
    }

    fun logAppointmentServiceListFailure(
        request: ApiRequest,
        module: Module?,
        error: ApiError?,
        username: String?
    ) {
        // Service-list events carry no details map, only the request, the username and the error.
        logEvent(module, EventType.APPOINTMENT_SERVICE_LIST_FAILURE, username, null, error, request, false)
    }

    fun logAppointmentServiceListSuccess(
        request: ApiRequest,
        module: Module?,
        username: String?
    ) {
        logEvent(module, EventType.APPOINTMENT_SERVICE_LIST_SUCCESS, username, null, null, request, true)
    }

    fun logAppointmentSlotListFailure(
        request: ApiRequest,
        module: Module?,
        details: Map<String, Any?>,
        error: ApiError?,
        username: String?
    ) {
        logEvent(module, EventType.APPOINTMENT_SLOT_LIST_FAILURE, username, details, error, request, false)
    }

    fun logAppointmentSlotListSuccess(
        request: ApiRequest,
        module: Module?,
        details: Map<String, Any?>,
        username: String?
    ) {
        logEvent(module, EventType.APPOINTMENT_SLOT_LIST_SUCCESS, username, details, null, request, true)
    }
}
