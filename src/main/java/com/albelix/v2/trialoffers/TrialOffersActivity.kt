package com.albelix.v2.trialoffers

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.activity.compose.setContent
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.core.view.c0_2
import androidx.core.view.n2_2
import androidx.core.view.o2_2
import androidx.core.view.q2_2

import dispatch.CancelOrderSuccessRunnable
import app.session.AppSession

import com.albelix.module.Module
import com.albelix.utils.AnalyticsEventType
import com.albelix.utils.BaseActivity

import io.reactivex.exceptions.b_2

import parcel.ParcelHelper

class TrialOffersActivity : BaseActivity() {

    lateinit var loadedModule: Module

    override val module: Module?
        get() {
            // On first access, read the module from the intent extra. A missing or null extra
            // returns null and leaves the field unset, so each later access reads the intent
            // again.
            if (!::loadedModule.isInitialized) {
                loadedModule = ParcelHelper.unwrap(intent.getParcelableExtra<Parcelable>("Module_PARCEL_KEY")) as Module?
                    ?: return null
            }
            return loadedModule
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the value is already set while the base class's
        // onCreate runs.
        screenEventName = AnalyticsEventType.MODULE_OPEN
        super.onCreate(savedInstanceState)
        b_2.i(window, false)

        val isDarkTheme = AppSession.getInstance().isDarkMode()
        // Picks a controller by SDK level: 35 and up, 30 to 34, and below 30.
        val controller = when {
            Build.VERSION.SDK_INT >= 35 -> q2_2(window, c0_2(window.decorView))
            Build.VERSION.SDK_INT >= 30 -> o2_2(window, c0_2(window.decorView))
            else -> n2_2(window, c0_2(window.decorView))
        }
        // Light system bar icons unless the dark theme is active
        controller.w(!isDarkTheme)
        controller.v(!isDarkTheme)

        setContent(
            content = composableLambdaInstance(
                1553741104,
                true,
                CancelOrderSuccessRunnable(this, 24)
            )
        )
    }
}
