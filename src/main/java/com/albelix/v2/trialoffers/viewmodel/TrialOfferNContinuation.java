/*
 * Saves the suspended state of TrialOfferScheduleViewModel.loadTrialOfferDetail between
 * resumptions. label records the resume point, and L$0 and I$0 hold one saved object and one saved
 * int.
 */
package com.albelix.v2.trialoffers.viewmodel;

import bn.ContinuationImpl;

public final class TrialOfferNContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    int label;
    Object result;
    final TrialOfferScheduleViewModel viewModel;

    public TrialOfferNContinuation(TrialOfferScheduleViewModel trialOfferScheduleViewModel, ContinuationImpl continuationVar) {
        super(continuationVar);
        this.viewModel = trialOfferScheduleViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumption, so loadTrialOfferDetail reuses this
        // object rather than wrapping it in a new continuation.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadTrialOfferDetail(this);
    }
}
