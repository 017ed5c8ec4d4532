/*
 * Suspension state for AppUserRepository.getFirstExternalUserForCurrentAccount, with one saved
 * value in savedValue0 and the resume point in label.
 */
package com.albelix.appUser.repository;

public final class GetFirstExternalUserContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object savedValue0;
    int label;
    Object result;
    final AppUserRepository repository;

    public GetFirstExternalUserContinuation(AppUserRepository repository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit tells the repository method it is being resumed through this continuation;
        // the method takes no other argument.
        this.label |= 0x80000000;
        return this.repository.getFirstExternalUserForCurrentAccount(this);
    }
}
