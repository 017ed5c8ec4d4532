/*
 * Hosts the trial offers Compose screen for a module delivered in the launching intent. Before
 * setting content it turns on edge-to-edge drawing and sets the status and navigation bar icon
 * tone from the app's dark-mode setting, then hands the module and finish as the exit action to
 * the navigation graph.
 */
package com.albelix.v2.trialoffers

import android.os.Bundle
import android.os.Parcelable

import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

import app.session.AppSession

import com.albelix.module.Module
import com.albelix.utils.AnalyticsEventType
import com.albelix.utils.BaseActivity
import com.albelix.v2.trialoffers.ui.TrialOffersNavGraph

import parcel.ParcelHelper

class TrialOffersActivity : BaseActivity() {

    lateinit var loadedModule: Module

    /**
     * Unwraps the intent's parcelled module on the first call and caches it; when the extra is
     * missing it returns null without caching, so a later call tries again.
     */
    override fun getModule(): Module? {
            if (!::loadedModule.isInitialized) {
                loadedModule = ParcelHelper.unwrap(intent.getParcelableExtra<Parcelable>("Module_PARCEL_KEY")) as Module?
                    ?: return null
            }
            return loadedModule
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        pendingRequest = AnalyticsEventType.MODULE_OPEN
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars, so the Compose screens must handle insets
        // themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val isDarkTheme = AppSession.getInstance().isDarkMode()
        // Picks a controller by SDK level: 35 and up, 30 to 34, and below 30.
        // (WindowInsetsControllerCompat picks its implementation by SDK level itself.)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // Light system bar icons unless the dark theme is active
        controller.isAppearanceLightStatusBars = !isDarkTheme
        controller.isAppearanceLightNavigationBars = !isDarkTheme

        // Throws if the intent carried no module, since getModule returns null in that case.
        setContent { TrialOffersNavGraph(rememberNavController(), getModule()!!, ::finish) }
    }
}
