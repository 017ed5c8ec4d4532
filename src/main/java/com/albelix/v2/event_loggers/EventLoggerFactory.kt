package com.albelix.v2.event_loggers

import com.albelix.module.Module

/** The event logger of a module's analytics events (AuthEventLogger, AppointmentEventLogger). */
object EventLoggerFactory {
    @JvmStatic
    fun createLogger(module: Module?): FlushableEventLogger = FlushableEventLogger(module)
}
