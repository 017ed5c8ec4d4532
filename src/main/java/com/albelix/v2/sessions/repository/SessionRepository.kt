package com.albelix.v2.sessions.repository

import app.session.AppSession
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.module.Module
import com.albelix.v2.fitness.see_all.repository.SeeAllCallback
import com.albelix.v2.sessions.model.MFLinkedMemberItem
import com.albelix.v2.sessions.model.ProfileSwitchMember
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.mfa.httpclient.ApiClient
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Data source of the v2 sessions screens of one SESSION / GS2_LIST module (written from its callers:
 * SessionsViewModelFactory, FetchClassSessionsCall, ScheduleButtonActionJob): the club's sessions of a
 * date range and a session's schedule button actions, on the app's REST API (`v2/sessions`), for the
 * current member (AppSession's current member id, which the profile switch sets), and the account's
 * linked members whom the switch offers.
 */
class SessionRepository(@JvmField val module: Module?) {

    /** The sessions for the params (clubId, startDate, endDate as yyyy-MM-dd); the module id is added. */
    suspend fun fetchClassSessions(params: Map<String, Any?>): Result<List<SessionListItemPresentable>> =
        withContext(Dispatchers.IO) {
            runCatching {
                val answer = ApiClient.getInstance(null).call("GET", "v2/sessions", params + ("moduleId" to module?.id) + memberParam())
                val items = answer.optJSONArray("sessions")
                (0 until (items?.length() ?: 0)).map { SessionItem(items!!.getJSONObject(it)) }
            }
        }

    /** Runs a schedule button's request (its url and method) for the programme; answers the server's JSON. */
    suspend fun executeScheduleButtonAction(button: MFEventScheduleButtons, programId: String?): Result<Any?> =
        withContext(Dispatchers.IO) {
            runCatching {
                val path = button.url.substringAfter("/api/v1/")
                ApiClient.getInstance(null).call(button.method ?: "POST", path, mapOf("programid" to programId) + memberParam())
            }
        }

    /**
     * The account's linked members (`v2/linkedMembers`) as the profile switch shows them: the answer
     * goes through the linked-members callback (SeeAllCallback kind 1), which keeps the active ones and
     * answers no members when the lookup fails.
     */
    suspend fun fetchLinkedMembers(): List<ProfileSwitchMember> {
        val answer = withContext(Dispatchers.IO) { runCatching { ApiClient.getInstance(null).call("GET", "v2/linkedMembers") } }
        @Suppress("UNCHECKED_CAST")
        return suspendCancellableCoroutine<Any?> { continuation ->
            val callback = SeeAllCallback(continuation as CancellableContinuation<Any?>, 1)
            answer.onSuccess { json ->
                val items = json.optJSONArray("members")
                callback.onRequestSuccess(null, LinkedMembersResponse((0 until (items?.length() ?: 0)).map { MFLinkedMemberItem(items!!.getJSONObject(it)) }))
            }.onFailure { callback.onRequestError(null, (it as? ApiClient.ApiException)?.error) }
        } as List<ProfileSwitchMember>
    }

    companion object {
        /** The member the requests are for, when one was picked in the profile switch. */
        @JvmStatic
        fun memberParam(): Map<String, Any?> = AppSession.getCurrentMemberId()?.let { mapOf("memberId" to it) } ?: emptyMap()
    }
}

/** A session as the backend answers it, with the schedule buttons it offers the member. */
class SessionItem(@JvmField val json: JSONObject) : SessionListItemPresentable {
    override val id: String get() = json.optString("id")
    override val programId: String? get() = json.optString("programId").ifEmpty { null }
    override val status: String get() = json.optString("status")
    /** The session's date, yyyy-MM-dd. */
    val date: String get() = json.optString("date")
    val startTime: String get() = json.optString("startTime")
    val price: Double get() = json.optDouble("price", 0.0)
    val scheduleButtons: List<MFEventScheduleButtons>
        get() = json.optJSONArray("scheduleButtons")?.let { a -> (0 until a.length()).map { MFEventScheduleButtons(a.getJSONObject(it)) } }
            ?: emptyList()

    override fun getTitle(): String = json.optString("title")
    override fun getSecondaryName(): String? = json.optString("instructor").ifEmpty { null }
    override fun getDetails(): String? = json.optString("description").ifEmpty { null }
    override fun getDuration(): String? = json.optInt("duration").takeIf { it > 0 }?.let { "$it min" }
}
