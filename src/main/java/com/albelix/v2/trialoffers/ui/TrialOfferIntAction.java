/*
 * Adapts a one-argument Kotlin function call into TrialOffersViewModel.onIndexSelected, passing
 * the unboxed index and returning Unit.
 */
package com.albelix.v2.trialoffers.ui;

import com.albelix.v2.trialoffers.viewmodel.TrialOffersViewModel;

import kn.Function1;

import wm.Unit;

public final class TrialOfferIntAction implements Function1 {
    public final int mode;
    public final TrialOffersViewModel viewModel;

    public TrialOfferIntAction(TrialOffersViewModel trialOffersViewModel, int mode) {
        this.mode = mode;
        this.viewModel = trialOffersViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxing requires a non-null Integer argument: a wrong type throws ClassCastException,
        // and null throws NullPointerException.
        int param0 = ((Integer) obj).intValue();
        switch (this.mode) {
            case 0:
                this.viewModel.onIndexSelected(param0);
                return Unit.INSTANCE;
            default:
                this.viewModel.onIndexSelected(param0);
                return Unit.INSTANCE;
        }
    }
}
