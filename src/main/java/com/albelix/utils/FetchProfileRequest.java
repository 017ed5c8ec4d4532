/*
 * Posts a user code to fetch that user's profile and stores the returned member as the current
 * account's mf profile. It keeps any external identity and username on the request, then logs out
 * and clears the access token. The listener gets the request itself as the success payload, or an
 * error with code 1004 and default texts.
 */
package com.albelix.utils;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;

import app.account.AccountRequest;
import api.ApiRequest;
import api.RequestListener;
import network.ApiError;
import app.member.MemberProfile;
import app.session.AppSession;
import app.store.UserStore;

import org.json.JSONException;
import org.json.JSONObject;

public final class FetchProfileRequest extends ApiRequest {

    public final String userCode;
    /**
     * Filled from the response's optional profile and externalIdentity objects; stays null when
     * those objects are missing, while optString gives an empty string for a missing inner key.
     */
    public String username = null;
    public String externalId = null;

    public FetchProfileRequest(String uuid, RequestListener listener) {
        super(listener);
        userCode = uuid;
    }

    @Override
    public void prepareRequest() {
        addHeader("Content-Type", "application/json");
        httpMethod = "POST";
        addParameter("fetchProfile", true);
    }

    @Override
    public String getPath() {
        // With userCode abc123 the path is user/code/abc123.
        return "user/code/" + userCode;
    }

    @Override
    public void handleSuccessResponse(JSONObject jsonObject) {
        super.handleSuccessResponse(jsonObject);
        boolean success = false;
        try {
            JSONObject user = jsonObject.getJSONObject("user");

            // getString throws JSONException for a missing id, as getJSONObject does for a missing
            // user. Either case jumps to the catch, leaves success false and skips the logout
            // below.
            if (user.getString("id") != null) {
                success = true;


                //user exist so we are fetching it and storing
                String memberId = user.getString("id");
                String accountId = AppSession.getAccountId();
                // An empty account id counts as absent, which gives the profile an empty userId
                // and a null accountId; otherwise userId is "mf-" plus the account id.
                if (accountId == null || accountId.length() <= 0) {
                    accountId = null;
                }

                String userId = "";
                if (accountId != null) {
                    userId = "mf-" + accountId;
                }

                MemberProfile profile = new MemberProfile(userId, memberId);
                profile = profile.withAccountId(accountId).withProviderType("mf");
                UserStore.save(profile);

                try {
                    // getJSONObject throws when the key is absent, so each optional block is
                    // wrapped and skipped on its own without changing success.
                    if (user.getJSONObject("externalIdentity") != null) {
                        JSONObject externalIdentityObject = user.getJSONObject("externalIdentity");
                        externalProviderId = externalIdentityObject.optString("providerId");
                        externalId = externalIdentityObject.optString("id");
                    }
                } catch (Exception ignored) {
                }

                try {
                    if (user.getJSONObject("profile") != null) {
                        JSONObject externalIdentityObject = user.getJSONObject("profile");
                        username = externalIdentityObject.optString("username");
                    }
                } catch (Exception ignored) {
                }
            }

            //perform logout api
            AccountRequest.logout();
            // Runs after every parse that got past the user id, whether or not the optional blocks
            // succeeded.
            AccountRequest.updateAccessToken("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestListener listener = this.listener;
        // With no listener nothing is reported; with one, a failed parse becomes error 1004
        // through handleErrorResponse.
        if (!success || listener == null) {
            if (listener != null) {
                getError().setErrorCode(1004);
                handleErrorResponse(getError());
            }
        } else {
            listener.onRequestSucceeded(this, this);
        }
    }

    @Override
    public void handleErrorResponse(ApiError error) {
        RequestListener listener = this.listener;
        if (listener != null) {
            // Only fills gaps: a title or message already on the error is kept, and both the 1008
            // branch and the fallback use the same default strings.
            if (!error.hasTitle()) {
                String title;
                if (error.getErrorCode() == 1008) {
                    title = App.instance.getString(R.string.default_unknown_error_title);

                } else {
                    title = App.instance.getString(R.string.default_unknown_error_title);
                }

                error.setTitle(title);
            }

            if (!error.hasMessage()) {
                String message;
                if (error.getErrorCode() == 1008) {
                    message = App.instance.getString(R.string.default_unknown_error_message);
                } else {
                    message = App.instance.getString(R.string.default_unknown_error_message);
                }
                error.setMessage(message);
            }

            listener.onRequestFailed(this, error);
        }
    }
}
