package com.albelix.v2.appointments.repository

import com.albelix.module.Module

/**
 * Data source of the appointment screens of one booking module; its requests (fetchService, ...)
 * are extension functions beside it and report their analytics with [analyticsSource].
 */
class AppointmentRepository(@JvmField val module: Module?) {
    companion object {
        /** The source the appointment request events name. */
        @JvmStatic
        fun analyticsSource(): String = "appointments"
    }
}
