/*
 * Zero-argument action that, on each invoke, launches a coroutine in the view model's
 * viewModelScope to run one of two session jobs chosen by mode. Mode 0 runs GetSessionRunnable and
 * any other mode runs GetSessionResultRunnable. The call returns Unit at once while the work runs
 * asynchronously, tied to the scope's lifetime.
 */
package com.albelix.v2.trialoffers.ui;

import androidx.lifecycle.ViewModelKt;

import com.albelix.v2.trialoffers.viewmodel.GetSessionResultRunnable;
import com.albelix.v2.trialoffers.viewmodel.GetSessionRunnable;
import com.albelix.v2.trialoffers.viewmodel.TrialOfferScheduleViewModel;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

import kotlin.Unit;

public final class TrialOfferViewModelAction implements Function0 {
    public final int mode;
    public final TrialOfferScheduleViewModel viewModel;

    public TrialOfferViewModelAction(TrialOfferScheduleViewModel trialOfferScheduleViewModel, int mode) {
        this.mode = mode;
        this.viewModel = trialOfferScheduleViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                TrialOfferScheduleViewModel vm = this.viewModel;
                // An empty context and DEFAULT start schedule the job immediately on the scope's
                // own dispatcher, so the caller never waits for the session load.
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new GetSessionRunnable(vm, null));
                return Unit.INSTANCE;
            default:
                TrialOfferScheduleViewModel vm2 = this.viewModel;
                // Every mode other than 0 reaches this branch, so any unexpected mode value
                // fetches the session result instead of failing.
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm2), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new GetSessionResultRunnable(vm2, null));
                return Unit.INSTANCE;
        }
    }
}
