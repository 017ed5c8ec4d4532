/*
 * Navigation event that wraps one payment flow response as is.
 */
package com.albelix.v2.sessions.viewmodel

import paymentflow.PaymentFlowResponse

data class OpenPaymentFlow(val response: PaymentFlowResponse) : SessionsNavigationEvent()
