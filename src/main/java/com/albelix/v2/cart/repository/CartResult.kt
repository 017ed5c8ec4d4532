package com.albelix.v2.cart.repository

import org.json.JSONObject

/** The loaded cart as the cart screen shows it: its rows, name, product types, currency and provider. */
data class CartResult(
    val items: List<CartListItem>,
    val cartName: String?,
    val productTypes: List<Any?>,
    val screenType: String?,
    val currency: String?,
    val bookingRange: JSONObject?,
    val rawItems: List<Any?>,
)
