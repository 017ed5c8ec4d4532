package com.albelix.aws.repository;

import app.session.AppSession;

import com.amazonaws.auth.BasicAWSCredentials;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * The AWS key pair of the app's event and push services, kept in the session preferences where
 * AppSession.getAwsCredentials reads it (core.CredentialStore removes it). Both members are suspend
 * functions that do the preferences work on the IO dispatcher; their frames are the *Continuation
 * classes here.
 */
public final class CredentialsRepository {

    /** The stored key pair, or null while none is stored. */
    public Object getStoredCredentials(Continuation<? super BasicAWSCredentials> completion) {
        if (completion instanceof GetStoredCredentialsContinuation
                && (((GetStoredCredentialsContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            GetStoredCredentialsContinuation frame = (GetStoredCredentialsContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
            ResultKt.throwOnFailure(frame.result);
            return frame.result;
        }
        GetStoredCredentialsContinuation frame = new GetStoredCredentialsContinuation(this, completion);
        frame.label = 1;
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> AppSession.getAwsCredentials(), frame);
    }

    /** Stores the key pair. */
    public Object saveCredentials(String accessKey, String secretKey, Continuation<? super Unit> completion) {
        if (completion instanceof SaveCredentialsContinuation
                && (((SaveCredentialsContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            SaveCredentialsContinuation frame = (SaveCredentialsContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
            ResultKt.throwOnFailure(frame.result);
            return Unit.INSTANCE;
        }
        SaveCredentialsContinuation frame = new SaveCredentialsContinuation(this, completion);
        frame.label = 1;
        Object result = BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> AppSession.getInstance().getEditor()
                .putString("SHARED_PREFERENCE_AWS_ACCESS_KEY", accessKey)
                .putString("SHARED_PREFERENCE_AWS_SECRET_KEY", secretKey)
                .commit(), frame);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
