/*
 * Carries out the UI-side completion step for many API calls, chosen by an integer task id:
 * schedule detail and payment flows, cart counts, booking lists, attendance recording, cart and
 * schedule list failures, news articles, module and deep-link opening, licence and provider-token
 * checks, and splash startup errors. Each instance holds three untyped references. target is the
 * callback object that created it, and its fields lead to the activity, fragment or flow handler.
 * payload is usually the parsed response or the ApiError. data is usually the ApiRequest or
 * RequestInfo. run() casts these per task id, so the creator must pass exactly the types that
 * branch expects. Many branches finish by filling an EventRecorder and recording or submitting it.
 */
package com.albelix.mfClass;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.runtime.q2_2;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.account.ObjectUtils;
import adapters.ScheduleCardAdapter;
import app.callbacks.MigrationCallback;
import app.callbacks.SplashFlashCallback;
import app.callbacks.SplashLoginCallback;
import app.callbacks.TaggedHolder;
import app.dispatch.AccountActions;
import io.reactivex.disposables.CompositeDisposable;
import belrolor.BelroLor;
import fonts.FontResult;
import app.dispatch.DispatchAdapter;
import app.member.MemberProfile;
import network.ApiError;
import network.RequestInfo;
import parcel.ParcelHelper;
import app.util.ProviderRequest;
import api.ApiRequest;
import api.RequestListener;
import payment.PaymentFlowRequest;
import response.CartCountResponse;
import app.schedule.ScheduleListRequest;
import payment.PaymentFlowResponse;
import payment.PaymentStatusResponse;
import response.ScheduleDetailResponse;
import response.ScheduleResponse;
import app.session.AppSession;
import app.store.UserStore;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.bettergll.R;
import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.info.DispatchCallback;
import com.albelix.legend.modal.CallbackDispatcher;
import com.albelix.mfClass.model.MFBookingAvailability;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.mfClass.model.MFPaymentStatus;
import com.albelix.mfClass.model.MFPaymentTemplate;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.mfClass.model.NextAction;
import com.albelix.module.MFBookingModule;
import com.albelix.module.Module;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.news.NewsDetailActivity;
import com.albelix.news.NewsItemRequest;
import com.albelix.rewards.RewardsTaskRunnable;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.ActionType;
import com.albelix.utils.AuthFlowHandler;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.LoginFlowListener;
import com.albelix.utils.NotificationPayload;
import com.albelix.utils.RegionResolver;
import com.albelix.utils.RequestCallbackAdapter;
import com.albelix.utils.SourceInfo;
import com.albelix.utils.UiThreadCallback;
import com.albelix.views.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Immutable once built; what target, payload and data mean depends entirely on taskId, and run()
 * is the only place they are read.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(). Ids 0 to 28 have their own cases; any other value falls to the
     * default branch, which treats target as a SplashFlashCallback.
     */
    public final int taskId;
    /**
     * The callback holder that queued this work; branches reach the screen through its fields such
     * as secondary, activity, target, parent or owner.
     */
    public final Object target;
    /**
     * On success paths this is the decoded response (for example ScheduleDetailResponse or
     * CartCountResponse); on failure paths it is the ApiError.
     */
    public final Object payload;
    /**
     * Request description used for analytics and for the error key appended to dialog messages;
     * some branches treat it as a PaymentFlowRequest to read a server-supplied action.
     */
    public final Object data;

    /**
     * General constructor; note the argument order target, payload, data, which differs from the
     * listener constructor below.
     */
    public ActionRunnable(Object target, Object payload, Object data, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
        this.data = data;
    }

    /**
     * Listener-style constructor: the request lands in data and the error in payload, which
     * matches how the failure branches cast them ((ApiRequest) data, (ApiError) payload).
     */
    public ActionRunnable(RequestListener listener, ApiRequest request, ApiError error, int taskId) {
        this.taskId = taskId;
        this.target = listener;
        this.data = request;
        this.payload = error;
    }

    /**
     * Task 19. target is a MultiCallbackHandler whose target is the BaseActivity and whose payload
     * is the link string; data is the resolved DeepLinkInfo and payload is the RequestInfo. The
     * log is sent before the reference URL is set, so it sees the deep link as resolved, and the
     * activity then handles the link with the URL attached.
     */
    private void openDeepLink() {
        final MultiCallbackHandler handler = (MultiCallbackHandler) target;
        final BaseActivity activity = (BaseActivity) handler.target;

        DeepLinkInfo deepLinkInfo = (DeepLinkInfo) data;
        activity.sendDeepLinkLog((String) handler.payload, (RequestInfo) this.payload, deepLinkInfo, null);
        // Copies the original link string onto the resolved info so handleDeepLink has it
        // available along with the resolved target.
        deepLinkInfo.setReferenceUrl((String) handler.payload);
        activity.handleDeepLink(deepLinkInfo);
    }

    /**
     * Task 20, the failure side of openDeepLink: the progress indicator is hidden first, the log
     * gets a null DeepLinkInfo and the ApiError, and then the activity reports that the app link
     * could not be opened.
     */
    private void onDeepLinkFailed() {
        final MultiCallbackHandler handler = (MultiCallbackHandler) target;
        final BaseActivity activity = (BaseActivity) handler.target;
        activity.hideProgress();

        ApiError apiError = (ApiError) data;
        activity.sendDeepLinkLog((String) handler.payload, (RequestInfo) this.payload, null, apiError);
        activity.didFailedToOpenAppLink(apiError);
    }

    /**
     * Task 21. target is a RequestCallbackAdapter whose parent AuthFlowHandler holds the flow
     * state (token, action, callback, userId, licenceType, context); payload is the
     * NotificationPayload or null; data is the ApiRequest used for the event.
     */
    private void onLicenceCheckSuccess() {
        final RequestCallbackAdapter callback = (RequestCallbackAdapter) target;
        final AuthFlowHandler context = callback.parent;

        // The provider token is dropped once the licence call answers; the failure path below
        // clears it too, so a later check has to obtain a fresh one.
        context.token = null;
        ((LoginFlowListener) context.callback).setLoading(false);

        // With a null payload no action is handled, and context.action keeps whatever it held
        // before; the event below reads its granted flag from that stored value.
        if (payload != null) {
            final NotificationPayload action = (NotificationPayload) payload;
            // Stored on the shared handler first, so the branches below and the event all read the
            // same object through context.action; current is that same instance.
            context.action = action;
            // Not granted: when there is neither a URL nor an action type, a RewardsTaskRunnable
            // with code 4 is posted to the UI thread and the method returns, so no success event
            // is recorded on that path. Otherwise the action is handed to handleAction with true.
            if (!action.granted) {
                final NotificationPayload current = (NotificationPayload) context.action;
                if (current.url == null && current.actionType == ActionType.NONE) {
                    ThreadUtils.runOnUiThread(new RewardsTaskRunnable(context, 4));
                    return;
                }
                context.handleAction(current, true);
            } else if (((NotificationPayload) context.action).hasSuccessAction) {
                context.handleAction((NotificationPayload) context.action, true);
            } else {
                // Granted without a success action: an optional faUserList array is saved, the
                // flow's CompositeDisposable is cleared (disposing its current subscriptions while
                // keeping the container usable), and the listener handles the action. has() avoids
                // a missing-key JSONException; any other JSONException, such as a non-array value,
                // is printed and the flow continues.
                final JSONObject extras = ((NotificationPayload) context.action).data;
                if (extras != null && extras.has("faUserList")) {
                    try {
                        BelroLor.saveLinkedMembersBookings(extras.getJSONArray("faUserList"));
                    } catch (final JSONException e) {
                        e.printStackTrace();
                    }
                }

                ((CompositeDisposable) context.disposables).clear();
                ((LoginFlowListener) context.callback).handleAction((NotificationPayload) context.action);
            }
        }

        // Builds the success analytics event from the flow state; this is reached for a null
        // payload and for every action path except the early return above.
        final EventRecorder recorder = new EventRecorder();
        recorder.putHeadAttribute(EventType.MF_LICENCE_REQUEST_SUCCESS.getValue(), "eventType");

        final Context hostContext = (Context) context.context;
        // The module is attached only when the flow's context is a BaseActivity; otherwise the
        // event goes out without one.
        if (hostContext instanceof BaseActivity)
            recorder.module = ((BaseActivity) hostContext).getModule();

        recorder.putHeadAttribute(null, "sourceId");
        recorder.putRequestResult((ApiRequest) data, true);

        recorder.putDetailAttribute("contextId", (String) context.userId);
        recorder.putDetailAttribute("granted", ((NotificationPayload) context.action).granted);
        recorder.putDetailAttribute("licenseType", (String) context.licenceType);

        // Only the gate.open licence type carries the callback tag as scanType.
        if (((String) context.licenceType).equals("gate.open")) {
            recorder.putDetailAttribute("scanType", callback.tag);
        }

        // The event is recorded and then flushed right away instead of waiting for a later batch.
        recorder.recordEvent();
        recorder.flushEvents();
    }

    /**
     * Task 22, the licence request failed. data is the ApiRequest and payload the ApiError;
     * loading stops and the token is cleared, as on success.
     */
    private void onLicenceCheckFailure() {
        final ApiRequest request = (ApiRequest) data;
        final ApiError error = (ApiError) payload;

        final RequestCallbackAdapter callback = (RequestCallbackAdapter) target;
        final AuthFlowHandler context = callback.parent;
        ((LoginFlowListener) context.callback).setLoading(false);

        context.token = null;

        // Any IllegalArgumentException from building or delivering the message is swallowed, so
        // the failure event below is still recorded even when no message reaches the listener.
        try {
            // The shown message is the error subtitle followed by a key that
            // AuthFlowHandler.formatKey builds from the request path, the error code and the
            // request suffix.
            final String message = error.getSubTitle() + AuthFlowHandler.formatKey(request.path, error.getCode(), request.suffix);
            ((LoginFlowListener) context.callback).onResult(error.getTitle(), message);
        } catch (final IllegalArgumentException ignored) {

        }

        final EventRecorder recorder = new EventRecorder();
        q2_2.t(EventType.MF_LICENCE_REQUEST_FAILED, recorder, "eventType", "sourceId", null);

        recorder.putDetailAttribute("contextId", (String) context.userId);
        recorder.putDetailAttribute("licenseType", (String) context.licenceType);

        // As on success, only gate.open adds the scanType taken from the callback tag.
        if (((String) context.licenceType).equals("gate.open")) {
            recorder.putDetailAttribute("scanType", callback.tag);
        }

        recorder.putErrorAttributes(error);
        recorder.putRequestResult(request, false);
        // Here the host context is cast to BaseActivity unconditionally, unlike the instanceof
        // check on the success path.
        recorder.module = ((BaseActivity) (Context) context.context).getModule();

        recorder.recordEvent();
        recorder.flushEvents();
    }

    /**
     * Task 23. target is a MultiCallbackHandler holding the AuthFlowHandler (target) and the
     * MemberProfile (payload); payload is the ProviderRequest result with token, forceLogout and
     * grantAction.
     */
    private void onProviderTokenReturned() {
        final MultiCallbackHandler handler = (MultiCallbackHandler) target;
        final MemberProfile member = (MemberProfile) handler.payload;
        final AuthFlowHandler context = (AuthFlowHandler) handler.target;
        ((LoginFlowListener) context.callback).setLoading(false);

        final ProviderRequest result = (ProviderRequest) payload;
        final String token = result.token;

        final EventRecorder recorder = new EventRecorder();
        recorder.putHeadAttribute(EventType.MF_GET_PROVIDER_TOKEN_SUCCESS.getValue(), "eventType");

        // Outcomes are checked in order and at most one applies. A non-empty token is stored.
        // Otherwise, if forceLogout is set and a stored user exists for the member's provider id,
        // the region is resolved with a RequestCallbackAdapter for that provider. Otherwise a
        // grantAction is only noted in the event. For example, an empty token with forceLogout
        // true and no stored user falls through to the grantAction test.
        if (token != null && token.length() > 0) {
            context.token = token;
            recorder.putDetailAttribute("tokenReturned", Boolean.TRUE);
        } else if (result.forceLogout && UserStore.getUserByProviderId(member.getProviderId()) != null) {
            recorder.putDetailAttribute("forceLogout", Boolean.TRUE);

            final String providerId = member.getProviderId();
            RegionResolver.resolve(providerId, new RequestCallbackAdapter(context, providerId));
        } else if (result.grantAction != null) {
            recorder.putDetailAttribute("grantActionReturned", Boolean.TRUE);
        }

        recorder.module = ((BaseActivity) (Context) context.context).getModule();
        recorder.putHeadAttribute(null, "sourceId");
        recorder.putRequestResult((ApiRequest) data, true);
        recorder.putDetailAttribute("source", "Licence Check");

        recorder.recordEvent();
        recorder.flushEvents();

        // The MFA request is sent after the event is flushed, whichever branch above matched,
        // including when no token was returned.
        context.sendMfaRequest();
    }

    /**
     * Task 24, the provider token call failed: loading stops, the listener gets the error title
     * and a composed message, and a failure event is recorded with the same source label as the
     * success path.
     */
    private void onProviderTokenFailure() {
        final MultiCallbackHandler handler = (MultiCallbackHandler) target;
        final AuthFlowHandler context = (AuthFlowHandler) handler.target;
        ((LoginFlowListener) context.callback).setLoading(false);

        final ApiError apiError = (ApiError) payload;

        // The subtitle plus the formatKey output for the failed request's path, error code and
        // suffix, as in the licence failure message.
        final String message = apiError.getSubTitle() + AuthFlowHandler.formatKey(((ApiRequest) data).path, apiError.getCode(), ((ApiRequest) data).suffix);
        ((LoginFlowListener) context.callback).onResult(apiError.getTitle(), message);

        final EventRecorder recorder = new EventRecorder();
        q2_2.t(EventType.MF_GET_PROVIDER_TOKEN_FAILURE, recorder, "eventType", "sourceId", null);

        recorder.putDetailAttribute("source", "Licence Check");
        recorder.putErrorAttributes(apiError);
        recorder.putRequestResult(((ApiRequest) data), false);
        recorder.module = ((BaseActivity) (Context) context.context).getModule();

        recorder.recordEvent();
        recorder.flushEvents();
    }

    /**
     * Task 25, a splash request failed. target is a SplashFlashCallback, data is a RequestInfo
     * rather than an ApiRequest, and payload is the ApiError.
     */
    private void navigateAfterSplash() {
        final RequestInfo info = (RequestInfo) data;
        final ApiError error = (ApiError) payload;

        SplashFlashCallback callback = (SplashFlashCallback) target;
        SplashActivity splashActivity = callback.activity;
        splashActivity.hideProgress();
        // When the session has no pending work (count 0) the error is shown in a dialog.
        // Otherwise, for example with a count of 3, the pending work is cleared and startup is
        // re-evaluated without showing the error.
        if (AppSession.current().pendingCount().longValue() == 0L) {
            String message = error.getSubTitle() + SplashActivity.buildRequestTag(info.path, error.getCode(), info.suffix);
            SplashActivity.showErrorDialog(splashActivity, error.getTitle(), message);
        } else {
            AppSession.current().clearPending();
            splashActivity.checkStartupState();
        }
    }

    /**
     * Task 26, failure of the request behind a MigrationCallback: progress is hidden and a
     * blocking error dialog is shown; unlike task 25 there is no pending-work fallback.
     */
    private void openLaunchRoute() {
        MigrationCallback callback = (MigrationCallback) target;
        SplashActivity splashActivity = callback.activity;
        splashActivity.hideProgress();

        ApiError error = (ApiError) payload;
        String message = error.getSubTitle() + SplashActivity.buildRequestTag(((ApiRequest) data).path, error.getCode(), ((ApiRequest) data).suffix);
        SplashActivity.showErrorDialog(splashActivity, error.getTitle(), message);
    }

    /**
     * Task 27, the same error dialog for a request started through a SplashLoginCallback.
     */
    private void openStartRoute() {
        SplashLoginCallback callback = (SplashLoginCallback) target;
        SplashActivity splashActivity = callback.activity;
        splashActivity.hideProgress();

        ApiError error = (ApiError) payload;
        String message = error.getSubTitle() + SplashActivity.buildRequestTag(((ApiRequest) data).path, error.getCode(), ((ApiRequest) data).suffix);
        SplashActivity.showErrorDialog(splashActivity, error.getTitle(), message);
    }

    /**
     * Task 28, the profile request failed during splash. No dialog is shown; the failure is
     * recorded and startup continues. target is a TaggedHolder whose secondary is the
     * SplashActivity.
     */
    private void onProfileFailure() {
        TaggedHolder holder = (TaggedHolder) target;
        SplashActivity splashActivity = (SplashActivity) holder.secondary;
        EventRecorder recorder = splashActivity.createEventRecorder();

        ApiError error = (ApiError) payload;
        recorder.putErrorAttributes(error);
        q2_2.t(EventType.MF_PROFILE_FAILURE, recorder, "eventType", "sourceId", null);
        recorder.putRequestResult((ApiRequest) data, false);

        recorder.recordEvent();
        recorder.flushEvents();
        // Startup continues only after the event is flushed; the default branch of run() does
        // these two steps in the opposite order.
        splashActivity.checkStartupState();
    }

    /**
     * Runs the branch for taskId. Each case casts target, payload and data to the types its
     * creator supplied, so passing a different type for a given id fails with ClassCastException
     * at the cast.
     */
    @Override
    public void run() {
        switch (taskId) {
            // Schedule detail loaded. target is an AccountActions whose secondary is the detail
            // activity and whose primary is a Boolean saying whether to continue with the selected
            // button's next action; payload is the ScheduleDetailResponse.
            case 0:
                AccountActions dispatcher0 = (AccountActions) target;
                final MFActivityScheduleDetail detail0 = (MFActivityScheduleDetail) dispatcher0.secondary;
                ScheduleDetailResponse detailResponse0 = (ScheduleDetailResponse) payload;
                // The held item is replaced only when the response carries one, and articleId then
                // follows the new item's id; a response without an item keeps whatever was shown
                // before.
                if (detailResponse0.scheduleItem != null) {
                    detail0.scheduleItem = new MFScheduleItem();
                    detail0.scheduleItem = detailResponse0.scheduleItem;
                    detail0.articleId = detail0.scheduleItem.getId();
                }

                // Buttons and details are bound whenever some item exists, whether newly loaded or
                // kept from earlier.
                if (detail0.scheduleItem != null) {
                    detail0.setupActionButtons();
                    detail0.bindScheduleDetails();
                }

                // primary must be a non-null Boolean because it is unboxed here.
                final boolean nextAction = (Boolean) dispatcher0.primary;
                if (!nextAction) {
                    // Hide progress when there is nothing further to load
                    detail0.hideProgress();
                } else {
                    // Continuing requires a loaded item and a valid selectedButtonIndex into its
                    // scheduleButtons; for example index 1 with two buttons picks the second. Its
                    // actions are built before handleNextAction runs them.
                    detail0.scheduleButtons = detail0.scheduleItem.scheduleButtons.get(detail0.selectedButtonIndex);
                    detail0.scheduleButtons.createActions();
                    detail0.handleNextAction();
                }

                // Runs on both paths, so the detail screen is told about the completed request
                // even when a next action was started.
                detail0.onDetailsLoaded((ApiRequest) data);
                break;

            // Schedule detail request failed. If the request carried a server action (payload),
            // handleApiError deals with it and nothing else happens; otherwise flash messages and
            // a failure event follow.
            case 1:
                final ApiError error1 = (ApiError) payload;
                final MFActivityScheduleDetail detail1 = (MFActivityScheduleDetail) ((AccountActions) target).secondary;
                final ApiRequest request1 = (ApiRequest) data;

                detail1.hideProgress();

                EventRecorder eventInfo1;
                PaymentFlowRequest response1 = (PaymentFlowRequest) request1;
                if (response1.payload != null) {
                    detail1.handleApiError(response1, error1);
                } else {
                    // Status 1007 shows the authentication flash, whose retry button runs
                    // DispatchCallback code 2 with this runnable.
                    if (error1.getStatusCode() == 1007) {
                        detail1.flashMessage =(FlashMessage) detail1.findViewById(R.id.flash_message);
                        detail1.flashMessage.setTitleText(detail1.getString(R.string.default_user_authentication_error_title));
                        detail1.flashMessage.setSubTitleText(detail1.getString(R.string.default_user_authentication_description));
                        detail1.flashMessage.setReTryButtonText(detail1.getString(R.string.re_try));
                        detail1.flashMessage.setOnButtonClickListener(new DispatchCallback(this, 2));
                        detail1.flashMessage.show();
                    }

                    // With no item loaded, the flash is filled from the error; a null title or
                    // subtitle leaves the text already there, for example the 1007 text above. The
                    // retry listener is replaced by ScheduleDetailCallbacks.
                    if (detail1.scheduleItem == null) {
                        String title = error1.getTitle();
                        String subTitle = error1.getSubTitle();

                        detail1.flashMessage =  (FlashMessage) detail1.findViewById(R.id.flash_message);

                        if (title != null) {
                            detail1.flashMessage.setTitleText(title);
                        }
                        if (subTitle != null) {
                            detail1.flashMessage.setSubTitleText(subTitle);
                        }
                        detail1.flashMessage.setReTryButtonText(detail1.getString(R.string.re_try));
                        detail1.flashMessage.setOnButtonClickListener(new ScheduleDetailCallbacks(detail1));
                        detail1.flashMessage.show();
                    }

                    // The failure event uses the item's id as sourceId and adds its parameters
                    // when an item with an id exists; otherwise it falls back to articleId.
                    eventInfo1 = detail1.createEventRecorder();
                    eventInfo1.putErrorAttributes(error1);
                    eventInfo1.putHeadAttribute(EventType.MF_SCHEDULE_DETAIL_FAILURE.getValue(), "eventType");
                    if (detail1.scheduleItem!=null && detail1.scheduleItem.getId()!=null){
                        eventInfo1.putHeadAttribute(detail1.scheduleItem.getId(), "sourceId");
                        detail1.putScheduleItemParams(detail1.scheduleItem, eventInfo1, detail1.fromEventTypeDetail);

                    }else {
                        eventInfo1.putHeadAttribute(detail1.articleId, "sourceId");

                    }
                    q2_2.v(eventInfo1, request1, false);
                }
                break;

            // Payment status succeeded. target is a ScheduleDetailLicenceCallbacks; payload is the
            // PaymentStatusResponse.
            case 2:
                final Integer color2 = R.color.android_book_yes_color;
                Intent resultIntent2 = new Intent();
                final MFActivityScheduleDetail detail2 = ((ScheduleDetailLicenceCallbacks) target).detail;
                // Result code 24 is set before anything else, so the screen that started this
                // activity is told something changed even if the activity finishes early; cases 3
                // and 5 set the same code.
                detail2.setResult(24, resultIntent2);
                PaymentStatusResponse paymentStatusResponse = (PaymentStatusResponse) payload;
                // The stored status is replaced only when the response includes one; otherwise the
                // dialog below reads the previously held status.
                if (paymentStatusResponse.paymentStatus != null) {
                    detail2.paymentStatus = new MFPaymentStatus();
                    detail2.paymentStatus = paymentStatusResponse.paymentStatus;
                }

                detail2.hideProgress();
                detail2.reportPaymentResult(detail2.scheduleItem, (ApiRequest) data, null, Boolean.TRUE);

                // Three outcomes, tried in order on a non-finishing activity: an OK dialog when
                // showOkButton is set, a success animation when showSuccessAnimation is set, and
                // otherwise handlePaymentStatus directly. A finishing activity with showOkButton
                // set also goes to handlePaymentStatus.
                if (!detail2.isFinishing() && detail2.scheduleButtons.showOkButton) {
                    AlertDialogBuilder builder2 = new AlertDialogBuilder(detail2);
                    builder2.setHeading(detail2.paymentStatus.getTitle());
                    builder2.setBody(detail2.paymentStatus.getMessage());
                    builder2.setIconResource(R.drawable.ic_check_circle_black_18dp);
                    builder2.setIconColor(color2);
                    // The OK button dispatches AccountActions code 28 with this runnable and the
                    // dialog builder.
                    builder2.addButton("Ok", color2, new AccountActions(28, this, builder2, false));
                    builder2.show();
                } else if (!detail2.isFinishing() && detail2.scheduleButtons.showSuccessAnimation) {
                    // Play the animation
                    detail2.playCheckAnimation();

                    // A Handler created here posts to the current thread's looper; the
                    // app.feed.ActionRunnable with code 21 runs 2000 ms later, giving the check
                    // animation that long to play.
                    new Handler().postDelayed(new app.feed.ActionRunnable(this, 21), 2000);
                } else {
                    detail2.handlePaymentStatus();
                }
                break;

            // Payment status failed: progress is hidden, result code 24 is set, and the failure is
            // reported with the error before the user sees it.
            case 3:
                final ScheduleDetailLicenceCallbacks callbacks3 = (ScheduleDetailLicenceCallbacks) target;
                final MFActivityScheduleDetail detail3 = callbacks3.detail;

                detail3.hideProgress();

                detail3.setResult(24, new Intent());
                detail3.reportPaymentResult(detail3.scheduleItem, (ApiRequest) data, (ApiError) payload, Boolean.FALSE);

                // A server-supplied action on the request is shown through onErrorMessage;
                // otherwise a red error dialog shows the error's title and subtitle, and its OK
                // button dispatches AccountActions code 29.
                NotificationPayload paymentError = ((PaymentFlowRequest) data).payload;
                if (paymentError != null) {
                    detail3.onErrorMessage(paymentError);
                } else {
                    final ApiError paymentError1 = (ApiError) payload;
                    AlertDialogBuilder builder3 = new AlertDialogBuilder(detail3);
                    builder3.setHeading(paymentError1.getTitle());
                    builder3.setBody(paymentError1.getSubTitle());
                    builder3.setIconResource(R.drawable.ic_error_black_18dp);
                    builder3.setIconColor(R.color.android_full_badge_red_color);
                    builder3.addButton("Ok", R.color.android_book_yes_color, new AccountActions(29, this, builder3, false));
                    builder3.show();
                }
                break;

            // Payment flow started. target is a FontResult carrying the activity, the event
            // recorder, the pressed schedule buttons and the next action; payload is the
            // PaymentFlowResponse, and a null response only hides progress.
            case 4:
                final ApiRequest request4 = (ApiRequest) data;
                final FontResult result4 = (FontResult) target;
                final EventRecorder recorder4 = (EventRecorder) result4.recorder;

                final MFActivityScheduleDetail detail4 = (MFActivityScheduleDetail) result4.activity;

                detail4.hideProgress();

                final PaymentFlowResponse paymentFlowResponse = (PaymentFlowResponse) payload;

                if (paymentFlowResponse != null) {
                    // The response shape picks the path: paymentData opens spot booking, otherwise
                    // a paymentTemplate opens the web payment, otherwise the booking is treated as
                    // done.
                    if (paymentFlowResponse.paymentData != null) {
                        // On a retry, while unusedFlag is set, the details are reloaded once and
                        // the flag is cleared, so later retries skip the reload.
                        if (detail4.unusedFlag && paymentFlowResponse.isRetry) {
                            detail4.reloadDetails(Boolean.FALSE);
                            detail4.unusedFlag = Boolean.FALSE;
                        }

                        detail4.pendingJson = paymentFlowResponse.paymentData;
                        final MFEventScheduleButtons buttons4 = (MFEventScheduleButtons) result4.scheduleButtons;

                        if (detail4.pendingJson != null) {
                            // The event name defaults to MF_SCHEDULE_PAYMENT_TRIGGERED unless the
                            // pressed button supplies its own eventName.
                            String eventName = EventType.MF_SCHEDULE_PAYMENT_TRIGGERED.getValue();

                            if (buttons4 != null && buttons4.eventName != null) {
                                eventName = buttons4.eventName;
                            }

                            detail4.recordButtonEvent(recorder4, request4, eventName);
                            // Spot booking receives the payment data as a JSON string and is
                            // opened modally; request code 66 identifies its result.
                            final Intent intent = new Intent(detail4, SpotBookingActivity.class);
                            intent.putExtra("spotData", detail4.pendingJson.toString());
                            intent.putExtra("IS_M_MODAL", true);
                            detail4.startActivityForResult(intent, 66);
                        }

                    } else if (paymentFlowResponse.paymentTemplate != null) {
                        // Setup the values for payment flow before navigating to webview
                        detail4.pendingAnalytics = recorder4;
                        // The recorder, request and next action are kept on the activity past this
                        // call, set before any web screen is started.
                        detail4.pendingCallback = request4;
                        detail4.pendingNextAction = (NextAction) result4.action;

                        final Integer color4 = R.color.android_book_yes_color;
                        recorder4.putRequestResult(request4, true);
                        detail4.recordButtonEvent(recorder4, request4, EventType.MF_SCHEDULE_PAYMENT_TRIGGERED.getValue());

                        final Intent paymentIntent = new Intent(detail4, SSOActivityWebView.class);

                        final MFPaymentTemplate template4 = paymentFlowResponse.paymentTemplate;
                        if (template4 != null) {
                            paymentIntent.putExtra("paymentTemplate", ParcelHelper.toParcel(template4));
                            paymentIntent.putExtra("isFromPayment", true);
                            paymentIntent.putExtra("Module_PARCEL_KEY",
                                ParcelHelper.wrapParcel(WebModule.class, paymentFlowResponse.paymentTemplate.getWebModule()));

                            // Without a proceed button the web payment opens at once with request
                            // code 44. With one, a confirmation dialog comes first: Purchase
                            // dispatches FontResult code 6 with the prepared intent, and Cancel
                            // dispatches DispatchCallback code 4 on the dialog.
                            if (paymentFlowResponse.paymentTemplate.getProceedButton() == null) {
                                detail4.startActivityForResult(paymentIntent, 44);
                            } else {
                                AlertDialogBuilder builder4 = new AlertDialogBuilder(detail4);
                                builder4.setHeading(paymentFlowResponse.title);
                                builder4.setBody(paymentFlowResponse.message);
                                builder4.setIconResource(R.drawable.ic_check_circle_black_18dp);
                                builder4.setIconColor(color4);
                                builder4.addButton("Purchase", color4, new FontResult(detail4, paymentFlowResponse, paymentIntent, builder4, 6));
                                builder4.addButton("Cancel", R.color.pdlg_color_gray, new DispatchCallback(builder4, 4));
                                builder4.show();
                            }
                        }
                    } else {
                        // Neither payment data nor a template: handleBookingSuccess gets the
                        // response's title and message together with the recorder, request and
                        // next action.
                        detail4.handleBookingSuccess(paymentFlowResponse.title, paymentFlowResponse.message, recorder4, (ApiRequest) data, (NextAction) result4.action);
                    }
                }
                break;

            // Payment flow request failed. The button event is logged under a name combined from
            // the activity's eventName and "failure", result code 24 is set, and member bookings
            // are refetched before the error is shown.
            case 5:
                final ApiError error5 = (ApiError) payload;

                final FontResult result5 = (FontResult) target;
                final MFActivityScheduleDetail detail5 = (MFActivityScheduleDetail) result5.activity;
                detail5.hideProgress();

                final String eventMsg = ObjectUtils.appendTwoAndString(new StringBuilder(), detail5.eventName, "failure");

                EventRecorder res5 = (EventRecorder) result5.recorder;
                ApiRequest request5 = (ApiRequest) data;
                res5.putRequestResult(request5, false);
                detail5.recordButtonEvent(res5, request5, eventMsg);
                Intent resultIntent5 = new Intent();
                detail5.setResult(24, resultIntent5);

                detail5.fetchMemberBookings();

                PaymentFlowRequest response5 = (PaymentFlowRequest) data;
                // A server-supplied action goes to handleApiError. Otherwise a dialog appears only
                // when both title and subtitle are present; the selected button is reset to -1 and
                // OK dispatches MultiCallbackHandler code 2.
                if (response5.payload != null) {
                    detail5.handleApiError(response5, error5);
                } else {
                    if (error5.getTitle() != null && error5.getSubTitle() != null) {
                        detail5.selectedButtonIndex = -1;

                        final String title5 = error5.getTitle();
                        final String subTitle5 = error5.getSubTitle();
                        AlertDialogBuilder builder5 = new AlertDialogBuilder(detail5);
                        builder5.setHeading(title5);
                        builder5.setBody(subTitle5);
                        builder5.setIconResource(R.drawable.ic_error_black_18dp);
                        builder5.setIconColor(R.color.android_full_badge_red_color);
                        builder5.addButton("Ok", R.color.android_book_yes_color, new MultiCallbackHandler(2, this, builder5));
                        builder5.show();
                    }
                }
                break;

            case 6:
                // Cart count loaded. target is a CallbackDispatcher whose target is the schedule
                // base activity; the count is stored and the options menu invalidated so Android
                // rebuilds it showing the new value.
                CartCountResponse countResponse = (CartCountResponse) payload;
                CallbackDispatcher dispatcher6 = (CallbackDispatcher) target;
                ((MFScheduleBaseActivity) dispatcher6.target).cartCount = countResponse.count;
                ((MFScheduleBaseActivity) dispatcher6.target).invalidateOptionsMenu();

                final MFScheduleBaseActivity activity6 = (MFScheduleBaseActivity) dispatcher6.target;
                final ApiRequest request6 = (ApiRequest) data;

                final EventRecorder recorder6 = activity6.createEventRecorder();
                recorder6.putHeadAttribute(EventType.SCHEDULE_CART_COUNT_SUCCESS.getValue(), "eventType");
                recorder6.putDetailAttribute("count", countResponse.count);
                recorder6.putDetailAttribute("cartId", countResponse.cartId);
                // The request may be null; the event is then submitted without request details.
                if (request6 != null) {
                    recorder6.putRequestResult(request6, true);
                }

                recorder6.submit();
                break;

            case 7:
                // Cart count request failed. Only a failure event is submitted; the count and the
                // menu stay as they were.
                final CallbackDispatcher dispatcher7 = (CallbackDispatcher) target;
                final MFScheduleBaseActivity activity7 = (MFScheduleBaseActivity) dispatcher7.target;
                final ApiError error7 = (ApiError) payload;
                final ApiRequest request7 = (ApiRequest) data;

                final int DEFAULT_FLAG = MFScheduleBaseActivity.DEFAULT_FLAG;
                final EventRecorder recorder7 = activity7.createEventRecorder();
                recorder7.putErrorAttributes(error7);
                if (request7 != null) {
                    recorder7.putRequestResult(request7, false);
                }
                recorder7.putHeadAttribute(EventType.SCHEDULE_CART_COUNT_FAILURE, "eventType");
                recorder7.submit();

                if (error7.getTitle() != null) {
                    error7.getSubTitle();
                }
                break;

            case 8:
                // Bookings list loaded. payload is the list of items; the request's sortMode
                // decides the target list, 0 for bookings and any other value for pastBookings.
                final BookingsListCallbacks callbacks8 = (BookingsListCallbacks) target;
                final MFBookingsListViewActivity activity8 = callbacks8.activity;
                ArrayList<MFScheduleItem> scheduleItems = (ArrayList<MFScheduleItem>) payload;

                // An empty result leaves the lists and adapter as they were, and the empty-state
                // check below decides what is shown.
                if (scheduleItems.size() > 0) {
                    final ApiRequest request8 = (ApiRequest) data;
                    // The list is sorted in place and the same list object becomes the adapter's
                    // items, so the field and the adapter share one sorted list.
                    if (((Integer) request8.sortMode).equals(0)) {
                        activity8.bookings = scheduleItems;
                        Collections.sort(scheduleItems, new androidx.compose.ui.c_2(8));
                        activity8.adapter.items = activity8.bookings;

                    } else {
                        activity8.pastBookings = scheduleItems;
                        Collections.sort(scheduleItems, new androidx.compose.ui.c_2(9));
                        activity8.adapter.items = activity8.pastBookings;
                    }
                    activity8.adapter.notifyDataSetChanged();
                    activity8.tabLayout.setVisibility(View.VISIBLE);
                    activity8.swipeRefreshLayout.setRefreshing(false);
                    // When opened for the attendance function, the booking dialog is shown once
                    // data has arrived.
                    if (activity8.functionName != null && activity8.functionName.equals("attendance")) {
                        activity8.showBookingDialog();
                    }
                }

                // No rows: the flash shows the "nothing found" title, with a subtitle chosen by
                // showPast (0 for the upcoming text, otherwise the history text) and no retry
                // button. A NullPointerException here is swallowed and leaves no empty-state
                // message.
                if (activity8.adapter.getItemCount() == 0) {
                    try {
                        if (activity8.showPast == 0) {
                            activity8.flashMessage.setTitleText(activity8.getString(R.string.gs_activity_booking_history_nodata_found_title));
                            activity8.flashMessage.setSubTitleText(activity8.getString(R.string.gs_activity_booking_upcomming_nodata_found));
                            activity8.flashMessage.hideRetryButton();
                        } else {
                            activity8.flashMessage.setTitleText(activity8.getString(R.string.gs_activity_booking_history_nodata_found_title));
                            activity8.flashMessage.setSubTitleText(activity8.getString(R.string.gs_activity_booking_history_nodata_found_summary));
                            activity8.flashMessage.hideRetryButton();
                        }
                        activity8.flashMessage.show();

                    } catch (NullPointerException ignored) {
                    }
                } else {
                    activity8.flashMessage.hide(false);
                }
                // Progress is hidden on both the empty and the non-empty path.
                activity8.hideProgress();
                break;

            // Bookings request failed. A server-supplied action goes to handleApiError only;
            // otherwise the current tab's list and the adapter items are cleared before the error
            // is shown.
            case 9:
                final ApiError error9 = (ApiError) payload;
                final BookingsListCallbacks callbacks9 = (BookingsListCallbacks) target;
                final MFBookingsListViewActivity activity9 = callbacks9.activity;
                final ApiRequest request9 = (ApiRequest) data;

                PaymentFlowRequest response9 = (PaymentFlowRequest) request9;
                if (response9.payload != null) {
                    activity9.handleApiError(response9, error9);
                } else {
                    activity9.swipeRefreshLayout.setRefreshing(false);

                    if (activity9.showPast == 0) {
                        activity9.bookings.clear();
                    } else {
                        activity9.pastBookings.clear();
                    }

                    activity9.adapterItems.clear();
                    activity9.adapter.notifyDataSetChanged();

                    if (activity9.functionName != null && activity9.functionName.equals("attendance")) {
                        activity9.showBookingDialog();
                    }

                    activity9.hideProgress();
                    // The error's own title and subtitle are the defaults; the status-specific
                    // blocks below may overwrite them.
                    activity9.flashMessage.setTitleText(error9.getTitle());
                    activity9.flashMessage.setSubTitleText(error9.getSubTitle());
                    activity9.flashMessage.hideRetryButton();

                    if (error9.getStatusCode() == 1007) {
                        activity9.flashMessage.setTitleText(activity9.getString(R.string.default_user_authentication_error_title));
                        activity9.flashMessage.setSubTitleText(activity9.getString(R.string.default_user_authentication_description));
                        activity9.flashMessage.setReTryButtonText(activity9.getString(R.string.re_try));
                        activity9.flashMessage.setOnButtonClickListener(new BookingCallbackAction(this, 0));
                        activity9.flashMessage.show();
                    }

                    else if (error9.getStatusCode() == 1002) {
                        //Specify an error messages for network error
                        activity9.flashMessage.setTitleText(activity9.getString(R.string.mf_list_network_error_title));
                        // Status 1002 swaps in network-error text and a retry bound to
                        // DispatchAdapter code 27; status 1007 above uses authentication text
                        // instead.
                        activity9.flashMessage.setSubTitleText(activity9.getString(R.string.mf_list_networ_error_description));
                        activity9.flashMessage.setReTryButtonText(activity9.getString(R.string.re_try));
                        activity9.flashMessage.setOnButtonClickListener(new DispatchAdapter(this, 27));
                        activity9.flashMessage.show();
                    }

                    else {

                        // Other statuses: 1005 keeps the server's title and subtitle, while any
                        // other code, for example 500, uses the bookings 404 strings with a
                        // DispatchCallback code 6 retry.
                        activity9.swipeRefreshLayout.setRefreshing(false);
                        activity9.flashMessage.setTitleText(error9.getTitle());
                        activity9.flashMessage.setSubTitleText(error9.getSubTitle());

                        if (error9.getStatusCode() != 1005) {
                            activity9.flashMessage.setTitleText(App.appContext.getString(R.string.mf_my_bookings_api_404_error_title));
                            activity9.flashMessage.setSubTitleText(App.appContext.getString(R.string.mf_my_bookings_api_404_error_message));
                            activity9.flashMessage.setReTryButtonText(activity9.getString(R.string.re_try));
                            activity9.flashMessage.setOnButtonClickListener(new DispatchCallback(this, 6));
                        }
                        activity9.flashMessage.show();

                    }


                    // For every status except 1008 the retry button is made visible and its
                    // listener becomes BookingCallbackAction code 1, replacing any listener set
                    // above; for example, a 1002 error ends with this listener, not
                    // DispatchAdapter 27.
                    if (error9.getStatusCode() != 1008) {
                        activity9.flashMessage.setReTryButtonText(activity9.getString(R.string.re_try));
                        activity9.flashMessage.buttonHidden = false;
                        activity9.flashMessage.setOnButtonClickListener(new BookingCallbackAction(this, 1));
                    }
                    activity9.flashMessage.show();
                }
                break;

            // Attendance recorded. target is a CallbackDispatcher whose target is the booking
            // popup fragment; payload is the ScheduleResponse with the updated item.
            case 10:
                ScheduleResponse scheduleResponse;

                final CallbackDispatcher dispatcher10 = (CallbackDispatcher) target;

                final MFBookingPopupFragment popupFragment = (MFBookingPopupFragment) dispatcher10.target;

                scheduleResponse = (ScheduleResponse) payload;
                // The returned item is appended to the fragment's items, and a new card adapter of
                // type 3 with price, badge and date hidden is built over that same list.
                if (scheduleResponse.scheduleItem != null) {
                    popupFragment.items.add(scheduleResponse.scheduleItem);

                    final Context context10 = popupFragment.getActivity();
                    final MFBookingModule bookingModule = popupFragment.bookingModule;
                    final ScheduleCardAdapter cardAdapter = new ScheduleCardAdapter(3);
                    cardAdapter.items = new ArrayList<>();
                    final Boolean hidden = Boolean.FALSE;
                    cardAdapter.showPrice = hidden;
                    cardAdapter.showBadge = hidden;
                    cardAdapter.showDate = hidden;
                    cardAdapter.context = context10;
                    cardAdapter.module = bookingModule;
                    popupFragment.eventsAdapter = cardAdapter;
                    popupFragment.eventsAdapter.items = popupFragment.items;
                    popupFragment.eventsAdapter.notifyDataSetChanged();

                    // The list is given a vertical, non-reversed LinearLayoutManager before the
                    // adapter is attached.
                    popupFragment.eventsList.setLayoutManager(new LinearLayoutManager(popupFragment.getActivity(), LinearLayoutManager.VERTICAL, false));
                    popupFragment.eventsList.setAdapter(popupFragment.eventsAdapter);

                    popupFragment.eventsAdapter.notifyDataSetChanged();

                    // The animated check drawable must be set before getDrawable() is cast to
                    // Animatable and started.
                    popupFragment.posterImage.setImageResource(R.drawable.animated_check);
                    popupFragment.posterImage.setVisibility(View.VISIBLE);
                    popupFragment.titleView.setText(R.string.mf_schedule_record_attendance_title_after_success);

                    // Start the animation
                    ((Animatable) popupFragment.posterImage.getDrawable()).start();

                    // The done button appears, and BackgroundTask 0 is posted to run 1000 ms later
                    // on the current thread's looper.
                    popupFragment.doneButton.setVisibility(View.VISIBLE);

                    new Handler().postDelayed(new BackgroundTask(0), 1000);
                    popupFragment.items.size();
                }

                final ApiRequest request10 = (ApiRequest) data;
                // Builds the success event with the request duration, success true and HTTP status
                // 200.
                final EventRecorder recorder10 = popupFragment.buildRequestParams();
                q2_2.t(EventType.MF_SCHEDULE_RECORD_ATTENDANCE_SUCCESS, recorder10, "eventType", "sourceId", null);
                recorder10.putAttribute(request10.duration, "duration");
                recorder10.putAttribute(Boolean.TRUE, "success");
                recorder10.putAttribute(200, "httpStatus");

                // When the item has a reservation with availability, a nested reservation object
                // (capacity, attendees, available, waitingList and the booking and cancel
                // windows), the attended flag and userStatus are added to the fragment's filters
                // map. A JSON error is printed and leaves the object partly filled.
                MFScheduleItem entity = scheduleResponse.scheduleItem;
                HashMap details = popupFragment.filters;

                if (entity != null && entity.reservation != null) {
                    MFBookingAvailability availability = entity.reservation.availability;
                    if (availability != null) {
                        final Boolean attended = entity.reservation.attended;
                        JSONObject availabilityJsonObject = new JSONObject();
                        try {
                            availabilityJsonObject.put("capacity", availability.getCapacity());
                            availabilityJsonObject.put("attendees", availability.getAttendees());
                            availabilityJsonObject.put("available", availability.getAvailable());
                            availabilityJsonObject.put("waitingList", availability.getWaitlist());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        JSONObject reservation = new JSONObject();

                        try {
                            reservation.put("enabled", entity.reservation.getEnabled());
                            reservation.put("availability", availabilityJsonObject);
                            reservation.put("bookFrom", entity.reservation.bookFrom);
                            reservation.put("bookUntil", entity.reservation.bookUntil );
                            reservation.put("cancelFrom", entity.reservation.cancelFrom);
                            reservation.put("cancelUntil",entity.reservation.cancelUntil);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        details.put("reservation", reservation);
                        details.put("attended", attended);
                        try {
                            // A missing bookingStatus throws here; it is printed and userStatus is
                            // left out.
                            details.put("userStatus", entity.bookingStatus.getToString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // itemDetails is the same filters map used above, so reservation and item fields
                // end up together in the single itemDetail attribute.
                MFScheduleItem scheduleItem = scheduleResponse.scheduleItem;
                HashMap itemDetails = popupFragment.filters;
                if (scheduleItem != null) {
                    String eventId = scheduleItem.eventId;
                    if (eventId != null) {
                        itemDetails.put("eventId",eventId );
                    }
                    itemDetails.put("id", scheduleItem.getId());
                    itemDetails.put("itemName", scheduleItem.getTitle());

                    JSONObject provider = new JSONObject();

                    // Provider fields are added only when present, so an item with neither yields
                    // an empty provider object.
                    if (scheduleItem.providerId != null) {
                        try {
                            provider.put("providerId",scheduleItem.providerId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (scheduleItem.providerType != null) {
                        try {
                            provider.put("providerType", scheduleItem.providerType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    itemDetails.put("provider", provider);

                    // Location and type entries are added only when the item has a site or a type.
                    if (scheduleItem.getSite() != null) {
                        JSONObject userLocation = new JSONObject();
                        try {
                            userLocation.put("id", scheduleItem.getSite().getLocId());
                            userLocation.put("name", scheduleItem.getSite().getName());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        itemDetails.put("location", userLocation);
                    }

                    if (scheduleItem.getType() != null) {
                        JSONObject type = new JSONObject();
                        try {
                            type.put("id", scheduleItem.getType().getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        itemDetails.put("type", type);
                    }

                    recorder10.putDetailAttribute("itemDetail", itemDetails);
                }
                recorder10.recordEvent();
                recorder10.flushEvents();

                // Bookings in the owning activity are reloaded after the event is flushed, with
                // false passed to loadBookings.
                popupFragment.activity.loadBookings(false);

                // A wheel is created if the field is null so getParent() can be called; when it is
                // attached to a parent it is removed and the field set to null, and an unattached
                // wheel stays.
                if (popupFragment.progressWheel == null) {
                    final FragmentActivity host = popupFragment.getActivity();
                    popupFragment.progressWheel = new MFProgressWheel(host);
                }

                ViewGroup mParent10 = (ViewGroup) popupFragment.progressWheel.getParent();

                if (mParent10 != null) {
                    if (popupFragment.progressWheel == null) {
                        final FragmentActivity host = popupFragment.getActivity();
                        popupFragment.progressWheel = new MFProgressWheel(host);
                    }
                    mParent10.removeView(popupFragment.progressWheel);
                    popupFragment.progressWheel = null;
                }

                // The fragment's view must exist here; the info message is hidden on success.
                TextView infoDialogMsg10 = (TextView) popupFragment.getView().findViewById(R.id.info_message);
                infoDialogMsg10.setVisibility(View.GONE);
                break;

            // Attendance request failed. A server-supplied action without a URL shows the region
            // error only for status 1013; an action with a URL is not acted on here.
            case 11:
                final ApiError error11 = (ApiError) payload;
                final CallbackDispatcher dispatcher11 = (CallbackDispatcher) target;
                final MFBookingPopupFragment fragment11 = (MFBookingPopupFragment) dispatcher11.target;
                final ApiRequest request11 = (ApiRequest) data;

                NotificationPayload appError = ((PaymentFlowRequest) request11).payload;
                if (appError != null) {
                    if (appError.url == null) {
                        if (error11.getStatusCode() == 1013) {
                            RegionResolver.showRequestError(fragment11.getActivity(), error11);
                        }
                    }
                } else {
                    // Without a server action, the progress wheel is detached as in case 10, the
                    // error subtitle is shown in the info message, and a failure event with the
                    // request duration is recorded.
                    if (fragment11.progressWheel == null) {
                        final FragmentActivity host = fragment11.getActivity();
                        fragment11.progressWheel = new MFProgressWheel(host);
                    }

                    ViewGroup mParent = (ViewGroup) fragment11.progressWheel.getParent();

                    if (mParent != null) {
                        if (fragment11.progressWheel == null) {
                            final FragmentActivity host = fragment11.getActivity();
                            fragment11.progressWheel = new MFProgressWheel(host);
                        }
                        mParent.removeView(fragment11.progressWheel);
                        fragment11.progressWheel = null;
                    }

                    TextView infoDialogMsg = (TextView) fragment11.getView().findViewById(R.id.info_message);
                    infoDialogMsg.setVisibility(View.VISIBLE);
                    infoDialogMsg.setText(error11.getSubTitle());

                    EventRecorder recorder = fragment11.buildRequestParams();
                    recorder.putErrorAttributes(error11);
                    q2_2.t(EventType.MF_SCHEDULE_RECORD_ATTENDANCE_FAILURE, recorder, "eventType", "sourceId", null);
                    recorder.putAttribute(request11.duration, "duration");
                    recorder.recordEvent();
                    recorder.flushEvents();
                }
                break;

            // Cart list request failed. A server-supplied action goes to handleApiError; otherwise
            // progress and refresh stop, and the empty state shows the error text only when both
            // title and subtitle are present.
            case 12:
                final ApiError error12 = (ApiError) payload;

                final DispatchAdapter adapter12 = (DispatchAdapter) target;
                final MFCartListActivity activity12 = (MFCartListActivity) adapter12.target;
                final ApiRequest request12 = (ApiRequest) data;

                PaymentFlowRequest response12 = (PaymentFlowRequest) request12;
                if (response12.payload != null) {
                    activity12.handleApiError(response12, error12);
                    activity12.hideProgress();
                } else {
                    activity12.hideProgress();
                    activity12.swipeRefreshLayout.setRefreshing(false);
                    if ((error12.getTitle() != null && error12.getSubTitle() != null)) {
                        TextView emptyCartTitle = (TextView) activity12.findViewById(R.id.cart_empty_title);
                        TextView emptyCartMsg = (TextView) activity12.findViewById(R.id.cart_empty_message);
                        activity12.findViewById(R.id.empty_cart_container);
                        final String title12 = error12.getTitle();
                        final String subTitle12 = error12.getSubTitle();
                        activity12.showEmptyState(Boolean.FALSE, title12, subTitle12);
                    }
                }
                break;

            // Cart action failed. target is a FontResult holding the cart activity and the
            // recorder; the event name is combined from pendingEventName and "failure" before any
            // UI is shown.
            case 13:
                final ApiError error13 = (ApiError) payload;

                final FontResult result13 = (FontResult) target;
                final MFCartListActivity activity13 = (MFCartListActivity) result13.activity;
                activity13.hideProgress();

                final String eventMsg13 = ObjectUtils.appendTwoAndString(new StringBuilder(), activity13.pendingEventName, "failure");

                EventRecorder res13 = (EventRecorder) result13.recorder;
                ApiRequest request13 = (ApiRequest) data;
                res13.putRequestResult(request13, false);
                activity13.logEvent(res13, request13, eventMsg13);
                new Intent();

                PaymentFlowRequest response13 = (PaymentFlowRequest) request13;
                // A server-supplied action goes to handleApiError; otherwise an error dialog needs
                // both title and subtitle, and its OK button dispatches MultiCallbackHandler code
                // 7.
                if (response13.payload != null) {
                    activity13.handleApiError(response13, error13);
                } else {
                    if (error13.getTitle() != null && error13.getSubTitle() != null) {
                        final String title13 = error13.getTitle();
                        final String subTitle13 = error13.getSubTitle();
                        AlertDialogBuilder builder13a = new AlertDialogBuilder(activity13);
                        builder13a.setHeading(title13);
                        builder13a.setBody(subTitle13);
                        builder13a.setIconResource(R.drawable.ic_error_red);
                        builder13a.setIconColor(R.color.android_full_badge_red_color);
                        builder13a.addButton("Ok", R.color.android_book_yes_color, new MultiCallbackHandler(7, this, builder13a));
                        builder13a.show();
                    }
                }
                break;

            // Schedule list request failed. target is an MFScheduleLoadCallback whose owner is the
            // list fragment.
            case 14:
                final ApiError error14 = (ApiError) payload;
                final MFScheduleLoadCallback callback14 = (MFScheduleLoadCallback) target;
                final ScheduleListFragment fragment14 = callback14.owner;
                final ApiRequest request14 = (ApiRequest) data;

                PaymentFlowRequest response14 = (PaymentFlowRequest) request14;
                final NotificationPayload appError14 = response14.payload;
                // A server action with a URL is started through the AuthFlowHandler instance with
                // MultiCallback code 0; without a URL, only status 1013 shows the region error;
                // neither case touches the list UI.
                if (appError14 != null) {
                    if (appError14.url != null) {
                        AuthFlowHandler.getInstance().startAction(fragment14.getActivity(), appError14, new MultiCallback(fragment14, 0));
                    } else if (error14.getStatusCode() == 1013) {
                        RegionResolver.showRequestError(fragment14.getActivity(), error14);
                    }
                } else {
                    // Marks the fragment as loaded so the failure counts as a finished attempt,
                    // then records the filter in use.
                    fragment14.hasLoaded = true;

                    EventRecorder recorder14 = fragment14.createTrackingParams();
                    recorder14.putHeadAttribute(EventType.MF_SCHEDULE_LIST_FAILURE.getValue(), "eventType");
                    // Event-type lists log the request's program, untilMidnightInDays and
                    // includeTypes. Module lists log the module's filter string parsed as JSON,
                    // and a parse failure is printed and the filter attribute omitted.
                    if (fragment14.fromEventType) {
                        final JSONObject json14 = new JSONObject();
                        final ScheduleListRequest filter14 = (ScheduleListRequest) request14;
                        if (filter14 != null) {
                            try {
                                json14.put("program", filter14.program);
                                json14.put("untilMidnightInDays", filter14.untilMidnightInDays);
                                json14.put("includeTypes", filter14.includeTypes);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        recorder14.putDetailAttribute("filter", json14);
                        recorder14.putDetailAttribute("source", "eventTypeModule");
                    } else if ((MFBookingModule) fragment14.getModule() != null) {
                        final MFBookingModule module = (MFBookingModule) fragment14.getModule();
                        if (module != null && module.getFilters() != null) {
                            try {
                                final String filters = module.getFilters();
                                final JSONObject json14 = new JSONObject(filters);
                                recorder14.putDetailAttribute("filter", json14);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    recorder14.putRequestResult(request14, false);
                    recorder14.putErrorAttributes(error14);
                    recorder14.submit();
                    // Progress and refresh stop, and the flash shows the error with a retry bound
                    // to DispatchAdapter code 29.
                    fragment14.removeProgressWheel();
                    fragment14.swipeContainer.setRefreshing(false);
                    fragment14.flashMessage.setTitleText(error14.getTitle());
                    fragment14.flashMessage.setSubTitleText(error14.getSubTitle());
                    fragment14.flashMessage.setReTryButtonText(fragment14.getString(R.string.re_try));
                    fragment14.flashMessage.setOnButtonClickListener(new DispatchAdapter(this, 29));
                    fragment14.flashMessage.show();
                }
                break;

            // News article loaded: the article is stored before bindArticle and the menu rebuild
            // so both see it, then the view is tracked with the request info.
            case 15:
                DispatchCallback onNews15 = (DispatchCallback) target;
                NewsDetailActivity newsDetailActivity15 = (NewsDetailActivity) onNews15.target;

                newsDetailActivity15.hideProgress();
                newsDetailActivity15.news = ((NewsItemRequest) payload).news;
                newsDetailActivity15.bindArticle();
                newsDetailActivity15.invalidateOptionsMenu();
                newsDetailActivity15.trackArticleView((RequestInfo) data);
                break;

            // News article failed. The title is always set and the subtitle only when non-null, so
            // a null subtitle keeps the flash's earlier text.
            case 16:
                DispatchCallback onFailed16 = (DispatchCallback) target;
                NewsDetailActivity newsDetailActivity16 = (NewsDetailActivity) onFailed16.target;
                newsDetailActivity16.hideProgress();

                final ApiError error16 = (ApiError) payload;
                final String title16 = error16.getTitle();
                final String subTitle16 = error16.getSubTitle();

                newsDetailActivity16.flashMessage = (FlashMessage) newsDetailActivity16.findViewById(R.id.flash_message);
                newsDetailActivity16.flashMessage.setTitleText(title16);

                if (subTitle16 != null) {
                    newsDetailActivity16.flashMessage.setSubTitleText(subTitle16);
                }

                newsDetailActivity16.flashMessage.show();

                EventRecorder recorder16 = newsDetailActivity16.createEventRecorder();
                recorder16.putHeadAttribute(EventType.NEWS_ARTICLE_VIEW_FAILURE.getValue(), "eventType");
                recorder16.putHeadAttribute(newsDetailActivity16.articleId, "sourceId");
                recorder16.putDetailAttribute("newsArticleId", newsDetailActivity16.articleId);
                recorder16.putDetailAttribute("newsArticleName", (String) null);

                // Request details are added only when present. bodyType 1 puts the body under
                // "body" and sets "params" to null; any other type swaps them, for example
                // bodyType 0 logs the body as "params".
                final RequestInfo request16 = (RequestInfo) data;
                if (request16 != null) {
                    recorder16.putAttribute(request16.url, "url");
                    recorder16.putAttribute(request16.duration, "duration");
                    if (request16.bodyType == 1) {
                        recorder16.putAttribute(request16.body, "body");
                        recorder16.putAttribute(null, "params");
                    } else {
                        recorder16.putAttribute(null, "body");
                        recorder16.putAttribute(request16.body, "params");
                    }
                    recorder16.putErrorAttributes(error16);
                }

                recorder16.recordEvent();
                recorder16.flushEvents();
                break;

            // Module fetched for a deep link: progress is hidden and the module opens with the
            // activity's own SourceInfo.
            case 17:
                final UiThreadCallback callback17 = (UiThreadCallback) target;
                final BaseActivity activity17 = callback17.activity;
                activity17.hideProgress();

                final Module module17 = (Module) payload;
                DeepLinkInfo deepLink17 = (DeepLinkInfo) ((RequestInfo) data).deepLinkInfo;
                activity17.openModule(module17, deepLink17, activity17.getSourceInfo(), false);
                break;

            // Same as task 17, except that the SourceInfo comes from the handler's payload instead
            // of the activity.
            case 18:
                final MultiCallbackHandler handler18 = (MultiCallbackHandler) target;
                final BaseActivity activity18 = (BaseActivity) handler18.target;
                activity18.hideProgress();

                final Module module18 = (Module) payload;
                DeepLinkInfo deepLinkInfo18 = (DeepLinkInfo) ((RequestInfo) data).deepLinkInfo;
                activity18.openModule(module18, deepLinkInfo18, (SourceInfo) handler18.payload, false);
                break;

            // Tasks 19 to 28 delegate to the helper methods above, each with its own expected
            // types for target, payload and data.
            case 19:
                openDeepLink();
                break;

            case 20:
                onDeepLinkFailed();
                break;

            case 21:
                onLicenceCheckSuccess();
                break;

            case 22:
                onLicenceCheckFailure();
                break;

            case 23:
                onProviderTokenReturned();
                break;

            case 24:
                onProviderTokenFailure();
                break;

            case 25:
                navigateAfterSplash();
                break;

            case 26:
                openLaunchRoute();
                break;

            case 27:
                openStartRoute();
                break;

            case 28:
                onProfileFailure();
                break;

            // Any other id: profile sync failed during splash. Startup is re-checked first and the
            // failure event is built afterwards, the reverse of task 28.
            default:
                final SplashFlashCallback splashCallback = (SplashFlashCallback) target;
                final SplashActivity splashActivity = splashCallback.activity;
                splashActivity.checkStartupState();

                final EventRecorder recorderDefault = splashActivity.createEventRecorder();
                recorderDefault.putErrorAttributes((ApiError) payload);
                q2_2.t(EventType.MF_PROFILE_SYNC_FAILURE, recorderDefault, "eventType", "sourceId", null);
                q2_2.v(recorderDefault, (ApiRequest) data, false);
                break;
        }
    }
}
