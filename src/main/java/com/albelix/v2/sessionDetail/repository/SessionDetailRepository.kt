package com.albelix.v2.sessionDetail.repository

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.module.Module
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.repository.SessionItem
import com.albelix.v2.sessions.repository.SessionRepository
import com.mfa.httpclient.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The detail screen's requests (written from its callers, SessionsNavGraph and SessionDetailViewModel):
 * a schedule button's action (its url and method) for the session's programme.
 */
class SessionDetailRepository(private val httpClient: ApiClient, @JvmField val module: Module?) {
    suspend fun executeScheduleButtonAction(button: MFEventScheduleButtons, programId: String?): Result<Any?> =
        withContext(Dispatchers.IO) {
            runCatching { httpClient.call(button.method ?: "POST", button.url.substringAfter("/api/v1/"), mapOf("programid" to programId) + SessionRepository.memberParam()) }
        }
}

/** The session of an id, as the backend answers it now (SessionsNavGraph, the detail's reload). */
class BcSessionDetailRepository(@JvmField val module: Module?) {
    suspend fun fetchSessionDetail(sessionId: String): Result<SessionListItemPresentable> = withContext(Dispatchers.IO) {
        runCatching {
            val answer = ApiClient.getInstance(null).call("GET", "v2/sessions/$sessionId", mapOf("moduleId" to module?.id) + SessionRepository.memberParam())
            SessionItem(answer.getJSONObject("session"))
        }
    }
}
