package com.albelix.notifications.data.repository

import android.content.Context
import com.albelix.mfClass.MultiCallbackHandler
import com.albelix.myfitapplib.App
import com.albelix.utils.PushRegistrationRequest
import java.lang.ref.WeakReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Push notification settings of the member: the push scope that the push registration sends
 * (settings_push_scope in MYFITAPP_PREFS). Holds its context weakly, for the failure message of a
 * settings update (MultiCallbackHandler mode 10).
 */
class NotificationSettingsRepository(@JvmField val contextRef: WeakReference<Context>) {

    /** The stored push scope, SCOPE_DEFAULT_CLUB_ONLY or SCOPE_ALL_CLUBS. */
    fun pushScope(): String =
        App.instance.getSharedPreferences(PREFS, 0).getString(KEY_PUSH_SCOPE, SCOPE_DEFAULT_CLUB_ONLY)
            ?: SCOPE_DEFAULT_CLUB_ONLY

    /**
     * Stores the scope and registers for push again with it. If the registration fails, the
     * previous scope is stored back and the failure is thrown.
     */
    suspend fun updatePushSettings(scope: String) {
        val prefs = App.instance.getSharedPreferences(PREFS, 0)
        val previous = pushScope()
        prefs.edit().putString(KEY_PUSH_SCOPE, scope).commit()
        try {
            suspendCancellableCoroutine<Any?> { cont ->
                PushRegistrationRequest(MultiCallbackHandler(10, this, cont)).execute()
            }
        } catch (e: CancellationException) {
            // Cancelled before the answer came: the request still runs, so the new scope stays.
            throw e
        } catch (e: Exception) {
            prefs.edit().putString(KEY_PUSH_SCOPE, previous).commit()
            throw e
        }
    }

    companion object {
        const val PREFS = "MYFITAPP_PREFS"
        const val KEY_PUSH_SCOPE = "settings_push_scope"
        const val SCOPE_DEFAULT_CLUB_ONLY = "defaultClubOnly"
        const val SCOPE_ALL_CLUBS = "allClubs"
    }
}
