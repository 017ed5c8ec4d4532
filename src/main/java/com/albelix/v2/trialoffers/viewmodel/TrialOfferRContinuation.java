/*
 * Resume state for TrialOfferScheduleViewModel.emitRefreshOnBack, which keeps only the label and
 * the last result and has no saved locals.
 */
package com.albelix.v2.trialoffers.viewmodel;

import bn.ContinuationImpl;

public final class TrialOfferRContinuation extends ContinuationImpl {
    int label;
    Object result;
    final TrialOfferScheduleViewModel viewModel;

    public TrialOfferRContinuation(TrialOfferScheduleViewModel trialOfferScheduleViewModel, ContinuationImpl continuationVar) {
        super(continuationVar);
        this.viewModel = trialOfferScheduleViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The flagged label tells emitRefreshOnBack that it is resuming, so it continues from the
        // stored label with result as the returned value.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.emitRefreshOnBack(this);
    }
}
