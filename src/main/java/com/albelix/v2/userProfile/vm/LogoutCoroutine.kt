/*
 * Runs once a logout or account-delete request returns. It clears loading, and on success wipes
 * WebView storage and cookies before emitting the deleted or logged-out event; otherwise it emits
 * a failure row. The logout event is then recorded for every outcome.
 */
package com.albelix.v2.userProfile.vm

import accounts.AccountDeletedEvent
import accounts.LoggedOutEvent
import accounts.LogoutFailedRow
import android.webkit.CookieManager
import android.webkit.WebStorage
import network.ApiError
import com.albelix.utils.EventRecorder
import com.albelix.utils.EventSourceType
import com.albelix.utils.EventType

/** Applies the logout result: clears the WebView session on success, emits the outcome event and records the logout event. */
internal fun UserProfileViewModel.logoutCoroutine(
    status: Boolean?,
    isAccountDeleted: Boolean,
    error: ApiError?,
    type: String
) {
    setLoading(false)
    // Only true counts as success; false and null both take the failure branch.
    if (status == true) {
        // Clear WebView session
        WebStorage.getInstance().deleteAllData()
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        if (isAccountDeleted) mutableEvents.tryEmit(AccountDeletedEvent)
        else mutableEvents.tryEmit(LoggedOutEvent)
    } else {
        // Without an ApiError the row shows the title "Error" and an empty message.
        mutableEvents.tryEmit(LogoutFailedRow(error?.getErrorTitle() ?: "Error", error?.getErrorMessage() ?: ""))
    }
    // Matching is exact and case-sensitive, so "mf" or "magicline" fall back to MANUAL_LOGOUT.
    val eventType = when (type) {
        "legend" -> EventType.LEGEND_MANUAL_LOGOUT
        "Magicline" -> EventType.MAGICLINE_MANUAL_LOGOUT
        "ES" -> EventType.ES_MANUAL_LOGOUT
        "bl" -> EventType.BL_MANUAL_LOGOUT
        "gs" -> EventType.GS_MANUAL_LOGOUT
        else -> EventType.MANUAL_LOGOUT
    }
    val recorder = EventRecorder()
    recorder.putHeadAttribute(EventSourceType.NATURAL.value, "sourceTypeId")
    recorder.putHeadAttribute(null, "sourceId")
    recorder.putHeadAttribute(eventType.value, "eventType")
    recorder.recordEvent()
    recorder.flushEvents()
}
