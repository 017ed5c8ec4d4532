package app.tasks

import android.view.View

import androidx.activity.l_2
import androidx.activity.m_2
import androidx.activity.n_2
import androidx.activity.o_2
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.b1_2
import androidx.compose.ui.text.input.z0_2
import androidx.fragment.app.b0_2
import androidx.fragment.app.h1_2
import androidx.fragment.app.w0_2
import androidx.room.RoomTrackingLiveData
import androidx.room.`RoomTrackingLiveData$observer$1`

import FileNameFactory

import account.AccountActions
import account.AccountSelection
import account.AccountTask

import app.feed.ActionRunnable

import drawable.DrawableUpdate
import drawable.LayeredDrawable

import app.billing.PurchaseView

import com.google.android.material.carousel.CarouselLayoutManager
import com.albelix.database.MFADatabase
import com.albelix.myfitapplib.App
import com.albelix.personalComm.MessageListActivity
import com.albelix.v2.nps.NPSActivity
import com.albelix.views.CustomBottomNavigationBar

import java.io.ByteArrayInputStream
import java.util.ArrayList

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.m2_2

import streams.StreamHandler

import users.UserStore

/** Runs one of several deferred actions on [target], chosen by [kind]. */
class RunnableTask(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    /**
     * Each kind expects a matching target type; a mismatched target fails with ClassCastException.
     * Any kind outside 0 to 28 falls through to the App branch.
     */
    override fun run() {
        when (kind) {
            0 -> (target as CarouselLayoutManager).o0()
            1 -> (target as m_2).invalidateOptionsMenu()
            2 -> {
                val holder = target as l_2
                // The stored action runs at most once, because it is cleared after running. Later
                // runs find null and do nothing.
                val action = holder.d
                if (action != null) {
                    action.run()
                    holder.d = null
                }
            }
            3 -> n_2.a(target as n_2)
            4 -> o_2.a(target as o_2)
            5 -> androidx.compose.material.ripple.o_2.a(target as androidx.compose.material.ripple.o_2)
            6 -> androidx.compose.ui.contentcapture.b_2.a(target as androidx.compose.ui.contentcapture.b_2)
            7 -> AndroidComposeView.c(target as AndroidComposeView)
            8 -> b1_2.j(target as b1_2)
            9 -> z0_2.e(target as z0_2)
            10 -> {
                // A null callback in the reference is skipped without error.
                val ref = target as Ref.ObjectRef<*>
                @Suppress("UNCHECKED_CAST")
                val callback = ref.element as (() -> Any?)?
                if (callback != null) {
                    callback.invoke()
                }
            }
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val views = target as ArrayList<View>
                // 4 is View.INVISIBLE, so the views are hidden but keep their layout space.
                h1_2.setViewVisibility(views, 4)
            }
            12 -> {
                val container = target as androidx.fragment.app.e.e_2
                w0_2.L(2)
                for (info in container.transitionInfos) {
                    info.operation.completeEffect(container)
                }
            }
            13 -> {
                val fragment = target as b0_2
                // The saved state is restored and then dropped, so a second run cannot restore it
                // again.
                val owner = fragment.d0
                val savedState = fragment.g
                owner.q.performRestore(savedState)
                fragment.g = null
            }
            14 -> {
                // The collection is expected to be empty here. Any remaining element is raised as
                // an exception.
                val iterator = (target as w0_2).n.iterator()
                if (iterator.hasNext()) {
                    throw FileNameFactory.unexpectedElement(iterator)
                }
            }
            15 -> androidx.lifecycle.h1_2.a(target as androidx.lifecycle.h1_2)
            16 -> `RoomTrackingLiveData$observer$1`.a(target as RoomTrackingLiveData<*>)
            17 -> {
                // A null job is tolerated and nothing is cancelled.
                val job = target as m2_2?
                if (job != null) {
                    job.cancel(null)
                }
            }
            18 -> StreamHandler.handle(target as ByteArrayInputStream)
            19 -> {
                val composition = target as LayeredDrawable
                val mutex = composition.updateLock
                val owner = composition.layer
                // The update needs a layer; without one the lock is never touched. An interrupt
                // while waiting skips this update without an error.
                if (owner != null) {
                    try {
                        mutex.acquire()
                        owner.update(composition.valueSource.currentValue())
                    } catch (ignored: InterruptedException) {
                    } finally {
                        mutex.release()
                    }
                }
            }
            20 -> (target as DrawableUpdate).perform()
            21 -> (target as PurchaseView).dismiss()
            22 -> (target as com.google.android.material.timepicker.e).i()
            23 -> {
                val activity = ((target as ActionRunnable).target as MessageListActivity)
                // Nothing is loaded or subscribed until a conversation is present.
                if (activity.conversation != null) {
                    activity.refreshConversation()
                    activity.fetchMessages()
                    activity.bindConversationHeader()
                    activity.subscribeToUpdates()
                }
            }
            24 -> {
                val activity = target as NPSActivity
                // An activity already in ConfigurationError stays there. Otherwise a blank member
                // id or an empty survey key sets ConfigurationError, and only when both are
                // present is NPS shown.
                if (NPSActivity.getState(activity).getValue() != NPSActivity.ScreenState.ConfigurationError) {
                    val user = UserStore.getMFUserForCurrentAccount()
                    // A missing user or member id becomes an empty string. Surrounding whitespace
                    // is trimmed, so an all-space id counts as blank.
                    val memberId = user?.getMemberId()?.trim()?.toString() ?: ""
                    if (memberId.length == 0) {
                        NPSActivity.getState(activity).setValue(NPSActivity.ScreenState.ConfigurationError)
                    } else if (NPSActivity.getSurveyKey(activity).length == 0) {
                        NPSActivity.getState(activity).setValue(NPSActivity.ScreenState.ConfigurationError)
                    } else {
                        NPSActivity.setMemberId(activity, memberId)
                        NPSActivity.getState(activity).setValue(NPSActivity.ScreenState.ShowNPS)
                    }
                }
            }
            25 -> CustomBottomNavigationBar.updateSelectionLine(target as CustomBottomNavigationBar)
            26 -> (target as AccountTask).execute()
            27 -> (target as AccountSelection).selectedIndex = -1
            28 -> (target as AccountActions).perform()
            else -> {
                // The result of App.instance is read and discarded. Only the database warm-up has
                // an effect.
                val app = target as App
                App.instance
                MFADatabase.warmUp(app.applicationContext)
            }
        }
    }
}
