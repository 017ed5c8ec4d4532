/*
 * Turns a finished network call into UI updates and analytics events, with one object standing for
 * one outcome. The int kind picks a branch in run(); each branch casts owner to a particular
 * callback or screen holder, result to an ApiError or a success payload, and extra to the request
 * (ApiRequest, RequestInfo) or a Boolean flag. Most failure branches hide a loader, fill a
 * FlashMessage or alert from the error, attach a retry listener built around this same runnable,
 * then record an event. Callers must pair each kind with objects of the types its branch casts to.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import androidx.compose.runtime.q2_2;
import androidx.fragment.app.FragmentActivity;

import app.feed.FeedAdapter;
import adapters.AgreementsAdapter;
import alert.AlertDialogParams;
import api.ApiRequest;

import app.account.AccountFragment;
import app.account.AccountRequestCallback;
import app.account.AccountCallback;
import app.account.AccountsActivityCallback;
import app.account.AccountsFragment;
import app.account.DialogActionClickListener;
import app.account.AccountRequest;
import app.account.MultiCallbackAdapter;
import app.account.ProfileRequestCallback;
import app.api.callback.DialogClickListener;
import app.billing.ActionClickListener;
import app.sso.DeferredTask;
import app.sso.WebViewSsoCallback;
import app.sso.WebViewAuthCallback;
import app.sso.WebViewResultCallback;


import com.albelix.accounts.AccountsActivity;
import com.albelix.agreements.MFAgreement;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.bettergll.R;
import com.albelix.esWeb.ESLoginActivity;
import com.albelix.home.MainActivity;
import com.albelix.legend.modal.CallbackDispatcher;
import com.albelix.membership.MFMembershipActivity;
import com.albelix.mfClass.MultiCallback;
import com.albelix.module.ESWebModule;
import com.albelix.module.MembershipCardModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.splash.SplashActivity;
import com.albelix.trainer.CockpitWebViewActivity;
import com.albelix.trainer.TrainerLoginActivity;
import com.albelix.trainer.model.Trainer;
import com.albelix.utils.AppUtils;
import com.albelix.utils.AuthFlowHandler;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.NotificationPayload;

import app.task.AlertDialogBuilder;


import esweb.EsLinkCallback;
import esweb.EsLoginCallback;


import app.heartbeat.HeartBeatStore;

import listeners.ActivityRef;

import membership.handlers.LogoutRetryListener;


import network.ApiError;
import network.RequestInfo;

import parcel.ParcelHelper;
import parcel.creators.DeleteAccountTask;

import app.account.ProfileCallback;
import app.login.BaseLoginActivity;
import app.login.ProviderLoginCallback;

import api.ApiRequestData;


import app.session.AppSession;

import app.util.ProviderRequest;

import app.store.UserStore;
import app.member.MemberProfile;

import auth.TokenCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All four fields are final and run() only reads them, so passing this to a retry listener hands
 * over the exact owner, result and extra of this outcome.
 */
public final class ResultRunnable implements Runnable {
    /**
     * Request context for the branch: an ApiRequest or RequestInfo used for duration, url and
     * request logging, or, in kinds 7 and 11, a Boolean that chooses between the logout-success
     * dialog and the error dialog.
     */
    public final Object extra;
    /**
     * The callback or holder that reached the screen. Each branch casts it to its own type
     * (ActivityRef, TaggedHolder, DeleteAccountTask, or a callback with a fragment or activity
     * field) and reads the UI object from it.
     */
    public final Object owner;
    /**
     * Payload of the call: an ApiError in failure branches, or a success value such as a list of
     * agreements, a URL string, a ProviderRequest or a MemberProfile.
     */
    public final Object result;
    // Selects which callback result this runnable delivers
    public final int kind;

    /**
     * Arguments arrive in the order owner, result, extra, then kind.
     */
    public ResultRunnable(Object owner, Object result, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.result = result;
        this.extra = extra;
    }

    /**
     * Success path for the agreements list, reached through kind 28. A non-empty result replaces
     * both lists: auto-renewed agreements go to agreements and all others to filteredAgreements.
     * The adapter is then pointed at the list that matches selectedIndex. An empty result leaves
     * both lists and the adapter as they were.
     */
    private final void showAgreements() {
        MFAgreementsListActivity activity = (MFAgreementsListActivity) ((ActivityRef) owner).activity;
        ArrayList receivedAgreements = (ArrayList) result;
        // Loading ends whether or not the result had any items.
        activity.isLoading = false;
        // Example: a result of 3 items where 2 auto-renew gives agreements of size 2 and
        // filteredAgreements of size 1; with selectedIndex 1 the adapter shows the single item.
        if (receivedAgreements.size() > 0) {
            ArrayList agreements = activity.agreements;
            // Both lists are cleared before the refill, so a refresh does not append copies of
            // earlier items.
            agreements.clear();
            ArrayList filteredAgreements = activity.filteredAgreements;
            filteredAgreements.clear();
            // Sorting happens before the split, so both lists keep the comparator's order.
            Collections.sort(receivedAgreements, new androidx.compose.ui.c_2(23));
            for (int i = 0; i < receivedAgreements.size(); i++) {
                if (((MFAgreement) receivedAgreements.get(i)).isAutoRenewed()) {
                    agreements.add((MFAgreement) receivedAgreements.get(i));
                } else {
                    filteredAgreements.add((MFAgreement) receivedAgreements.get(i));
                }
            }
            // Tab 0 shows the auto-renewed list; any other index shows the rest.
            if (activity.selectedIndex == 0) {
                AgreementsAdapter adapter = activity.adapter;
                adapter.items = activity.agreements;
                adapter.notifyDataSetChanged();
            } else {
                AgreementsAdapter adapter = activity.adapter;
                adapter.items = activity.filteredAgreements;
                adapter.notifyDataSetChanged();
            }
            // The value 0 is View.VISIBLE, so the tab strip appears only once at least one
            // agreement has arrived.
            activity.tabLayout.setVisibility(0);
        }
        activity.swipeRefreshLayout.setRefreshing(false);
        // The check reads the adapter after the update. An empty selected tab therefore shows a
        // no-data message even when the other tab has items, and the subtitle differs between tab
        // 0 and the other tab.
        if (activity.adapter.getItemCount() == 0) {
            // A NullPointerException anywhere while building or showing the message is caught and
            // ignored, which leaves the message unshown.
            try {
                if (activity.selectedIndex == 0) {
                    activity.flashMessage.setTitleText(activity.getString(R.string.default_error_title_no_data));
                    activity.flashMessage.setSubTitleText(activity.getString(R.string.agreements_active_nodata_found_summary));
                    activity.flashMessage.hideRetryButton();
                } else {
                    activity.flashMessage.setTitleText(activity.getString(R.string.default_error_title_no_data));
                    activity.flashMessage.setSubTitleText(activity.getString(R.string.agreements_fully_paid_nodata_found_summary));
                    activity.flashMessage.hideRetryButton();
                }
                activity.flashMessage.show();
            } catch (NullPointerException e) {}
        } else {
            activity.flashMessage.hide(false);
        }
        activity.hideLoader();
        // Success is logged whether or not any items came back, using the request held in extra.
        EventRecorder recorder = activity.newEventRecorder();
        q2_2.t(EventType.AGREEMENT_API_SUCCESS, recorder, "eventType", "sourceId", null);
        q2_2.v(recorder, (ApiRequest) extra, true);
    }

    @Override
    public final void run() {
        // Every branch returns after its own work. Any kind without a case of its own (2, 3, 23,
        // 24, anything above 28 or below 0) runs the agreements-failure default branch.
        switch (kind) {
            // Splash failure where extra is an ApiRequest. The dialog body is the error message
            // followed by the endpoint, the error detail and the HTTP method, as formatted by
            // SplashActivity.
            case 0:
                {
                    SplashActivity activity = ((MigrationCallback) owner).activity;
                    activity.hideLoader();
                    ApiError error = (ApiError) result;
                    String message = error.getMessage();
                    ApiRequest request = (ApiRequest) extra;
                    String details = message + SplashActivity.formatErrorDetails(request.endpoint, error.getErrorDetail(), request.httpMethod);
                    SplashActivity.showErrorDialog(activity, error.getTitle(), details);
                    return;
                }
            // Same as kind 0, except that owner is a SplashLoginCallback and extra is a
            // RequestInfo. Swapping the two kinds fails at the casts.
            case 1:
                {
                    SplashActivity activity = ((SplashLoginCallback) owner).activity;
                    activity.hideLoader();
                    ApiError error = (ApiError) result;
                    String message = error.getMessage();
                    RequestInfo request = (RequestInfo) extra;
                    String details = message + SplashActivity.formatErrorDetails(request.endpoint, error.getErrorDetail(), request.httpMethod);
                    SplashActivity.showErrorDialog(activity, error.getTitle(), details);
                    return;
                }
            // Failure of an account delete started from AccountFragment. It logs
            // DELETE_ACCOUNT_CONFIRM_FAILURE with the error, the request, and the provider and
            // user ids carried by the DeleteAccountTask, then reloads the fragment.
            case 4:
                {
                    DeleteAccountTask deleteTask = (DeleteAccountTask) owner;
                    AccountFragment accountFragment = (AccountFragment) deleteTask.fragment;
                    EventRecorder recorder;
                    // When getActivity() returns null, a standalone recorder is used instead of casting to
                    // BaseActivity, so the failure is still recorded.
                    if (accountFragment.getActivity() == null) {
                        recorder = new EventRecorder();
                    } else {
                        recorder = ((BaseActivity) accountFragment.getActivity()).newEventRecorder();
                    }
                    // putField and putValue take the value first and the key second.
                    recorder.putField(EventType.DELETE_ACCOUNT_CONFIRM_FAILURE.getValue(), "eventType");
                    recorder.setError((ApiError) result);
                    recorder.setRequest((ApiRequest) extra, false);
                    // addExtra takes the key first, the reverse of putField and putValue.
                    recorder.addExtra("providerId", (String) deleteTask.providerId);
                    recorder.addExtra("userId", (String) deleteTask.userId);
                    // In every branch that calls both, recordEvent comes before flushEvents.
                    recorder.recordEvent();
                    recorder.flushEvents();
                    accountFragment.reload();
                    return;
                }
            // Token refresh failure for AccountFragment. The event is filled before the UI is
            // touched. The flash message then gets the error text and a retry button whose
            // HeartBeatStore listener holds this runnable.
            case 5:
                {
                    EventRecorder recorder = new EventRecorder();
                    ApiError error = (ApiError) result;
                    recorder.setError(error);
                    q2_2.t(EventType.LEGEND_REFRESH_TOKEN_FAILURE, recorder, "eventType", "sourceId", null);
                    RequestInfo request = (RequestInfo) extra;
                    recorder.putValue(request.duration, "duration");
                    q2_2.D(recorder, "url", request.url);
                    AccountFragment accountFragment = ((AccountRequestCallback) owner).fragment;
                    ((MainActivity) accountFragment.getActivity()).hideLoader();
                    accountFragment.flashMessage.setTitleText(error.getTitle());
                    accountFragment.flashMessage.setSubTitleText(error.getMessage());
                    accountFragment.flashMessage.setReTryButtonText(accountFragment.getString(R.string.re_try));
                    accountFragment.flashMessage.setOnButtonClickListener(new HeartBeatStore(this, 5));
                    return;
                }
            // Refresh failure reported through AccountCallback. Error code 1005 gets no retry text
            // or listener, and any other code gets a CallbackDispatcher retry. The message is
            // shown in both cases, and the failure is logged after the UI update.
            case 6:
                {
                    RequestInfo request = (RequestInfo) extra;
                    AccountFragment accountFragment = ((AccountCallback) owner).owner;
                    ((MainActivity) accountFragment.getActivity()).hideLoader();
                    FlashMessage flashMessage = accountFragment.flashMessage;
                    ApiError error = (ApiError) result;
                    flashMessage.setTitleText(error.getTitle());
                    accountFragment.flashMessage.setSubTitleText(error.getMessage());
                    if (error.getErrorCode() != 1005) {
                        accountFragment.flashMessage.setReTryButtonText(accountFragment.getString(R.string.re_try));
                        accountFragment.flashMessage.setOnButtonClickListener(new CallbackDispatcher(this, 29));
                    }
                    accountFragment.flashMessage.show();
                    EventRecorder recorder = new EventRecorder();
                    recorder.setError(error);
                    q2_2.t(EventType.BL_TOKEN_REFRESH_FAILURE, recorder, "eventType", "sourceId", null);
                    recorder.putValue(request.duration, "duration");
                    q2_2.D(recorder, "url", request.url);
                    return;
                }
            // Logout outcome for AccountFragment. extra is true on success and selects the
            // clear-and-confirm path; false means result is an ApiError. holder.primary is a
            // Boolean that chooses between the account-deleted text and the plain logout text for
            // the dialog.
            case 7:
                {
                    TaggedHolder holder = (TaggedHolder) owner;
                    AccountFragment accountFragment = (AccountFragment) holder.secondary;
                    FeedAdapter adapter = accountFragment.adapter;
                    ArrayList accounts = accountFragment.listItems;
                    // An IndexOutOfBoundsException from the adapter refresh is caught and ignored,
                    // so the logout handling below still runs.
                    try {
                        adapter.items = accounts;
                        adapter.notifyDataSetChanged();
                    } catch (IndexOutOfBoundsException e) {}
                    // Unboxing throws if extra is null, so callers must always pass a Boolean for
                    // this kind.
                    if ((Boolean) extra) {
                        // Clears all WebView storage and every cookie; flush() pushes the cookie
                        // removal to persistent storage.
                        WebStorage.getInstance().deleteAllData();
                        CookieManager.getInstance().removeAllCookies(null);
                        CookieManager.getInstance().flush();
                        // The fragment's account data, token and login flag are reset before
                        // reload() runs.
                        accountFragment.accountData = null;
                        accountFragment.authToken = "";
                        Boolean accountDeleted = (Boolean) holder.primary;
                        accountFragment.loginInProgress = false;
                        accountFragment.reload();
                        FragmentActivity hostActivity = accountFragment.getActivity();
                        AlertDialogBuilder builder = new AlertDialogBuilder(hostActivity);
                        AlertDialogParams params = builder.params;
                        if (accountDeleted) {
                            params.message = accountFragment.getString(R.string.account_delete_message);
                            params.title = accountFragment.getString(R.string.accounts_logout);
                        } else {
                            params.message = accountFragment.getString(R.string.BOOKING_LOGOUT_MSG);
                            params.title = accountFragment.getString(R.string.BOOKING_LOGOUT_MSG_TITLE);
                        }
                        // The OK button's DialogClickListener gets the fragment, so its action can
                        // act on this screen.
                        builder.setPositiveButton(R.string.BOOKING_LOGOUT_MSG_OK_BTN, new DialogClickListener(accountFragment, 8));
                        builder.create().show();
                    } else {
                        // Error path: the login flag is still cleared and the fragment reloaded,
                        // and then the server's own title and message are shown.
                        ApiError error = (ApiError) result;
                        accountFragment.loginInProgress = false;
                        accountFragment.reload();
                        FragmentActivity hostActivity = accountFragment.getActivity();
                        AlertDialogBuilder builder = new AlertDialogBuilder(hostActivity);
                        String message = error.getMessage();
                        AlertDialogParams params = builder.params;
                        params.message = message;
                        params.title = error.getTitle();
                        builder.setPositiveButton(R.string.GS_BOOKING_LOGOUT_MSG_OK_BTN, new DialogClickListener(28));
                        builder.create().show();
                    }
                    return;
                }
            // Same delete-failure logging as kind 4, but here the DeleteAccountTask holds an
            // AccountsFragment, and that fragment is reloaded instead.
            case 8:
                {
                    DeleteAccountTask deleteTask = (DeleteAccountTask) owner;
                    AccountsFragment accountsFragment = (AccountsFragment) deleteTask.fragment;
                    EventRecorder recorder;
                    if (accountsFragment.getActivity() == null) {
                        recorder = new EventRecorder();
                    } else {
                        recorder = ((BaseActivity) accountsFragment.getActivity()).newEventRecorder();
                    }
                    recorder.putField(EventType.DELETE_ACCOUNT_CONFIRM_FAILURE.getValue(), "eventType");
                    recorder.setError((ApiError) result);
                    recorder.setRequest((ApiRequest) extra, false);
                    recorder.addExtra("providerId", (String) deleteTask.providerId);
                    recorder.addExtra("userId", (String) deleteTask.userId);
                    recorder.recordEvent();
                    recorder.flushEvents();
                    accountsFragment.reload();
                    return;
                }
            // Kind 5 for AccountsFragment. The host must be an AccountsActivity, and the retry
            // listener is a MultiCallbackAdapter holding this runnable.
            case 9:
                {
                    EventRecorder recorder = new EventRecorder();
                    ApiError error = (ApiError) result;
                    recorder.setError(error);
                    q2_2.t(EventType.LEGEND_REFRESH_TOKEN_FAILURE, recorder, "eventType", "sourceId", null);
                    RequestInfo request = (RequestInfo) extra;
                    recorder.putValue(request.duration, "duration");
                    q2_2.D(recorder, "url", request.url);
                    AccountsFragment accountsFragment = ((ProfileRequestCallback) owner).fragment;
                    ((AccountsActivity) accountsFragment.getActivity()).hideLoader();
                    accountsFragment.flashMessage.setTitleText(error.getTitle());
                    accountsFragment.flashMessage.setSubTitleText(error.getMessage());
                    accountsFragment.flashMessage.setReTryButtonText(accountsFragment.getString(R.string.re_try));
                    accountsFragment.flashMessage.setOnButtonClickListener(new MultiCallbackAdapter(this, 0));
                    return;
                }
            // Kind 6 for AccountsFragment. Code 1005 leaves out the retry wiring, and every other
            // code gets a MultiCallback retry; the message is always shown.
            case 10:
                {
                    RequestInfo request = (RequestInfo) extra;
                    AccountsFragment accountsFragment = ((AccountsActivityCallback) owner).fragment;
                    ((AccountsActivity) accountsFragment.getActivity()).hideLoader();
                    FlashMessage flashMessage = accountsFragment.flashMessage;
                    ApiError error = (ApiError) result;
                    flashMessage.setTitleText(error.getTitle());
                    accountsFragment.flashMessage.setSubTitleText(error.getMessage());
                    if (error.getErrorCode() != 1005) {
                        accountsFragment.flashMessage.setReTryButtonText(accountsFragment.getString(R.string.re_try));
                        accountsFragment.flashMessage.setOnButtonClickListener(new MultiCallback(this, 27));
                    }
                    accountsFragment.flashMessage.show();
                    EventRecorder recorder = new EventRecorder();
                    recorder.setError(error);
                    q2_2.t(EventType.BL_TOKEN_REFRESH_FAILURE, recorder, "eventType", "sourceId", null);
                    recorder.putValue(request.duration, "duration");
                    q2_2.D(recorder, "url", request.url);
                    return;
                }
            // Kind 11 is kind 7 for AccountsFragment, with needsRefresh cleared where kind 7
            // clears loginInProgress. It has no deleted-account flag, so the success dialog always
            // uses the logout text.
            case 11:
                {
                    AccountsFragment accountsFragment = ((ProfileCallback) owner).fragment;
                    FeedAdapter adapter = accountsFragment.adapter;
                    adapter.items = accountsFragment.listItems;
                    adapter.notifyDataSetChanged();
                    // extra must be a non-null Boolean; true takes the success path.
                    if ((Boolean) extra) {
                        WebStorage.getInstance().deleteAllData();
                        CookieManager.getInstance().removeAllCookies(null);
                        CookieManager.getInstance().flush();
                        accountsFragment.accountsData = null;
                        accountsFragment.authToken = "";
                        accountsFragment.needsRefresh = false;
                        accountsFragment.reload();
                        FragmentActivity hostActivity = accountsFragment.getActivity();
                        AlertDialogBuilder builder = new AlertDialogBuilder(hostActivity);
                        String message = accountsFragment.getString(R.string.BOOKING_LOGOUT_MSG);
                        AlertDialogParams params = builder.params;
                        params.message = message;
                        params.title = accountsFragment.getString(R.string.BOOKING_LOGOUT_MSG_TITLE);
                        builder.setPositiveButton(R.string.BOOKING_LOGOUT_MSG_OK_BTN, new DialogClickListener(accountsFragment, 9));
                        builder.create().show();
                    } else {
                        ApiError error = (ApiError) result;
                        accountsFragment.needsRefresh = false;
                        accountsFragment.reload();
                        FragmentActivity hostActivity = accountsFragment.getActivity();
                        AlertDialogBuilder builder = new AlertDialogBuilder(hostActivity);
                        String message = error.getMessage();
                        AlertDialogParams params = builder.params;
                        params.message = message;
                        params.title = error.getTitle();
                        builder.setPositiveButton(R.string.GS_BOOKING_LOGOUT_MSG_OK_BTN, new DialogActionClickListener(0));
                        builder.create().show();
                    }
                    return;
                }
            // Profile fetch failure during a provider login. The event comes from buildAuthData on
            // the request, so extra must be a RequestInfo that is also an ApiRequestData. The
            // screen's progress and flash message change only when the ProviderLoginCallback has
            // no nested callback; otherwise only the event is recorded.
            case 12:
                {
                    ProviderLoginCallback callback = (ProviderLoginCallback) owner;
                    BaseLoginActivity screen = callback.activity;
                    RequestInfo request = (RequestInfo) extra;
                    com.albelix.utils.AnalyticsEvent recorder = screen.buildAuthData((ApiRequestData) request);
                    ApiError error = (ApiError) result;
                    recorder.putErrorAttributes(error);
                    q2_2.t(EventType.LEGEND_GET_PROFILE_FAILURE, recorder, "eventType", "sourceId", null);
                    recorder.putValue(request.duration, "duration");
                    q2_2.D(recorder, "url", request.url);
                    if (callback.callback == null) {
                        screen.hideProgress();
                        screen.showFlashMessage(error.getTitle(), error.getMessage());
                    }
                    return;
                }
            // Like kind 12, but it logs BL_PROFILE_ERROR with a plain recorder and always hides
            // progress before logging.
            case 13:
                {
                    ProviderLoginCallback callback = (ProviderLoginCallback) owner;
                    BaseLoginActivity screen = callback.activity;
                    screen.hideProgress();
                    EventRecorder recorder = screen.newEventRecorder();
                    ApiError error = (ApiError) result;
                    recorder.setError(error);
                    q2_2.t(EventType.BL_PROFILE_ERROR, recorder, "eventType", "sourceId", null);
                    RequestInfo request = (RequestInfo) extra;
                    recorder.putValue(request.duration, "duration");
                    q2_2.D(recorder, "url", request.url);
                    if (callback.callback == null) {
                        screen.hideProgress();
                        screen.showFlashMessage(error.getTitle(), error.getMessage());
                    }
                    return;
                }
            // Web-login success, where result is the login URL string. A fresh random UUID becomes
            // both the AppSession session id and the replacement for the URL placeholder.
            case 14:
                {
                    TokenCallback callback = (TokenCallback) owner;
                    ActivityWebView activity = (ActivityWebView) callback.target;
                    activity.url = (String) result;
                    // String.replace swaps every occurrence, so a URL that holds the placeholder
                    // twice gets the same id in both places.
                    String sessionId = UUID.randomUUID().toString();
                    AppSession.getInstance().sessionId = sessionId;
                    // The login URL carries a placeholder for the new session id
                    activity.url = activity.url.replace("[session_id]", sessionId);
                    // All cookies are cleared before the page is opened or the provider logout
                    // starts.
                    CookieManager.getInstance().removeAllCookies(null);
                    // With logoutFirst set and a current-account user stored, the URL is not opened
                    // here. The provider logout gets a TaskHolder carrying this runnable and the
                    // current user instead.
                    MemberProfile mfUserForCurrentAccount = callback.logoutFirst ? UserStore.getMFUserForCurrentAccount() : null;
                    if (mfUserForCurrentAccount != null) {
                        AppUtils.logoutProvider(mfUserForCurrentAccount.getProviderId(), new TaggedHolder(17, this, mfUserForCurrentAccount));
                    } else {
                        ActivityWebView.openUrl(activity, activity.url);
                    }
                    // The loader is hidden and success is logged on both paths. The logged url is
                    // the rewritten one that contains the session id.
                    activity.hideLoader();
                    EventRecorder recorder = activity.newEventRecorder();
                    q2_2.t(EventType.MF_GENERIC_WEB_LOGIN_API_SUCCESS, recorder, "eventType", "sourceId", null);
                    recorder.setRequest((ApiRequest) extra, true);
                    q2_2.u(recorder, "url", activity.url);
                    return;
                }
            // Web-login failure. A retry through ActivityRef(this, 4) is offered for every error
            // code, and the failure is then logged with the request.
            case 15:
                {
                    ActivityWebView activity = (ActivityWebView) ((TokenCallback) owner).target;
                    activity.hideLoader();
                    FlashMessage flashMessage = activity.flashMessage;
                    ApiError error = (ApiError) result;
                    flashMessage.setTitleText(error.getTitle());
                    activity.flashMessage.setSubTitleText(error.getMessage());
                    activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                    activity.flashMessage.setOnButtonClickListener(new ActivityRef(this, 4));
                    activity.flashMessage.show();
                    EventRecorder recorder = activity.newEventRecorder();
                    recorder.setError(error);
                    q2_2.t(EventType.MF_GENERIC_WEB_LOGIN_API_FAILURE, recorder, "eventType", "sourceId", null);
                    q2_2.v(recorder, (ApiRequest) extra, false);
                    return;
                }
            // SSO token result. A profile in the response is applied first in every case. Then, in
            // order of precedence: a non-empty token is stored and the page loaded; otherwise
            // forceLogout with a stored user logs that provider out; otherwise a grantAction is
            // handed to AuthFlowHandler. If none of these applies, only the event is logged, with
            // none of the flag extras.
            case 16:
                {
                    SSOActivityWebView activity = ((WebViewSsoCallback) owner).webView;
                    activity.hideLoader();
                    ProviderRequest response = (ProviderRequest) result;
                    String token = response.token;
                    JSONObject profile = response.profile;
                    if (profile != null) {
                        activity.applyProfile(profile);
                    }
                    EventRecorder recorder = activity.newEventRecorder();
                    // A null token or an empty string both fall through to the later checks.
                    if (token != null && token.length() > 0) {
                        activity.ssoToken = token;
                        activity.loadPage(activity.url);
                        recorder.addExtra("tokenReturned", Boolean.TRUE);
                    } else if (response.forceLogout && UserStore.getUserByProviderId(activity.providerId) != null) {
                        AppUtils.logoutProvider(activity.providerId, new WebViewAuthCallback(activity));
                        // The stored user is removed right after logoutProvider is called, without
                        // waiting for the WebViewAuthCallback.
                        UserStore.removeUserByProvider(activity.providerId);
                        recorder.addExtra("forceLogout", Boolean.TRUE);
                    } else {
                        NotificationPayload grantAction = response.grantAction;
                        if (grantAction != null) {
                            // The result callback is installed before handleAction runs, so it is
                            // in place for whatever the action reports back.
                            AuthFlowHandler.getInstance().callback = new WebViewResultCallback(activity, 1);
                            AuthFlowHandler.getInstance().handleAction(grantAction, false);
                            recorder.addExtra("grantActionReturned", Boolean.TRUE);
                        }
                    }
                    // The event fields are set after the branch above, so any flag extras added
                    // there go into the same event.
                    recorder.putField(EventType.MF_GET_PROVIDER_TOKEN_SUCCESS.getValue(), "eventType");
                    recorder.module = activity.getSsoModule();
                    recorder.putField(activity.getSsoModule().getProviderIdAsString(), "externalIdentityProvider");
                    recorder.putField(null, "sourceId");
                    recorder.setRequest((ApiRequest) extra, true);
                    recorder.addExtra("source", "SSO Web");
                    recorder.recordEvent();
                    recorder.flushEvents();
                    return;
                }
            // SSO token failure. Logging matches kind 16 but marks the request as failed and
            // attaches the error. Code 1005 shows the message without a retry; other codes retry
            // through MultiCallbackAdapter(this, 8).
            case 17:
                {
                    SSOActivityWebView activity = ((WebViewSsoCallback) owner).webView;
                    activity.hideLoader();
                    FlashMessage flashMessage = activity.flashMessage;
                    ApiError error = (ApiError) result;
                    flashMessage.setTitleText(error.getTitle());
                    activity.flashMessage.setSubTitleText(error.getMessage());
                    if (error.getErrorCode() != 1005) {
                        activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                        activity.flashMessage.setOnButtonClickListener(new MultiCallbackAdapter(this, 8));
                    }
                    activity.flashMessage.show();
                    EventRecorder recorder = activity.newEventRecorder();
                    recorder.putField(EventType.MF_GET_PROVIDER_TOKEN_FAILURE.getValue(), "eventType");
                    recorder.module = activity.getSsoModule();
                    recorder.putField(activity.getSsoModule().getProviderIdAsString(), "externalIdentityProvider");
                    recorder.putField(null, "sourceId");
                    recorder.addExtra("source", "SSO Web");
                    recorder.setRequest((ApiRequest) extra, false);
                    recorder.setError(error);
                    recorder.recordEvent();
                    recorder.flushEvents();
                    return;
                }
            // ES user validation succeeded. The activity marks the token as allowed and reloads
            // its page, then logs a hand-built success event with httpStatus 200, null body and
            // params, and the module's auth URL. result must be the validated MemberProfile.
            case 18:
                {
                    SSOActivityWebView activity = ((WebViewAuthCallback) owner).webView;
                    // validated holds the same TRUE that was assigned, and it is later logged as
                    // success.
                    Boolean validated = activity.easySolutionTokenAllowed = Boolean.TRUE;
                    activity.loadPage(activity.url);
                    EventRecorder recorder = activity.newEventRecorder();
                    recorder.putField(EventType.ES_VALIDATE_USER_SUCCESS.getValue(), "eventType");
                    recorder.module = activity.getSsoModule();
                    recorder.putField(activity.getSsoModule().getProviderIdAsString(), "externalIdentityProvider");
                    MemberProfile user = (MemberProfile) result;
                    recorder.putField(user.getMemberId(), "externalIdentityId");
                    recorder.putField(user.getUserName(), "username");
                    recorder.putField(null, "sourceId");
                    recorder.putValue(validated, "success");
                    recorder.putValue(200, "httpStatus");
                    recorder.putValue(null, "body");
                    recorder.putValue(null, "params");
                    // getSsoModule() must be an ESWebModule here, or the cast throws.
                    recorder.putValue(((ESWebModule) activity.getSsoModule()).getAuthUrl(), "url");
                    // extra must be a RequestInfo; only its duration is used.
                    recorder.putValue(((RequestInfo) extra).duration, "duration");
                    recorder.recordEvent();
                    recorder.flushEvents();
                    return;
                }
            // Staff login failure in CockpitWebViewActivity. Code 1007 removes the stored Trainer
            // and opens TrainerLoginActivity for a result with request code 112, with no alert and
            // no event. Any other code shows an alert and logs MF_STAFF_LOGIN_FAILED with
            // holder.primary as the staff username.
            case 19:
                {
                    TaggedHolder holder = (TaggedHolder) owner;
                    CockpitWebViewActivity activity = (CockpitWebViewActivity) holder.secondary;
                    activity.hideLoader();
                    ApiError error = (ApiError) result;
                    if (error.getErrorCode() == 1007) {
                        Trainer.remove();
                        Intent intent = new Intent(activity, TrainerLoginActivity.class);
                        // A new, empty Module is wrapped and passed under Module_PARCEL_KEY.
                        intent.putExtra("Module_PARCEL_KEY",
                                ParcelHelper.wrap(com.albelix.module.Module.class, new com.albelix.module.Module()));
                        activity.startActivityForResult(intent, 112);
                    } else {
                        try {
                            activity.showAlert(error.getTitle(), error.getMessage(), null);
                        } catch (IllegalArgumentException | IllegalStateException e) {}
                        EventRecorder recorder = activity.newEventRecorder();
                        recorder.setError(error);
                        recorder.putField(EventType.MF_STAFF_LOGIN_FAILED.getValue(), "eventType");
                        recorder.putField((String) holder.primary, "staffUsername");
                        recorder.putField(null, "sourceId");
                        q2_2.v(recorder, (ApiRequest) extra, false);
                    }
                    return;
                }
            // Same handling as the non-1007 path of kind 19, for TrainerLoginActivity, with the
            // username read from the activity itself.
            case 20:
                {
                    ApiError error = (ApiError) result;
                    TrainerLoginActivity activity = (TrainerLoginActivity) ((ActivityRef) owner).activity;
                    activity.hideLoader();
                    try {
                        activity.showAlert(error.getTitle(), error.getMessage(), null);
                    } catch (IllegalArgumentException | IllegalStateException e) {}
                    EventRecorder recorder = activity.newEventRecorder();
                    recorder.setError(error);
                    recorder.putField(EventType.MF_STAFF_LOGIN_FAILED.getValue(), "eventType");
                    recorder.putField(activity.staffUsername, "staffUsername");
                    recorder.putField(null, "sourceId");
                    q2_2.v(recorder, (ApiRequest) extra, false);
                    return;
                }
            case 21:
                {
                    ((MFMembershipActivity) ((ActivityRef) owner).activity).cardView.postDelayed(new DeferredTask(this, 7), 100L);
                    return;
                }
            // Membership card failure. Code 1013 either shows the error with a LogoutRetryListener
            // when isForceLogoutFailed is set, or logs the user out. For other codes, a stored
            // user without metadata gets the error shown; otherwise a non-zero lastSyncTime
            // schedules DeferredTask(this, 9) on the UI thread, and failing that nothing is shown.
            // isLoading is reset and the failure logged in every case.
            case 22:
                {
                    MFMembershipActivity activity = (MFMembershipActivity) ((ActivityRef) owner).activity;
                    activity.hideLoader();
                    ApiError error = (ApiError) result;
                    if (error.getErrorCode() == 1013) {
                        if (error.isForceLogoutFailed) {
                            activity.flashMessage.setTitleText(error.getTitle());
                            activity.flashMessage.setSubTitleText(error.getMessage());
                            activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                            FlashMessage message = activity.flashMessage;
                            // buttonHidden is cleared so the retry button appears alongside the
                            // message.
                            message.buttonHidden = false;
                            message.setOnButtonClickListener(new LogoutRetryListener(activity));
                            activity.flashMessage.show();
                        } else {
                            activity.logoutUser();
                        }
                    } else {
                        // getModule() must be a MembershipCardModule, or this cast throws.
                        MemberProfile userByProviderId = UserStore.getUserByProviderId(((MembershipCardModule) activity.getModule())
                                .getProviderIdAsString());
                        if (userByProviderId != null && userByProviderId.getMetaData() == null) {
                            activity.flashMessage.setTitleText(error.getTitle());
                            activity.flashMessage.setSubTitleText(error.getMessage());
                            // The button is hidden first and re-enabled below only for codes other
                            // than 1008, so a 1008 error shows no retry.
                            activity.flashMessage.hideRetryButton();
                            if (error.getErrorCode() != 1008) {
                                activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                                FlashMessage message = activity.flashMessage;
                                message.buttonHidden = false;
                                message.setOnButtonClickListener(new MultiCallbackAdapter(this, 16));
                            }
                            activity.flashMessage.show();
                        } else if (activity.lastSyncTime != 0L) {
                            activity.runOnUiThread(new DeferredTask(this, 9));
                        }
                    }
                    activity.isLoading = Boolean.FALSE;
                    EventRecorder recorder = activity.newEventRecorder();
                    recorder.setError(error);
                    q2_2.t(EventType.MF_MEMBER_CARD_FAILURE, recorder, "eventType", "sourceId", null);
                    q2_2.v(recorder, (ApiRequest) extra, false);
                    return;
                }
            // ES login success, where result is the ES MemberProfile; it is stored on the activity
            // even when null. With a user, an AccountRequest carrying the user's token and an
            // EsLinkCallback is executed, and kinds 26 and 27 take an EsLinkCallback as owner. The
            // success event is logged either way, with null identity fields when there is no user.
            case 25:
                {
                    ESLoginActivity activity = ((EsLoginCallback) owner).activity;
                    MemberProfile user = (MemberProfile) result;
                    activity.esUser = user;
                    if (user != null) {
                        EsLinkCallback linkCallback = new EsLinkCallback(activity);
                        String token = user.getToken();
                        ApiRequest request = new AccountRequest(token, linkCallback);
                        MemberProfile mfUserForCurrentAccount = UserStore.getMFUserForCurrentAccount();
                        // The id param is added only when a current-account user exists.
                        if (mfUserForCurrentAccount != null) {
                            request.addParam("id", mfUserForCurrentAccount.getMemberId());
                        }
                        // Each JSON block has its own catch, so a JSONException in one leaves only
                        // that param out and the other is still added.
                        try {
                            JSONObject object = new JSONObject();
                            object.put("id", activity.esUser.getMemberId());
                            com.albelix.module.Module module = activity.getModule();
                            // The check is on the module's provider id, but the value stored is
                            // esUser's provider id.
                            if (module != null && module.getProviderIdAsString() != null) {
                                object.put("providerId", activity.esUser.getProviderId());
                            }
                            object.put("type", 1);
                            request.addParam("externalIdentity", object);
                        } catch (JSONException e) {}
                        try {
                            JSONObject object = new JSONObject();
                            object.put("username", activity.esUser.getUserName());
                            request.addParam("profile", object);
                        } catch (JSONException e) {}
                        // The request is executed only after both optional params have been
                        // attempted.
                        request.execute();
                    }
                    EventRecorder recorder = activity.newEventRecorder();
                    recorder.putField(EventType.ES_LOGIN_SUCCESS.getValue(), "eventType");
                    recorder.module = activity.getModule();
                    // getModule() is dereferenced here without a null check, and it must be an
                    // ESWebModule for the url field below.
                    recorder.putField(activity.getModule().getProviderIdAsString(), "externalIdentityProvider");
                    recorder.putField(user != null ? user.getMemberId() : null, "externalIdentityId");
                    recorder.putField(user != null ? user.getUserName() : null, "username");
                    recorder.putField(null, "sourceId");
                    recorder.putValue(Boolean.TRUE, "success");
                    recorder.putValue(200, "httpStatus");
                    recorder.putValue(null, "body");
                    recorder.putValue(null, "params");
                    recorder.putValue(((ESWebModule) activity.getModule()).getAuthUrl(), "url");
                    recorder.putValue(((RequestInfo) extra).duration, "duration");
                    recorder.recordEvent();
                    recorder.flushEvents();
                    return;
                }
            // Link success. The ES user takes the linked member id, is saved, and the login is
            // completed. Any exception in those steps is swallowed, and AccountRequest.logout()
            // and the success event run regardless.
            case 26:
                {
                    ESLoginActivity activity = ((EsLinkCallback) owner).activity;
                    try {
                        MemberProfile linkedUser = (MemberProfile) result;
                        activity.esUser = activity.esUser.withMfUserId(linkedUser.getMemberId());
                        UserStore.save(activity.esUser);
                        ESLoginActivity.completeLogin(activity);
                    } catch (Exception e) {}
                    AccountRequest.logout();
                    EventRecorder recorder = activity.newEventRecorder();
                    recorder.putField(EventType.SL_LOGIN_USER_SUCCESS.getValue(), "eventType");
                    recorder.setRequest((ApiRequest) extra, true);
                    recorder.putField(null, "sourceId");
                    recorder.recordEvent();
                    recorder.flushEvents();
                    return;
                }
            // Link failure. An alert and an SL_LOGIN_USER_FAILED event are produced, and the
            // EsLinkCallback's activity is used only through BaseActivity methods.
            case 27:
                {
                    ApiError error = (ApiError) result;
                    BaseActivity activity = ((EsLinkCallback) owner).activity;
                    activity.hideLoader();
                    try {
                        activity.showAlert(error.getTitle(), error.getMessage(), null);
                    } catch (IllegalArgumentException | IllegalStateException e) {}
                    EventRecorder recorder = activity.newEventRecorder();
                    recorder.setError(error);
                    q2_2.t(EventType.SL_LOGIN_USER_FAILED, recorder, "eventType", "sourceId", null);
                    q2_2.v(recorder, (ApiRequest) extra, false);
                    return;
                }
            case 28:
                // Kind 28 delivers the agreements list; extra must be the ApiRequest logged on
                // success.
                showAgreements();
                return;
            // Agreements failure, also reached by every kind that has no case of its own. Both
            // lists are emptied and the adapter refreshed before the message, so no earlier items
            // remain on screen. Code 1007 shows an authentication message with an ActivityRef
            // retry, 1002 a network message with a HeartBeatStore retry, and any other code the
            // error's own text with a MultiCallbackAdapter retry.
            default:
                {
                    MFAgreementsListActivity activity = (MFAgreementsListActivity) ((ActivityRef) owner).activity;
                    activity.isLoading = false;
                    activity.swipeRefreshLayout.setRefreshing(false);
                    activity.agreements.clear();
                    activity.filteredAgreements.clear();
                    activity.adapter.notifyDataSetChanged();
                    activity.hideLoader();
                    FlashMessage message = activity.flashMessage;
                    ApiError error = (ApiError) result;
                    message.setTitleText(error.getTitle());
                    activity.flashMessage.setSubTitleText(error.getMessage());
                    // The button is hidden first. Each branch below sets new text and a listener,
                    // and only the last branch also clears buttonHidden directly.
                    activity.flashMessage.hideRetryButton();
                    if (error.getErrorCode() == 1007) {
                        activity.flashMessage.setTitleText(activity.getString(R.string.default_user_authentication_error_title));
                        activity.flashMessage.setSubTitleText(activity.getString(R.string.default_user_authentication_description));
                        activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                        activity.flashMessage.setOnButtonClickListener(new ActivityRef(this, 20));
                        activity.flashMessage.show();
                    } else if (error.getErrorCode() == 1002) {
                        activity.flashMessage.setTitleText(activity.getString(R.string.mf_list_network_error_title));
                        activity.flashMessage.setSubTitleText(activity.getString(R.string.mf_list_networ_error_description));
                        activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                        activity.flashMessage.setOnButtonClickListener(new HeartBeatStore(this, 28));
                        activity.flashMessage.show();
                    } else {
                        // The other-code branch also re-runs setRefreshing(false) and re-applies
                        // the error's title and message.
                        activity.swipeRefreshLayout.setRefreshing(false);
                        activity.flashMessage.setTitleText(error.getTitle());
                        activity.flashMessage.setSubTitleText(error.getMessage());
                        activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                        FlashMessage retryMessage = activity.flashMessage;
                        retryMessage.buttonHidden = false;
                        retryMessage.setOnButtonClickListener(new MultiCallbackAdapter(this, 21));
                        activity.flashMessage.show();
                    }
                    // The failure is logged for every error code, after the message is set.
                    EventRecorder recorder = activity.newEventRecorder();
                    recorder.setError(error);
                    recorder.setRequest((ApiRequest) extra, false);
                    recorder.putField(EventType.AGREEMENT_API_FAILURE.getValue(), "eventType");
                    recorder.putField(null, "sourceId");
                    recorder.recordEvent();
                    recorder.flushEvents();
                    return;
                }
        }
    }

    /**
     * Arguments arrive in the order owner, extra, result. The trailing byte, set against the next
     * constructor's boolean, keeps these two five-argument overloads apart.
     */
    public ResultRunnable(Object owner, Object extra, Object result, int kind, byte b) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
        this.result = result;
    }


    /**
     * Arguments arrive in the order result, extra, owner, the reverse of the first constructor, so
     * callers must match this order to the kind's casts.
     */
    public ResultRunnable(Object result, Object extra, Object owner, int kind, boolean z) {
        this.kind = kind;
        this.result = result;
        this.extra = extra;
        this.owner = owner;
    }
}
