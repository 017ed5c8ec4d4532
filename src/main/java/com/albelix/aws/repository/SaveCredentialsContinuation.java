/*
 * Suspension state for CredentialsRepository.saveCredentials, holding three values across a
 * suspension in savedValue0 to savedValue2 plus the resume point in label.
 */
package com.albelix.aws.repository;

public final class SaveCredentialsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object savedValue0;
    Object savedValue1;
    Object savedValue2;
    int label;
    Object result;
    final CredentialsRepository repository;

    public SaveCredentialsContinuation(CredentialsRepository repository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // With the top bit set, saveCredentials resumes from this state; both its arguments are
        // passed as null.
        this.label |= 0x80000000;
        return this.repository.saveCredentials(null, null, this);
    }
}
