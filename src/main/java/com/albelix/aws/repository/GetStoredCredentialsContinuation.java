/*
 * Suspension state for CredentialsRepository.getStoredCredentials; it keeps only the resume point
 * and the delivered result, with no saved values.
 */
package com.albelix.aws.repository;

public final class GetStoredCredentialsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int label;
    Object result;
    final CredentialsRepository repository;

    public GetStoredCredentialsContinuation(CredentialsRepository repository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit marks the next call as a resumption of getStoredCredentials.
        this.label |= 0x80000000;
        return this.repository.getStoredCredentials(this);
    }
}
