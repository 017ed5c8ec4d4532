/*
 * Base for the GS API requests: it chooses how each request authenticates, adds common headers and
 * params, and turns GS error documents into ApiError codes. execute() looks up the stored user for
 * providerId and reuses its JWT access token while the token is more than 60 seconds from expiry.
 * When the ACCEPT_JWT_TOKEN setting is on and no usable token exists, it first runs a
 * GSTokenRequest that wraps this request, and complete() re-enters execute(). Without a JWT it
 * falls back to user and pw headers. Every subclass handler calls handleSuccessResponse here
 * first.
 */
package app.ralrilix;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.DateHelper;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.EventType;

import app.client.MultiHandler;
import app.session.AppSession;
import com.albelix.gsClass.modal.GSSessionManager;
import app.store.UserStore;
import app.member.MemberProfile;
import network.AsyncCallback;
import network.RequestInfo;

import okhttp3.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GSBaseRequest extends RequestInfo {

    /**
     * Epoch seconds; set by GSTokenRequest from timeValidUntil and formatted by buildRequestEvent
     * after multiplying by 1000.
     */
    public Long tokenExpiry;
    /**
     * Copied from apiVer of each response that reaches handleSuccessResponse and logged as apiVer
     * in request events.
     */
    public String apiVersion;

    /**
     * Key for every UserStore lookup in this class; when null, execute skips the whole token
     * block.
     */
    public String providerId = null;

    /**
     * One of the AUTHMODE_ constants. NONE sends no credentials unless a JWT is used, and TOKEN
     * also fails with 1007 when no user is stored, unless allowAnonymous is set.
     */
    public int authMode = AUTHMODE_NONE;

    public final String privateTokenType = "GSPrivateToken";
    public final String passwordAuthType = "GSUserPassword";
    /**
     * Lets an AUTHMODE_TOKEN request go out with no stored user, and lets GSTokenRequest report
     * success without a token.
     */
    public boolean allowAnonymous = false;
    /**
     * Logged in request events; execute replaces it with privateTokenType when a JWT is sent or
     * passwordAuthType when credentials are used.
     */
    public String authType = "GSAnonymous";
    /**
     * Counts token fetches started by execute. Values 0 and 1 each start a GSTokenRequest, and a
     * third attempt without a token, at count 2, fails with 1012.
     */
    public int retryCount = 0;

    public GSBaseRequest(AsyncCallback callback) {
        super(null, callback);
    }

    public static final int AUTHMODE_NONE = 0;
    public static final int AUTHMODE_TOKEN = 1;
    public static final int AUTHMODE_USER = 2;

    /**
     * Reads only the envelope: apiVer and responseDocType. For ERROR_RESPONSE it fills the shared
     * ApiError with the server code and title, the description, HTTP 200 and the raw body. It sets
     * code 1007 for INVALID_LOGIN and 1004 for any other code. No callback is called here;
     * subclasses decide what to report. A missing apiVer or responseDocType throws, the exception
     * is swallowed, and the error stays unfilled.
     */
    @Override
    public void handleSuccessResponse(JSONObject responseJSON) {
        try {
            this.apiVersion = responseJSON.getString("apiVer");
            String responseDocType = responseJSON.getString("responseDocType");

            if (responseDocType.equals("ERROR_RESPONSE")) {
                String errorCode = responseJSON.getString("errorCode");
                getError().setErrorCode(errorCode);

                // An invalid login logs a forced-logout event, clears the provider login and
                // removes the stored user for providerId.
                if (errorCode.equals("INVALID_LOGIN")) {
                    AnalyticsEvent event = buildEventData();
                    event.putHeadAttribute(EventType.FORCED_LOGOUT_INITIATED.getValue(), "eventType");
                    event.putHeadAttribute(this.getClass().getSimpleName(), "sourceId");
                    event.recordEvent();
                    event.flushEvents();
                    getError().setCode(1007);
                    AppUtils.clearProviderLogin(providerId, null);
                    UserStore.removeUserByProvider(providerId);
                }
                else {
                    getError().setCode(1004);
                }

                // Status 200 is recorded because the error arrived inside a successful HTTP
                // response.
                getError().setHttpStatus(HttpURLConnection.HTTP_OK);
                getError().setResponseBody(responseJSON.toString());

                getError().setTitle(responseJSON.optString("errorTitle"));
                getError().setDescription(responseJSON.optString("errorDescription"));
            }
        } catch (JSONException | NullPointerException ignored) {}
    }

    @Override
    public final void onFailure(IOException e, Response response) {
        super.onFailure(e, response);
    }

    @Override
    public final void execute() {

        String accessToken = null;
        // GSTokenRequest is excluded so that fetching a token never starts another token fetch.
        if((!(this instanceof GSTokenRequest)) && providerId != null) {
            MemberProfile user = UserStore.getUserByProviderId(providerId);
            if (user != null) {
                if (user.getAccessToken() != null) {
                    try {
                        String jsonToken = AppUtils.decodeJwtPayload(user.getAccessToken());
                        JSONObject jwtJSON = new JSONObject(jsonToken);
                        // Example: with exp 1000, tokenExpiry becomes 940, and the token is used
                        // only while the current time in seconds is below 940.
                        long expirySafeMarginSeconds = 60;
                        long tokenExpiry = jwtJSON.getLong("exp") - expirySafeMarginSeconds; // Treat the token as expired one minute before its expiry time
                        Date currentDate = new Date();
                        long currentDateSeconds = currentDate.getTime() / 1000;

                        if (tokenExpiry > currentDateSeconds) {
                            accessToken = user.getAccessToken();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This check is reached for any stored user, even one with no token at all, so a
                // missing token also triggers a fetch.
                if (GSSessionManager.getInstance().getSettings().getBoolean("ACCEPT_JWT_TOKEN", false) ) {
                    if (accessToken == null) {
                        // If we are using JWT token then unless access token exists and is valid don't attempt request.
                        if (retryCount > 1) {
                            // gs won't give us a token and/or the token is invalid.
                            getError().setCode(1012);
                            getError().setTitle(App.instance.getResources().getString(R.string.default_error_title_unknown));
                            getError().setDescription(App.instance.getResources().getString(R.string.default_error_description_unknown));
                            getError().commit();
                            handleErrorResponse(getError());
                            return;
                        }
                        else {
                            // The return leaves this request unsent; it goes out only when execute
                            // runs again after the token request.
                            retryCount += 1;
                            GSTokenRequest tRequest = new GSTokenRequest(new MultiHandler(this, 29));
                            tRequest.providerId = providerId;
                            tRequest.execute();
                            return;
                        }
                    }
                }
            }
        }

        // If missing user, and auth mode is private token then don't attempt
        if (authMode == AUTHMODE_TOKEN && UserStore.getUserByProviderId(providerId) == null && !allowAnonymous) {
            // Same code as an INVALID_LOGIN response, so callers handle a missing user like a
            // rejected login.
            getError().setCode(1007);
            handleErrorResponse(getError());
            return;
        }

        // A valid JWT is used whatever authMode says, even AUTHMODE_NONE, and no user or pw header
        // is added in that case.
        if (GSSessionManager.getInstance().getSettings().getBoolean("ACCEPT_JWT_TOKEN", false) && accessToken != null) {
            addHeader("Authorisation", "Bearer "+accessToken);
            authType = privateTokenType;
        }
        else {
            // Without a JWT, TOKEN and USER modes send user and pw when a stored user exists;
            // authType becomes passwordAuthType even when no user is found.
            if (authMode != AUTHMODE_NONE) {
                MemberProfile user = UserStore.getUserByProviderId(providerId);
                if(user != null){
                    addHeader("user", user.getUserName());
                    addHeader("pw",user.getPassword());
                }
                authType = passwordAuthType;
            }
        }

        // Perform base request.
        super.execute();
    }

    @Override
    public void prepareRequest() {
        // getString falls back to null when no key was ever stored, and that value is passed to
        // addHeader.
        String authKey = AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_GS_API_KEY", null);
        this.addHeader("AuthenticationKey", authKey);

        // Java's Locale.toString form, for example en_GB.
        this.addParam("locale", Locale.getDefault().toString());
    }

    /**
     * Utility method to help pre-fill some data inside the analytics event header.
     */
    public final AnalyticsEvent buildEventData() {
        // Starts with the NATURAL source type; the member id fields are added only when a user is
        // stored for providerId.
        AnalyticsEvent event = new EventRecorder();
        event.putHeadAttribute(EventSourceType.NATURAL.getValue(), "sourceTypeId");
        MemberProfile user = UserStore.getUserByProviderId(providerId);
        if (user != null) {
            event.putHeadAttribute(user.getMemberId(), "externalIdentityId");
            event.putHeadAttribute(user.getMemberId(), "memberId");
        }
        return event;
    }

    /** Runs this request again once the GS token it waited for (GSTokenRequest, MultiHandler 29) is stored. */
    public final void complete() {
        execute();
    }

    /** The request event of buildRequestEvent as an EventRecorder (MultiHandler 29 logs the token request with it). */
    public final EventRecorder createEvent(GSBaseRequest request) {
        return (EventRecorder) buildRequestEvent(request);
    }

    /**
     * Utility method to help construct the event request object common to all eventTypes.
     * @param request API request object
     */
    public final AnalyticsEvent buildRequestEvent(GSBaseRequest request) {
        AnalyticsEvent event = buildEventData();

        // A null request yields only the header fields from buildEventData.
        if (request != null) {
            event.putApiRequestAttribute(request.url, "url");
            event.putApiRequestAttribute(request.duration, "duration");
            event.putHeadAttribute(request.authType, "authType");
            if (request.tokenExpiry != null) {
                event.putHeadAttribute(DateHelper.formatUtcSeconds(new Date(request.tokenExpiry * 1000)), "tokenExpiry");
            }

            // Method 1 puts params under body and sets params to null; every other method puts
            // them under params with a null body.
            if (request.method == 1) {
                // Post request has all body values.
                event.putApiRequestAttribute(request.params, "body");
                event.putApiRequestAttribute(null, "params");
            }
            else {
                // Get request has no body.
                event.putApiRequestAttribute(null, "body");
                event.putApiRequestAttribute(request.params, "params");
            }

            event.putApiRequestAttribute(request.apiVersion, "apiVer");
        }

        return event;
    }
}
