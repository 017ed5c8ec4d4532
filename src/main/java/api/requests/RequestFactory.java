package api.requests;

import api.ApiRequest;
import api.RequestListener;

import app.club.Club;
import app.member.MemberProfile;
import app.session.AppSession;
import app.store.UserStore;

import com.albelix.utils.MessageSubscriptionManager;
import com.albelix.utils.NotificationPayload;

import java.util.ArrayList;

import network.ApiError;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * App API request chosen by kind: 4 licence check, 5 the user's clubs, 7 create anonymous user,
 * 8 agreement, 9 stream refresh, 10 language preference, 11 update app installation, 12 dynamic
 * home content. Callers add the params; the answer goes to the listener (kinds 7 and 11 first
 * store the new user and the installation id, which the start-up checks look for).
 */
public class RequestFactory extends ApiRequest {

    public static final int LICENCE_CHECK = 4;
    public static final int USER_CLUBS = 5;
    public static final int CREATE_ANONYMOUS_USER = 7;
    public static final int AGREEMENT = 8;
    public static final int STREAM_REFRESH = 9;
    public static final int LANGUAGE = 10;
    public static final int APP_INSTALLATION = 11;
    public static final int DYNAMIC_CONTENT = 12;

    public final int kind;

    public RequestFactory(RequestListener listener, int kind) {
        super(listener);
        this.kind = kind;
        switch (kind) {
            case LICENCE_CHECK:
            case CREATE_ANONYMOUS_USER:
            case LANGUAGE:
            case APP_INSTALLATION:
            case DYNAMIC_CONTENT:
                method = "POST";
                break;
            default:
                method = "GET";
                break;
        }
    }

    /** The boolean only tells this constructor apart; it has no effect. */
    public RequestFactory(RequestListener listener, int kind, boolean unused) {
        this(listener, kind);
    }

    @Override
    public String getPath() {
        switch (kind) {
            case LICENCE_CHECK:
                return "licence/check";
            case USER_CLUBS:
                return "user/clubs";
            case CREATE_ANONYMOUS_USER:
                return "user/anonymous";
            case AGREEMENT:
                return "user/agreement";
            case STREAM_REFRESH:
                return "streams/refresh";
            case LANGUAGE:
                return "user/language";
            case APP_INSTALLATION:
                return "user/appInstallation";
            default:
                return "dynamic-content";
        }
    }

    @Override
    public void prepareRequest() {
        super.prepareRequest();
        addHeader("Content-Type", "application/json");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        Object result = response;
        switch (kind) {
            case LICENCE_CHECK:
                result = new NotificationPayload(response.optJSONObject("data") != null
                        && !response.has("granted") ? response.optJSONObject("data") : response);
                break;
            case USER_CLUBS: {
                JSONArray array = response.optJSONArray("data");
                if (array == null) {
                    array = response.optJSONArray("clubs");
                }
                ArrayList<Club> clubs = new ArrayList<>();
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        clubs.add(Club.fromJson(item));
                    }
                }
                if (clubs.isEmpty()) {
                    // 1005: the user has no clubs.
                    getError().setCode(1005);
                    handleErrorResponse(getError());
                    return;
                }
                result = clubs;
                break;
            }
            case CREATE_ANONYMOUS_USER: {
                // The new user is the app's own (mf) login of the active account, saved as
                // AccountRequest saves a login.
                JSONObject user = response.optJSONObject("data") != null ? response.optJSONObject("data") : response;
                String accountId = AppSession.getAccountId();
                if (accountId != null && accountId.isEmpty()) {
                    accountId = null;
                }
                if (user.optString("id", "").isEmpty()) {
                    getError().setCode(1004);
                    handleErrorResponse(getError());
                    return;
                }
                UserStore.save(new MemberProfile(accountId == null ? "" : "mf-" + accountId, user.optString("id"))
                        .withAccountId(accountId).withProviderType("mf"));
                // The new user is the app's member from now on: the subscriptions opened for the one before end,
                // and the home's refresh opens them for this one
                MessageSubscriptionManager.getInstance().endSubscriptions();
                break;
            }
            case APP_INSTALLATION: {
                JSONObject installation = response.optJSONObject("data") != null ? response.optJSONObject("data") : response;
                if (installation.optString("appInstallationId", "").isEmpty()) {
                    getError().setCode(1004);
                    handleErrorResponse(getError());
                    return;
                }
                AppSession.getInstance().getEditor()
                        .putString("SHARED_PREFERENCE_APP_INSTALLATION_ID", installation.optString("appInstallationId")).commit();
                break;
            }
            case LANGUAGE:
                // the language a page's setlanguage link saved is the screens' (AppSession.getLanguage)
                AppSession.getInstance().getEditor().putString("SHARED_PREFERENCE_LANGUAGE", (String) getParam("languagePreference")).commit();
                break;
            case STREAM_REFRESH:
            case DYNAMIC_CONTENT:
                if (response.optJSONObject("data") != null) {
                    result = response.optJSONObject("data");
                }
                break;
            default:
                break;
        }
        if (listener != null) {
            listener.onRequestSuccess(this, result);
        }
    }

    @Override
    public void handleErrorResponse(ApiError error) {
        error.applyDefaultTitle();
        error.applyDefaultDescription();
        super.handleErrorResponse(error);
    }
}
