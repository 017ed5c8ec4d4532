package com.albelix.v2.cart.repository

import com.albelix.module.Module
import com.mfa.httpclient.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The member's cart of one booking module on the app's REST API (`v2/cart`), written from its callers
 * (SessionsViewModelFactory, FetchCartCount, the cart screen): the item count and the cart itself.
 */
class ModuleCartRepository(@JvmField val module: Module?) {

    suspend fun fetchCartCount(programId: String): Result<Int> = fetchCart(programId).map { it.optJSONArray("items")?.length() ?: 0 }

    suspend fun fetchCart(programId: String?): Result<JSONObject> = withContext(Dispatchers.IO) {
        runCatching { ApiClient.getInstance(null).call("GET", "v2/cart", mapOf("programid" to programId, "moduleId" to module?.id) + com.albelix.v2.sessions.repository.SessionRepository.memberParam()) }
    }
}
