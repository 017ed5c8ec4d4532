/*
 * Routes callbacks from several screens through one class. d holds the receiving activity,
 * fragment, view or Compose State, and a_4 selects which cast a callback applies. Each interface
 * method casts d to the type expected for the selector it handles, so a mismatched pair throws
 * ClassCastException. d_2 builds one with a State and selector 0 for activity results. Migration
 * completion and refresh ignore a_4 entirely.
 */
package androidx.activity.compose

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.State as e7_2
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import com.albelix.achievements.presentation.AchievementsActivity
import com.albelix.home.MainActivity
import com.albelix.screen.ScreenActivity
import com.albelix.splash.SplashActivity
import com.albelix.utils.EventType
import com.albelix.utils.MarkerListener
import com.albelix.v2.profile.ProfileActivity
import com.albelix.v2.trainerLogin.view.StaffLoginActivity
import com.albelix.v2.userProfile.view.DeleteAccountConfirmationActivity
import com.albelix.v2.userProfile.view.ProfileSettingsFragment
import com.albelix.v2.userProfile.vm.accountDeleteCoroutine
import com.albelix.v2.userProfile.vm.UserProfileViewModel
import com.albelix.views.TabSelectionListener as NavigationListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as RefreshListener
import app.callbacks.StartupCrashTask
import app.home.BannerClickListener
import app.home.HomeBannerView
import app.home.HomeScreenFragment
import com.albelix.home.HomeTile

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.lang.reflect.Constructor
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Both values are fixed at construction, so one instance serves one target, and each selector only
 * works with its matching type of d.
 */
@Suppress("UNCHECKED_CAST")
class b_2(
    @JvmField val d: Any,
    @JvmField val a_4: Int,
) : ActivityResultCallback<Any?>,
    MarkerListener,
    NavigationListener,
    RefreshListener,
    BannerClickListener {


    override fun onTabSelected(p0: Int) {
        when (a_4) {
            26 -> {
                val screenActivity = d as ScreenActivity
                // Example: selected 2, default 0. Tapping 2 is dropped, but tapping 3 is
                // forwarded. When the selected tab equals the default, every tap is forwarded,
                // including a repeat tap.
                if (p0 != screenActivity.selectedTabIndex.toInt() || screenActivity.selectedTabIndex == screenActivity.defaultTabIndex) {
                    screenActivity.bottomNavBar.handleTabTap(p0)
                }
            }

            else -> {
                val mainActivity = d as MainActivity
                // On MainActivity a tap on tab 0 is never forwarded. Every other index goes to the
                // navigation bar.
                if (p0 != 0) {
                    mainActivity.navigationBar.handleTabTap(p0)
                }
            }
        }
    }


    override fun onActivityResult(p0: Any?) {
        when (a_4) {
            // The State is read when the result arrives, so the newest lambda it holds receives
            // the result, not the one present at registration.
            0 -> {
                ((d as e7_2<*>).value as (Any?) -> Any?).invoke(p0)
            }

            6 -> {
                val profileActivity = d as ProfileActivity
                val result = p0 as ActivityResult
                // The profile is reloaded whatever the result code was.
                profileActivity.reloadProfile()
            }

            7 -> {
                val fragment = d as ProfileSettingsFragment

                val result = p0 as ActivityResult
                // Deletion needs both RESULT_OK and a true boolean extra. A missing intent falls
                // back to false through the elvis operator.
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    val isDataValid =
                        data?.getBooleanExtra(
                            DeleteAccountConfirmationActivity.getResultKey(),
                            false,
                        )
                            ?: false
                    if (isDataValid) {
                        val parentFragmentViewModel = fragment.getViewModel() as UserProfileViewModel

                        // Runs in viewModelScope, so it is cancelled if the view model is cleared
                        // first.
                        parentFragmentViewModel.viewModelScope.launch {
                            parentFragmentViewModel.accountDeleteCoroutine(true)
                        }
                    }
                }
            }

            else -> {
                val staffLoginActivity = d as StaffLoginActivity
                val result = p0 as ActivityResult
                // Only result code 5 continues the login. Any other code, including
                // RESULT_CANCELED, closes the activity.
                if (result.resultCode == 5) {
                    staffLoginActivity.continueLogin()
                } else {
                    staffLoginActivity.finish()
                }
            }
        }
    }


    /**
     * Finishes the data migration: the splash activity is told first, then an optional analytics
     * event is sent, then the outcome picks the next step.
     */
    fun h(
        success: Boolean,
        shouldSendBroadCast: Boolean,
    ) {
        val splashActivity = d as SplashActivity

        splashActivity.onMigrationCompleted()
        if (shouldSendBroadCast) {
            val eventStatus =
                if (success) {
                    EventType.REALM_TO_ROOM_MIGRATION_SUCCESS.value
                } else {
                    EventType.REALM_TO_ROOM_MIGRATION_FAILURE.value
                }
            val analyticsEvent = splashActivity.createAnalyticsEvent()
            // putValue takes the value first and the key second.
            analyticsEvent.putValue(eventStatus, "eventType")
            analyticsEvent.putValue(null, "sourceId")
            // The event is prepared before it is sent.
            analyticsEvent.prepare()
            analyticsEvent.send()
        }
        if (success) {
            splashActivity.proceedToNextScreen()
        } else {
            // A failed migration hands StartupCrashTask to the UI thread instead of moving to the next
            // screen.
            splashActivity.runOnUiThread(StartupCrashTask(splashActivity, 1))
        }
    }

    /**
     * This listener path always reports a successful migration and always sends the event.
     */
    override fun onComplete() {
        h(true, true)
    }

    // A banner of the home carousel was tapped: 27 (HomeBannerView's adapter) tells the view's
    // listener, 28 (HomeScreenFragment, that listener) opens the banner's tile.
    override fun onBannerClick(banner: HomeTile) {
        when (a_4) {
            // The safe call makes the tap a no-op when the view has no listener set.
            27 -> (d as HomeBannerView).bannerClickListener?.onBannerClick(banner)
            else -> (d as HomeScreenFragment).openTile(banner)
        }
    }


    override fun onRefresh() {
        val achievementsActivity = d as AchievementsActivity
        val swipeRefreshLayout = achievementsActivity.swipeRefreshLayout
        // The spinner is switched on before loading starts, so it shows for the whole reload.
        swipeRefreshLayout.isRefreshing = true
        val categoryViewModel = achievementsActivity.categoryViewModel

        categoryViewModel.load(true)
    }
}
