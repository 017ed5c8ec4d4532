/*
 * Builds a trial offer detail from a bundled JSON asset instead of the network. The asset is
 * parsed into a ServiceDetailsResponse, its start and end times are moved onto today's date in the
 * device zone while keeping their local clock time, and the result is passed with the raw JSON to
 * ServiceDetailsRequest for schedule button enrichment.
 */
package com.albelix.v2.trialoffers.repository

import app.trial.api.ServiceDetailsRequest
import app.trial.model.ServiceDetailsResponse

import com.google.gson.Gson
import com.albelix.myfitapplib.App

import java.io.IOException
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId

import org.json.JSONException
import org.json.JSONObject

object TrialOfferDetailLoader {

    private const val DETAIL_CLASS_ASSET = "trialoffers/trial_offer_detail_dummy_class.json"
    private val gson = Gson()

    /**
     * ISO-8601 offset date-time string to [OffsetDateTime], or null if blank or unparseable.
     */
    fun parseOffsetDateTime(value: String?): OffsetDateTime? {
        if (value.isNullOrBlank()) return null
        // Only a full offset form parses; a time with no offset, or any other text, gives null.
        return runCatching { OffsetDateTime.parse(value.trim()) }.getOrNull()
    }

    /** Replaces calendar date of [instant] with [date] in [zone] time. */
    fun withDateOf(
        instant: OffsetDateTime,
        date: LocalDate,
        zone: ZoneId,
    ): OffsetDateTime {
        // Converts to the zone first, so the kept clock time is the local one; a 09:30 local start
        // stays 09:30 on today's date, with the offset recomputed for that day. Year, month, then
        // day are set in turn; any day clamping in between is undone by the final day, since the
        // target date is valid.
        return instant
            .atZoneSameInstant(zone)
            .toLocalDateTime()
            .withYear(date.year)
            .withMonth(date.monthValue)
            .withDayOfMonth(date.dayOfMonth)
            .atZone(zone)
            .toOffsetDateTime()
    }

    /**
     * Bundled detail JSON with schedule buttons; start/end moved to **today** in the device zone.
     */
    @Throws(IOException::class, JSONException::class)
    fun loadDetail(@Suppress("UNUSED_PARAMETER") serviceType: String): ServiceDetailsResponse {
        val context = App.instance.applicationContext
        val raw = context.assets.open(DETAIL_CLASS_ASSET)
            .bufferedReader(Charsets.UTF_8)
            .use { it.readText() }
        val root = JSONObject(raw)
        val parsed: ServiceDetailsResponse = gson.fromJson(root.toString(), ServiceDetailsResponse::class.java)
        // With no result object there are no times to move, so the parsed response is enriched
        // unchanged.
        val base = parsed.result ?: return ServiceDetailsRequest.enrichDetailWithScheduleButtons(root, parsed)

        val today = LocalDate.now()
        val zone = ZoneId.systemDefault()
        val start = parseOffsetDateTime(base.startTime)

        // A missing or unparseable start leaves both times as they are, even when the end would
        // parse.
        val updated = if (start == null) {
            parsed
        } else {
            val end = parseOffsetDateTime(base.endTime)
            val startOut = withDateOf(start, today, zone)
            // The end is moved independently, so an end after midnight in the asset lands before
            // the start on today's date.
            val endOut = end?.let { withDateOf(it, today, zone) }
            parsed.copy(
                result = base.copy(
                    startTime = startOut.toString(),
                    endTime = endOut?.toString(),
                ),
            )
        }
        return ServiceDetailsRequest.enrichDetailWithScheduleButtons(root, updated)
    }
}
