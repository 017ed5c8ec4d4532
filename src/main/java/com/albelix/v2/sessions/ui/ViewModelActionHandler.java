/*
 * Turns one view-model action into a no-argument callback that the UI can hold and call later. The
 * id passed at construction fixes which action runs, and every branch returns the unit instance.
 */
package com.albelix.v2.sessions.ui;

import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract;

import com.albelix.v2.sessions.actions.PaymentFlowPayload;

import wm.v0_2;

public final class ViewModelActionHandler
implements kn.a_2 {
    public final int $id;
    public final SessionsViewModelContract $viewModel;

    public ViewModelActionHandler(SessionsViewModelContract sessionsViewModelContract, int n) {
        this.$id = n;
        this.$viewModel = sessionsViewModelContract;
    }

    // The id picks which view-model action this callback runs.
    @Override
    public final Object invoke() {
        switch (this.$id) {
            default: {
                SessionsViewModelContract sessionsViewModelContract;
                // Any id outside 0 to 5, negative ones included, lands here and refreshes the cart
                // count only while the profile switch is visible; otherwise the call does nothing.
                if (this.$viewModel.isProfileSwitchVisible()) {
                    sessionsViewModelContract = this.$viewModel;
                    sessionsViewModelContract.refreshCartCount(sessionsViewModelContract.cartCountProgramIdHint());
                }
                return v0_2.INSTANCE;
            }
            case 5: {
                // A cancel result is sent with the tag "CANCEL" and the other four payload fields
                // null.
                PaymentFlowPayload paymentFlowPayload = new PaymentFlowPayload("CANCEL", null, null, null, null);
                this.$viewModel.onPaymentFlowResult(paymentFlowPayload);
                return v0_2.INSTANCE;
            }
            case 4: {
                this.$viewModel.clearSearch();
                return v0_2.INSTANCE;
            }
            case 3: {
                // Setting an empty query is a separate action from clearSearch in case 4.
                this.$viewModel.setSearchQuery("");
                return v0_2.INSTANCE;
            }
            case 2: {
                this.$viewModel.clearLicenseUserMessage();
                return v0_2.INSTANCE;
            }
            case 1: {
                this.$viewModel.clearScheduleButtonAlert();
                return v0_2.INSTANCE;
            }
            // Id 0 has no body and leaves the switch, so it reaches the refreshSessions call
            // below.
            case 0: 
        }
        this.$viewModel.refreshSessions();
        return v0_2.INSTANCE;
    }
}
