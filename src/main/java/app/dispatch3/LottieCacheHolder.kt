package app.dispatch3

import actions.DeferredAction
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.text.TextUtils
import android.view.GestureDetector
import android.view.KeyEvent
import androidx.compose.animation.core.q0_2
import androidx.compose.animation.core.z_2
import androidx.compose.foundation.lazy.grid.m0_2
import androidx.compose.foundation.text.input.internal.j1_2
import androidx.compose.foundation.text.input.internal.v1_2
import androidx.compose.ui.layout.d2_2
import androidx.compose.ui.layout.f2_2
import androidx.compose.ui.layout.h2_2
import androidx.compose.ui.node.a1_2
import androidx.compose.ui.node.a4_2
import androidx.fragment.app.d0_2
import androidx.fragment.app.w0_2
import androidx.work.impl.g0_2
import api.ApiCallback
import network.ApiError
import api.ApiRequest
import auth.LoginResponse
import billing.BillingCallback
import app.billing.BillingManager
import app.billing.DialogMessage
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.fasterxml.jackson.databind.introspect.u0_2
import com.fasterxml.jackson.databind.introspect.v0_2
import com.google.android.gms.internal.location.n_2
import com.google.android.gms.location.LocationResult
import com.albelix.IAP.IapWebviewController
import com.albelix.courses.CoursesListActivity
import com.albelix.eventTypeList.EventTypeDetail
import com.albelix.eventTypeList.EventTypeDetailActivity
import com.albelix.eventTypeList.EventTypeListActivity
import com.albelix.eventTypeList.EventTypeListCallback
import com.albelix.info.InfoListViewActivity
import com.albelix.legend.AttendeeErrorTask
import com.albelix.legend.AttendeeSuccessTask
import com.albelix.legend.LegendActivityListActivity
import com.albelix.legend.LegendAttendeeSelectionActivity
import com.albelix.legend.LegendCartListActivity
import com.albelix.legend.LegendLoginActivity
import com.albelix.legend.LegendMembershipActivity
import com.albelix.legend.LegendResultTask
import com.albelix.legend.LegendScreenActivity
import com.albelix.legend.modal.LegendModalResult
import com.albelix.utils.AppUtils
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import location.LocationResultListener
import models.ActivityDetailResponse
import models.AttendeeListResponse
import app.billing.PurchaseView
import refresh.SwipeRefreshListener
import requests.RequestHandle
import api.RequestListener
import results.ResultCallback
import results.ResultData
import screens.ActivityListFragment
import app.api.callback.CartFlashCallback
import app.api.callback.ResponseTask
import screens.SourceType
import search.QueryListener
import store.Resource
import store.ResourceHolder
import tasks.UiTask
import units.PackedConstraints
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.jvm.internal.Ref

/**
 * Shared callback implementation: [kind] selects which behaviour applies and
 * [target] holds the object it acts on.
 */
class LottieCacheHolder : z_2, m0_2, j1_2, a4_2, ResultCallback, BillingCallback, QueryListener, ApiCallback,
    FlashMessageListener, u0_2, n_2, ResourceHolder, SwipeRefreshListener, RequestListener {

    /**
     * Each method casts target to the type its kind expects, so a mismatched kind fails with
     * ClassCastException.
     */
    @JvmField
    var target: Any?
    @JvmField
    val kind : Int

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(context: Context, listener: GestureDetector.SimpleOnGestureListener) {
        this.target = GestureDetector(context, listener, null)
        this.kind = 6
    }

    constructor(mediaMetadata: MediaMetadataCompat) {
        val bundle = Bundle(mediaMetadata.a)
        this.target = bundle
        this.kind = 1
        android.support.v4.media.session.r_2.d(bundle)
    }

    constructor(
        from: Float,
        to: Float
    ) {
        this.target = androidx.compose.animation.core.s0_2(
            from,
            to,
            0.01f,
        )
        this.kind = 2
    }

    constructor(kind: Int) {
        // Kind 23 starts with no target, and every other kind gets an empty Bundle.
        this.target = if(kind != 23) Bundle() else null
        this.kind = kind
    }

    companion object {
        /**
         * Filesystem-safe cache file name; keys that are too long are replaced
         * by their MD5 hash.
         */
        @JvmStatic
        fun cacheFileName(key: String, format: CacheFormat, temp : Boolean) : String {
            // Temporary files use their own extension, and the length limit below is computed from
            // whichever extension is chosen.
            val ext = if(temp) format.tempExtension() else format.extension

            // Every non-word character is stripped, so keys that differ only in punctuation map to
            // the same file. A key with no word characters yields just the prefix and extension.
            var safe = key.replace(Regex("\\W+"), "")
            // Keeps the whole name within 255 characters: the 13-character "lottie_cache_" prefix
            // plus up to 242 minus the extension length, e.g. 13 + 237 + 5 for a 5-character
            // extension.
            val maxLen = 242 - ext.length
            if (safe.length > maxLen) {
                val digest = try {
                    val md5 = MessageDigest.getInstance("MD5")
                    // Lowercase hex of the MD5 of the stripped key is always 32 characters, well
                    // under the limit.
                    md5.digest(safe.toByteArray()).joinToString("") { "%02x".format(it) }
                } catch (e: NoSuchAlgorithmException) {
                    // Without MD5 the name is truncated instead, so long keys sharing their first
                    // maxLen characters collide.
                    return "lottie_cache_${safe.substring(0, maxLen)}$ext"
                }
                safe = digest
            }
            return "lottie_cache_$safe$ext"
        }
    }

    private fun ignore(request: ApiRequest, error: ApiError){

    }

    /**
     * current and replace lock the same instance, so a reader never sees a swap half done.
     */
    @Synchronized
    override fun current(): Resource {
        return target as Resource
    }

    @Synchronized
    override fun replace(resource: Resource) {
        val previous = target as Resource
        // Release is skipped when the same instance is passed back, so a resource is never
        // released while it is still current.
        if (previous !== resource) {
            previous.release()
            target = resource
        }
    }

    override fun onMessage(query : String?){
        val activity = target as LegendActivityListActivity
        // Empty and null queries both clear the search. onSearchQueryChanged stores the query as
        // given.
        if(TextUtils.isEmpty(query)) {
            activity.searchQuery = null
        }else {
            activity.searchQuery = query
        }
        activity.queryChanged = true
        LegendActivityListActivity.reload(activity)
    }

    override fun clearSearchQuery(){

    }

    override fun onButtonClick(d : FlashMessage){
        // Kinds 16, 19 and 20 are handled explicitly. Any other kind expects an
        // EventTypeListCallback behind target.
        when(kind) {
            16-> {
                val task = (target as ResponseTask).listener
                val callback = task as CartFlashCallback
                callback.activity.refreshLayout.setRefreshing( true)
                callback.activity.reloadData()
                callback.activity.loader.setLoading( true)
            }
            19-> {
                try{
                    (target as LegendMembershipActivity).refreshMembership()
                }catch(ex: java.lang.Exception) { }
            }
            20-> {
                val task = (target as ResponseTask).listener
                val callback = task as SourceType
                callback.activity.swipeLayout.setRefreshing( true)
                callback.activity.loader.setLoading( true)
                callback.activity.reloadData()
            }
            else-> {
                val task = (target as ResponseTask).listener
                val callback = task as EventTypeListCallback
                callback.activity.loader.setLoading( true)
                EventTypeListActivity.clearEvents(callback.activity)
                callback.activity.loadEvents()
            }
        }
    }

    override fun e(member: com.fasterxml.jackson.databind.introspect.j_2): Any? {
        return (target as v0_2).g.Q(member)
    }

    override fun onResult(result: Any?) {
        val data = result as ResultData
        val manager = target as w0_2
        // pollFirst removes the oldest pending request. If none is queued, or its fragment is no
        // longer found, the result is dropped.
        val info = manager.F.pollFirst() as androidx.fragment.app.s0_2?
        if (info != null) {
            val who = info.a
            val requestCode = info.d
            val fragment: androidx.fragment.app.b0_2? = manager.c.l(who)
            if (fragment != null) {
                fragment.w(requestCode, data.resultCode, data.data)
            }
        }
    }

    override fun g(listener: Any?) {
        when (kind) {
            // Only kind 24 forwards the stored result, and every other kind ignores the listener.
            24 -> (listener as LocationResultListener).onLocationResult(target as LocationResult)
            else -> {
            }
        }
    }

    override fun get(index: Int): q0_2 {
        return target as androidx.compose.animation.core.s0_2
    }

    override fun onResultFailed(request: RequestHandle, error: ApiError) {
        (target as EventTypeDetailActivity).runOnUiThread(ResponseTask(this, error, request, 25))
    }

    override fun onSearchQueryChanged(query : String?){
        val activity = target as LegendActivityListActivity
        activity.searchQuery = query
        activity.queryChanged = true
        LegendActivityListActivity.reload(activity)
    }

    fun findCachedFile(key: String): File? {
        // Lookup order is JSON, then ZIP, then GZIP, and the first existing file wins. Only final
        // names are checked, never temporary ones.
        val json = File(networkCacheDir(), cacheFileName(key, CacheFormat.JSON, false))
        if(json.exists()) {
            return json
        }

        val zip = File(networkCacheDir(), cacheFileName(key, CacheFormat.ZIP, false))
        if(zip.exists()) {
            return zip
        }

        val gzip = File(networkCacheDir(), cacheFileName(key, CacheFormat.GZIP, false))
        if(gzip.exists()) {
            return gzip
        }
        return null
    }

    fun popFragmentBackStack() {
        (target as d0_2).getFragmentManager().S()
    }

    override fun measure_3p2s80s_2(scope: h2_2, measurable: d2_2, constraints: Long): f2_2 {
        return (target as a1_2).measure_3p2s80s(scope, measurable, constraints)
    }

    override fun onResultReceived(request: RequestHandle, result: Any?) {
        val detail = result as EventTypeDetail
        (target as EventTypeDetailActivity).runOnUiThread(ResponseTask(this, detail, request, 24))
    }

    override fun onConnectionClosed(connection: androidx.compose.foundation.text.input.internal.d2_2) {
        val service = target as v1_2
        // Reading the size once works because the loop returns right after its single removal, so
        // indices never shift under it. Only the first entry referring to connection is removed.
        val size = v1_2.d(service).size
        for (i in 0 until size) {
            if ((v1_2.d(service)[i] as WeakReference<*>).get() == connection) {
                v1_2.d(service).removeAt(i)
                return
            }
        }
    }

    override fun onEditCommands(commands: List<Any?>) {
        v1_2.e(target as v1_2).invoke(commands)
    }

    override fun onKeyEvent(event: KeyEvent) {
        v1_2.b(target as v1_2).sendKeyEvent(event)
    }

    override fun onDialogMessage(p : DialogMessage?){
        // Without a purchase view the message is dropped.
        val view: PurchaseView = (target as BillingManager).purchaseView ?: return
        view.showMessage(p)
    }

    override fun onFailure(request: ApiRequest, error: ApiError) {
        // Kind 14 ignores the failure. Unlisted kinds treat target as an ActivityListFragment.
        when (kind) {
            13 -> (target as LegendAttendeeSelectionActivity).runOnUiThread(AttendeeErrorTask(this, error, request))
            14 -> {
            }
            15 -> (target as LegendCartListActivity).runOnUiThread(UiTask(this, error, request, 29))
            17 -> ThreadUtils.a(ResponseTask(this, error, request, 6))
            18 -> (target as LegendLoginActivity).runOnUiThread(ResponseTask(this, error, request, 9))
            else -> {
                val fragment: androidx.fragment.app.b0_2 = target as ActivityListFragment
                // When g() returns null the failure is not delivered.
                if (fragment.g() != null) {
                    fragment.g().runOnUiThread(androidx.core.view.f1_2(24, this, error, false))
                }
            }
        }
    }

    /**
     * Returns the cache directory, creating it if necessary.
     */
    fun networkCacheDir() : File {
        // This runs on every lookup and write, so a directory removed between calls is recreated.
        val context = (target as g0_2).a
        val dir = File(context.cacheDir, "lottie_network_cache")
        // A plain file at the directory path would make mkdirs fail, so it is removed first.
        if (dir.isFile) {
            dir.delete()
        }
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    fun putString(keyString : String, data : String?) {
        val keyTypes = MediaMetadataCompat.e
        // Keys missing from the type map are accepted. A registered key must be typed 1, or the
        // put throws.
        if (keyTypes.containsKey(keyString) && (keyTypes[keyString] as Int) != 1) {
            throw IllegalArgumentException("The $keyString key cannot be used to put a String")
        }
        (target as Bundle).putCharSequence(keyString, data)
    }

    override fun scheduleLinePrefetch(lineIndex: Int): List<Any?> {
        // Prefetches with no completion callback, so no results list is built.
        return scheduleLinePrefetch(lineIndex, null)
    }

    override fun onSwipeRefresh() {
        // Kind 26 refreshes courses. Every other kind reloads target as an InfoListViewActivity.
        when (kind) {
            26 -> {
                val activity = target as CoursesListActivity
                activity.refreshCourses()
            }
            else -> InfoListViewActivity.reloadList(target as InfoListViewActivity, true)
        }
    }

    override fun onSuccess(request: ApiRequest, result: Any?) {
        when (kind) {
            13 -> {
                val response = result as AttendeeListResponse
                (target as LegendAttendeeSelectionActivity).runOnUiThread(AttendeeSuccessTask(this, response, request))
            }
            14 -> (target as LegendScreenActivity).runOnUiThread(DeferredAction(this, 12))
            15 -> (target as LegendCartListActivity).runOnUiThread(androidx.core.view.f1_2(11, this, request, false))
            17 -> {
                val modalResult = result as LegendModalResult
                ThreadUtils.a(LegendResultTask(this, modalResult, request))
            }
            18 -> {
                val response = result as LoginResponse
                (target as LegendLoginActivity).runOnUiThread(ResponseTask(this, response, request, 8))
            }
            else -> {
                val response = result as ActivityDetailResponse
                val fragment: androidx.fragment.app.b0_2 = target as ActivityListFragment
                // When g() returns null the response is not delivered.
                if (fragment.g() != null) {
                    fragment.g().runOnUiThread(androidx.core.view.f1_2(23, this, response, false))
                }
            }
        }
    }

    override fun onRefresh() {
        val billingManager = (target as BillingManager)
        // The purchase state is reset only while a request is pending.
        if(billingManager.pendingRequest!=null) {
            billingManager.purchaseState.update(false)
        }
        val view = billingManager.purchaseView
        if(view != null) {
            val controller = view.controller as IapWebviewController
            controller.awaitingResult = false
            controller.setResult(45)
            if (AppUtils.shouldFinishOnClose()) {
                controller.finish()
            }
        }
    }

    @Throws(IOException::class)
    fun writeToCache(key: String, input: InputStream, format : CacheFormat): File {
        // The file is written under the temporary name, which findCachedFile never looks up, so a
        // partly written file is not returned from there.
        val fileName = cacheFileName(key, format, true)
        val file = File(networkCacheDir(),fileName)
        // use closes both streams, including input, even when reading or writing throws.
        input.use { stream ->
            file.outputStream().use { out ->
                val buffer = ByteArray(1024)
                var bytesRead: Int
                while (stream.read(buffer).also { bytesRead = it } != -1) {
                    out.write(buffer, 0, bytesRead)
                }
                out.flush()
            }
        }
        return file
    }

    override fun scheduleLinePrefetch(lineIndex: Int, onPrefetchFinished: ((Any?) -> Unit)?): List<Any?> {
        // There is one handle per prefetched line. The list stays empty when no layout info is
        // available.
        val handles = ArrayList<Any?>()
        var previousObserver: ((Any) -> Unit)? = null
        // Results are only collected when a completion callback is given.
        val results = if (onPrefetchFinished == null) null else ArrayList<Any?>()
        val snapshots = androidx.compose.runtime.snapshots.k.Companion
        val state = target as androidx.compose.foundation.lazy.grid.f1_2
        val currentThreadSnapshot = snapshots.currentThreadSnapshot
        if (currentThreadSnapshot != null) {
            previousObserver = currentThreadSnapshot.readObserver
        }
        // Reads below run without notifying the current snapshot's read observer. The finally
        // block restores it even when prefetching throws.
        val nonObservable = snapshots.makeCurrentNonObservable(currentThreadSnapshot)
        try {
            val layoutInfo = if (state.a) state.`getApproachLayoutInfo$foundation_release`()
            else androidx.compose.foundation.lazy.grid.f1_2.h(state)
                .getValue_3() as androidx.compose.foundation.lazy.grid.g0_2?
            if (layoutInfo != null) {
                val remaining = Ref.IntRef()
                remaining.element = 1
                val lines = layoutInfo.prefetchInfoRetriever.invoke(lineIndex) as List<*>
                val size = lines.size
                for (i in 0 until size) {
                    val line = lines[i] as Pair<*, *>
                    val prefetchState = state.`getPrefetchState$foundation_release`()
                    val index = (line.first as Number).toInt()
                    val constraints = (line.second as PackedConstraints).value
                    handles.add(prefetchState.`schedulePrecompositionAndPremeasure__EkL__Y$foundation_release`(index, constraints, false,
                        androidx.compose.foundation.lazy.grid.b1_2(results, remaining, lines, onPrefetchFinished, lineIndex, layoutInfo)))
                }
            }
        } finally {
            snapshots.restoreNonObservable(currentThreadSnapshot, nonObservable, previousObserver)
        }
        return handles
    }

}
