package com.albelix.v2.sessionDetail.model

/**
 * Pairs a numeric price with a currency string and a user type string.
 */
data class SessionPriceModel(
    val price: Double,
    val currency: String,
    val userType: String
)
