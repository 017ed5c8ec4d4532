/*
 * A sealed family of function objects, each usable wherever a plain `(T) -> Unit` lambda is
 * expected, that turn one view event into one call on the view model given at construction. Two of
 * them forward a day id to `selectDay`. One converts an `ActivityResult` into a
 * `PaymentFlowPayload`. Two forward a string to `refreshCartCount`, but only when the view model
 * is the concrete `SessionsViewModel`.
 */
package com.albelix.v2.sessions.ui

import androidx.activity.result.ActivityResult

import com.albelix.v2.sessions.actions.PaymentFlowPayload
import com.albelix.v2.sessions.viewmodel.SessionsViewModel
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract

/**
 * Callbacks that forward view events to the sessions view model they were
 * created with.
 */
sealed class SessionActionCallback<T>(
    protected val viewModel: SessionsViewModelContract
) : (T) -> Unit {

    // ─── Calendar day tap → VM.selectDay  ───────────
    class CalendarSelectDay(viewModel: SessionsViewModelContract) : SessionActionCallback<Int>(viewModel) {
        override fun invoke(param: Int) { viewModel.selectDay(param) }
    }

    // ─── SessionTabView day selection → VM.selectDay  ─────────
    class TabSelectDay(viewModel: SessionsViewModelContract) : SessionActionCallback<Int>(viewModel) {
        override fun invoke(param: Int) { viewModel.selectDay(param) }
    }

    // ─── SessionPaymentFlow → VM.onPaymentFlowResult  ─────
    class PaymentFlowResultInput(viewModel: SessionsViewModelContract) : SessionActionCallback<ActivityResult>(viewModel) {
        override fun invoke(result: ActivityResult) {
            // `data` can be null, so every extra read below falls back to null through the safe
            // call.
            val intent = result.data
            // A cancelled result without an explicit type is reported as "CANCEL".
            val rawType = intent?.getStringExtra("type") ?: if (result.resultCode == android.app.Activity.RESULT_CANCELED) "CANCEL" else null
            // Each field is copied from the extra of the same name. With no intent, `type` is
            // still "CANCEL" for `RESULT_CANCELED`, but null for any other result code, such as
            // `RESULT_OK`.
            val payload = PaymentFlowPayload(
                type = rawType,
                url = intent?.getStringExtra("url"),
                expr = intent?.getStringExtra("expr"),
                ssoTemplate = intent?.getStringExtra("ssoTemplate"),
                paymentMeta = intent?.getStringExtra("paymentMeta")
            )
            viewModel.onPaymentFlowResult(payload)
        }
    }

    // ─── SessionPaymentFlow → VM.refreshCartCount  ────────
    class PaymentFlowRefreshCartCartCount(viewModel: SessionsViewModelContract) : SessionActionCallback<String>(viewModel) {
        /**
         * `refreshCartCount` is reached through a cast to the concrete class. With any other
         * `SessionsViewModelContract` implementation the call is skipped without error.
         */
        override fun invoke(param: String) {
            (viewModel as? SessionsViewModel)?.refreshCartCount(param)
        }
    }

    // ─── Attended/Booked → VM.refreshCartCount  ───────────
    class TabRefreshCartCartCount(viewModel: SessionsViewModelContract) : SessionActionCallback<String>(viewModel) {
        override fun invoke(param: String) {
            (viewModel as? SessionsViewModel)?.refreshCartCount(param)
        }
    }
}
