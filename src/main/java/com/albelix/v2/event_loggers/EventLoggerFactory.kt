package com.albelix.v2.event_loggers

import com.albelix.module.Module

/** Gives a module's screens their event logger. */
object EventLoggerFactory {
    @JvmStatic
    fun createLogger(module: Module?): FlushableEventLogger = FlushableEventLogger(module)
}
