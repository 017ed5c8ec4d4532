/*
 * Describes a POST request to the session pricing endpoint, carrying the caller's headers and body
 * map with no query parameters.
 */
package com.albelix.v2.sessionDetail.repository

import api.ApiRequest
import http.HttpMethod

class SessionPricingRequest(
    override val headers: Map<String, String>,
    override val body: Map<String, Any>
) : ApiRequest {
    override val params: Map<String, String>? = null
    override val method: HttpMethod =
        HttpMethod.POST

    override val path: String
        get() = "/api/pricing/session"
}
