/*
 * Records email login events for authentication. Each public method funnels into logEvent, which
 * creates a logger for the module. It then builds header params (source type and username), body
 * params, request metadata and any API error, logs one event and flushes straight away. Failures
 * attach the API error without metadata, while success and profile selection go through
 * logEventWithDefaults, which adds metadata and no error.
 */
package app.eventlog

import com.albelix.module.Module
import com.albelix.utils.EventSourceType
import com.albelix.utils.EventType
import com.albelix.v2.event_loggers.EventLoggerFactory
import com.albelix.v2.event_loggers.EventParamsBuilder
import com.albelix.v2.event_loggers.FlushableEventLogger
import network.ApiError
import api.ApiRequest

object AuthEventLogger {

    private fun logEvent(
        module: Module?,
        eventType: EventType,
        username: String?,
        params: Map<String, Any>?,
        apiError: ApiError?,
        request: ApiRequest?,
        withMetaData: Boolean
    ) {

        val logger = EventLoggerFactory.createLogger(module)

            val builder = EventParamsBuilder()
                .addHeaderParam(EventSourceType.NATURAL.value, "sourceTypeId")
                .addHeaderParam(username, "username")

            // A null params map adds no body params; otherwise each entry becomes one body param.
            if (params != null) {
                for ((key, value) in params) {
                    builder.addBodyParam(key, value)
                }
            }

            // Metadata is included only when withMetaData is true; the failure path passes false,
            // and both other paths pass true.
            builder.setRequestMetaData(request,withMetaData).setAPIError(apiError)
            val paramList = builder.build()

            logger.log(eventType.value, paramList.headers, paramList.body,true)


        (logger as FlushableEventLogger).flush()



    }

    /**
     * Fixes apiError to null and withMetaData to true. Request and params default to null, so
     * profile selection logs without any request data.
     */
    private fun logEventWithDefaults(request:ApiRequest? = null,eventType: EventType,module: Module?,params: Map<String, Any>? = null,username: String?){
        logEvent(
            module,
            eventType = eventType,
            apiError = null,
            request = request,
            params = params,
            username = username,
            withMetaData = true)
    }


    fun logEmailLoginFailure(
        request:ApiRequest?,
        module: Module?,
        apiError: ApiError?,
        username: String?
    ) {
        logEvent(module, EventType.EMAIL_LOGIN_FAILURE, username, null,
            apiError, request, false )
    }


      fun logEmailLoginProfileSelection(params: Map<String, Any>?,module: Module?, username: String?){
        logEventWithDefaults(eventType = EventType.EMAIL_LOGIN_PROFILE_SELECTION,params = params, module =module,username = username )
    }

     fun logEmailLoginSuccess(request:ApiRequest,module: Module?, username: String?) {
        logEventWithDefaults(request=request,eventType = EventType.EMAIL_LOGIN_SUCCESS, module = module, username = username )
    }

}
