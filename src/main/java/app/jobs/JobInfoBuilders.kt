/*
 * Wraps JobInfo.Builder.setRequiredNetwork as a static call, passing the possibly null network
 * request straight to the builder.
 */
package app.jobs

import android.app.job.JobInfo
import android.net.NetworkRequest

/**
 * Helpers for [JobInfo.Builder].
 */
abstract class JobInfoBuilders {
    companion object {
        @JvmStatic
        fun setRequiredNetworkRequest(builder: JobInfo.Builder, request: NetworkRequest?) {
            builder.setRequiredNetwork(request)
        }
    }
}
