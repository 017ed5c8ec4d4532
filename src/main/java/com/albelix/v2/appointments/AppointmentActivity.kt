/*
 * Shows the appointments screen in Compose for a Module passed through the intent. getModule
 * unwraps and caches the Module lazily, and onCreate ends the activity when none can be found.
 * onCreate also draws edge to edge and sets status and navigation bar icons from the session's
 * dark-mode flag.
 */
package com.albelix.v2.appointments

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import app.session.AppSession
import com.albelix.module.Module
import com.albelix.utils.AnalyticsEventType
import com.albelix.utils.BaseActivity
import com.albelix.mfClass.BridgeTheme
import parcel.ParcelHelper

class AppointmentActivity : BaseActivity() {

    private lateinit var module: Module

    override fun getModule(): Module? {
        if (!::module.isInitialized) {
            // When the extra is missing, return null leaves module uninitialized, so a later call
            // tries the unwrap again.
            module = ParcelHelper.unwrap(intent.getParcelableExtra<Parcelable>("Module_PARCEL_KEY")) as Module?
                ?: return null
        }
        return this.module
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        pendingRequest = AnalyticsEventType.MODULE_OPEN
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val isDark = AppSession.getInstance().isDarkMode()
        WindowCompat.getInsetsController(window, window.decorView).apply {
            // Light bar appearance means dark icons, so it is switched on only when dark mode is
            // off.
            isAppearanceLightStatusBars = !isDark
            isAppearanceLightNavigationBars = !isDark
        }
        val module = getModule() ?: run {
            // Finishing before setContent means no UI is composed without a module.
            finish()
            return
        }
        setContent {
            BridgeTheme {
                AppointmentMainScreen(
                    moduleName = module.getName(),
                    moduleImage = module.getSmallIcon(),
                    onBackClick = { finish() }
                )
            }
        }
    }
}
