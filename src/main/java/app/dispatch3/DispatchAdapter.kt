package app.dispatch3

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.support.v4.media.session.r_2
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputContentInfo
import android.view.inputmethod.InputMethodManager

import androidx.compose.animation.core.q0_2
import androidx.compose.animation.core.z_2
import androidx.compose.foundation.text.d3_2
import androidx.compose.foundation.text.f2_2
import androidx.compose.foundation.text.h2_2
import androidx.compose.foundation.text.input.internal.i2_2
import androidx.compose.foundation.text.input.internal.j2_2
import androidx.compose.foundation.text.input.internal.n_2
import androidx.compose.ui.layout.d2_2
import androidx.compose.ui.layout.k
import androidx.compose.ui.node.v3_2
import androidx.core.view.f1_2
import androidx.fragment.app.s0_2
import androidx.fragment.app.w0_2
import androidx.work.d1_2

import app.api.callback.ResponseTask
import app.api.callback.SlotListFragment
import app.cart.CartListResponse
import app.holder.LegendActivityHolder
import app.model.AddDebtToCartResponse
import app.model.GuestsResponse
import network.ApiError
import network.RequestInfo
import app.request.ResponseListener
import app.search.SearchQueryListener
import api.ApiRequest
import api.RequestListener
import app.session.AppSession
import app.task.ApiResultTask

import c6.m_2

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.fasterxml.jackson.databind.introspect.u0_2
import com.fasterxml.jackson.databind.introspect.v0_2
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

import k1.f_2

import app.dispatch3.b_2
import app.dispatch3.c_2

import p.o2_2
import p.p2_2

import z4.j_2

/**
 * Each callback casts target to the type its kind expects. A target and kind that don't match fail
 * with ClassCastException only when that callback fires.
 */
class DispatchAdapter: j_2, d1_2, FlashMessageListener, f3.c_2, p2_2, o2_2, ResponseListener, RequestListener, v3_2, g.b_2, h2_2, z_2, qb.c_2, SearchQueryListener, u0_2, pa.j_2 {

    val kind: Int
    val target : Any?

    constructor(target: Any?, kind: Int)  {
        this.kind = kind
        this.target = target
    }

    constructor(cache: c_2, fetcher: qc.e)  {
        this.target = cache
        // The cache is used by loadCompositionFromStream, which casts target to c_2.
        this.kind = 0
    }

    constructor(kind: Int)  {
        this.kind = kind
        this.target = when(kind) {
            10 -> HashSet<Any>()
            19 -> HashMap<Any, Any>()
            else -> {
                // Every kind other than 10 and 19 gets a.d_2.c built on the main looper.
                a.d_2.c(Looper.getMainLooper())
            }
        }
    }


    override fun onMessage(p0: String?) {

    }

    override fun onButtonClick(message: FlashMessage?) {
        when (kind) {
            12 -> {
                val activity = (target as LegendActivityListActivity)
                activity.flashMessage.hide(true)
                activity.swipeRefresh.isRefreshing = true
                LegendActivityListActivity.fetchActivities(activity)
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
                val parent = (target as ResponseTask)
                val holder:LegendActivityHolder = parent.holder as LegendActivityHolder
                try {
                    (holder.activity as MyBookingsListViewActivity).flashMessage.hide(false)
                    (holder.activity as MyBookingsListViewActivity).loadBookings(false)
                } catch (ex: Exception) {
                    // a failed reload leaves the screen as it is
                }


            }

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
                InfoListViewActivity.loadList(callback.activity as InfoListViewActivity, true)
                (callback.activity as InfoListViewActivity).fetchItems()
            }

            27 -> {
                val handler = (target as ActionRunnable)
                val callback = (handler.target as BookingsListCallbacks)
                callback.activity.swipeRefresh.isRefreshing = true
                callback.activity.loadBookings(false)
                callback.activity.flashMessage.hide(true)
            }
            else  -> {
                val handler = (target as ActionRunnable)
                val callback = (handler.target as MFScheduleLoadCallback)
                callback.owner.flashMessage.hide(true)
                callback.owner.loadSchedules(true)
                // This throws ClassCastException when the owner is not a ScheduleListFragment.
                val fragment = callback.owner as ScheduleListFragment
                // The progress wheel is shown only when T is non-null, and it is cast to
                // ViewGroup.
                fragment.T?.let {
                   fragment.showProgressWheel(it as ViewGroup)
                }
            }
        }
    }

    override fun e(p0: com.fasterxml.jackson.databind.introspect.j_2?): Any? {
        return (target as v0_2).g.D(p0)
    }


    constructor(context: Context, session: r_2)  {
        this.kind = 1
        ConcurrentHashMap<Any, Any>()

        val sessionImpl = session.d as android.support.v4.media.session.m_2
        // From API 29 on g_2 is used, and f_2 below that. Both are given the same token from the
        // session.
        this.target = if (Build.VERSION.SDK_INT >= 29) {
            android.support.v4.media.session.g_2(
                context,
                sessionImpl.b // token
            )
        } else {
            android.support.v4.media.session.f_2(
                context,
                sessionImpl.b // token
            )
        }



    }

    override fun f(permissions: Any?) {
        val permissionMap = permissions as Map<String, Boolean>
        val activity = (target as w0_2)
        val permissionNames = permissionMap.keys.toTypedArray()
        val grants = ArrayList(permissionMap.values)
        val results = IntArray(grants.size)
        for (i in grants.indices) {
            // granted permissions map to 0, denied ones to -1
            results[i] = if (grants[i]) 0 else -1
        }

        // One pending request is taken per result. With an empty queue the method returns without
        // forwarding anything.
        val request = activity.F.pollFirst() as s0_2? ?: return
        val who = request.a
        activity.c.l(who)
    }

    override fun g(locationResult: Any?) {
        val result = locationResult as jb.c_2?
        (target as com.google.android.gms.internal.location.o_2).d.c()
    }


    /**
     * The index is ignored, so every index returns the same target.
     */
    override fun get(index: Int): q0_2 {
        val v : q0_2  = target as q0_2
        return v
    }

    override fun onMessageReceived(request: ApiRequest?, info: ApiError?) {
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

    @Throws(IOException::class)
    fun loadCompositionFromStream(
        context: Context,
         url:String,
         stream: InputStream,
         contentType: String?,
         cacheKey: String?
    )
            : c6.b0_2 {
        val t = (target as c_2)
        // a missing content type is treated as JSON
        val mimeType = contentType ?: "application/json"
        // Each branch sets this, so that the name rebuilt after parsing matches the file t.w wrote
        // for the same url.
        val fileExtension: b_2
        // Zip, then gzip, then plain JSON. The MIME test uses contains, so a type such as
        // "application/zip; charset=binary" still matches. The URL test drops the query string
        // first, so "anim.lottie?v=2" counts as ".lottie". A ".lottie" URL is read as zip even
        // when the content type says gzip, because this branch is checked first.
        val result = when {
            mimeType.contains("application/zip") || mimeType.contains(
                "application/x-zip"
            ) || mimeType.contains("application/x-zip-compressed") || url.split(
                "?"
            )[0].endsWith(".lottie"
                    ) -> {
                // Cache File and create composition
                p6.c_2.a()
                fileExtension = b_2.ZIP
                // Without a cache key the stream is parsed directly, and null is passed in place
                // of the url.
                if (cacheKey != null) {
                    val zis = ZipInputStream(
                        FileInputStream(
                            t.w(
                                url,
                                stream,
                                fileExtension
                            )
                        )
                    )

                    m_2.g(context, zis, url)
                } else {
                    m_2.g(context, ZipInputStream(stream), null)
                }
            }
            mimeType.contains("application/gzip") || mimeType.contains("application/x-gzip") || url.split(
                "?"
            )[0].endsWith(".tgs")
            -> {
                p6.c_2.a()
                fileExtension = b_2.GZIP
                if (cacheKey != null) {
                    val gzis = GZIPInputStream(FileInputStream(t.w(url, stream, fileExtension)))
                    m_2.d(gzis, url)
                } else {
                    m_2.d(
                        GZIPInputStream(stream),
                        null
                    )
                }
            }
            else -> {
                p6.c_2.a()
                fileExtension = b_2.JSON
                if (cacheKey != null) {
                    val dFile = t.w(url, stream, fileExtension)
                    val stream2 = FileInputStream(dFile.getAbsolutePath())
                    m_2.d(
                        stream2,
                        url
                    )
                } else {
                    m_2.d(stream, null )
                }
            }
        }

         // The cache file is renamed only when caching was asked for and parsing produced a
         // composition. A failed parse leaves the temporary file under its temporary name.
         if (cacheKey != null && result.a != null) {
             // the temporary cache file becomes the final one
             val fileName: String = c_2.k(url, fileExtension, true)
             val file = File(t.r(), fileName)

            // Every ".temp" in the absolute path is removed to form the final name. A failed
            // rename does not throw, and the composition is still returned.
            val cacheFile = File(file.absolutePath.replace(".temp", ""))
            val renamed = file.renameTo(cacheFile)
            p6.c_2.a()
            if (!renamed) {
                p6.c_2.b("Unable to rename cache file " + file.absolutePath + " to " + cacheFile.absolutePath + ".")
            }
        }

        return result
    }

    override fun onSearchQueryChanged(p0: String?) {
        val activity = (target as ClubSearchActivity)
        activity.searchTerm = p0
        activity.swipeRefresh.setRefreshing(true)
        ClubSearchActivity.searchClubs(activity)
    }

    fun hideSoftKeyboard() {
        // A null target returns quietly. A non-null target that is not a View throws
        // ClassCastException.
        val userInputView = this.target as View? ?: return
        val imm =
            userInputView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(userInputView.windowToken, 0)
    }

    fun requestViewFocus() {
        val view = this.target as View? ?: return
        val viewToFocus: View? =
            if (!view.isInEditMode && !view.onCheckIsTextEditor()) view.getRootView().findFocus() else view.also { it.requestFocus() }
        // When nothing has focus, the root's content view is the fallback.
        val ownerView: View? = viewToFocus ?: view.getRootView().findViewById<View>(android.R.id.content)
        // The runnable is posted only while the owner's window has focus. Without it nothing is
        // posted.
        if (ownerView != null && ownerView.hasWindowFocus()) {
            ownerView.post(androidx.core.view.z_2(0, ownerView))
        }
    }

    /**
     * The order of the checks matters. With shift and the callback's test both true, key g gives
     * REDO, and every other key returns null before reaching the plain shortcut table. Without
     * shift, the same key g gives UNDO.
     */
    override fun map_ZmokQxo(event: KeyEvent): f2_2? {
        val callback = this.target as kn.c_2
        if ((callback.invoke(k1.c_2(event)) as Boolean) && f_2.isShiftPressed_ZmokQxo(event)) {
            return when {
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.g) -> f2_2.REDO
                else -> null
            }
        }
        if ((callback.invoke(k1.c_2(event)) as Boolean)) {
            return when {
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.b) -> f2_2.COPY
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.d) -> f2_2.PASTE
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.f) -> f2_2.CUT
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.a) -> f2_2.SELECT_ALL
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.r) -> f2_2.COPY
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.e) -> f2_2.REDO
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.g) -> f2_2.UNDO
                else -> null
            }
        }
        // Ctrl held without a shortcut match returns null, so ctrl with an arrow key never falls
        // through to plain cursor movement.
        if (f_2.isCtrlPressed_ZmokQxo(event)) {
            return null
        }
        // Under shift, key r maps to PASTE, while in the shortcut table above it maps to COPY.
        if (f_2.isShiftPressed_ZmokQxo(event)) {
            return when {
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.i) -> f2_2.SELECT_LEFT_CHAR
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.j) -> f2_2.SELECT_RIGHT_CHAR
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.k) -> f2_2.SELECT_UP
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.l) -> f2_2.SELECT_DOWN
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.n) -> f2_2.SELECT_PAGE_UP
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.o) -> f2_2.SELECT_PAGE_DOWN
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.p) -> f2_2.SELECT_LINE_START
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.q) -> f2_2.SELECT_LINE_END
                k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.r) -> f2_2.PASTE
                else -> null
            }
        }
        return when {
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.i) -> f2_2.LEFT_CHAR
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.j) -> f2_2.RIGHT_CHAR
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.k) -> f2_2.UP
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.l) -> f2_2.DOWN
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.m) -> f2_2.CENTER
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.n) -> f2_2.PAGE_UP
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.o) -> f2_2.PAGE_DOWN
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.p) -> f2_2.LINE_START
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.q) -> f2_2.LINE_END
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.s) -> f2_2.NEW_LINE
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.t) -> f2_2.NEW_LINE
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.u) -> f2_2.DELETE_PREV_CHAR
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.v) -> f2_2.DELETE_NEXT_CHAR
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.w) -> f2_2.PASTE
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.x) -> f2_2.CUT
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.y) -> f2_2.COPY
            k1.b_2.a(f_2.getKey_ZmokQxo(event), d3_2.z) -> f2_2.TAB
            else -> null
        }
    }

    override fun measure_3p2s80s(measurable: androidx.compose.ui.layout.m_2, constraints: d2_2, lookahead: Long): androidx.compose.ui.layout.f2_2 {
        return (target as k).approachMeasure_3p2s80s(measurable, constraints, lookahead)
    }

    override fun onResultReceived(request: ApiRequest?, result: Any?) {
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

    override fun p(result : qb.m_2?) {
        when (kind) {
            21 ->  {
                val taskCompletionSource = target as com.google.android.gms.internal.location.c_2
                // A null result throws here. Success sets Status.p. A set d flag sets Status.s
                // before any error is read. An error of type f_2 passes on its own status, and any
                // other error gives Status.q.
                if (result!!.j()) {
                    taskCompletionSource.q(Status.p)
                } else if (result.d) {
                    taskCompletionSource.w(Status.s)
                } else {
                    val e = result.g()
                    if (e is com.google.android.gms.common.api.f_2) {
                        taskCompletionSource.w(e.a())
                    } else {
                        taskCompletionSource.w(Status.q)
                    }
                }
            }

            else -> {
                // A success calls nothing. A failure whose error is null throws from
                // requireNonNull before the callbacks see it.
                if (!result!!.j()) {
                    val callbacks = target as qb.h_2
                    val eTemp = result.g()
                    Objects.requireNonNull(eTemp)
                    callbacks.c(eTemp)
                }
            }
        }
    }

    override fun onRequestReceived(request: RequestInfo?, info: ApiError?) {
        when (kind) {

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

    override fun t() {
        // Kind 16 reloads slots for the current selection. Every other kind treats target as a
        // bookings screen.
        when (kind) {
            16 -> {
                val listener = (target as SlotListFragment)
                listener.loadSlots(listener.slotData.selection)
            }
            else -> {
                val activity = (target as MyBookingsListViewActivity)
                activity.loadBookings(false)
            }
        }
    }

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
        activity.isSearchActive = false
        // The empty query is pushed to the session subject so that listeners reset too.
        activity.searchQuery = ""
        AppSession.getInstance().searchQuerySubject.onNext(activity.searchQuery)
    }

    override fun a(inputContentCompat: f3.d_2?, flags: Int, opts: Bundle?): Boolean {
        var verifyOpts = opts
        val inputConnection = target as i2_2
        // flag 1 asks for read access to the content URI
        if ((flags and 1) != 0) {
            try {
                (inputContentCompat!!.a.d as InputContentInfo).requestPermission()
            } catch (e: Exception) {
                // If the permission request throws, false is returned and nothing is committed.
                return false
            }
            val inputContentInfoCompat = inputContentCompat!!.a.d as InputContentInfo
            // The bundle is copied, so the caller's opts are not changed by the added extra.
            val b = if (opts == null) Bundle() else Bundle(opts)
            b.putParcelable("EXTRA_INPUT_CONTENT_INFO", inputContentInfoCompat)
            verifyOpts = b
        }

        val connection = i2_2.a(inputConnection)
        return (connection as n_2).onCommitContent(j2_2.toTransferableContent(inputContentCompat,verifyOpts))
    }
}
