package com.albelix.v2.mybookings.data

import network.ApiError

/** A failed my-bookings request, keeping the API error for the screen. */
class MyBookingsException(@JvmField val error: ApiError?) : Exception(error?.errorDescription ?: error?.errorMessage)
