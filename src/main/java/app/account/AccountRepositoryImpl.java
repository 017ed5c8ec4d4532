/*
 * Turns callback-driven network requests into Kotlin suspend functions, one request per method.
 * The caller's continuation is put inside a callback object that the request invokes when it
 * finishes, and that resume is what returns a value to the suspended caller. The method itself
 * returns either a value that is already available or COROUTINE_SUSPENDED. Nothing is stored
 * between calls. The only shared objects are the static ErrorCallback handlers, so calls can run
 * concurrently without coordinating.
 */
package app.account;

import app.listeners.AnalyticsEvent;

import app.session.AppSession;

import blapi.BLLoginRequest;

import com.albelix.module.BLModule;
import com.albelix.module.GSActivityModule;
import com.albelix.module.LegendModule;
import com.albelix.personalComm.repository.ResultCallback;

import kotlin.Unit;

import requests.LegendLoginRequest;

import parcel.creators.DeleteAccountTask;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;

import kotlinx.coroutines.CancellableContinuationImpl;

import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSTokenRequest;

import app.sso.ProviderSettingsRequest;

import api.ApiRequest;

import app.account.AccountRequest;

import com.albelix.v2.fitness.see_all.repository.SeeAllCallback;
import com.albelix.v2.login.repository.RepositoryCallback;

import app.member.MemberProfile;

import kotlin.coroutines.Continuation;


/**
 * Every method has the same order. Wrap the intercepted continuation and call initCancellability(). Start the
 * request with a callback holding cancellable. Register the cancellation handler, then read
 * getResult().
 */
public final class AccountRepositoryImpl implements AccountRepository {
    @Override
    public Object deleteAccount(String providerId, String token, Continuation continuation) {
        // Resume mode 1 is the cancellable mode used by suspendCancellableCoroutine. Intercepting
        // the continuation first makes the later resume dispatch through the caller's
        // ContinuationInterceptor rather than run inline on the callback's thread.
        final CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        // This must run before the continuation reaches any callback, so that cancelling the
        // parent Job can cancel this wait. Moving it after send() would allow a resume on a
        // continuation that is not set up yet.
        cancellable.initCancellability();
        // AccountRequest takes (providerId, token) but DeleteAccountTask takes (token,
        // providerId); keep both orders.
        new AccountRequest(providerId, token, new DeleteAccountTask(token, providerId, cancellable)).send();
        // Registering after the request has started still works: the handler runs only if the
        // continuation is cancelled before it is resumed. The ErrorCallback handlers only return
        // Unit, so cancelling does not stop the underlying request.
        cancellable.invokeOnCancellation(ErrorCallback.deleteAccountHandler);
        // If the callback already resumed synchronously inside send(), this returns that value. If
        // the continuation was resumed with an exception or cancelled, this throws. Otherwise it
        // returns COROUTINE_SUSPENDED.
        Object result = cancellable.getResult();
        // The debug probe only records the suspension for coroutine debugging; it has no effect on
        // the value returned.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        // Except for the marker, the result value is dropped, so callers learn only that deletion
        // completed.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        // A Unit-returning suspend function gives back Unit.INSTANCE when it completes without
        // suspending.
        return Unit.INSTANCE;
    }

    @Override
    public Object fetchBLToken(BLModule module, MemberProfile memberProfile, Continuation continuation) {
        final CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        // Base URL, identity provider id and apikey header come from module. The credentials come
        // from memberProfile.
        BLLoginRequest loginRequest = new BLLoginRequest(module.getBaseUrl(), new ResultCallback(cancellable, 8), 0);
        loginRequest.requestType = 1;
        loginRequest.userName = memberProfile.getUserName();
        loginRequest.password = memberProfile.getPassword();
        loginRequest.identityProviderId = module.getIdentityProviderId();
        loginRequest.addHeader("apikey", module.getApiKey());
        // execute() starts the request, so the credentials, provider id and apikey header have to
        // be set on loginRequest before this call, or they would not be sent.
        loginRequest.execute();
        // Takes the same path as deleteAccount: cancellation only detaches the caller. The login
        // request keeps running, and its later resume of the cancelled continuation is ignored.
        cancellable.invokeOnCancellation(ErrorCallback.fetchBLTokenHandler);
        Object result = cancellable.getResult();
        // Any value other than COROUTINE_SUSPENDED is returned as the result straight away,
        // without suspending.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }

    @Override
    public Object fetchGSToken(GSActivityModule module, MemberProfile memberProfile, Continuation continuation) {
        final CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        // Only the member's provider id is set on this request.
        GSBaseRequest tokenRequest = new GSTokenRequest(new SeeAllCallback(cancellable, 5));
        // Set before execute() so the request is built with it. The module argument is not read by
        // this method.
        tokenRequest.providerId = memberProfile.getProviderId();
        tokenRequest.execute();
        // Registered with its own handler constant, but every ErrorCallback index leads to the
        // same no-op body.
        cancellable.invokeOnCancellation(ErrorCallback.fetchGSTokenHandler);
        Object result = cancellable.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }

    @Override
    public Object fetchLegendToken(LegendModule legendModule, MemberProfile memberProfile, Continuation continuation) {
        final CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        // The base URL comes from AppSession. Username and password are sent as request
        // parameters.
        LegendLoginRequest legendLoginRequest = new LegendLoginRequest(AppSession.getInstance().getBaseUrl(), new RepositoryCallback(cancellable, 4));
        // Unlike fetchBLToken, which sets the credentials as fields, these go in as named
        // parameters. The keys "username" and "password" must match what the server expects.
        legendLoginRequest.addParam("username", memberProfile.getUserName());
        legendLoginRequest.addParam("password", memberProfile.getPassword());
        // The provider id comes from memberProfile, not from legendModule, which this method never
        // reads.
        legendLoginRequest.providerId = memberProfile.getProviderId();
        legendLoginRequest.execute();
        cancellable.invokeOnCancellation(ErrorCallback.fetchLegendTokenHandler);
        Object result = cancellable.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }

    @Override
    public Object getAccountDeleteSetup(String providerId, Continuation continuation) {
        final CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        // Account delete setup is fetched through an AnalyticsEvent request keyed by providerId.
        new AnalyticsEvent(new ResultCallback(cancellable, 9), providerId).execute();
        cancellable.invokeOnCancellation(ErrorCallback.getAccountDeleteSetupHandler);
        Object result = cancellable.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }

    @Override
    public Object getAccountProviderSettings(String providerId, Continuation continuation) {
        final CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        // Only providerId is passed, so no token or member data goes with this request. The
        // request is constructed and executed in a single expression.
        new ProviderSettingsRequest(providerId, new SeeAllCallback(cancellable, 6)).execute();
        cancellable.invokeOnCancellation(ErrorCallback.getAccountProviderSettingsHandler);
        Object result = cancellable.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }

    @Override
    public Object getUserProfile(String providerId, String token, String providerType, Continuation continuation) {
        final CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        // Only the providerId is set at construction. The optional parameters below are added
        // before send(), so they are part of the outgoing request.
        ApiRequest accountRequest = new AccountRequest(providerId, 0, new RepositoryCallback(cancellable, 5));
        // Null or empty token and providerType are treated as absent. The request is then sent
        // without that parameter rather than with an empty value.
        if (token != null && token.length() != 0) {
            // A blank string of spaces has a non-zero length, so it is still sent. Only null and
            // "" are skipped.
            accountRequest.putParam("token", token);
        }
        if (providerType != null && providerType.length() != 0) {
            accountRequest.putParam("providertype", providerType);
        }
        // Sending has to come after both putParam calls. Parameters added after send() would not
        // go out with this request.
        accountRequest.send();
        cancellable.invokeOnCancellation(ErrorCallback.getUserProfileHandler);
        Object result = cancellable.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }
}
