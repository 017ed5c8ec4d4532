/*
 * Implements billing, search, flash-message, swipe-refresh, request and async callback interfaces
 * in one object, and each instance is built with a kind code and a target. Callbacks such as
 * onSuccess, onFailure, onButtonClick and onSwipeRefresh switch on kind, while the others assume
 * one target type whatever the kind. In both cases target is cast, and the work is either posted
 * to a UI thread as a task object or done directly. The class also keeps a Lottie network cache
 * inside networkCacheDir, which needs target to be a Context. cacheFileName derives the names,
 * writeToCache streams data into a temp-named file, and findCachedFile looks for the final names.
 */
package app.dispatch

import app.feed.ActionRunnable as DeferredAction
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.text.TextUtils
import android.view.GestureDetector
import android.view.KeyEvent
import network.ApiError
import network.AsyncCallback
import network.RequestInfo
import api.ApiRequest
import app.member.MemberProfile as LoginResponse
import billing.BillingCallback
import app.billing.BillingManager
import app.billing.DialogMessage
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.google.android.gms.location.LocationResult
import com.albelix.IAP.IapWebviewController
import com.albelix.courses.CoursesListActivity
import com.albelix.eventTypeList.EventTypesRequest as EventTypeDetail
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
import com.albelix.legend.CreateCartSuccessTask as LegendResultTask
import com.albelix.legend.LegendScheduleBaseActivity as LegendScreenActivity
import com.albelix.legend.modal.CartSummary as LegendModalResult
import com.albelix.utils.AppUtils
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import models.ActivityDetailResponse
import models.AttendeeListResponse
import app.billing.PurchaseView
import refresh.SwipeRefreshListener
import api.ApiRequest as RequestHandle
import api.RequestListener
import app.activity.ActivityListFragment
import app.api.callback.CartFlashCallback
import app.api.callback.ResponseTask
import app.api.callback.LegendPaymentOwner as SourceType
import app.search.SearchQueryListener as QueryListener
import app.task.ApiResultTask as UiTask
import com.airbnb.lottie.network.FileExtension as CacheFormat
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
class LottieCacheHolder : BillingCallback, QueryListener,
    FlashMessageListener, SwipeRefreshListener, RequestListener, AsyncCallback {

    /**
     * This is the object each callback acts on. Every method casts it to the type its kind
     * expects, so a target of the wrong type fails with a ClassCastException at the first callback
     * that reads it.
     */
    @JvmField
    var target: Any?
    @JvmField
    val kind : Int

    /**
     * Nothing here checks that the kind and the target match, so the caller must pair them
     * correctly.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Wraps a new GestureDetector around the listener with no Handler passed, and fixes kind to 6.
     */
    constructor(context: Context, listener: GestureDetector.SimpleOnGestureListener) {
        this.target = GestureDetector(context, listener, null)
        this.kind = 6
    }



    /**
     * Every kind except 23 gets a fresh empty Bundle as target, and kind 23 gets a null target.
     */
    constructor(kind: Int) {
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
            // Temp names use the format's temp extension, so a file being written has a different
            // name from the final one that findCachedFile probes.
            val ext = if(temp) format.tempExtension() else format.extension

            var safe = key.replace(Regex("\\W+"), "")
            // The limit reserves room for the extension. With a five-character extension maxLen is
            // 237, so a sanitized key of 300 characters is replaced by its MD5 digest.
            val maxLen = 242 - ext.length
            if (safe.length > maxLen) {
                val digest = try {
                    val md5 = MessageDigest.getInstance("MD5")
                    // Each digest byte becomes two lowercase hex digits, which gives 32 characters
                    // for the 16-byte MD5 output.
                    md5.digest(safe.toByteArray()).joinToString("") { "%02x".format(it) }
                } catch (e: NoSuchAlgorithmException) {
                    // If MD5 is unavailable, the name falls back to the first maxLen characters of
                    // the sanitized key.
                    return "lottie_cache_${safe.substring(0, maxLen)}$ext"
                }
                safe = digest
            }
            return "lottie_cache_$safe$ext"
        }
    }

    private fun ignore(request: ApiRequest, error: ApiError){

    }


    override fun onMessage(query : String?){
        // Unlike onSearchQueryChanged, this path turns a null or empty query into a null
        // searchText. It then marks the list for refresh and rebuilds its sections.
        val activity = target as LegendActivityListActivity
        if(TextUtils.isEmpty(query)) {
            activity.searchText = null
        }else {
            activity.searchText = query
        }
        activity.needsRefresh = true
        LegendActivityListActivity.rebuildSections(activity)
    }

    override fun clearSearchQuery(){

    }

    override fun onButtonClick(d : FlashMessage){
        // Kinds 16 and 20, and every unlisted kind, read the callback owner from a ResponseTask
        // target. Kind 19 expects the membership screen itself, and any exception from
        // refreshMembership is caught there and does not reach the caller.
        when(kind) {
            16-> {
                val task = (target as ResponseTask).holder
                val callback = task as CartFlashCallback
                callback.activity.swipeContainer.setRefreshing( true)
                callback.activity.loadCart()
                callback.activity.showProgress()
            }
            19-> {
                try{
                    (target as LegendMembershipActivity).refreshMembership()
                }catch(ex: java.lang.Exception) { }
            }
            20-> {
                val task = (target as ResponseTask).holder
                val callback = task as SourceType
                callback.activity.swipeLayout.setRefreshing( true)
                callback.activity.loader.setLoading( true)
                callback.activity.reloadData()
            }
            else-> {
                // Every kind other than 16, 19 and 20 lands here, so target must be a ResponseTask
                // whose holder is an EventTypeListCallback. The screen then shows progress, hides
                // the flash message and reloads its events.
                val task = (target as ResponseTask).holder
                val callback = task as EventTypeListCallback
                callback.activity.loader.setLoading( true)
                callback.activity.flashMessage.hide(true)
                callback.activity.loadEvents()
            }
        }
    }





    /**
     * Whatever the kind, target must be an EventTypeDetailActivity. The error is posted to its UI
     * thread in a ResponseTask with code 25, while onResultReceived uses code 24 for results.
     */
    override fun onResultFailed(request: RequestHandle, error: ApiError) {
        (target as EventTypeDetailActivity).runOnUiThread(ResponseTask(this, error, request, 25))
    }

    /**
     * Stores the query as given, so an empty string stays empty here. It then marks the list for
     * refresh and rebuilds its sections.
     */
    override fun onSearchQueryChanged(query : String?){
        val activity = target as LegendActivityListActivity
        activity.searchText = query
        activity.needsRefresh = true
        LegendActivityListActivity.rebuildSections(activity)
    }

    /**
     * Probes the non-temp names in JSON, ZIP, GZIP order and returns the first that exists, or
     * null when none do. Each probe goes through networkCacheDir, so the directory may be created
     * as a side effect.
     */
    fun findCachedFile(key: String): File? {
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



    override fun onResultReceived(request: RequestHandle, result: Any?) {
        // The result is cast to EventTypeDetail before posting, so any other result type throws on
        // the calling thread.
        val detail = result as EventTypeDetail
        (target as EventTypeDetailActivity).runOnUiThread(ResponseTask(this, detail, request, 24))
    }


    override fun onDialogMessage(p : DialogMessage?){
        // If the billing manager has no webview controller, the dialog message is dropped.
        val view = (target as BillingManager).webviewController ?: return
        view.showErrorDialog(p)
    }

    override fun onFailure(request: RequestInfo, error: ApiError) {
        // Kind 14 ignores the failure. Unlisted kinds treat target as a Fragment (SlotListFragment, kind 21).
        when (kind) {
            // Each listed kind posts the error to the UI thread of its own screen type with its
            // own task code. Kind 17 posts through ThreadUtils and never reads target.
            13 -> (target as LegendAttendeeSelectionActivity).runOnUiThread(AttendeeErrorTask(this, error, request))
            14 -> {
            }
            15 -> (target as LegendCartListActivity).runOnUiThread(UiTask(this, error, request, 29))
            17 -> ThreadUtils.runOnUiThread(ResponseTask(this, error, request, 6))
            18 -> (target as LegendLoginActivity).runOnUiThread(ResponseTask(this, error, request, 9))
            else -> {
                val fragment: androidx.fragment.app.Fragment = target as androidx.fragment.app.Fragment
                // When activity is null the failure is not delivered.
                if (fragment.activity != null) {
                    fragment.requireActivity().runOnUiThread(androidx.core.view.f1_2(24, this, error, false))
                }
            }
        }
    }

    /**
     * Returns the cache directory, creating it if necessary.
     */
    fun networkCacheDir() : File {
        // Target must be a Context, and findCachedFile and writeToCache inherit that requirement.
        val context = target as Context
        val dir = File(context.cacheDir, "lottie_network_cache")
        // A plain file at the cache path would block mkdirs, so it is deleted first.
        if (dir.isFile) {
            dir.delete()
        }
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }


    override fun onSwipeRefresh() {
        when (kind) {
            // Kind 26 refreshes courses. Every other kind treats target as an InfoListViewActivity
            // and reloads its list with the flag set to true.
            26 -> {
                val activity = target as CoursesListActivity
                activity.refreshCourses()
            }
            else -> InfoListViewActivity.loadList(target as InfoListViewActivity, true)
        }
    }

    override fun onSuccess(request: RequestInfo, result: Any?) {
        when (kind) {
            // The same kinds map to the same screen types as in onFailure, and each result is cast
            // to the type its kind expects before posting. Kind 14 acts only here: it posts a
            // DeferredAction with code 12 and ignores the result value.
            13 -> {
                val response = result as AttendeeListResponse
                (target as LegendAttendeeSelectionActivity).runOnUiThread(AttendeeSuccessTask(this, response, request))
            }
            14 -> (target as LegendScreenActivity).runOnUiThread(DeferredAction(this, 12))
            15 -> (target as LegendCartListActivity).runOnUiThread(androidx.core.view.f1_2(11, this, request, false))
            17 -> {
                val modalResult = result as LegendModalResult
                ThreadUtils.runOnUiThread(LegendResultTask(this, modalResult, request))
            }
            18 -> {
                val response = result as LoginResponse
                (target as LegendLoginActivity).runOnUiThread(ResponseTask(this, response, request, 8))
            }
            else -> {
                val response = result as ActivityDetailResponse
                val fragment: androidx.fragment.app.Fragment = target as androidx.fragment.app.Fragment
                // When activity is null the response is not delivered.
                if (fragment.activity != null) {
                    fragment.requireActivity().runOnUiThread(androidx.core.view.f1_2(23, this, response, false))
                }
            }
        }
    }

    override fun onPurchaseFlowClosed() {
        val billingManager = (target as BillingManager)
        // stateCode is reset to 0 only while a transaction is still pending.
        if(billingManager.pendingTransaction!=null) {
            billingManager.stateCode = 0
        }
        val view = billingManager.webviewController
        if(view != null) {
            val controller = view
            // When a controller is present, the purchase is marked as no longer in progress and
            // result 45 is set. The screen finishes only when AppUtils.shouldFinishOnClose()
            // allows it.
            controller.purchaseInProgress = false
            controller.setResult(45)
            if (AppUtils.shouldFinishOnClose()) {
                controller.finish()
            }
        }
    }

    // Requests that report to an api.RequestListener (ApiRequest) come to the same two callbacks.
    override fun onSuccess(request: ApiRequest, result: Any?) = onSuccess(request as RequestInfo, result)

    /**
     * Both bridges need the ApiRequest to also be a RequestInfo, or the cast throws a
     * ClassCastException before any kind is checked.
     */
    override fun onFailure(request: ApiRequest, error: ApiError) = onFailure(request as RequestInfo, error)

    @Throws(IOException::class)
    fun writeToCache(key: String, input: InputStream, format : CacheFormat): File {
        // findCachedFile checks only non-temp names, so it will not return the file written here.
        val fileName = cacheFileName(key, format, true)
        val file = File(networkCacheDir(),fileName)
        // use closes both streams even when a read or write throws, and the IOException then
        // propagates. An existing file with this name is overwritten from the start.
        input.use { stream ->
            file.outputStream().use { out ->
                val buffer = ByteArray(1024)
                var bytesRead: Int
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream,
                // writing only the bytes actually read in each pass.
                while (stream.read(buffer).also { bytesRead = it } != -1) {
                    out.write(buffer, 0, bytesRead)
                }
                out.flush()
            }
        }
        return file
    }


}

// Names these callbacks read under other names on the screens that hold them: the screen's
// progress wheel (loader) and the event-type list reload.
private val com.albelix.utils.BaseActivity.loader: com.albelix.utils.BaseActivity get() = this
/**
 * true shows the progress indicator and false hides it.
 */
private fun com.albelix.utils.BaseActivity.setLoading(on: Boolean) { if (on) showProgress() else hideProgress() }
/**
 * Routes to the static loader that the unlisted-kind branch of onButtonClick calls.
 */
private fun EventTypeListActivity.loadEvents() = EventTypeListActivity.loadEventTypes(this)
/**
 * Exposes swipeContainer under the name that the kind 20 branch of onButtonClick reads.
 */
private val com.albelix.legend.LegendPaymentActivity.swipeLayout get() = swipeContainer
