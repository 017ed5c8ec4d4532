package com.albelix.v2.appointments.viewmodel

/** A failed schedule action as the detail screens' error alert shows it (written from TrialOfferDetailScreen). */
data class BookingError(val message: String)
