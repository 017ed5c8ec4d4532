/*
 * Runs one step of a login, registration, password reset, agreement cancellation, booking
 * cancellation or profile sync flow as a Runnable, with the int given at construction choosing the
 * branch in run. The target field usually holds the finished request, result or profile, and data
 * holds the listener or holder that leads back to the owning screen. Each branch casts both fields
 * to the classes it expects, so the pair must match the chosen type or run throws
 * ClassCastException. A type with no case of its own runs the block after the switch, which hides
 * a ScheduleBookingBase's progress and records a profile-success event.
 */
package app.dispatch;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;
import android.view.WindowManager;

import androidx.compose.runtime.q2_2;

import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.appUser.repository.AppUserRepository;
import com.albelix.bettergll.R;
import com.albelix.esWeb.ESLoginActivity;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.entity.IdentityProvider;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.utils.ApiResultCode;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.EventType;

import app.account.AccountRequest;
import app.activity.LoginResponseHandler;
import api.ApiRequest;
import app.billing.ActionClickListener;
import app.billing.BillingUpdateListener;
import app.booking.ProviderBookingFragment;
import app.client.DispatchHolder;
import app.dispatch.AccountActions;
import app.eslogin.RegisterListener;
import app.eslogin.RegisterResult;
import app.eslogin.ResetPasswordListener;
import app.eslogin.ResetPasswordResult;
import app.ralrilix.GSBaseRequest;
import provider.ProviderLoginRequest;
import app.fentelor.ScheduleBookingBase;
import app.fentelor.ScheduleListResultHandler;
import app.fentelor.TokenFetchCallback;
import com.albelix.utils.FlagHolder;
import app.holder.CallbackHolder;
import app.language.LanguageRunnable;
import app.listeners.AnalyticsEvent;
import parcel.ParcelHelper;
import app.member.MemberProfile;
import network.RequestInfo;
import app.store.UserStore;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;


import org.json.JSONObject;

/**
 * Runs one of several small callbacks; {@link #type} selects which one.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Read only by run: 2, 3, 4, 7, 8, 9, 18, 27 and 28 have their own cases, and any other value
     * goes to the block after the switch.
     */
    public final int type;
    /**
     * Holds the result, request or profile object whose class depends on type.
     */
    public final Object target;
    /**
     * Holds the listener or holder whose screen field or owner gives access to the screen the step
     * works on.
     */
    public final Object data;

    /**
     * Stores the arguments in the order given: i as type, o as target and data as data.
     */
    public TaskRunnable(int i, Object o, Object data) {
        this.type = i;
        this.target = o;
        this.data = data;
    }

    @Override
    public void run() {
        // Every case ends in return, so control reaches the code after the switch only for types
        // that are not listed.
        switch (type) {
            // Password reset result: the progress is hidden in every case, but the web view opens
            // only when the screen has a module and the result carries a URL; otherwise nothing
            // further is shown.
            case 2: {
                ResetPasswordResult result = (ResetPasswordResult) this.target;
                ESLoginActivity activity = ((ResetPasswordListener) this.data).activity;
                activity.hideProgress();
                if (activity.getModule() != null) {
                    if (result.url != null) {
                        Intent intent = new Intent(activity, ActivityWebView.class);
                        WebModule module = new WebModule();
                        module.setName(activity.getString(R.string.es_reset_password));
                        module.setWebViewUrl(result.url);
                        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule.class, module));
                        activity.startActivity(intent);
                    }
                }
                return;
            }
            // Same steps as the password reset case, but for registration, so the web module is
            // titled with the es_register string.
            case 3: {
                RegisterResult result = (RegisterResult) this.target;
                ESLoginActivity shouldRedirect = ((RegisterListener) this.data).activity;
                shouldRedirect.hideProgress();
                if (shouldRedirect.getModule() != null) {
                    if (result.url != null) {
                        Intent intent2 = new Intent(shouldRedirect, ActivityWebView.class);
                        WebModule webModule = new WebModule();
                        webModule.setName(shouldRedirect.getString(R.string.es_register));
                        webModule.setWebViewUrl(result.url);
                        intent2.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule.class, webModule));
                        shouldRedirect.startActivity(intent2);
                    }
                }
                return;
            }
            // Agreement cancellation success: data's owner is the agreements screen, its payload
            // must be the agreement id as a String, and target is the finished request.
            case 4: {
                LanguageRunnable languageRunnable = (LanguageRunnable) this.data;
                MFAgreementsListActivity agreementsActivity = (MFAgreementsListActivity) languageRunnable.owner;
                // The changed flag is set before the alert is shown and the success event is
                // recorded. The cancellation's request has ended, so the list may load again.
                agreementsActivity.isLoading = false;
                agreementsActivity.setAgreementsChanged(true);
                agreementsActivity.showAlert(agreementsActivity.getString(R.string.mf_agreement_cancellation_success_title),
                        agreementsActivity.getString(R.string.mf_agreement_cancellation_success_message),
                        null);
                EventRecorder recorder = agreementsActivity.createEventRecorder();
                q2_2.t(EventType.AGREEMENT_CANCELLATION_API_SUCCESS, recorder, "eventType", "sourceId", null);
                // The payload is cast to String, so a non-String payload throws ClassCastException
                // after the alert is already shown.
                recorder.addString("agreementId", (String) languageRunnable.payload);
                q2_2.v(recorder, (ApiRequest) target, true);
                return;
            }
            // Partner profile success: the JSON from the finished provider login request is sent
            // on to a new account request, which is built from the member's mfUserId, the code 5
            // and a handler that carries the access token.
            case 7: {
                ApiRequest profileRequest = (ApiRequest) this.target;
                JSONObject partnerProfile = ((ProviderLoginRequest) profileRequest).json;
                LanguageRunnable languageRunnable = (LanguageRunnable) this.data;
                GSLoginActivity gsLoginActivity = (GSLoginActivity) languageRunnable.owner;
                MemberProfile memberProfile = (MemberProfile) languageRunnable.payload;
                String mfUserId = memberProfile.getMfUserId();
                String accessToken = memberProfile.getAccessToken();
                ApiRequest accountRequest = new AccountRequest(mfUserId, 5, new LoginResponseHandler(gsLoginActivity, accessToken, 0));
                accountRequest.addJsonParam("partnerProfile", partnerProfile);
                accountRequest.addParam("token", accessToken);
                // The providerId parameter is added only when a module is present, and the request
                // is sent without it otherwise.
                if (gsLoginActivity.getModule() != null) {
                    accountRequest.addParam("providerId", gsLoginActivity.getModule().getProviderIdAsString());
                }
                // The account request is executed before the success event for the profile request
                // is recorded.
                accountRequest.execute();
                EventRecorder recorder = gsLoginActivity.createEventRecorder();
                q2_2.t(EventType.MF_PROFILE_SUCCESS, recorder, "eventType", "sourceId", null);
                q2_2.v(recorder, profileRequest, true);
                return;
            }
            // Profile sync success: the event is recorded first, then the stored access token is
            // updated from the handler's label, and finally the login is finished for the
            // handler's activity.
            case 8: {
                LoginResponseHandler loginResponseHandler = (LoginResponseHandler) this.data;
                EventRecorder recorder = loginResponseHandler.activity.createEventRecorder();
                q2_2.t(EventType.MF_PROFILE_SYNC_SUCCESS, recorder, "eventType", "sourceId", null);
                q2_2.v(recorder, (ApiRequest) target, true);
                AccountRequest.updateAccessToken(loginResponseHandler.label);
                GSLoginActivity.finishLogin(loginResponseHandler.activity);
                return;
            }
            // Identity provider chosen: the provider's id is kept on the activity and copied into
            // its module before the login continues; the module must be present here, since it is
            // used without a null check.
            case 9: {
                CallbackHolder holder = (CallbackHolder) data;
                GSLoginActivity gsLoginActivity = (GSLoginActivity) holder.host;
                gsLoginActivity.identityProviderId = ((IdentityProvider) target).id;
                gsLoginActivity.getModule().setIdentityProviderId(((GSLoginActivity) holder.host).identityProviderId);
                ((GSLoginActivity) holder.host).continueLogin();
                return;
            }
            // The booking fragment is taken from the holder's instance_field; only its progress is
            // hidden before the success event is recorded against target.
            case 18: {
                ProviderBookingFragment bookingFragment = (ProviderBookingFragment) ((DispatchHolder) data).instance_field;
                bookingFragment.hideProgress();
                EventRecorder recorder = bookingFragment.createTrackingEvent();
                q2_2.t(EventType.MF_PROFILE_SUCCESS, recorder, "eventType", "sourceId", null);
                q2_2.v(recorder, (ApiRequest) target, true);
                return;
            }
            // Booking cancellation success: the flag is set outside the try, so it stays set even
            // if a later step throws.
            case 27: {
                RequestInfo requestInfo = (RequestInfo) target;
                GSActivityScheduleDetails details = ((ScheduleListResultHandler) this.data).details;
                FlagHolder.INSTANCE.flagA = true;
                // A NullPointerException or BadTokenException thrown partway through skips all
                // later steps, such as the reload, the report and the event.
                try {
                    details.hideProgress();
                    new AlertDialog.Builder(details).setTitle(R.string.GS_CANCEL_MSGTITLE_SUCCESS)
                            .setMessage(R.string.GS_CANCEL_MSG_SUCCESS)
                            .setPositiveButton(R.string.OK, new ActionClickListener(this, 17)).show();
                    // The schedule is reloaded only when the module's param1 is not null.
                    if (details.getModule().getParam1() != null)
                        details.reloadSchedule();
                    GSActivityScheduleDetails.reportResult(details, ApiResultCode.CANCEL_SUCCESS, requestInfo.statusMessage);
                    EventRecorder recorder = details.eventRecorderFor((GSBaseRequest) requestInfo);
                    recorder.put(EventType.GS_CANCEL_SUCCESS.getValue(), "eventType");
                    details.addBookingDetails(details.booking, recorder);
                    // A scheduleType of 333 is tagged as an activity and every other value as a
                    // class, so 333 gives "activity" and 334 gives "class".
                    if (details.scheduleType == 333) {
                        recorder.addString("itemType", "activity");
                    } else {
                        recorder.addString("itemType", "class");
                    }
                    recorder.addString("bookingRef", details.booking.getBookingRef());
                    recorder.put(details.booking.getId(), "sourceId");
                    // The success flag and the HTTP status 200 are fixed values here and are not
                    // read from the response.
                    recorder.putObject(Boolean.TRUE, "success");
                    recorder.putObject(Integer.valueOf(200), "httpStatus");
                    // The event is completed before it is sent.
                    recorder.complete();
                    recorder.send();
                } catch (NullPointerException nullPointerException) {
                    nullPointerException.printStackTrace();
                } catch (WindowManager.BadTokenException badTokenException) {
                }
                return;
            }
            // Access token update: target is a profile carrying the new token, and the stored user
            // is found by the module's provider id; if no user is found, the step does nothing.
            case 28: {
                ScheduleBookingBase scheduleBookingBase = ((TokenFetchCallback) data).owner;
                // The module is used here without a null check, although the check at the
                // providerId step later allows for a missing one.
                MemberProfile memberProfile = UserStore.getUserByProviderId(scheduleBookingBase.getModule().getProviderIdAsString());
                if (memberProfile != null) {
                    // The saved profile keeps the stored user's other fields and changes only the
                    // access token and the provider type, which becomes "gs".
                    MemberProfile updatedProfile = memberProfile.withAccessToken(((MemberProfile) this.target).getAccessToken())
                            .withProviderType("gs");
                    try {
                        // This blocks for up to 10000 ms waiting for the save. On interruption,
                        // failure or timeout nothing further is done.
                        AppUserRepository.getInstance().saveModelAsync(updatedProfile).get(10000L, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException | ExecutionException | TimeoutException e) {
                        if (e instanceof InterruptedException) {
                            Thread.currentThread().interrupt();
                        }
                        Log.w("TaskRunnable", "Profile save did not complete", e);
                        return;
                    }
                    // The screen's user is replaced only once the save above has finished.
                    scheduleBookingBase.currentUser = updatedProfile;
                    // The analytics request is bound to the screen through a DispatchHolder with
                    // code 22 and is created with code 15.
                    AnalyticsEvent service = new AnalyticsEvent(new DispatchHolder(scheduleBookingBase, 22), 15, (byte) 0);
                    if (updatedProfile != null)
                        service.addParam("externalId", updatedProfile.getMemberId());
                    if (scheduleBookingBase.getModule() != null)
                        service.addValue(scheduleBookingBase.getModule().getIdentityProviderId(), "providerId");
                    // The username is added only when the screen reports a current user and that
                    // user is not null.
                    if (scheduleBookingBase.hasCurrentUser()) {
                        MemberProfile currentUser = scheduleBookingBase.getCurrentUser();
                        if (currentUser != null)
                            service.addParam("username", currentUser.getUserName());
                    }
                    // The source type is always NATURAL, whichever screen made the call.
                    service.addValue(EventSourceType.NATURAL.getValue(), "sourceType");
                    service.execute();
                }
                return;
            }
        }
        // Default step for any unlisted type, such as 0 or 5: data must be a CallbackHolder whose
        // host is a ScheduleBookingBase, and target must be an ApiRequest.
        ScheduleBookingBase scheduleBookingBase = (ScheduleBookingBase) ((CallbackHolder) this.data).host;
        scheduleBookingBase.hideProgress();
        EventRecorder recorder = scheduleBookingBase.createEventRecorder();
        q2_2.t(EventType.MF_PROFILE_SUCCESS, recorder, "eventType", "sourceId", null);
        q2_2.v(recorder, (ApiRequest) target, true);
        return;
    }

    /**
     * Stores its arguments in the opposite order from the three-argument constructor, with object
     * as data and object2 as target, and keeps nothing of the boolean. For example, new
     * TaskRunnable(9, holder, provider, false) sets data to holder and target to provider, which
     * is the pair case 9 casts.
     */
    public TaskRunnable(int i, Object object, Object object2, boolean z) {
        type = i;
        data = object;
        target = object2;
    }
}
