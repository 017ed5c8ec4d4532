package com.albelix.v2.sessionDetail.model

/**
 * The member's own price level is nullable, alongside all levels, currency and remaining usages.
 */
data class GSGoSessionPrice(
    val memberPriceLevel: GSGoPriceLevel?,
    val usagesRemaining:Int,
    val currency: String,
    val priceLevels: List<GSGoPriceLevel>
)
