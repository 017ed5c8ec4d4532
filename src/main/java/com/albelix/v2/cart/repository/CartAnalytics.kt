/*
 * Records the outcome of the cart request as analytics events named by fixed strings. Both
 * functions start from event, which adds the event type and, when the module is known, its id and
 * name. Success adds the cart id as sourceId and the item count; failure adds the request and the
 * error only when each is present. Every event is recorded and flushed at once.
 */
package com.albelix.v2.cart.repository

import api.ApiRequest
import com.albelix.module.Module
import com.albelix.utils.EventRecorder
import network.ApiError

/** Analytics events of the cart request (event names after the functions: no cart event type exists). */
object CartAnalytics {
    @JvmStatic
    fun logCartFetchSuccess(request: ApiRequest, module: Module?, cartId: String?, itemCount: Int) {
        val recorder = event("CART_FETCH_SUCCESS", module)
        recorder.putHeadAttribute(cartId, "sourceId")
        recorder.putDetailAttribute("count", itemCount)
        recorder.putRequestResult(request, true)
        recorder.recordAndFlush()
    }

    @JvmStatic
    fun logCartFetchFailure(request: ApiRequest?, module: Module?, error: ApiError?) {
        val recorder = event("CART_FETCH_FAILURE", module)
        if (request != null) {
            recorder.putRequestResult(request, false)
        }
        if (error != null) {
            recorder.putErrorAttributes(error)
        }
        recorder.recordAndFlush()
    }

    private fun event(type: String, module: Module?): EventRecorder {
        val recorder = EventRecorder()
        recorder.putHeadAttribute(type, "eventType")
        if (module != null) {
            recorder.putHeadAttribute(module.id, "moduleId")
            recorder.putHeadAttribute(module.name, "moduleName")
        }
        return recorder
    }
}
