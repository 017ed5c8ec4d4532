/*
 * These top-level helpers trim and case-fold reservation and badge strings before comparing them,
 * so server casing and padding do not matter.
 */
package app.trial.model

import session.status.TrialOfferBadgeStyleKey

fun machineStatus(reservationStatus: ReservationStatus?): String? {
    // Example: " booked " becomes "BOOKED", and a blank status gives null.
    return reservationStatus?.status?.trim()?.uppercase()?.takeIf { it.isNotEmpty() }
}

fun statusMessage(reservationStatus: ReservationStatus?): String? {
    return reservationStatus?.msg?.trim()?.takeIf { it.isNotEmpty() }
}

/** Appointments hide the plain "available" badge. */
fun shouldShowTrialOfferAvailabilityBadge(
    serviceType: String?,
    badgeType: String?
): Boolean {
    val isAppointment = serviceType?.trim()?.uppercase() == "APPOINTMENT"
    // Only the appointment-plus-available pair hides the badge, and null inputs never match it.
    val shouldHide = isAppointment && badgeType?.trim()?.lowercase() == "available"

    return !shouldHide
}

fun toTrialOfferBadgeStyleKey(value: String?): TrialOfferBadgeStyleKey {
    // Null or unknown values fall back to AVAILABLE, and "OnAlertList" maps to WAITLIST.
    return when (value?.trim()?.lowercase()) {
        "available" -> TrialOfferBadgeStyleKey.AVAILABLE
        "full" -> TrialOfferBadgeStyleKey.FULL
        "onalertlist" -> TrialOfferBadgeStyleKey.WAITLIST
        "booked" -> TrialOfferBadgeStyleKey.BOOKED
        else -> TrialOfferBadgeStyleKey.AVAILABLE
    }
}
