package com.albelix.v2.cart.repository

import com.albelix.mfClass.model.MFCartItem
import com.albelix.module.Module
import com.mfa.httpclient.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Data source of the cart screen of one booking module (its cart request reports with [module]). */
class CartRepository(@JvmField val module: Module?) {

    /** The member's cart of the programme (`v2/cart`): its rows (items with event details), name and currency. */
    suspend fun fetchCart(programId: String?): Result<CartResult> = withContext(Dispatchers.IO) {
        runCatching {
            val answer = ApiClient.getInstance(null).call("GET", "v2/cart", mapOf("programid" to programId, "moduleId" to module?.id) + com.albelix.v2.sessions.repository.SessionRepository.memberParam())
            val items = answer.optJSONArray("items")
            val raw = (0 until (items?.length() ?: 0)).map { MFCartItem(items!!.getJSONObject(it)) }
            CartResult(
                items = raw.mapIndexedNotNull { index, item -> CartListItem.mapCartListItem(item, index) },
                cartName = answer.optString("name").ifEmpty { null },
                productTypes = emptyList(),
                screenType = null,
                currency = answer.optString("currency").ifEmpty { null },
                bookingRange = null,
                rawItems = raw,
            )
        }
    }
}
