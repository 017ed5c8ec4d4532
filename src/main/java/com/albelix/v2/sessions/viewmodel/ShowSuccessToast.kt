/*
 * Navigation event carrying the non-null text for a success toast.
 */
package com.albelix.v2.sessions.viewmodel

data class ShowSuccessToast(
    val message: String
) : SessionsNavigationEvent()
