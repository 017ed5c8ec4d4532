package com.albelix.v2.appointments.ui

import android.content.Context
import android.content.IntentFilter
import androidx.compose.animation.core.d1_2
import com.albelix.module.Module
import h4.m1_2

/**
 * Effect body that registers a local broadcast receiver for slot refresh broadcasts
 * (`ACTION_APPOINTMENT_SLOTS_REFRESH` or `ACTION_TRIAL_OFFER_SLOTS_REFRESH`, chosen by [index])
 * and returns the dispose result holding the context and the receiver.
 */
class SlotsRefreshEffect(
    val index: Int,
    val context: Context,
    val module: Module,
    val navController: m1_2
) : kn.c_2 {
    /**
     * Index 0 listens for appointment slot refreshes; every other index listens for trial offer
     * slot refreshes.
     */
    override fun invoke(scope: Any): Any {
        return when (index) {
            0 -> {
                val listener = ContextHolder(navController, module, 0)
                c4.b_2.a(context).b(listener, IntentFilter("ACTION_APPOINTMENT_SLOTS_REFRESH"))
                // The result keeps this same listener instance with the context, so whatever
                // unregisters it gets the exact object that was registered.
                d1_2(12, context, listener)
            }
            else -> {
                val listener = ContextHolder(navController, module, 1)
                c4.b_2.a(context).b(listener, IntentFilter("ACTION_TRIAL_OFFER_SLOTS_REFRESH"))
                d1_2(17, context, listener)
            }
        }
    }
}
