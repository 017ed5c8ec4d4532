/*
 * Holds the suspended state of TrialOfferScheduleViewModel.handleScheduleButtonResult, with three
 * saved object slots, the resume label and the last result.
 */
package com.albelix.v2.trialoffers.viewmodel;

import bn.ContinuationImpl;

public final class TrialOfferOContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final TrialOfferScheduleViewModel viewModel;

    public TrialOfferOContinuation(TrialOfferScheduleViewModel trialOfferScheduleViewModel, ContinuationImpl continuationVar) {
        super(continuationVar);
        this.viewModel = trialOfferScheduleViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The arguments are null because on resume the method reads its saved values from this
        // continuation instead of from its parameters.
        return this.viewModel.handleScheduleButtonResult(null, null, null, this);
    }
}
