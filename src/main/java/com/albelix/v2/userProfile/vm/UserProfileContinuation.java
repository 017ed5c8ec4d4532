/*
 * Keeps the suspended state of UserProfileViewModel.fetchAccountDeleteSetup between resumptions,
 * with two saved object slots and a resume label.
 */
package com.albelix.v2.userProfile.vm;

import bn.ContinuationImpl;

public final class UserProfileContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final UserProfileViewModel viewModel;

    public UserProfileContinuation(UserProfileViewModel userProfileViewModel, ContinuationImpl continuationVar) {
        super(continuationVar);
        this.viewModel = userProfileViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // fetchAccountDeleteSetup is static and takes the view model explicitly, and this
        // continuation makes it resume at the saved label.
        return UserProfileViewModel.fetchAccountDeleteSetup(this.viewModel, this);
    }
}
