/*
 * Holds one price level, made of an id, a description and its price.
 */
package com.albelix.v2.sessionDetail.model

data class GSGoPriceLevel(
    val id: String,
    val description: String,
    val price: GSGoPrice
)
