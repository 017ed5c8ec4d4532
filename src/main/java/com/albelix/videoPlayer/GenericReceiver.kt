package com.albelix.videoPlayer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.Uri
import android.os.BatteryManager
import android.os.PowerManager
import events.BroadcastCallback
import app.belrolor.BelroLorBottomSheet
import app.location.FavouritesFragment
import com.albelix.home.MainActivity
import com.albelix.utils.BaseActivity
import com.albelix.utils.DatabaseHelper
import com.albelix.utils.PendingLoginSync
import app.mapping.LocationMapper
import receivers.BroadcastReceiveHandler

class GenericReceiver(
    val target: Any,
    val kind: Int
) : BroadcastReceiver() {

    constructor(context: Context) : this(
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
        5
    )

    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            0 -> {
                // Restarts playback in VideoPlayerActivity once the network is back
                if (intent != null && intent.extras != null) {
                    val activity = target as VideoPlayerActivity

                    val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo = connectivityManager.activeNetworkInfo
                    val isConnected = networkInfo != null && networkInfo.isConnected

                    if (isConnected) {
                        if (activity.pendingStart) {
                            activity.pendingStart = false

                            when {
                                activity.stream.status === StreamState.LIVE -> {
                                    activity.videoView.setVideoURI(
                                        Uri.parse(activity.stream.videoUrl),
                                        activity.requestHeaders
                                    )
                                    activity.videoView.start()
                                }
                                activity.stream.status === StreamState.DONE ||
                                        activity.stream.status === StreamState.PAUSED -> {
                                    activity.videoView.setVideoURI(
                                        Uri.parse(activity.stream.videoUrl),
                                        activity.requestHeaders
                                    )
                                    activity.videoView.start()
                                    activity.videoView.seekTo(activity.resumePosition)
                                }
                                else -> {
                                    activity.videoView.setVideoURI(
                                        Uri.parse(activity.stream.videoUrl),
                                        activity.requestHeaders
                                    )
                                    activity.videoView.start()
                                }
                            }
                        }
                    } else {
                        activity.pendingStart = activity.videoView.isPlaying
                    }
                }
            }

            3 -> {
                val appyEvents = target as BroadcastCallback
                appyEvents.onBroadcast()
            }

            4 -> {
                // Reloads the stored locations into the fragment's adapter
                val fragment = target as FavouritesFragment

                val ctx = fragment.activity
                val COLUMNS = arrayOf(
                    "id", "locationId", "name", "street", "postcode", "city",
                    "email", "phone", "websiteUrl", "description", "lat", "lng"
                )
                val databaseHelper = DatabaseHelper(ctx)
                if (fragment.adapter != null) {
                    val db: SQLiteDatabase = databaseHelper.writableDatabase
                    val locationsList = ArrayList<Any?>()
                    try {
                        val likeModulesCursor = db.query(
                            "myfitapp_locations",
                            COLUMNS,
                            null,
                            null,
                            null,
                            null,
                            "name ASC"
                        )
                        likeModulesCursor.moveToFirst()
                        while (!likeModulesCursor.isAfterLast) {
                            val _location = LocationMapper.fromCursor(likeModulesCursor)
                            locationsList.add(_location)
                            likeModulesCursor.moveToNext()
                        }
                        likeModulesCursor.close()
                    } catch (ignored: Exception) {
                    }
                    databaseHelper.close()
                    fragment.adapter!!.items = locationsList
                    fragment.adapter!!.notifyDataSetChanged()

                    if (fragment.adapter!!.itemCount == 0) {
                        fragment.showNoData()
                    }
                }
            }

            5 -> {
                // Network connectivity receiver
                if (ConnectivityManager.CONNECTIVITY_ACTION == intent?.action) {
                    val networkManager = target as ConnectivityManager
                    val networkInfo = networkManager.activeNetworkInfo

                    var isConnected = false
                    if (networkInfo != null && networkInfo.isConnected) {
                        isConnected = true
                    }

                    if (isConnected) {
                        if (PendingLoginSync.instance == null) {
                            val pendingLoginSync = PendingLoginSync()
                            pendingLoginSync.syncing = false
                            PendingLoginSync.instance = pendingLoginSync
                        }
                        PendingLoginSync.instance!!.syncPendingLogins()
                    }

                    isConnected.toString()
                }
            }

            7 -> {
                // Forwards the intent to the broadcast handler
                (target as BroadcastReceiveHandler).onBroadcastReceive(intent)
            }

            else -> {
                // MainActivity receiver
                if (!BelroLorBottomSheet.isSheetShowing) {
                    val activity: BaseActivity = target as MainActivity
                    activity.showBelroLorSheet(activity)
                }
            }
        }
    }
}
