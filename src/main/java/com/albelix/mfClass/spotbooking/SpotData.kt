package com.albelix.mfClass.spotbooking

/**
 * The spot layout of an event that books by spot (the payment-flow answer's paymentData, passed
 * as JSON to SpotBookingActivity): its title and spots.
 */
data class SpotData(
    val title: String? = null,
    val spots: List<SpotElement>? = null,
)

/** One bookable spot: its id, the label shown, and whether it is still free. */
data class SpotElement(
    val id: String? = null,
    val label: String? = null,
    val available: Boolean = true,
)
