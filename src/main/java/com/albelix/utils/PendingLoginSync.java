/*
 * Sends pending login syncs for the current account, guarded by the syncing flag so that one pass
 * runs at a time. When an MF user exists, it may send an account request that links the first
 * provider's logged-in user, and then a GS login for a stored user without a member ID. With no MF
 * user, it instead asks to create an anonymous user when the club has an account ID. Results come
 * back through MultiCallbackHandler or DispatchCallback, each given this object and a numeric
 * code.
 */
package com.albelix.utils;

import android.content.SharedPreferences;

import app.account.AccountRequest;
import app.club.Club;
import app.gsauth.GSLoginRequest;
import app.member.MemberProfile;
import api.requests.RequestFactory;
import app.session.AppSession;
import app.store.UserStore;
import com.albelix.info.DispatchCallback;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.mfClass.MultiCallbackHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class PendingLoginSync {
    public static PendingLoginSync instance;

    /**
     * Set true before any request is sent. This method clears it only on the MF-user path when it
     * sends nothing, so while it stays true every later call returns at once.
     */
    public boolean syncing;

    public final void syncPendingLogins() {
        // skip while a sync is already running
        if (syncing)
            return;
        MemberProfile mfUserForCurrentAccount = UserStore.getMFUserForCurrentAccount();
        Club club = AppSession.getInstance().getCurrentClub();
        if (mfUserForCurrentAccount != null) {
            //sync external user
            final SharedPreferences sh_prefs = AppSession.getInstance().getPreferences();
            // The pending list is stored as a JSON object string. Text that cannot be parsed is
            // swallowed and treated as no pending users, and so is an empty object.
            String storedData = sh_prefs.getString("sl_external_user_login_pending_users", null);
            JSONObject json_data;
            json_data = null;
            boolean accountRequestSent = false;
            try {
                if (storedData != null) {
                    json_data = new JSONObject(storedData);
                }
            } catch (Throwable paramContext) {

            }
            if (json_data != null && json_data.length() > 0) {
                // Only the first provider ID is used to find the logged-in user; if no user
                // matches, no account request is sent and accountRequestSent stays false.
                String providerId = (String) AppSession.getInstance().getProviderIds().get(0);
                MemberProfile loggedInUser = UserStore.getUserByProviderId(providerId);
                if (loggedInUser != null) {
                    syncing = true;
                    accountRequestSent = true;
                    MultiCallbackHandler callback = new MultiCallbackHandler(19,this,providerId);
                    String token = loggedInUser.getToken();

                    AccountRequest accountRequest = new AccountRequest(token, callback);
                    MemberProfile account = UserStore.getMFUserForCurrentAccount();
                    if (account != null) {
                        accountRequest.putBodyValue("id", account.getMemberId());
                    }
                    //external identity
                    try {
                        JSONObject identity = new JSONObject();
                        identity.put("id", loggedInUser.getMemberId());
                        if (providerId != null) {
                            identity.put("providerId", loggedInUser.getProviderId());
                        }
                        identity.put("type", 1);
                        accountRequest.putBodyValue("externalIdentity", identity);
                    } catch (JSONException e) {

                    }
                    //profile
                    try {
                        JSONObject profile = new JSONObject();
                        profile.put("username", loggedInUser.getUserName());
                        accountRequest.putBodyValue("profile", profile);
                    } catch (JSONException e) {

                    }
                    accountRequest.send();
                }
            }
            //sync gs user
            if (club != null && club.getAccountId() != null) {
                // At most one GS user is logged in per call; any others wait for later calls.
                MemberProfile gsUser = UserStore.anyGsUserWithoutMemberId(club.getAccountId());
                if (gsUser != null) {
                    MultiCallbackHandler callback = new MultiCallbackHandler(20, this, gsUser);

                    GSLoginRequest request = new GSLoginRequest(callback, 0);
                    // A stored GS preference decides whether the credentials go in headers or as
                    // params; the same user and pw names are used either way.
                    if (GSSessionManager.getInstance().getPreferences().getBoolean("ACCEPT_AUTH_VIA_HEAGDER", false)) {
                        request.addHeader("user", gsUser.getUserName());
                        request.addHeader("pw", gsUser.getPassword());
                    } else {
                        request.addParam("user", gsUser.getUserName());
                        request.addParam("pw", gsUser.getPassword());
                    }
                    request.providerId = gsUser.getProviderId();
                    syncing = true;
                    request.send();
                    // Returning here skips the flag check below, so syncing stays true once a GS
                    // login is sent.
                    return;
                }
            }
            // Reached whenever no GS login was sent; the flag is cleared only if no account request was sent either.
            if (!accountRequestSent)
                syncing = false;

        } else {

            // Without an MF user, the anonymous-user request is the only possible one, and only
            // when the club has an account ID; otherwise nothing is sent and syncing stays false.
            if (club != null && club.getAccountId() != null) {
                syncing = true;
                DispatchCallback callback = new DispatchCallback(this, 18);
                RequestFactory request = new RequestFactory(callback, RequestFactory.CREATE_ANONYMOUS_USER);
                request.send();

            }
        }
    }
}
