/*
 * Builds Map<String, Any?> values of the shape AppointmentEventLogger takes as details, with one
 * extension function per response model and event kind. Every map carries a price of 0. The
 * booking, detail and cancel maps share the title, instructor and time keys, so a key renamed in
 * one should be renamed in the others. The slot-list map instead uses the service's own id and
 * display name plus the given date range. Ids go through toLongIfNumeric, so "123" becomes 123L,
 * "A12" stays "A12" and null stays null. A null or blank title becomes an empty string. mapOf
 * keeps insertion order, so keys appear in the order listed.
 */
package app.appointments.events

import appointment.AppointmentType
import appointment.Booking
import appointment.ScheduleResultItem
import appointment.Service

/**
 * Maps appointment response types to tracking event details.
 */

// Numeric ids are sent as Long, anything else (including null) unchanged.
private fun String?.toLongIfNumeric(): Any? = this?.toLongOrNull() ?: this

// ── Booking ───────────────────────────────────────────────────────

fun Booking.toBookingEventDetails(appointmentTypeId: String, screenSource: ScreenSource) = mapOf(
    "serviceId"      to appointmentTypeId.toLongIfNumeric(),
    "name"           to (title?.takeIf { it.isNotBlank() } ?: ""),
    "instructorId"   to leader?.id,
    "instructorName" to leader?.name,
    "price"          to 0,
    "startTime"      to startTime,
    "endTime"        to endTime,
    "screenSource"   to screenSource.value,
)

// ── AppointmentType ──────────────────────────────────────────────

fun AppointmentType.toDetailEventDetails() = mapOf(
    "serviceId"      to appointmentTypeId.toLongIfNumeric(),
    "name"           to "",
    "instructorId"   to null,
    "instructorName" to null,
    "price"          to 0,
    "startTime"      to startTime,
    "endTime"        to endTime,
)

// ── Booking (detail response) ───────────────────────────────────

fun Booking.toDetailEventDetails(appointmentTypeId: String) = mapOf(
    "serviceId"      to appointmentTypeId.toLongIfNumeric(),
    "name"           to (title?.takeIf { it.isNotBlank() } ?: ""),
    "instructorId"   to leader?.id,
    "instructorName" to leader?.name,
    "price"          to 0,
    "startTime"      to startTime,
    "endTime"        to endTime,
)

// ── Service ──────────────────────────────────────────────────────

fun Service.toSlotListEventDetails(startDate: String, endDate: String) = mapOf(
    "serviceId"      to id.toLongIfNumeric(),
    "name"           to displayName,
    "price"          to 0,
    "startDate"      to startDate,
    "endDate"        to endDate,
)

/**
 * Unlike the other maps, this one is keyed by bookingId. The reservation's requestId is used when
 * both it and the reservation are non-null, otherwise the fallback is used. For example, a missing
 * reservation with fallback "77" gives 77L.
 */
fun Booking.toCancelEventDetails(bookingIdFallback: String) = mapOf(
    "bookingId"      to (reservation?.requestId ?: bookingIdFallback).toLongIfNumeric(),
    "name"           to (title?.takeIf { it.isNotBlank() } ?: ""),
    "instructorId"   to leader?.id,
    "instructorName" to leader?.name,
    "price"          to 0,
    "startTime"      to startTime,
    "endTime"        to endTime,
)

// ── ScheduleResultItem ──────────────────────────────────────────

fun ScheduleResultItem.toBookingEventDetails(screenSource: ScreenSource, appointmentTypeId: String) = mapOf(
    "serviceId"      to appointmentTypeId.toLongIfNumeric(),
    "name"           to (title?.takeIf { it.isNotBlank() } ?: ""),
    "instructorId"   to leader?.id,
    "instructorName" to leader?.name,
    "price"          to 0,
    "startTime"      to startTime,
    "endTime"        to endTime,
    "screenSource"   to screenSource.value,
)
