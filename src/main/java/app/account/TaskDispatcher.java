/*
 * Carries one deferred result handler. The constructor stores an integer kind, a target and a
 * payload, and run switches on kind to pick a branch that casts both objects to the types that
 * branch expects. Each branch finishes one asynchronous step of an account, login, web-view,
 * trainer or payment screen. It usually hides progress, updates fields on the host screen, and
 * then reloads a page, starts login or shows a flash message. Error branches often attach a retry
 * listener built from this same dispatcher, and several branches read or write the static
 * UserStore and record analytics events. In the success branches, host fields are set before the
 * reload or login call that follows them.
 */
package app.account;

import android.Manifest;
import android.webkit.PermissionRequest;
import android.widget.Toast;

import androidx.compose.runtime.q2_2;

import app.listeners.AccountPubRequest;
import alert.AlertDialogParams;
import listeners.ActivityRef;
import app.callbacks.TaggedHolder;
import app.task.AlertDialogBuilder;
import app.ralrilix.GSBaseRequest;
import api.ApiRequestData;
import app.login.BaseLoginActivity;
import login.ProfileCallback;
import app.login.LoginResultCallback;
import app.login.ProviderLoginCallback;
import app.member.MemberProfile;
import network.ApiError;
import network.RequestInfo;
import api.SettingsRequest;
import androidx.core.content.ContextCompat;
import auth.TokenCallback;
import app.sso.WebViewAuthCallback;
import app.sso.WebViewResultCallback;
import app.sso.WebViewSsoCallback;
import api.ApiRequest;
import app.store.UserStore;
import app.billing.ActionClickListener;
import app.billing.ActivityWebClient;
import app.billing.IapWebChromeClient;

import com.albelix.accounts.AccountsActivity;
import com.albelix.bettergll.R;
import com.albelix.customerClever.CustomerCleverWebViewActivity;
import com.albelix.mfClass.MultiCallback;
import com.albelix.module.LoginSettings;
import com.albelix.module.Module;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.myfitapplib.gs.GSActivityPayment;
import com.albelix.trainer.CockpitWebViewActivity;
import com.albelix.trainer.TrainerLoginActivity;
import com.albelix.utils.AppUtils;
import com.albelix.utils.AuthFlowHandler;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FetchProfileRequest;
import com.albelix.utils.NotificationPayload;

import org.json.JSONObject;

public final class TaskDispatcher implements Runnable {

    /**
     * Callback or holder through which the host screen is reached. Its concrete type depends on
     * kind, and a mismatched pairing throws ClassCastException when run executes.
     */
    public final Object target;
    /**
     * Result handed to the chosen branch, such as a Module, ApiError, MemberProfile, request
     * record or exception. Each branch casts it to one type, and most branches do not check it for
     * null before use.
     */
    public final Object payload;
    /**
     * Selects the branch in run. Values 0 through 27 have their own case, and any other value,
     * including a negative one, falls to the default payment branch.
     */
    public final int kind;

    /**
     * Stores the three values without checking them, so a wrong combination only surfaces when run
     * executes.
     */
    public TaskDispatcher(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ProfileRequestCallback cb = (ProfileRequestCallback) target;
                Module module = (Module) payload;
                // The module is stored on the fragment before linkExternalAccount is called, so
                // that call sees the newly loaded module.
                AccountsFragment host = cb.fragment;
                host.module = module;
                host.linkExternalAccount();
                break;
            }
            case 1: {
                ProfileRequestCallback cb = (ProfileRequestCallback) target;
                ApiError err = (ApiError) payload;
                AccountsFragment host = cb.fragment;
                ((AccountsActivity) host.getActivity()).hideProgress();
                host.flashMessage.setTitleText(err.getTitle());
                host.flashMessage.setSubTitleText(err.getDescription());
                // Error code 1005 gets no retry button. Any other code gets one whose listener is
                // a MultiCallbackAdapter built from this dispatcher with index 1.
                if (err.getCode() != 1005) {
                    host.flashMessage.setReTryButtonText(host.getString(R.string.re_try));
                    host.flashMessage.setOnButtonClickListener(new MultiCallbackAdapter(this, 1));
                }
                host.flashMessage.show();
                break;
            }
            case 2: {
                LoginResultCallback cb = (LoginResultCallback) target;
                AccountPubRequest data = (AccountPubRequest) payload;
                BaseLoginActivity host = cb.activity;
                String tokenValue = data.providerId;
                // A null providerId skips setting the field and starting login, but the success
                // event below is still recorded and flushed.
                if (tokenValue != null) {
                    host.providerId = tokenValue;
                    host.startLogin();
                }
                EventRecorder eR = new EventRecorder();
                // putHeadAttribute takes the value first and the key second, so the event type's
                // value is stored under the key eventType.
                eR.putHeadAttribute(EventType.ACCOUNT_INFO_SUCCESS.getValue(), "eventType");
                eR.recordEvent();
                eR.flushEvents();
                break;
            }
            case 3: {
                LoginResultCallback cb = (LoginResultCallback) target;
                ApiError err = (ApiError) payload;
                BaseLoginActivity host = cb.activity;
                host.dismissProgress();
                host.flashMessage.setTitleText(err.getTitle());
                host.flashMessage.setSubTitleText(err.getDescription());
                // Only retryable errors get a retry button, here a MultiCallback built from this
                // dispatcher with index 28. The failure event is recorded whether or not the
                // button is added.
                if (err.isRetryable()) {
                    host.flashMessage.setReTryButtonText(host.getString(R.string.re_try));
                    host.flashMessage.setOnButtonClickListener(new MultiCallback(this, 28));
                }
                host.flashMessage.show();
                EventRecorder eR = new EventRecorder();
                eR.putHeadAttribute(EventType.ACCOUNT_INFO_FAILURE.getValue(), "eventType");
                eR.recordEvent();
                eR.flushEvents();
                break;
            }
            case 4: {
                MultiCallback cb = (MultiCallback) target;
                Module module = (Module) payload;
                BaseLoginActivity host = (BaseLoginActivity) cb.target;
                // The loaded module is stored on the login activity before startLogin, so the
                // login runs with it.
                host.module = module;
                host.dismissProgress();
                host.startLogin();
                break;
            }
            case 5: {
                MultiCallback cb = (MultiCallback) target;
                ApiError err = (ApiError) payload;
                BaseLoginActivity host = (BaseLoginActivity) cb.target;
                host.dismissProgress();
                host.flashMessage.setTitleText(err.getTitle());
                host.flashMessage.setSubTitleText(err.getDescription());
                // Retryable errors keep the API title and text and add a retry button using index
                // 2. Non-retryable ones replace both texts with the fixed SSO settings-failure
                // strings and show no button.
                if (err.isRetryable()) {
                    host.flashMessage.setReTryButtonText(host.getString(R.string.re_try));
                    host.flashMessage.setOnButtonClickListener(new MultiCallbackAdapter(this, 2));
                } else {
                    host.flashMessage.setTitleText(host.getString(R.string.provider_type_settings_api_failed_in_sso_context_title));
                    host.flashMessage.setSubTitleText(host.getString(R.string.provider_type_settings_api_failed_in_sso_context_message));
                }
                host.flashMessage.show();
                break;
            }
            case 6: {
                RequestInfo info = (RequestInfo) payload;
                ProviderLoginCallback cb = (ProviderLoginCallback) target;
                BaseLoginActivity host = cb.activity;
                // The chained assignment sets loginInProgress on the host and keeps the same TRUE
                // value in success, which is later passed as the audit result.
                Boolean success = host.loginInProgress = Boolean.TRUE;
                ProfileCallback loginCallback = cb.callback;
                // With a profile callback present, the user stored under the host's providerId is
                // passed to it. Without one, the activity dismisses progress and starts login
                // itself.
                if (loginCallback != null) {
                    MemberProfile hydratedUser = UserStore.getUserByProviderId(host.providerId);
                    loginCallback.onProfileLoaded(hydratedUser);
                } else {
                    host.dismissProgress();
                    host.startLogin();
                }
                // buildAuthData takes the request cast to ApiRequestData, so the payload must be
                // an instance of that type as well as a RequestInfo.
                com.albelix.utils.AnalyticsEvent audit = host.buildAuthData((ApiRequestData) info);
                audit.putHeadAttribute(EventType.LEGEND_GET_PROFILE_SUCCESS.getValue(), "eventType");
                audit.putHeadAttribute(null, "sourceId");
                // externalIdentityId is added only when the current account has an external user.
                if (UserStore.getFirstExternalUserForCurrentAccount() != null) {
                    audit.putDetailAttribute("externalIdentityId", UserStore.getFirstExternalUserForCurrentAccount().getMemberId());
                }
                audit.putApiRequestAttribute(info.url, "url");
                audit.putApiRequestAttribute(info.duration, "duration");
                audit.putApiRequestAttribute(info.url, "url");
                // putResult receives the success flag together with a fixed HTTP status of 200.
                EventHelper.putResult(audit, "success", success, 200, "httpStatus");
                break;
            }
            case 7: {
                // Follows the same flow as kind 6, except that the recorder comes from
                // createEventRecorder and a different event type is recorded.
                RequestInfo info = (RequestInfo) payload;
                ProviderLoginCallback cb = (ProviderLoginCallback) target;
                BaseLoginActivity host = cb.activity;
                Boolean success = host.loginInProgress = Boolean.TRUE;
                ProfileCallback loginCallback = cb.callback;
                if (loginCallback != null) {
                    MemberProfile hydratedUser = UserStore.getUserByProviderId(host.providerId);
                    loginCallback.onProfileLoaded(hydratedUser);
                } else {
                    host.dismissProgress();
                    host.startLogin();
                }
                EventRecorder audit = host.createEventRecorder();
                audit.putHeadAttribute(EventType.BL_PROFILE_SUCCESS.getValue(), "eventType");
                audit.putHeadAttribute(null, "sourceId");
                if (UserStore.getFirstExternalUserForCurrentAccount() != null) {
                    audit.putDetailAttribute("externalIdentityId", UserStore.getFirstExternalUserForCurrentAccount().getMemberId());
                }
                audit.putApiRequestAttribute(info.url, "url");
                audit.putApiRequestAttribute(info.duration, "duration");
                audit.putApiRequestAttribute(info.url, "url");
                EventHelper.putResult(audit, "success", success, 200, "httpStatus");
                break;
            }
            case 8: {
                PermissionRequest request = (PermissionRequest) payload;
                request.getOrigin().toString();
                // The WebView permission request is handled by the activity that owns the chrome
                // client, reached through its parentActivity field.
                CustomerCleverWebViewActivity target = (CustomerCleverWebViewActivity) ((IapWebChromeClient) this.target).parentActivity;

                // The request is stored on the activity first, and the grant below reads it back
                // from that field.
                target.permissionRequest = request;
                String[] requestedResources = request.getResources();
                // Only a video-capture resource is handled. The first match decides the outcome
                // and returns, so a request without that resource reaches the deny call.
                for (String resource : requestedResources) {
                    if (resource.equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                        String[] permissionsToGrant = {Manifest.permission.CAMERA};
                        // checkSelfPermission returns 0, which is PERMISSION_GRANTED, when the app
                        // already holds CAMERA. Any other result runs cameraTask instead of
                        // granting.
                        boolean permissionMissing = ContextCompat.checkSelfPermission(target, permissionsToGrant[0]) != 0;
                        if (permissionMissing) {
                            target.cameraTask();
                        } else {
                            // Only video capture is granted, even when the request also listed
                            // other resources.
                            String[] resourcesToGrant = {PermissionRequest.RESOURCE_VIDEO_CAPTURE};
                            target.permissionRequest.grant(resourcesToGrant);
                        }
                        return;
                    }
                }
                request.deny();
                break;
            }
            case 9: {
                Exception e = (Exception) payload;
                String errorMessage = e.getMessage();
                // A null or empty exception message is replaced, so the toast always shows some
                // reason text.
                if (errorMessage == null || errorMessage.isEmpty()) {
                    errorMessage = "Unknown error occurred";
                }
                ActivityWebView target = (ActivityWebView) this.target;
                Toast.makeText(target, "Download failed: " + errorMessage, Toast.LENGTH_LONG).show();
                break;
            }
            case 10: {
                app.sso.ActivityWebViewCallback ref = (app.sso.ActivityWebViewCallback) target;
                MemberProfile user = (MemberProfile) payload;
                ActivityWebView cb = ref.activity;
                cb.hideProgress();
                cb.memberToken = user.getAccessToken();
                // When the profile has no access token, the fixed string below becomes
                // memberToken, and that string is also what gets saved.
                if (cb.memberToken == null) {
                    cb.memberToken = "--MEMBERTOKEN--";
                }
                // Only a user already stored for the module's provider is updated, with the new
                // token and provider type "gs". No new user is created here.
                MemberProfile savedUser = UserStore.getUserByProviderId(cb.getModule().getProviderIdAsString());
                if (savedUser != null) {
                    UserStore.save(savedUser.withAccessToken(cb.memberToken).withProviderType("gs"));
                }
                cb.loadPage(cb.url);
                break;
            }
            case 11: {
                app.sso.ActivityWebViewCallback ref = (app.sso.ActivityWebViewCallback) target;
                ApiError error = (ApiError) payload;
                ActivityWebView cb = ref.activity;
                cb.hideProgress();
                // Only error code 1002 shows the flash message, with a retry listener built from
                // this dispatcher with index 10. Every other code goes to handleTokenError.
                if (error.getCode() != 1002) {
                    cb.handleTokenError();
                } else {
                    cb.flashMessage.setTitleText(error.getTitle());
                    cb.flashMessage.setSubTitleText(error.getDescription());
                    cb.flashMessage.setReTryButtonText(cb.getString(R.string.re_try));
                    cb.flashMessage.setOnButtonClickListener(new app.heartbeat.HeartBeatStore(this, 10));
                    cb.flashMessage.show();
                }
                break;
            }
            case 12: {
                ActivityRef ref = (ActivityRef) target;
                FetchProfileRequest request = (FetchProfileRequest) payload;
                ActivityWebView cb = (ActivityWebView) ref.target;

                EventRecorder eR = cb.createEventRecorder();
                eR.putHeadAttribute(EventType.WebLoginSuccess.getValue(), "eventType");
                eR.putDetailAttribute("webViewUrl", cb.url);
                // Because the value comes first and the key second, externalId is stored under
                // externalIdentityId, and the same applies to the other attributes.
                eR.putHeadAttribute(request.externalId, "externalIdentityId");
                eR.putHeadAttribute(request.username, "username");
                eR.putHeadAttribute(request.externalProviderId, "externalIdentityProvider");
                eR.recordEvent();
                eR.flushEvents();
                // Progress is hidden and onWebLoginSuccess is called only after the event has been
                // flushed.
                cb.hideProgress();
                cb.onWebLoginSuccess();
                break;
            }
            case 13: {
                ActivityRef ref = (ActivityRef) target;
                ApiError error = (ApiError) payload;
                ActivityWebView cb = (ActivityWebView) ref.target;
                cb.hideProgress();
                // The alert uses the error message rather than the description used by the flash
                // messages, and it is given no listener.
                cb.showAlert(error.getTitle(), error.getMessage(), null);
                break;
            }
            case 14: {
                app.sso.ActivityWebViewCallback ref = (app.sso.ActivityWebViewCallback) target;
                com.albelix.gsActivity.entity.IdentityProvider user = (com.albelix.gsActivity.entity.IdentityProvider) payload;
                ActivityWebView cb = ref.activity;
                // The identity provider id is set on the module before the page reloads.
                cb.getModule().setIdentityProviderId(user.id);
                cb.loadPage(cb.url);
                break;
            }
            case 15: {
                app.sso.ActivityWebViewCallback ref = (app.sso.ActivityWebViewCallback) target;
                ApiError error = (ApiError) payload;
                ActivityWebView cb = ref.activity;
                // The title is cleared and only the description is shown. The retry button, using
                // index 11, is added for every error here, with no code check.
                cb.flashMessage.setTitleText(null);
                cb.flashMessage.setSubTitleText(error.getDescription());
                cb.flashMessage.setReTryButtonText(cb.getString(R.string.re_try));
                cb.flashMessage.setOnButtonClickListener(new app.heartbeat.HeartBeatStore(this, 11));
                cb.flashMessage.show();
                break;
            }
            case 16: {
                String value = (String) payload;
                app.sso.WebViewHolder ref = (app.sso.WebViewHolder) target;
                // The value goes to injectJs when the type test against "js" passes, and to
                // injectCss otherwise. The page reloads in both cases.
                if (ref.type == "js") {
                    ref.activity.injectJs = value;
                } else {
                    ref.activity.injectCss = value;
                }
                ref.activity.loadPage(ref.activity.url);
                break;
            }
            case 17: {
                // The web client sits in the holder's secondary slot, and its own target is the
                // ActivityWebView that shows the alert.
                ActivityWebClient ref = (ActivityWebClient) ((TaggedHolder) target).secondary;
                ((ActivityWebView) ref.target).hideProgress();
                ActivityWebView cb = (ActivityWebView) ref.target;
                ApiError error = (ApiError) payload;
                cb.showAlert(error.getTitle(), error.getMessage(), null);
                break;
            }
            case 18: {
                TaggedHolder ref = (TaggedHolder) target;
                SettingsRequest settingsRequest = (SettingsRequest) payload;
                SSOActivityWebView cb = (SSOActivityWebView) ref.secondary;

                cb.hideProgress();

                String token = settingsRequest.passthroughToken;

                JSONObject postData = settingsRequest.postData;
                // Post data is applied before the branches below, so it is already in place if the
                // page reloads.
                if (postData != null) {
                    cb.applyPostData(postData);
                }

                // The branches are checked in order. A non-empty passthrough token is stored and
                // the page reloads. Otherwise, a logout request with a user stored under the
                // provider id held in primary logs out and removes that user. Otherwise, an OAuth
                // notification, when present, is handed to AuthFlowHandler.
                if (token != null && token.length() > 0) {
                    cb.ssoToken = token;
                    cb.loadPage(cb.url);
                } else if (settingsRequest.logout && UserStore.getUserByProviderId((String) ref.primary) != null) {
                    // logoutProvider gets a WebViewAuthCallback for this activity, and the stored
                    // user is removed as soon as that call returns.
                    AppUtils.logoutProvider(cb.providerId, new WebViewAuthCallback(cb));
                    UserStore.removeUserByProvider(cb.providerId);
                } else {
                    NotificationPayload notification = settingsRequest.oauthNotification;
                    if (notification != null) {
                        // The callback is set on the shared AuthFlowHandler instance before
                        // handleNotification is called. The notification is passed with false as
                        // the second argument.
                        AuthFlowHandler.getInstance().callback = new WebViewResultCallback(cb, 1);
                        AuthFlowHandler.getInstance().handleNotification(notification, false);
                    }
                }
                break;
            }
            case 19: {
                TaggedHolder ref = (TaggedHolder) target;
                ApiError error = (ApiError) payload;
                SSOActivityWebView cb = (SSOActivityWebView) ref.secondary;
                cb.hideProgress();
                cb.flashMessage.setTitleText(error.getTitle());
                cb.flashMessage.setSubTitleText(error.getDescription());
                // Any code other than 1005 gets a retry button whose listener is an ActivityRef
                // built from this dispatcher with index 6.
                if (error.getCode() != 1005) {
                    cb.flashMessage.setReTryButtonText(cb.getString(R.string.re_try));
                    cb.flashMessage.setOnButtonClickListener(new ActivityRef(this, 6));
                }
                cb.flashMessage.show();
                break;
            }
            case 20: {
                TokenCallback callback = (TokenCallback) target;
                ApiError err = (ApiError) payload;
                SSOActivityWebView cb = (SSOActivityWebView) callback.target;
                cb.hideProgress();
                cb.flashMessage.setTitleText(err.getTitle());
                cb.flashMessage.setSubTitleText(err.getDescription());
                // Retryable errors have the API title and text overwritten with the SSO
                // settings-failure strings. Whether a retry button appears depends only on the
                // code not being 1005, and it uses index 7.
                if (err.isRetryable()) {
                    cb.flashMessage.setTitleText(cb.getString(R.string.provider_type_settings_api_failed_in_sso_context_title));
                    cb.flashMessage.setSubTitleText(cb.getString(R.string.provider_type_settings_api_failed_in_sso_context_message));
                }
                if (err.getCode() != 1005) {
                    cb.flashMessage.setReTryButtonText(cb.getString(R.string.re_try));
                    cb.flashMessage.setOnButtonClickListener(new ActivityRef(this, 7));
                }
                cb.flashMessage.show();
                break;
            }
            case 21: {
                WebViewSsoCallback callback = (WebViewSsoCallback) target;
                MemberProfile user = (MemberProfile) payload;
                SSOActivityWebView webView = callback.webView;
                // A null profile skips saving, but progress is still hidden and the page still
                // reloads. An existing stored user keeps its record and takes only the new token.
                // Otherwise, the whole profile is saved.
                if (user != null) {
                    MemberProfile savedUser = UserStore.getUserByProviderId(webView.providerId);
                    if (savedUser != null) {
                        UserStore.save(savedUser.withToken(user.getToken()));
                    } else {
                        UserStore.save(user);
                    }
                }

                webView.hideProgress();
                webView.loadPage(webView.url);
                break;
            }
            case 22: {
                WebViewSsoCallback callback = (WebViewSsoCallback) target;
                ApiError error = (ApiError) payload;
                // Non-retryable errors log out the provider with no callback and drop its stored
                // user before the login error is shown. Retryable errors leave both in place.
                if (!error.isRetryable()) {
                    AppUtils.logoutProvider(callback.webView.providerId, null);
                    UserStore.removeUserByProvider(callback.webView.providerId);
                }
                callback.webView.showLoginError(error);
                break;
            }
            case 23: {
                TaggedHolder h = (TaggedHolder) target;
                MemberProfile user = (MemberProfile) payload;
                // primary holds the current profile. It is saved with the token from the payload
                // and provider type "bl", and the web view sits in secondary.
                MemberProfile current = (MemberProfile) h.primary;

                UserStore.save(current.withToken(user.getToken()).withProviderType("bl"));
                SSOActivityWebView webView = (SSOActivityWebView) h.secondary;
                // The fresh BL token is allowed (resolveToken) before the page reloads.
                webView.brightlimeTokenAllowed = true;
                webView.hideProgress();

                webView.loadPage(webView.url);
                break;
            }
            case 24: {
                TaggedHolder h = (TaggedHolder) target;
                ApiError error = (ApiError) payload;
                SSOActivityWebView webView = (SSOActivityWebView) h.secondary;

                webView.hideProgress();
                // Follows the same rule as kind 22: only non-retryable errors log out and remove
                // the stored user, here after progress is hidden.
                if (!error.isRetryable()) {
                    AppUtils.logoutProvider(webView.providerId, null);
                    UserStore.removeUserByProvider(webView.providerId);
                }
                webView.showLoginError(error);
                break;
            }
            case 25: {
                TaggedHolder h = (TaggedHolder) target;

                CockpitWebViewActivity webView = (CockpitWebViewActivity) h.secondary;
                webView.hideProgress();
                // autoLogin is set before loadPage, so the reload runs with it enabled.
                webView.autoLogin = true;
                webView.loadPage(webView.url);

                EventRecorder audit = webView.createEventRecorder();
                q2_2.t(EventType.MF_STAFF_LOGIN_SUCCESS, audit, "eventType", "sourceId", null);
                // primary must be a String here. It is recorded as staffUsername between the two
                // q2_2 calls, and the payload must be an ApiRequest.
                audit.putHeadAttribute((String) h.primary, "staffUsername");
                q2_2.v(audit, (ApiRequest) payload, true);
                break;

            }
            case 26: {
                MultiCallbackAdapter adapter = (MultiCallbackAdapter) target;

                TrainerLoginActivity host = (TrainerLoginActivity) adapter.target;
                host.hideProgress();
                // Both configLoaded and loginSettings are set before updateLoginState runs, and
                // updateLoginState receives the flag as its argument.
                host.configLoaded = true;
                host.loginSettings = (LoginSettings) payload;
                host.updateLoginState(host.configLoaded);

                EventRecorder audit = host.createEventRecorder();
                audit.putHeadAttribute(EventType.MF_STAFF_LOGIN_CONFIG_SUCCESS.getValue(), "eventType");
                audit.recordEvent();
                audit.flushEvents();
                break;

            }
            case 27: {
                ActivityRef h = (ActivityRef) target;

                TrainerLoginActivity host = (TrainerLoginActivity) h.target;
                host.hideProgress();
                try {
                    AlertDialogBuilder builder = new AlertDialogBuilder(host);
                    AlertDialogParams params = builder.params;
                    params.message = host.getString(R.string.mf_trainer_login_success_description);
                    params.title = host.getString(R.string.mf_trainer_login_success_title);
                    // The OK button's listener is an ActionClickListener built from this
                    // dispatcher with index 13.
                    builder.setPositiveButton(R.string.GS_BOOKING_LOGOUT_MSG_OK_BTN, new ActionClickListener(this, 13));
                    builder.create().show();
                } catch (Exception e2) {
                    // The confirmation dialog is optional; the event is recorded regardless.
                }

                EventRecorder eR = host.createEventRecorder();
                q2_2.t(EventType.MF_STAFF_LOGIN_SUCCESS, eR, "eventType", "sourceId", null);
                // Unlike kind 25, the staff username comes from the activity's field rather than
                // from the holder.
                eR.putHeadAttribute(host.staffUsername, "staffUsername");
                q2_2.v(eR, (ApiRequest) payload, true);
                break;

            }
            default: {
                // Any kind outside 0 to 27 lands here and is treated as a successful token
                // response for the payment activity.
                MultiCallbackAdapter adapter = (MultiCallbackAdapter) target;
                GSActivityPayment activity = (GSActivityPayment) adapter.target;
                // The fallback flag is cleared, the flash message hidden and the auth headers
                // attached, all before loadPage, so they are in place when the page loads.
                activity.tokenFallbackAllowed = false;
                activity.hideProgress();
                activity.flashMessage.hide(true);
                activity.attachAuthHeaders();
                activity.loadPage(activity.url);

                RequestInfo tokenResponse = (RequestInfo) payload;
                // buildSessionEvent takes the payload cast to GSBaseRequest, so it must be that
                // type as well as a RequestInfo.
                EventRecorder audit = activity.buildSessionEvent((GSBaseRequest) tokenResponse);
                q2_2.t(EventType.GS_TOKEN_SUCCESS, audit, "eventType", "sourceId", null);
                EventHelper.putResult(audit, "success", Boolean.TRUE, 200, "httpStatus");
                break;
            }
        }
    }
}
