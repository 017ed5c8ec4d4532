/*
 * Navigation event holding a URL and a flag marking license-check origin.
 */
package com.albelix.v2.sessions.viewmodel

data class OpenAppLink(
    val url: String,
    val fromLicenseCheck: Boolean
) : SessionsNavigationEvent()
