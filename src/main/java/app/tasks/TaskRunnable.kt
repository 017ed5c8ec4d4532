/*
 * Advances a banner pager as a repeating posted task: the when has only an else branch, so every
 * kind casts target to HomeBannerView, moves one page forward and reposts advanceTask.
 */
package app.tasks

import android.app.Activity
import android.content.SharedPreferences
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Trace

import parcel.creators.DeleteAccountTask
import androidx.activity.compose.b_2
import app.heartbeat.HeartBeatStore
import app.home.HomeBannerView

import java.util.ArrayDeque

// Runs one of several small tasks on its target, chosen by kind
class TaskRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when(kind) {
            else -> (target as HomeBannerView).run {
                // Returning early also skips the repost below, so rotation stops until something
                // posts it again.
                if (!autoScrolling || paused) return
                val a = adapter ?: return
                if (a.items.isEmpty()) return
                val current = viewPager.currentItem
                val n = current + 1
                // With 3 items, page 2 wraps to 0 unanimated; page 0 moves to 1 animated.
                if (current == a.items.size - 1) viewPager.setCurrentItem(0, false) else viewPager.setCurrentItem(n, true)
                handler.postDelayed(advanceTask, intervalMs.toLong())
            }
        }
    }
}
