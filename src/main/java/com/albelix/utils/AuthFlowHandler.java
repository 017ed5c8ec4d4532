/*
 * Runs a licence check flow for the current account as one shared handler. start or startAction
 * store the listener, context, licence and user data in Object fields and reset the attempt
 * counter. sendMfaRequest then builds an MFA1004 request from the stored user, identity and
 * context JSON, and sends it with a RequestCallbackAdapter for the reply. handleAction turns a
 * notification payload into opening a URL, renewing a provider token, asking for location or
 * opening a paywall. Before a URL opens, subscribeAuthState listens on the session's event stream:
 * a completed login resends the request and a cancelled one ends the loading state.
 */
package com.albelix.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.media.session.r_2;
import android.text.TextUtils;
import android.webkit.CookieManager;

import app.store.UserStore;
import auth.ProviderStore;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.albelix.info.DispatchCallback;
import com.albelix.mfClass.MultiCallbackHandler;
import com.albelix.mfClass.UiActionRunnable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import app.util.DeviceIdentity;
import app.util.ProviderRequest;
import api.requests.RequestFactory;
import app.session.AppSession;
import app.member.MemberProfile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AuthFlowHandler {
    public static AuthFlowHandler instance;
    /**
     * Counts sends since the last start or startAction. sendMfaRequest returns at 4, so counts 0
     * to 3 each allow one send and a flow makes at most four, resends from onUserRemoved and
     * onLicenceCheckResult included.
     */
    public int attemptCount;

    /**
     * These fields are cast at each use: callback to LoginFlowListener, userId, licenceType and
     * token to String, context to Context, extraParams to JSONObject, and disposables to
     * CompositeDisposable. A value of another type throws ClassCastException there.
     */
    public Object callback;
    public Object userId;
    public Object licenceType;
    public Object context;
    public Object extraParams;
    public Object token;
    public Object disposables;
    public Object action;
    public final int type;

    // Type 0 is the auth flow handler (the bounding-box role of type 1 was cut: no caller).
    public AuthFlowHandler(int type) {
        this.type = type;
        switch (type) {
            default:
                return;
        }
    }

    /**
     * Builds a bracketed key from the label plus optional parts joined by underscores, and leaves
     * out a prefix of "requestid". Example: ("box", 2, "x") gives "[box_2_x]", and ("box", null,
     * "requestid") gives "[box]".
     */
    public static String formatKey(String label, Integer dimIndex, String prefix) {
        StringBuilder sb = new StringBuilder("[");
        sb.append(label);
        if (dimIndex != null) {
            sb.append("_").append(dimIndex);
        }
        if (prefix != null && !prefix.equals("requestid")) {
            sb.append("_").append(prefix);
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * The first call creates the type-0 handler with an empty CompositeDisposable and an empty
     * extraParams object. Later calls return that same object, so its fields carry over between
     * flows until start or startAction overwrite them.
     */
    public static AuthFlowHandler getInstance() {
        if (instance == null) {
            AuthFlowHandler h = new AuthFlowHandler(0);
            h.attemptCount = 0;
            h.disposables = new CompositeDisposable();
            h.extraParams = new JSONObject();
            instance = h;
        }
        return instance;
    }

    public void sendMfaRequest() {
        if (attemptCount >= 4) {
            return;
        }
        attemptCount++;

        // The counter was already raised, so a missing user still uses up one of the four
        // attempts, and the loading state is left as it was.
        MemberProfile mfUser = UserStore.getMFUserForCurrentAccount();
        if (mfUser == null) {
            return;
        }

        ((LoginFlowListener) callback).setLoading(true);

        String scanType = null;
        // licenceType must be set by start before this runs, since a null value throws here. The
        // scan type is read only for "gate.open" and falls back to an empty string.
        if (((String) licenceType).equals("gate.open")) {
            scanType = AppSession.getSession().getPreferences()
                    .getString("SHARED_PREFERENCE_SCAN_TYPE", "");
        }

        String finalScanType = scanType;
        RequestFactory factory = new RequestFactory(
                new RequestCallbackAdapter(this, finalScanType),
                4, false);
        factory.operationId = "MFA1004";
        factory.putParameter("licence", (String) licenceType);
        factory.putParameter("channel", "Android");
        if (((String) licenceType).equals("gate.open")) {
            factory.putParameter("scanType", finalScanType);
        }

        JSONObject identity = new JSONObject();
        JSONObject jsonCtx = new JSONObject();
        try {
            identity.put("userId", mfUser.getMemberId());
            if (AppSession.getAppInstallationId() != null) {
                identity.put("appInstallationId", AppSession.getAppInstallationId());
            }
            factory.putParameter("identity", identity);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            MemberProfile esUser = UserStore.getFirstExternalUserForCurrentAccount();
            // externalIdentity is added only when the account's first external user has provider
            // type "ES"; any other first user, or none, leaves it out.
            if (esUser != null && esUser.getProviderType().equals("ES")) {
                JSONObject extIdentity = new JSONObject();
                extIdentity.put("token", esUser.getToken());
                extIdentity.put("providerId", esUser.getProviderId());
                extIdentity.put("externalId", esUser.getMemberId());
                identity.put("externalIdentity", extIdentity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // extraParams keys are copied first, so the fixed keys put after them (token, id,
            // accountId, clubId, credentialsExistForProviders) replace any same-named caller
            // value. A key that fails to copy is skipped on its own.
            if (extraParams != null) {
                Iterator<String> keys = ((JSONObject) extraParams).keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    try {
                        jsonCtx.put(key, ((JSONObject)extraParams).get(key));
                    } catch (JSONException e) {}
                }
            }

            if (token != null) {
                jsonCtx.put("token", (String) token);
            }
            jsonCtx.put("id", (String) userId);
            jsonCtx.put("accountId", mfUser.getAccountId());
            jsonCtx.put("clubId", String.valueOf(AppSession.getSession().getClubId()));

            // Lists the providerId of every stored external user: users of providers A and B give
            // ["A","B"], and with none the array is empty.
            ArrayList<MemberProfile> allExternalProfiles = UserStore.getAllExternalUsers();
            JSONArray providerArray = new JSONArray();
            for (MemberProfile ext : allExternalProfiles) {
                providerArray.put(ext.getProviderId());
            }
            jsonCtx.put("credentialsExistForProviders", providerArray);

            if (((String) licenceType).equals("gate.open")
                    && AppSession.getSession().faLinkedMemberDetails != null) {
                try {
                    // Jackson writes the linked member details to a JSON string, which is parsed
                    // back into a JSONObject so it nests in the org.json context. A serialisation
                    // failure leaves the key out.
                    ObjectMapper mapper = new ObjectMapper();
                    String memberJson = mapper.writeValueAsString(
                            AppSession.getSession().faLinkedMemberDetails);
                    JSONObject memberJsonObj = new JSONObject(memberJson);
                    jsonCtx.put("faLinkedMemberDetails", memberJsonObj);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }

            factory.putParameter("context", jsonCtx);
        } catch (Exception e) {}

        factory.send();
    }

    /**
     * A forced logout removed the provider's stored user (RewardsTaskRunnable 5): the licence
     * request is sent again, so its credentialsExistForProviders reflects the updated store.
     */
    public void onUserRemoved() {
        sendMfaRequest();
    }

    /**
     * Starts a fresh flow: it resets the attempt count, stores the caller's data, and clears
     * disposables so a subscription left from an earlier flow no longer calls into this one.
     */
    public void start(Context ctx, String licenceType, String userId,
                      JSONObject extraParams, LoginFlowListener listener) {
        attemptCount = 0;
        this.callback = listener;
        this.userId = userId;
        this.licenceType = licenceType;
        this.context = ctx;
        this.extraParams = extraParams;
        ((CompositeDisposable) disposables).clear();
        sendMfaRequest();
    }

    /**
     * Subscribes onLicenceCheckResult to the session's event stream, with errors going to a
     * DeviceIdentity built with 10. The subscription joins disposables, so start or the first
     * result clears it.
     */
    public void subscribeAuthState(boolean skipCredentialsCheck) {
        Observable<Boolean> stream = AppSession.getSession().eventStream;
        DeviceIdentity pathEntryParams = new DeviceIdentity(10);

        io.reactivex.functions.Consumer<Boolean> consumer =
                passed -> onLicenceCheckResult(passed, skipCredentialsCheck);
        ((CompositeDisposable) disposables).add(stream.subscribe(consumer, pathEntryParams));
    }

    /**
     * A login screen opened for the licence check reported back (AppSession.eventStream). A
     * completed login sends the licence request (MFA1004) again, so the server decides; a
     * cancelled one ends the flow. skipCredentialsCheck does not change that decision.
     */
    void onLicenceCheckResult(Boolean passed, boolean skipCredentialsCheck) {
        ((CompositeDisposable) disposables).clear();
        // The subscription was cleared just above, so only the first event after subscribing is
        // handled. A null event counts as not passed.
        if (Boolean.TRUE.equals(passed)) {
            sendMfaRequest();
        } else {
            ((LoginFlowListener) callback).setLoading(false);
        }
    }

    /** Same as handleAction; the name the SSO settings callback (TaskDispatcher kind 18) calls. */
    public void handleNotification(NotificationPayload payload, boolean afterMfaSuccess) {
        handleAction(payload, afterMfaSuccess);
    }

    /**
     * Branches on the payload's action type. callback, and for some branches context, must already
     * be set, as startAction does. Action types other than the listed ones do nothing.
     */
    public void handleAction(NotificationPayload payload, boolean afterMfaSuccess) {
        MemberProfile profile = null;
        switch (payload.actionType) {
            case EXTERNAL_WEB: {
                String url = payload.url;
                // A "[session_id]" placeholder gets a fresh random UUID, which is stored as the
                // session id and substituted into the URL before the session starts with it.
                // Otherwise a session starts without an id, and only for a signed-in member.
                if (url != null && url.contains("[session_id]")) {
                    String sessionId = UUID.randomUUID().toString();
                    AppSession.getSession().sessionId = sessionId;
                    payload.url = payload.url.replace("[session_id]", sessionId);
                    SessionStarter.start((Context) context, sessionId, true, null);
                } else if (Boolean.TRUE.equals(AppSession.getSession().isSignedIn())) {
                    SessionStarter.start((Context) context, null, true, null);
                }
                try {
                    String uriUrl = payload.url;
                    if (uriUrl != null) {
                        // A providerId query parameter in the URL becomes the current provider. A
                        // missing or empty one changes nothing, and a parse failure is ignored.
                        String providerId = Uri
                                .parse(uriUrl)
                                .getQueryParameter("providerId");
                        if (!TextUtils.isEmpty(providerId)) {
                            ProviderStore.setCurrentProvider((Context) context, providerId);
                        }
                    }
                } catch (Exception e) {}
                CookieManager.getInstance().removeAllCookies(null);
                // Subscribing here, before the URL is opened, means a result reported after
                // opening reaches onLicenceCheckResult.
                subscribeAuthState(afterMfaSuccess);
                ((LoginFlowListener) callback).setLoading(false);
                String urlToOpen = payload.url;
                // The URL opens through a kind-21 UiActionRunnable on the UI thread, and only when
                // both the URL and context are set.
                if (urlToOpen != null && context != null) {
                    UiActionRunnable runnable = new UiActionRunnable(
                            21, this, urlToOpen);
                    ThreadUtils.runOnUiThread(runnable);
                }
                break;
            }

            case NATIVE:
            case WEB: {
                // These types substitute the placeholder but start no session and leave the
                // loading state unchanged before openUrl gets the URL.
                ActionType actionType = payload.actionType;
                if (actionType == ActionType.WEB || actionType == ActionType.NATIVE) {
                    String url = payload.url;
                    if (url != null && url.contains("[session_id]")) {
                        String sessionId = UUID.randomUUID().toString();
                        AppSession.getSession().sessionId = sessionId;
                        payload.url = payload.url.replace("[session_id]", sessionId);
                    }
                }
                CookieManager.getInstance().removeAllCookies(null);
                subscribeAuthState(afterMfaSuccess);
                ((LoginFlowListener) callback).openUrl(payload.url);
                return;
            }

            case UPDATE_TOKEN:
                // Needs a stored user for the payload's provider. That user's username and
                // password are sent with a ProviderRequest whose reply goes to a kind-16
                // MultiCallbackHandler. Without a provider id or a user, nothing happens.
                String pid = payload.providerId;
                if (pid != null) {
                    profile = UserStore.getUserByProviderId(pid);
                }
                if (profile != null) {
                    ((LoginFlowListener) callback).setLoading(true);
                    ProviderRequest pr = new ProviderRequest(
                            new MultiCallbackHandler(16, this, profile));
                    pr.putParameter("providerId", profile.getProviderId());
                    pr.putParameter("username", profile.getUserName());
                    pr.putParameter("password", profile.getPassword());
                    pr.send();
                    return;
                }
                break;

            case GET_LOCATION:
                ((LoginFlowListener) callback).setLoading(true);
                if (r_2.q == null) {
                    r_2.q = new r_2(12);
                }
                r_2.q.s((Context) context, new DispatchCallback(this, 17));
                return;

            case OPEN_PAYWALL:
                ((LoginFlowListener) callback).openPaywall(payload.url);
                break;

            default:
                break;
        }
    }

    /**
     * Starts a flow from a notification: it resets the attempt count, stores the listener, payload
     * and activity, then handles the payload with afterMfaSuccess false.
     */
    public void startAction(Activity ctx, NotificationPayload payload,
                            LoginFlowListener listener) {
        attemptCount = 0;
        this.callback = listener;
        this.action = payload;
        this.context = ctx;
        handleAction(payload, false);
    }

    @Override
    public String toString() {
        switch (type) {
            case 0:
            default:
                return super.toString();
        }
    }
}
