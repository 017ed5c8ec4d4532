/*
 * Builds and interprets one of six account API calls, picked by requestType: profile fetch, login
 * validation, cockpit login, stream info, account-delete confirmation and user sync. The
 * constructors fix the type and HTTP method, and for some types an error code. prepareParams and
 * getPath then shape the call from identifier and the inherited data field. The success handler
 * parses the response, updates local stores and notifies the listener, sending its own parse
 * failures through handleErrorResponse as code 1004. That method fills missing titles and messages
 * from getErrorTitleFor and getErrorMessageFor. Static helpers refresh the access token, cache
 * profile display data and clear session state on logout.
 */
package app.account;

import android.content.SharedPreferences;
import android.os.Build;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;
import com.albelix.trainer.model.Trainer;
import com.albelix.utils.AppInstallationManager;
import com.albelix.utils.MessageSubscriptionManager;
import com.albelix.videoPlayer.Stream;

import java.util.ArrayList;

import api.ApiRequest;
import app.task.AppState;
import api.RequestListener;
import app.client.DispatchHolder;
import app.member.MemberProfile;
import network.ApiError;
import parcel.creators.DeleteAccountTask;
import app.session.AppSession;
import app.signature.SignatureUtils;
import app.store.UserStore;
import util.FileNameFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountRequest extends ApiRequest {

    /**
     * Meaning depends on the type: an id in the path for profile and sync, the "token" parameter
     * for login, the value stored as "password" for cockpit login, an optional stream id, or the
     * user id for deletion. It is public and non-final, so callers can set it after construction.
     */
    public String identifier;
    public final int requestType;

    @Override
    public final void prepareParams() {
        // Cases use the literal values of the constants below: 0 profile, 1 login, 4 account
        // delete, 2 and 3 add nothing, and sync (5) or any other value takes the default branch.
        switch (requestType) {
            case 0: {
                MemberProfile member = UserStore.getFirstExternalUserForCurrentAccount();
                // Provider parameters are sent only when the current account has an external user;
                // otherwise the profile call goes out without them.
                if (member != null) {
                    addParam("providertype", UserStore.getProviderName(member));
                    addParam("providerid", member.getProviderId());
                }
            }
            break;
            case 1: {
                String accountId = AppSession.getAccountId();
                // A null or empty account id is left out rather than sent as an empty value.
                if (accountId != null && accountId.length() > 0) {
                    putParam("accountId", accountId);
                }
                addParam("token", identifier);
                // The device is described as a one-element installation array. A JSONException
                // here leaves appInstallations unset, although the token has already been added.
                try {
                    JSONArray array = new JSONArray();
                    JSONObject installation = new JSONObject();
                    installation.put("activePushARN", AppSession.getInstance().getPushArn());
                    installation.put("deviceName", android.os.Build.MODEL);
                    installation.put("appInstallationId", AppSession.getAppInstallationId());
                    array.put(installation);
                    putParam("appInstallations", array);
                } catch (JSONException e) {
                    e.getMessage();
                }

            }
            break;
            case 4:{

                // userid comes from identifier and providerId from data, both set by the
                // account-delete constructor.
                addParam("userid", identifier);
                putParam("providerId", data);
                break;
            }
            case 2:
            case 3:
                break;
            default: {

                addParam("Content-Type", "application/json");

                // Unlike the profile case, only the provider type is added here, not the provider
                // id.
                MemberProfile member = UserStore.getFirstExternalUserForCurrentAccount();
                if (member != null) {
                    addParam("providertype", UserStore.getProviderName(member));
                }
            }
            break;
        }
    }

    /**
     * Named type values, matching the literals used by prepareParams and the three-argument
     * constructor.
     */
    private final static int SYNC = 5;
    private final static int LOGIN = 1;
    private final static int COCKPIT_LOGIN = 2;
    private final static int STREAMS = 3;
    private final static int ACCOUNT_DELETE = 4;
    private final static int PROFILE = 0;

    // Intentionally empty.
    private void noOp() {
    }

    // Intentionally empty.
    private void skip() {
    }

    @Override
    public final String getPath() {
        switch (requestType) {
            case PROFILE:
                // The profile path wraps identifier between "profile/" and "/v2".
                return ObjectUtils.appendTwoAndString(new StringBuilder("profile/"), identifier, "/v2");
            case LOGIN: {
                return "user/validate/login";
            }
            case COCKPIT_LOGIN: {
                return "cockpit/login";
            }
            case STREAMS: {
                // An empty identifier selects the general "streams/info" path instead of a
                // stream-specific one.
                if (identifier.length() > 0) {
                    return FileNameFactory.concatThree("streams/", identifier, "/info");
                }
                return "streams/info";
            }
            case ACCOUNT_DELETE: {
                return "user/account-delete-confirmation";
            }
            // Sync and any unlisted type append identifier directly, so identifier "42" gives
            // "user/sync/42".
            default: {
                return "user/sync/" + identifier;
            }
        }
    }

    /**
     * Profile and login ignore the code. Cockpit login and account delete map 1002, 1004 and 1007
     * to their own strings and fall back to the 1004 string. Streams, sync and other types drop
     * out of the switch to the profile error message.
     */
    public String getErrorMessageFor(int code) {
        switch (requestType) {
            case PROFILE:
                return App.instance.getString(R.string.default_unknown_error_message);
            case LOGIN:
                return App.getAppContext().getString(R.string.sl_login_failed_error_message);
            case COCKPIT_LOGIN: {
                switch (code) {
                    case 1002:
                        return App.instance.getString(R.string.default_no_networks_error_message);
                    case 1004:
                        return App.instance.getString(R.string.bl_api_unknown_error_description);
                    case 1007:
                        return App.instance.getString(R.string.bl_login_invalid_credentials_message);
                    default:
                        return App.instance.getString(R.string.bl_api_unknown_error_description);
                }
            }
            case ACCOUNT_DELETE:
                switch (code) {
                    case 1002:
                        return App.getAppContext().getString(R.string.default_error_description_no_networks);
                    case 1004:
                        return App.getAppContext().getString(R.string.default_error_description_unknown);
                    case 1007:
                        return App.getAppContext().getString(R.string.bl_unauthorised_request_description);
                    default:
                        return App.getAppContext().getString(R.string.default_error_description_unknown);
                }
            default:
                break;
        }
        return App.instance.getString(R.string.mf_profile_error_message);
    }

    /**
     * Streams, account delete and sync share the default branch, where 1004 and any unknown code
     * get the same unknown-error title.
     */
    public String getErrorTitleFor(int code) {
        switch (requestType) {
            case PROFILE:
                return App.instance.getString(R.string.default_unknown_error_title);
            case LOGIN:
                return App.getAppContext().getString(R.string.sl_login_failed_error_title);
            case COCKPIT_LOGIN: {
                switch (code) {
                    case 1002:
                        return App.instance.getString(R.string.default_no_networks_error_title);
                    case 1004:
                        return App.instance.getString(R.string.bl_api_unknown_error_title);
                    case 1007:
                        return App.instance.getString(R.string.bl_login_invalid_credentials_title);
                    default:
                        return App.instance.getString(R.string.bl_api_unknown_error_title);
                }
            }
            default: {
                switch (code) {
                    case 1002:
                        return App.getAppContext().getString(R.string.default_error_title_no_networks);
                    case 1007:
                        return App.getAppContext().getString(R.string.bl_unauthorised_request_title);
                    case 1004:
                    default:
                        return App.getAppContext().getString(R.string.default_error_title_unknown);
                }
            }
        }
    }

    @Override
    public final void handleErrorResponse(ApiError error) {
        switch (requestType) {
            case PROFILE:
            case LOGIN: {
                if (listener != null) {
                    if (!error.hasTitle()) {
                        error.setTitle(getErrorTitleFor(error.getCode()));
                    }
                    if (!error.hasMessage()) {
                        error.setMessage(getErrorMessageFor(error.getCode()));
                    }
                    listener.onRequestError(this, error);
                }
                break;
            }

            case COCKPIT_LOGIN: {
                if (listener != null) {
                    // For code 1007 the invalid-credentials title and message replace any
                    // server-supplied ones, while other codes keep existing text. The strings are
                    // written to getError(), but the error argument is what the listener receives.
                    if (!getError().hasTitle() || error.getCode() == 1007) {
                        getError().setTitle(getErrorTitleFor(getError().getCode()));
                    }

                    if (!getError().hasMessage() || error.getCode() == 1007) {
                        getError().setMessage(getErrorMessageFor(getError().getCode()));
                    }
                    listener.onRequestError(this, error);
                }

                break;
            }
            // Stream errors reach the listener exactly as received, with no title or message
            // filled in.
            case STREAMS: {
                if (listener != null) {
                    listener.onRequestError(this, error);
                }
                break;
            }
            case ACCOUNT_DELETE: {
                if (listener != null) {

                    if (!error.hasTitle()) {
                        error.setTitle(getErrorTitleFor(error.getCode()));
                    }
                    if (!error.hasMessage()) {
                        error.setMessage(getErrorMessageFor(error.getCode()));
                    }

                    // A second pass in case the lookups above still left the title or message
                    // null, so the listener always sees non-null text.
                    if(error.getTitle() == null){
                        error.setTitle(App.getAppContext().getString(R.string.default_unknown_error_title));
                    }

                    if(error.getMessage() == null){
                        error.setMessage(App.getAppContext().getString(R.string.default_unknown_error_message));
                    }

                    listener.onRequestError(this, error);
                }
                break;
            }
            default: {
                if (listener != null) {
                    if (!error.hasTitle()) {
                        error.setTitle(getErrorTitleFor(error.getCode()));
                    }
                    if (!error.hasMessage()) {
                        error.setMessage(getErrorMessageFor(error.getCode()));
                    }

                    // After filling, the message is overwritten for every code except 1002 and
                    // 1003. For example, a sync error with code 1004 and a server message loses
                    // that message to the profile error string, while code 1002 keeps it.
                    if (error.getCode() != 1002 && error.getCode() != 1003) {
                        error.setMessage(getErrorMessageFor(error.getCode()));
                    }
                    listener.onRequestError(this, error);
                }
            }
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject data) {
        switch (requestType) {
            case PROFILE: {
                super.handleSuccessResponse(data);
                UserProfile profile = null;
                boolean success;
                try {
                    profile = new UserProfile(data);
                    AppSession.getInstance().setAccountFlag(AppSession.getAccountId(), profile.isGuestUser);
                    // User info is cached only when at least one linked account was parsed.
                    if (!profile.accounts.isEmpty()) {
                        cacheUserInfo(profile);
                    }
                    success = true;
                } catch (Throwable e) {
                    success = false;
                }
                if (success) {
                    listener.onRequestSuccess(this, profile);
                } else if (listener != null) {
                    getError().setCode(1004);
                    handleErrorResponse(getError());
                }
                break;
            }
            case LOGIN: {
                super.handleSuccessResponse(data);
                MemberProfile profile = null;
                boolean success = true;
                try {
                    // getString throws when "id" is missing, which turns the response into a 1004
                    // error.
                    String externalUserId = data.getString("id");
                    String accountId = AppSession.getAccountId();
                    String prefix = "";
                    // The member prefix is "mf-" plus the account id, so account "77" gives
                    // "mf-77". An empty account id becomes null and leaves the prefix empty.
                    if (accountId != null && accountId.length() > 0) {
                        prefix = "mf-".concat(accountId);
                    } else {
                        accountId = null;
                    }
                    profile = new MemberProfile(prefix, externalUserId).withAccountId(accountId).withProviderType("mf");
                    UserStore.save(profile);
                } catch (JSONException e1) {
                    success = false;
                    e1.printStackTrace();
                } catch (NullPointerException e) {
                    success = false;
                    e.printStackTrace();
                }
                if (success) {
                    listener.onRequestSuccess(this, profile);
                } else if (listener != null) {
                    getError().setCode(1004);
                    handleErrorResponse(getError());

                }
                break;
            }
            case COCKPIT_LOGIN: {
                super.handleSuccessResponse(data);
                try {
                    // The identifier is stored into the response as "password" before the local
                    // trainer store is updated, so the store receives it with the rest of the
                    // data.
                    if (data.getString("id") != null) {
                        data.put("password", identifier);
                    }
                    Trainer.updateLocalStore(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                    getError().setCode(1004);
                    handleErrorResponse(getError());
                    // break skips the success notification below after the error has been
                    // reported.
                    break;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    getError().setCode(1004);
                    handleErrorResponse(getError());
                    break;
                }
                if (listener != null) {
                    // The request itself is the payload, so the listener reads what it needs from
                    // the request object.
                    listener.onRequestSuccess(this, this);
                }

                break;
            }
            case STREAMS: {
                super.handleSuccessResponse(data);
                Stream stream = new Stream(data);
                // A stream without an id counts as a failed response rather than a success.
                if (stream.getId() == null) {
                    getError().setCode(1004);
                    handleErrorResponse(getError());
                } else {
                    if (listener != null) {
                        listener.onRequestSuccess(this, stream);
                    }
                }
                break;
            }
            case ACCOUNT_DELETE:{
                super.handleSuccessResponse(data);
                listener.onRequestSuccess(this, this);
                break;
            }
            default: {
                // Sync skips super and hands the request itself to the listener.
                if (listener != null) {
                    listener.onRequestSuccess(this, this);
                } else {
                    getError().setCode(1004);
                    handleErrorResponse(getError());

                }
            }

            break;
        }
    }

    /**
     * Login request: POST with error code "MFA1015", sending the token as identifier.
     */
    public AccountRequest(String _token, RequestListener listener) {
        super(listener);
        requestType = LOGIN;
        identifier = _token;
        this.method = "POST";
        errorCode = "MFA1015";
    }

    /**
     * Type 3 gets GET with no error code and type 5 gets POST with "MFA1008". Every other value,
     * including 0 and even 1, 2 or 4, gets GET with "MFA1010".
     */
    public AccountRequest(String _token, int requestType, RequestListener listener) {
        super(listener);
        this.requestType = requestType;
        switch (requestType) {
            case 3:
                identifier = _token;
                this.method = "GET";
                break;
            case 5: {
                identifier = _token;
                this.errorCode = "MFA1008";
                this.method = "POST";
            }
            break;
            default:
                identifier = _token;
                this.method = "GET";
                this.errorCode = "MFA1010";
                break;
        }
    }

    /** Adds the parameter only when the value is not null. */
    public final void addOptionalParam(String key, Object value) {
        if (value != null) {
            putParam(key, value);
        }
    }

    /**
     * Cockpit login: identifier starts null, so the value later stored as "password" is whatever
     * the caller assigns before the response arrives.
     */
    public AccountRequest(RequestListener listener) {
        super(listener);
        requestType = COCKPIT_LOGIN;
        this.method = "POST";

    }

    /**
     * Account delete: the provider id goes into the inherited data field, which prepareParams
     * sends as "providerId".
     */
    public AccountRequest(String userId, String providerId, RequestListener listener) {
        super(listener);
        requestType = ACCOUNT_DELETE;
        this.method = "POST";
        identifier = userId;
        data = providerId;
    }

    //utility
    public static void updateAccessToken(String token) {
        MemberProfile profile = AppSession.getInstance().getMemberProfile();
        // With no member profile in the session there is no id to build the path from, so nothing
        // is sent.
        if (profile == null) {
            return;
        }
        // Type 0 makes this a profile request (GET, "MFA1010") for the member's id, and the token
        // parameter is added before execute.
        AccountRequest request = new AccountRequest(profile.getMemberId(), 0, new SignatureUtils(13));
        request.addParam("token", token);
        request.execute();
    }

    public static void cacheUserInfo(UserProfile userProfile) {
        try {
            DeleteAccountTask displayInfo = userProfile.displayInfo;
            JSONObject cacheInfo = new JSONObject();
            ArrayList<AccountInfo> accounts = userProfile.accounts;
            // With no accounts, only an empty externalId is cached and email is omitted. The email
            // and externalId values come from the first account's primary and secondary texts.
            if (accounts == null || accounts.isEmpty()) {
                cacheInfo.put("externalId", "");
            } else {
                cacheInfo.put("email", accounts.get(0).primary != null? accounts.get(0).primary: "");
                cacheInfo.put("externalId", accounts.get(0).secondary != null? accounts.get(0).secondary: "");
            }
            if (displayInfo != null) {
                cacheInfo.put("userName", displayInfo.userName != null? displayInfo.userName : "");
                cacheInfo.put("initials", displayInfo.initials != null? displayInfo.initials : "");
            }
            String accountId = AppSession.getAccountId();
            // Without an account id there is no key to store under, so nothing is written, not
            // even the timestamp.
            if (accountId != null) {
                AppSession appSession = AppSession.getInstance();
                String jsonString = cacheInfo.toString();
                // The info is written with commit under a key ending in the account id. The
                // timestamp is stored in whole seconds with apply, so 12,345 ms becomes 12.
                appSession.getEditor().putString("SHARED_PREFERENCE_WEB_USER_INFO_".concat(accountId), jsonString).commit();
                SharedPreferences.Editor editor = appSession.getEditor();
                editor.putLong(appSession.timeStampKey, System.currentTimeMillis() / 1000L);
                editor.apply();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void logout() {
        // Credentials, state store and session data are cleared first. Then the installation and
        // message subscriptions are refreshed, the account flag is reset to false, and the cache
        // timestamp written by cacheUserInfo is removed.
        DispatchHolder.getInstance().clearCredentialsProvider();
        AppState.getStateStore().reset();
        AppSession.getInstance().sessionData = null;
        AppSession.setSessionCleared(true);
        AppInstallationManager.updateAppInstallationIfNeeded();
        MessageSubscriptionManager.getInstance().startRefreshTask();
        if (AppSession.getAccountId() != null) {
            AppSession.getInstance().setAccountFlag(AppSession.getAccountId(), false);
        }
        AppSession appSession = AppSession.getInstance();
        SharedPreferences.Editor editor = appSession.getEditor();
        editor.remove(appSession.timeStampKey);
        editor.apply();
    }


}
