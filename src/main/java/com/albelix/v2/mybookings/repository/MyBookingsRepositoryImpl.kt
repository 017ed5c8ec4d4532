package com.albelix.v2.mybookings.repository

import com.albelix.module.MFBookingModule
import com.albelix.module.Module
import com.albelix.v2.sessions.repository.SessionItem
import com.albelix.v2.sessions.repository.SessionRepository
import com.mfa.httpclient.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The member's bookings of a v2 module (written from its callers: MyBookingsRepository's loaders and
 * their continuations) on the app's REST API (`v2/sessions/bookings`), for the current member as the
 * sessions' requests are. Each loader finishes with a Result: upcoming and waiting as a pair, or the
 * past bookings.
 */
class MyBookingsRepositoryImpl(@JvmField val module: Module?) : MyBookingsRepository {

    override suspend fun loadUpcomingAndWaiting_gIAlu_s(mFBookingModule: MFBookingModule?): Any? =
        runCatching { fetch("upcoming").let { rows(it, "upcoming") to rows(it, "waiting") } }

    override suspend fun loadPast_gIAlu_s(mFBookingModule: MFBookingModule?): Any? =
        runCatching { rows(fetch("past"), "past") }

    private suspend fun fetch(`when`: String): JSONObject = withContext(Dispatchers.IO) {
        ApiClient.getInstance(null).call("GET", "v2/sessions/bookings", mapOf("when" to `when`, "moduleId" to module?.id) + SessionRepository.memberParam())
    }

    private fun rows(answer: JSONObject, key: String): List<SessionItem> {
        val items = answer.optJSONArray(key) ?: return emptyList()
        return (0 until items.length()).map { SessionItem(items.getJSONObject(it)) }
    }
}
