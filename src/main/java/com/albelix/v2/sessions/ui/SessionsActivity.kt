/*
 * Hosts the sessions screens. It reads a Module from the launching intent, builds the view model
 * from a repository and that module, switches the window to edge-to-edge, and hands everything
 * else to SessionsNavGraph.
 */
package com.albelix.v2.sessions.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.compose.rememberNavController
import com.albelix.module.Module
import com.albelix.utils.BaseActivity
import com.albelix.v2.sessions.repository.SessionRepository
import com.albelix.v2.sessions.viewmodel.SessionsViewModel
import com.albelix.v2.sessions.viewmodel.SessionsViewModelFactory
import parcel.ParcelHelper

class SessionsActivity : BaseActivity() {

    /**
     * This is lazy, so the factory first runs when setContent reads viewModel. By then getModule
     * has cached the module.
     */
    private val viewModel: SessionsViewModel by viewModels {
        SessionsViewModelFactory(SessionRepository(getModule()), mapOf(K_MODULE_KEY to getModule()))
    }

    companion object {
        /** Intent extra key for the module. */
        const val K_MODULE_KEY = "kModuleKey"
    }

    /**
     * The result is stored in the module field, so the intent is unwrapped only once. If the extra
     * is absent, the field stays null and the lookup repeats on every call.
     */
    override fun getModule(): Module? {
        if (module == null) {
            module = ParcelHelper.unwrap(
                intent.getParcelableExtra("Module_PARCEL_KEY")
            ) as Module?
        }
        return module
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content now draws behind the system bars. Composables must add inset padding themselves,
        // as SessionsTopBar does with statusBars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        WindowInsetsControllerCompat(window, window.decorView).apply {
            // Light bar appearance means the status and navigation bar icons are drawn dark.
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }
        setContent {
            val navController = rememberNavController()
            // The !! throws if the intent carried no module.
            SessionsNavGraph(
                navController = navController,
                viewModel = viewModel,
                module = getModule()!!
            )
        }
    }
}
