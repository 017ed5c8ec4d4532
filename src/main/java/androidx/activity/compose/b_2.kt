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
import androidx.compose.foundation.text.input.internal.n_2
import androidx.compose.runtime.e7_2
import androidx.compose.ui.platform.x5_2
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.core.view.w0_2
import androidx.lifecycle.h2_2
import androidx.work.f0_2

import backendcall.BackendFunction
import cct.CctBackend
import cctmodel.BatchedRequest
import cctmodel.ServerResponse
import com.google.android.gms.internal.cast.c7_2
import com.google.android.gms.internal.play_billing.t_2
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.albelix.achievements.presentation.AchievementsActivity
import com.albelix.home.MainActivity
import com.albelix.screen.ScreenActivity
import com.albelix.splash.SplashActivity
import com.albelix.utils.EventType
import com.albelix.utils.MarkerListener
import com.albelix.v2.profile.ProfileActivity
import com.albelix.v2.sessions.ui.subviews.SessionItemClickHandler
import com.albelix.v2.trainerLogin.view.StaffLoginActivity
import com.albelix.v2.userProfile.view.DeleteAccountConfirmationActivity
import com.albelix.v2.userProfile.view.ProfileSettingsFragment
import com.albelix.v2.userProfile.vm.DeleteAccountAction
import com.albelix.v2.userProfile.vm.UserProfileViewModel
import com.albelix.views.NavigationListener
import common.IntentCompleter
import common.PendingTask
import common.StateHolder
import components.InstanceFactory
import destination.TransportTarget
import encoders.EncodingError
import eventstore.SqlEventStore
import guard.GuardedSection
import json.JsonEncoderConfig
import json.JsonEncoderContext
import markup.CommentLeaf
import markup.DataLeaf
import markup.MarkupNode
import markup.TextLeaf
import metrics.DropReason
import metrics.MetricsSnapshot
import provided.ProvidedInstance
import provided.ProviderMarker
import refresh.RefreshListener
import scheduling.ScheduledAction
import app.callbacks.StartupCrashTask
import support.DebugLog
import support.FocusFinderHelper
import tasks.CompletedTask
import tasks.CompletionListener
import transport.UploadTask
import traversal.MarkupVisitor
import widget.ContentReceiverView
import widget.StoreCallback

import io.Source
import io.SourceFactory
import io.SourceKey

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
 * One adapter for many callback interfaces: d is the target and a_4 picks the branch that handles
 * a call. If d does not match the branch a_4 selects, the cast fails with ClassCastException when
 * the call arrives.
 */
@Suppress("UNCHECKED_CAST")
class b_2(
    @JvmField val d: Any,
    @JvmField val a_4: Int,
) : ActivityResultCallback<Any?>,
    x5_2,
    coil3.k,
    ObjectConstructor<Any?>,
    ScheduledAction,
    InstanceFactory,
    BackendFunction,
    MarkerListener,
    InputConnectionCompat.OnCommitContentListener,
    SourceFactory,
    MarkupVisitor,
    CompletionListener,
    GuardedSection,
    NavigationListener,
    RefreshListener {
    /**
     * Always sets a_4 to 14, so every method that switches on a_4 takes its else branch for this
     * instance.
     */
    constructor(instance: ProvidedInstance, marker: ProviderMarker) : this(instance, 14)

    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, i: Int, bundle: Bundle?): Boolean {
        var bundle = bundle
        val view = d as ContentReceiverView
        // The URI must be readable before the view gets it. If the permission request throws, the
        // content is refused with false.
        if ((i and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                (inputContentInfo.a.frameworkInfo as InputContentInfo).requestPermission()
            } catch (e: Exception) {
                return false
            }
            val inputContentInfoObj = inputContentInfo.a.frameworkInfo as InputContentInfo
            // Copying keeps the caller's Bundle unchanged when the extra is added; a null bundle
            // becomes an empty one.
            bundle = if (bundle == null) {
                Bundle()
            } else {
                Bundle(bundle)
            }
            // Puts the framework info into the extras under this key, so whoever handles the
            // content can reach it.
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoObj)
        }
        val clip: ClipData =
            ClipData(
                (inputContentInfo.a.frameworkInfo as InputContentInfo).description,
                ClipData.Item((inputContentInfo.a.frameworkInfo as InputContentInfo).contentUri),
            )
        val builder: androidx.core.view.e
        // Both builders receive the same clip and the same value 2. From API 31 the d_2
        // constructor takes them; below that they are set on f_2's fields.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = androidx.core.view.d_2(clip, 2)
        } else {
            builder = androidx.core.view.f_2()
            builder.b = clip
            builder.c = 2
        }
        builder.a((inputContentInfo.a.frameworkInfo as InputContentInfo).linkUri)
        builder.setExtras(bundle)
        return w0_2.j(view, builder.build()) == null
    }

    override fun accept(p0: Any?) {
        when (a_4) {
            8 -> {
                val callback = d as coil3.u_2
                (callback).invoke(p0)
            }

            else -> {
                val handler = d as SessionItemClickHandler
                (handler).invoke(p0)
            }
        }
    }

    override fun b(p0: Int) {
        when (a_4) {
            26 -> {
                val screenActivity = d as ScreenActivity
                if (p0 != screenActivity.currentTab.toInt() || screenActivity.currentTab == screenActivity.initialTab) {
                    screenActivity.navigationBar.selectItem(p0)
                }
            }

            else -> {
                val mainActivity = d as MainActivity
                if (p0 != 0) {
                    mainActivity.navigationBar.selectItem(p0)
                }
            }
        }
    }

    override fun c(p0: c7_2): Any? {
        return d
    }

    override fun construct(): Any? {
        return when (a_4) {
            3 -> ConstructorConstructor.s(d as Constructor<*>)
            else -> ConstructorConstructor.e(d as Class<*>)
        }
    }

    override fun create(request: coil3.request.k): coil3.l_2 {
        return d as coil3.l_2
    }

    @Throws(
        IOException::class,
    )
    /**
     * POSTs request.requestBody as gzipped JSON. On success the third t_2 value is the server's
     * nextRequestWaitMillis; every failure and redirect passes 0.
     */
    fun d(request: UploadTask): t_2 {
        val backend = d as CctBackend
        val url = request.url as URL?
        if (Log.isLoggable(
                "TRuntime." + "CctTransportBackend",
                Log.INFO,
            )
        ) {
            String.format("Making request to: %s", url)
        }
        // A null url makes this cast throw, so no t_2 is returned.
        val connection: HttpURLConnection = url?.openConnection() as HttpURLConnection
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed here. A 301, 302 or 307 goes back to the caller with its
        // Location.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty(
            "User-Agent",
            String.format("datatransport/%s android/", "3.1.9"),
        )
        // This header has to match the GZIPOutputStream wrapping the body below.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")

        val apiKey = request.apiKey as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }

        // ConnectException and UnknownHostException are subclasses of IOException, so they must be
        // caught before it. They map to 500; any other IOException raised while writing maps to
        // 400.
        try {
            val output: OutputStream? = connection.outputStream
            output.use {
                GZIPOutputStream(output).use { gzipOutputStream ->
                    val input: BatchedRequest? = request.requestBody as BatchedRequest?
                    val writer = BufferedWriter(OutputStreamWriter(gzipOutputStream))
                    val config = backend.dataEncoder.encoderConfig as JsonEncoderConfig
                    val gen = JsonEncoderContext(
                        writer,
                        config.objectEncoders,
                        config.valueEncoders,
                        config.fallbackEncoder,
                        config.ignoreNullValues,
                    )

                    gen.encode(input)

                    gen.finish()
                    // Flushing inside the gzip block pushes buffered JSON in before the gzip
                    // stream closes and writes its trailer. The BufferedWriter is never closed, so
                    // unflushed text would be lost.
                    gen.jsonWriter.flush()
                }
            }
        } catch (e: ConnectException) {
            Log.isLoggable(
                "TRuntime." + "CctTransportBackend",
                Log.ERROR,
            )
            return t_2(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0)
        } catch (e: UnknownHostException) {
            Log.isLoggable(
                "TRuntime." + "CctTransportBackend",
                Log.ERROR,
            )
            return t_2(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0)
        } catch (e: EncodingError) {
            Log.isLoggable(
                "TRuntime." + "CctTransportBackend",
                Log.ERROR,
            )
            return t_2(HttpURLConnection.HTTP_BAD_REQUEST, null, 0)
        } catch (e: IOException) {
            Log.isLoggable(
                "TRuntime." + "CctTransportBackend",
                Log.ERROR,
            )
            return t_2(HttpURLConnection.HTTP_BAD_REQUEST, null, 0)
        }

        // Reading the code only after the output block has closed means the whole body has been
        // sent.
        val responseCode = connection.responseCode
        if (Log.isLoggable(
                "TRuntime." + "CctTransportBackend",
                Log.INFO,
            )
        ) {
            String.format("Status Code: %d", responseCode)
        }
        DebugLog.debug(
            "CctTransportBackend",
            "Content-Type: %s",
            connection.getHeaderField("Content-Type"),
        )
        DebugLog.debug(
            "CctTransportBackend",
            "Content-Encoding: %s",
            connection.getHeaderField("Content-Encoding"),
        )

        // HttpURLConnection has no named constant for 307. If the Location header is missing,
        // URL(null) throws MalformedURLException.
        if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == 307) {

            val location = connection.getHeaderField("Location")
            return t_2(responseCode, URL(location), 0)
        }
        // Every code except 200 ends here, including other 2xx codes, and the body is not read.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            return t_2(responseCode, null, 0)
        }
        connection.inputStream.use { inputStream ->
            val inputStream1: InputStream? =
                // Get gzipinputstream if response is compressed
                if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }

            // Closing this stream also closes the raw stream under a GZIPInputStream.
            inputStream1.use { inputStream1 ->
                val inputStreamReader = InputStreamReader(inputStream1)
                val response = ServerResponse.parse(BufferedReader(inputStreamReader))
                return t_2(responseCode, null, response.nextRequestWaitMillis)
            }
        }
    }

    /**
     * Each branch does its work inside one database transaction. An exception skips
     * setTransactionSuccessful, so endTransaction rolls the work back.
     */
    override fun execute(): Any? {
        when (a_4) {
            22 -> {
                val store = d as SqlEventStore

                val query = StateHolder(27, false)
                query.primary = null
                query.secondary = ArrayList<Any>()
                query.extra = null
                query.label = ""
                val hashMap: MutableMap<Any, Any> = HashMap()
                val db: SQLiteDatabase = store.getDatabase()
                db.beginTransaction()

                return try {
                    val cursor = db.rawQuery(
                        "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                        arrayOf(),
                    )

                    val result = SqlEventStore.tryWithCursor(cursor, f0_2(store, hashMap, query, 8)) as MetricsSnapshot

                    // The transaction is marked successful only after the cursor has been mapped
                    // into a MetricsSnapshot.
                    db.setTransactionSuccessful()

                    result
                } finally {
                    db.endTransaction()
                }
            }

            23 -> {
                val store = d as SqlEventStore
                // Example: now = 1,000,000 and eventTtlMillis = 600,000 give a threshold of
                // 400,000, so rows with timestamp_ms below 400,000 expire.
                val timeThreshold =
                    store.clock.now() - store.config.eventTtlMillis
                val db: SQLiteDatabase = store.getDatabase()
                db.beginTransaction()

                return try {
                    val cursor: Cursor = db.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        arrayOf<String>(timeThreshold.toString()),
                    )
                    try {
                        // Column 0 is COUNT(*) and column 1 is transport_name, in the order of the
                        // SELECT.
                        while (cursor.moveToNext()) {
                            store.recordDropped(
                                cursor.getInt(0),
                                DropReason.MESSAGE_TOO_OLD,
                                cursor.getString(1),
                            )
                        }
                    } finally {
                        cursor.close()
                    }

                    // The same threshold and the same transaction make the deleted rows the ones
                    // just recorded as MESSAGE_TOO_OLD. The result is the number of rows deleted.
                    val deleted = db.delete(
                        "events",
                        "timestamp_ms < ?",
                        arrayOf<String>(timeThreshold.toString()),
                    )

                    db.setTransactionSuccessful()
                    deleted
                } finally {
                    db.endTransaction()
                }
            }

            24 -> {
                val store =
                    (d as n_2).t as SqlEventStore
                val db: SQLiteDatabase = store.getDatabase()
                db.beginTransaction()
                // Clearing the dropped-event counts and stamping the upload time happen together
                // or not at all.
                try {
                    db.compileStatement(
                        "DELETE FROM log_event_dropped",
                    ).execute()
                    db.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now(),
                    ).execute()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return null
            }

            else -> {
                val holder = d as StateHolder
                // Each TransportTarget returned by the store transaction is handed to the
                // UploadTask.
                for (context in (holder.primary as SqlEventStore).runInTransaction(
                    StoreCallback(19),
                ) as Iterable<TransportTarget>) {
                    (holder.secondary as UploadTask).schedule(context, 1, false)
                }
                return null
            }
        }
    }

    override fun onActivityResult(p0: Any?) {
        when (a_4) {
            // The lambda is read from the holder when the result arrives, not when the callback
            // was registered.
            0 -> {
                ((d as e7_2<*>).value_3 as (Any?) -> Any?).invoke(p0)
            }

            6 -> {
                val profileActivity = d as ProfileActivity
                val result = p0 as ActivityResult
                // The profile reloads whatever the result code is.
                profileActivity.reloadProfile()
            }

            7 -> {
                val fragment = d as ProfileSettingsFragment

                val result = p0 as ActivityResult
                // Deletion runs only on RESULT_OK with the extra set to true. Missing data or a
                // missing extra counts as false.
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

                        kotlinx.coroutines.i_2.b(
                            h2_2.getViewModelScope(parentFragmentViewModel),
                            null,
                            null,
                            DeleteAccountAction(parentFragmentViewModel, null),
                            3,
                        )
                    }
                }
            }

            else -> {
                val staffLoginActivity = d as StaffLoginActivity
                val result = p0 as ActivityResult
                // Only result code 5 continues the login. Every other code, RESULT_OK and
                // RESULT_CANCELED included, finishes the activity.
                if (result.resultCode == 5) {
                    staffLoginActivity.continueLogin()
                } else {
                    staffLoginActivity.finish()
                }
            }
        }
    }

    override fun g(
        node: MarkupNode,
        i: Int,
    ) {
        val builder = d as StringBuilder
        // Text, data and comment leaves append their content. Any other node type adds nothing.
        when (node) {
            is TextLeaf -> {
                builder.append(
                    node.content(),
                )
            }

            is DataLeaf -> {
                builder.append(node.content())
            }

            is CommentLeaf -> {
                builder.append(node.content())
            }
        }
    }

    override fun get(
        p0: View,
        p1: View,
    ): View? {
        val nextFocusForwardId = p1.nextFocusForwardId

        // 0 and View.NO_ID both mean no forward target is set, so the view gives no explicit next
        // view.
        if ((nextFocusForwardId == 0) || (nextFocusForwardId == View.NO_ID)) {
            return null
        }

        return FocusFinderHelper.findNext(
            p1,
            p0,
            2,
        ) // android.view.FOCUS_FORWARD = 2
    }

    fun h(
        success: Boolean,
        shouldSendBroadCast: Boolean,
    ) {
        val splashActivity = d as SplashActivity

        // This runs first on both outcomes, before any event is sent or any navigation happens.
        splashActivity.onMigrationCompleted()
        if (shouldSendBroadCast) {
            val eventStatus =
                if (success) {
                    EventType.REALM_TO_ROOM_MIGRATION_SUCCESS.value
                } else {
                    EventType.REALM_TO_ROOM_MIGRATION_FAILURE.value
                }
            val analyticsEvent = splashActivity.createAnalyticsEvent()
            analyticsEvent.putValue(eventStatus, "eventType")
            // sourceId is sent as an explicit null.
            analyticsEvent.putValue(null, "sourceId")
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

    override fun p(task: CompletedTask) {
        when (a_4) {
            19 -> IntentCompleter.complete(
                d as Intent,
            )

            20 -> (d as PendingTask).source.setResult(
                null,
            )

            else -> (d as ScheduledFuture<*>).cancel(false)
        }
    }

    override fun t() {
        val achievementsActivity = d as AchievementsActivity
        val swipeRefreshLayout = achievementsActivity.swipeRefreshLayout
        // The spinner is turned on before load(true) starts.
        swipeRefreshLayout.isRefreshing = true
        val categoryViewModel = achievementsActivity.categoryViewModel

        categoryViewModel.load(true)
    }

    /**
     * Every key gets the same Source instance.
     */
    override fun create(p0: SourceKey): Source {
        val source = d as Source
        return source
    }
}
