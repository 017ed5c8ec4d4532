package com.albelix.notifications.data.repository

import android.content.Context
import java.lang.ref.WeakReference

/**
 * Notification settings of the member; holds its context weakly, for the failure message of a
 * settings update (MultiCallbackHandler mode 10).
 */
class NotificationSettingsRepository(context: Context) {
    @JvmField
    val contextRef: WeakReference<Context> = WeakReference(context)
}
