/*
 * Carries one target object and an integer kind, and serves as the refresh, flash-message,
 * request, response and search listener for several screens. Each callback picks its action by
 * kind or only by the type of target. Network results are wrapped in a task and posted to the
 * target activity's runOnUiThread, or to ThreadUtils when the kind has no activity. Retry buttons
 * and refreshes call the screen's load method directly after hiding the flash message and, in most
 * branches, starting the refresh spinner. The private extension properties at the end map names
 * used here onto fields of those screens.
 */
package app.dispatch

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputContentInfo
import android.view.inputmethod.InputMethodManager

import androidx.core.view.f1_2

import app.api.callback.ResponseTask
import app.api.callback.SlotListFragment
import mfapi.CartRequest as CartListResponse
import app.holder.LegendActivityHolder
import api.ReservationResponse as AddDebtToCartResponse
import api.GuestsResponse
import network.ApiError
import network.RequestInfo
import network.AsyncCallback as ResponseListener
import app.search.SearchQueryListener
import api.ApiRequest
import api.RequestListener
import app.session.AppSession
import app.task.ApiResultTask


import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.google.android.gms.common.api.Status
import com.albelix.clubsearch.ClubSearchActivity
import com.albelix.courses.CoursesListActivity
import com.albelix.info.DispatchCallback
import com.albelix.info.InfoListViewActivity
import com.albelix.legend.AddDebtToCartSuccessTask
import com.albelix.legend.GuestsLoadSuccessTask
import com.albelix.legend.LegendActivityListActivity
import com.albelix.legend.LegendAttendeeSelectionActivity
import com.albelix.legend.LegendMembershipActivity
import com.albelix.legend.MyBookingsListViewActivity
import com.albelix.mfClass.ActionRunnable
import com.albelix.mfClass.BookingsListCallbacks
import com.albelix.mfClass.MFActivityScheduleList
import com.albelix.mfClass.MFCartListActivity
import com.albelix.mfClass.MFScheduleLoadCallback
import com.albelix.mfClass.ScheduleListFragment
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream




import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as j_2

/**
 * Each callback casts target to the type its kind expects. A target and kind that don't match fail
 * with ClassCastException only when that callback fires.
 */
class DispatchAdapter: j_2, FlashMessageListener, ResponseListener, RequestListener, SearchQueryListener {

    /**
     * Chooses the branch in onButtonClick, onRequestReceived, onRefresh and onResponseReceived.
     * The other callbacks ignore it.
     */
    val kind: Int
    /**
     * Nullable, but only hideSoftKeyboard allows null. Every other callback casts it to a non-null
     * type, which fails on null.
     */
    @JvmField val target : Any?

    constructor(target: Any?, kind: Int)  {
        this.kind = kind
        this.target = target
    }



    override fun onMessage(p0: String?) {

    }

    /**
     * Kinds 12, 15, 18, 24, 25 and 27 each reload a different screen. Any other kind, including
     * unknown ones, falls to the schedule-list reload in else.
     */
    override fun onButtonClick(message: FlashMessage?) {
        when (kind) {
            12 -> {
                val activity = (target as LegendActivityListActivity)
                activity.flashMessage.hide(true)
                activity.swipeRefresh.isRefreshing = true
                // The flash message is hidden and the spinner started before loading, so the retry
                // replaces the error with a refreshing list.
                LegendActivityListActivity.loadActivities(activity)
            }
            15 -> {
                val parent = (target as ResponseTask)
                val holder:LegendActivityHolder = parent.holder as LegendActivityHolder
                try {
                    (holder.activity as LegendMembershipActivity).flashMessage.hide(true)
                    (holder.activity as LegendMembershipActivity).loadMembership()
                } catch (ex: Exception) {
                    // a failed reload leaves the screen as it is
                }
                (holder.activity as LegendMembershipActivity).flashMessage.hide(true)
            }


            18 -> {
                // Kind 18 passes false to both hide and loadBookings. Unlike kind 27, it starts no
                // refresh spinner.
                val parent = (target as ResponseTask)
                val holder:LegendActivityHolder = parent.holder as LegendActivityHolder
                try {
                    (holder.activity as MyBookingsListViewActivity).flashMessage.hide(false)
                    (holder.activity as MyBookingsListViewActivity).loadBookings(false)
                } catch (ex: Exception) {
                    // a failed reload leaves the screen as it is
                }


            }

            // Kind 24 expects target to be an f1_2 and reloads the courses list, starting the
            // spinner before the flash message is hidden.
            24 -> {
                val ls = (target as f1_2)
                val holder:LegendActivityHolder = ls.e as LegendActivityHolder
                (holder.activity as CoursesListActivity).swipeRefresh.isRefreshing = true
                (holder.activity as CoursesListActivity).flashMessage.hide(true)
                (holder.activity as CoursesListActivity).loadCourses()
            }

            25 -> {

                val handler = (target as f1_2)
                val callback : DispatchCallback = handler.e as DispatchCallback
                (callback.activity as InfoListViewActivity).flashMessage.hide(true)
                // The second argument, true, is passed to loadList as is. The spinner is switched
                // on only after the load call returns.
                InfoListViewActivity.loadList(callback.activity as InfoListViewActivity, true)
                (callback.activity as InfoListViewActivity).swipeRefresh.isRefreshing = true
            }

            27 -> {
                // Kind 27 reaches the bookings screen in two hops: the ActionRunnable's target is
                // a BookingsListCallbacks whose activity owns the list.
                val handler = (target as ActionRunnable)
                val callback = (handler.target as BookingsListCallbacks)
                callback.activity.swipeRefresh.isRefreshing = true
                callback.activity.loadBookings(false)
                callback.activity.flashMessage.hide(true)
            }
            else  -> {
                // The else branch expects the same ActionRunnable wrapper, but with an
                // MFScheduleLoadCallback inside, whose owner is reloaded with loadSchedules(true).
                val handler = (target as ActionRunnable)
                val callback = (handler.target as MFScheduleLoadCallback)
                callback.owner.flashMessage.hide(true)
                callback.owner.loadSchedules(true)
                // This throws ClassCastException when the owner is not a ScheduleListFragment.
                val fragment = callback.owner as ScheduleListFragment
                // The progress wheel is shown only when T is non-null, and it is cast to
                // ViewGroup.
                fragment.view?.let {
                   fragment.showProgressWheel(it as ViewGroup)
                }
            }
        }
    }








    override fun onMessageReceived(request: ApiRequest?, info: ApiError?) {
        // This callback ignores kind, so target must be an MFCartListActivity whatever the kind.
        val obj = target as MFCartListActivity
        // The result arrives off the UI thread and is handed to the activity's UI thread as action
        // 12.
        obj.runOnUiThread(
            ActionRunnable(
                this,
                request,
                info,
                12
            )
        )

    }


    override fun onSearchQueryChanged(p0: String?) {
        val activity = (target as ClubSearchActivity)
        activity.searchTerm = p0
        activity.swipeRefresh.setRefreshing(true)
        // Each query change starts a new search at once. Nothing here debounces repeated
        // keystrokes or skips an unchanged term.
        ClubSearchActivity.searchClubs(activity)
    }

    fun hideSoftKeyboard() {
        // A null target returns quietly. A non-null target that is not a View throws
        // ClassCastException.
        val userInputView = this.target as View? ?: return
        val imm =
            userInputView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The view's window token identifies which window's keyboard to close. Passing 0 adds no
        // extra hide flags.
        imm.hideSoftInputFromWindow(userInputView.windowToken, 0)
    }




    override fun onResultReceived(request: ApiRequest?, result: Any?) {
        // A null result stays a null response. A non-null result of another type throws
        // ClassCastException here, before anything is posted.
        val response : CartListResponse?  = result as CartListResponse?
        val obj = target as MFCartListActivity
        // The cart response is passed to the UI thread wrapped as action 29.
        obj.runOnUiThread(
            f1_2(
                29,
                this,
                response,
                false
            )
        )

    }


    override fun onRequestReceived(request: RequestInfo?, info: ApiError?) {
        when (kind) {

            // Kind 13 posts the error through the attendee screen as ApiResultTask step 20.
            13 -> {
                val ls = (target as LegendAttendeeSelectionActivity)
                ls.runOnUiThread(
                    ApiResultTask(this, info, request, 20)
                )
            }
            else -> {
                // Kinds other than 13 have no activity to post through, so ThreadUtils puts the
                // task on the UI thread.
                ThreadUtils.runOnUiThread(
                    ResponseTask(
                        this,
                        info,
                        request,
                        7
                    )
                )
            }
        }
    }

    override fun onRefresh() {
        // Kind 16 reloads slots for the current selection. Every other kind treats target as a
        // bookings screen.
        when (kind) {
            16 -> {
                val listener = (target as SlotListFragment)
                // selection is the slot data's dayOffset, read through the extension property at
                // the end of this file.
                listener.loadSlots(listener.slotData.selection)
            }
            else -> {
                val activity = (target as MyBookingsListViewActivity)
                activity.loadBookings(false)
            }
        }
    }

    /**
     * Kind 13 turns the response into a GuestsLoadSuccessTask on the attendee screen. Every other
     * kind treats it as an AddDebtToCartResponse and posts it through ThreadUtils.
     */
    override fun onResponseReceived(request: RequestInfo?, response: Any?) {
        when (kind) {
            13 -> {
                val guestsResponse : GuestsResponse? = response as GuestsResponse?
                val obj = target as LegendAttendeeSelectionActivity
                obj.runOnUiThread(
                    GuestsLoadSuccessTask(
                        this,
                        guestsResponse,
                        request
                    )
                )
            }


            else ->  {
                val addDebtToCartResponse: AddDebtToCartResponse? = response as AddDebtToCartResponse?
                ThreadUtils.runOnUiThread(
                    AddDebtToCartSuccessTask(
                        this,
                        addDebtToCartResponse,
                        request
                    )
                )
            }
        }
    }

    override fun clearSearchQuery() {
        val activity = (target as MFActivityScheduleList)
        // isSearchActive and searchQuery write the activity's dirty and searchText fields through
        // the extension properties below.
        activity.isSearchActive = false
        // The empty query is pushed to the session subject so that listeners reset too.
        activity.searchQuery = ""
        AppSession.getInstance().searchQuerySubject.onNext(activity.searchQuery)
    }

}

// Names these callbacks read under other names on the classes that hold them.
private val DispatchCallback.activity: Any? get() = target
/**
 * Reads MFBookingsListViewActivity's swipeRefreshLayout under the name swipeRefresh that
 * onButtonClick uses.
 */
private val com.albelix.mfClass.MFBookingsListViewActivity.swipeRefresh get() = swipeRefreshLayout
/**
 * The slot selection is the schedule's dayOffset, so loadSlots receives a day offset.
 */
private val com.albelix.legend.modal.SlotSchedule.selection: Int get() = dayOffset
/**
 * A getter and setter over dirty, so setting isSearchActive to false clears dirty.
 */
private var com.albelix.mfClass.MFActivityScheduleList.isSearchActive: Boolean
    get() = dirty
    set(value) { dirty = value }
/**
 * Reads and writes go straight to searchText, so the empty string set in clearSearchQuery is
 * stored there.
 */
private var com.albelix.mfClass.MFActivityScheduleList.searchQuery: String
    get() = searchText
    set(value) { searchText = value }
