/*
 * Navigation event requesting a licence check; the context id may be null.
 */
package com.albelix.v2.sessions.viewmodel

data class RequestLicenseCheck(
    val licence: String,
    val contextId: String?
) : SessionsNavigationEvent()
