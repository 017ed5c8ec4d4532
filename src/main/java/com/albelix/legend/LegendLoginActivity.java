/*
 * Handles Legend sign-in on top of LoginActivityBase. performLogin posts the typed username and
 * password through a LegendLoginRequest to a shared callback. A result for request code 2 carries
 * a base64 auth token and a code, which are turned into a MemberProfile and linked to the app
 * account by sendExternalIdentity. syncProfile, submitExternalLogin and sendExternalIdentity pass
 * work on through LoginCallback instances tagged 1, 3 and 0. A licence check waiting on this
 * screen is sent true by finishLogin, and false on back or home.
 */
package com.albelix.legend;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.compose.runtime.q2_2;

import app.account.AccountRequest;
import app.account.ObjectUtils;
import app.api.callback.LoginCallback;
import app.listeners.AnalyticsEvent;
import app.login.ui.LoginActivityBase;
import app.session.AppSession;
import app.dispatch.LottieCacheHolder;
import app.club.Club;
import com.albelix.bettergll.R;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;
import com.albelix.utils.AppUtils;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.SourceInfo;

import app.heartbeat.HeartBeatStore;
import app.member.MemberProfile;
import org.json.JSONException;
import org.json.JSONObject;
import parcel.ParcelHelper;
import profile.SyncProfileRequest;
import requests.LegendLoginRequest;
import app.store.UserStore;

public class LegendLoginActivity extends LoginActivityBase {
    /**
     * A single callback instance is shared by every performLogin request.
     */
    public final LottieCacheHolder callback = new LottieCacheHolder(this, 18);

    @Override
    public final void performLogin() {
        LegendLoginRequest request = new LegendLoginRequest(
                AppSession.getInstance().getLoginToken(),
                callback);
        // Credentials are set both as request fields and as string params, together with loginType
        // 1 and the module's provider id.
        request.loginType = 1;
        request.username = username;
        request.password = password;
        request.putString("username", username);
        request.putString("password", password);
        request.providerId = getModule().getProviderIdAsString();
        request.send();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // loginConfig is built from the module's login settings before super.onCreate, so it is
        // already in place when the base class sets up the screen.
        HeartBeatStore config = new HeartBeatStore(21);
        config.target = ((LegendModule) getModule()).getLoginSettings();
        loginConfig = config;

        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            boolean showMigrationAlert = bundle.getBoolean("showMigrationAlert");
            // The migration alert appears at most once, because the preference is set right after
            // it is shown. A successful token login also sets the same preference, which
            // suppresses the alert from then on.
            if (showMigrationAlert && !q2_2.z("LegendOldLoginUserMigrationStatus", false)) {
                showAlert(getString(R.string.legend_force_logout_for_migration_title), getString(R.string.legend_force_logout_for_migration_message), null);
                SharedPreferences.Editor editor = AppSession.getInstance().getPreferencesEditor();
                editor.putBoolean("LegendOldLoginUserMigrationStatus", true);
                editor.apply();
            }
        }
        EditText usernameView = null;
        try {
            usernameView = (EditText) findViewById(R.id.gs_login_username);
        } catch (Exception ignore) {
        }
        // The username field gets an email-address keyboard and an email hint.
        usernameView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        usernameView.setHint(getString(R.string.email_address_hint));
    }

    /**
     * Parcels the module and source info for the new screen and starts it for request code 112.
     * The caller's onActivityResult then receives the result, which finishLogin sets to 5.
     */
    public static void startLegendLogin(
            Activity activity, Module module, SourceInfo sourceInfo, boolean showMigrationAlert) {
        Intent intent = new Intent(activity, LegendLoginActivity.class);
        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(LegendModule.class, module));
        intent.putExtra("showMigrationAlert", showMigrationAlert);
        intent.putExtra("SourceInfo_PARCEL_KEY", ParcelHelper.wrap(SourceInfo.class, sourceInfo));
        activity.startActivityForResult(intent, 112);
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // Both AuthToken and Code must be present; if either is missing, the result is
            // ignored.
            if(data.getStringExtra("AuthToken") != null && data.getStringExtra("Code") != null) {
                String tokenBase64 = data.getStringExtra("AuthToken");
                String code = data.getStringExtra("Code");


                String providerId = getModule().getProviderIdAsString();
                // A missing provider id becomes an empty string, so MemberProfile is always built
                // with a non-null id.
                if (providerId==null) {
                    providerId = "";
                }

                Club club = AppSession.getInstance().getClub();
                // The club account id stays null when there is no club or the club has no account
                // id.
                String clubId = null;
                if (club != null && club.getAccountId() != null) {
                    clubId = club.getAccountId();
                }

                MemberProfile member = new MemberProfile(providerId)
                        .withToken(tokenBase64)
                        .withAccountId(clubId)
                        .withProviderType("legend")
                        .withPassword(code);

                try {
                    // Profile details are filled in from the decoded token's JSON. If decoding or
                    // parsing fails, the stack trace is printed and the profile from the builder
                    // is sent as it is.
                    String jsonDataAuth = AppUtils.decodeAuthToken(tokenBase64);
                    JSONObject jsonUserData = new JSONObject(jsonDataAuth);
                    member = UserStore.readFromLegendApiModel(member, jsonUserData);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                SharedPreferences.Editor editor =  AppSession.getInstance().getPreferencesEditor();
                // Marking migration as done here stops the migration alert on later opens of this
                // screen.
                editor.putBoolean("LegendOldLoginUserMigrationStatus",true);
                editor.apply();

                showLoading();
                sendExternalIdentity(member);

                // The success event records the member id and the username typed on this screen,
                // with a success flag and HTTP status 200.
                EventRecorder eventRecorder = getEventRecorder();
                q2_2.t(EventType.LEGEND_LOGIN_SUCCESS, eventRecorder, "eventType", "sourceId", null);
                eventRecorder.putHeadAttribute(member.getMemberId(), "externalIdentityId");
                eventRecorder.putHeadAttribute(username, "username");
                ObjectUtils.sendFields(eventRecorder, "success", Boolean.TRUE, 200, "httpStatus");
            }
        }
    }
    /**
     * A null user does nothing. Otherwise an AccountRequest, authorised with the member's token,
     * carries the external identity (id, provider id, type 1, provider type LEGEND) and the
     * username. The current account's member id is added when one exists.
     */
    public final void sendExternalIdentity(MemberProfile user) {
        if(user != null) {

            LoginCallback callback = new LoginCallback(this,user,0);
            AccountRequest request = new AccountRequest(user.getToken(),callback);

            MemberProfile mfUser = UserStore.getMFUserForCurrentAccount();
            if (mfUser != null) {
                request.addParam("id", mfUser.getMemberId());
            }
            JSONObject externalIdentityObj;
            JSONObject profile;
            try {
                externalIdentityObj = new JSONObject();
                externalIdentityObj.put("id",user.getMemberId());
                Module module = getModule();
                if (module != null && module.getProviderIdAsString() != null) {
                    // The key is added only when the module has a provider id, but the value
                    // written is the user's own provider id.
                    externalIdentityObj.put("providerId",user.getProviderId());
                }
                externalIdentityObj.put("type",1);
                externalIdentityObj.put("providerType","LEGEND");
                request.addParam("externalIdentity",externalIdentityObj);
            } catch (JSONException ignored) {

            }
            try {
                profile = new JSONObject();
                profile.put("username",user.getUserName());
                request.addParam("profile",profile);
            } catch (JSONException ignored) {

            }
            // A JSONException drops only the param of the block that failed; the request is still
            // executed.
            request.execute();
        }
    }

    /**
     * externalId and username come from the member stored for this module's provider and are left
     * out when none is stored. providerId uses the module's identity provider id, and sourceType
     * comes from this screen's source info.
     */
    public static void submitExternalLogin(LegendLoginActivity activity, MemberProfile profile) {
        AnalyticsEvent event = new AnalyticsEvent(new LoginCallback(activity,profile,3), 15, (byte) 0);
        MemberProfile mfUser = null;
        Module module = activity.getModule();
        if (module!=null && module.getProviderIdAsString() != null) {
            mfUser = UserStore.getUserByProviderId(module.getProviderIdAsString());
        }

        if (mfUser != null) {
            event.putString("externalId", mfUser.getMemberId());
        }

        if (activity.getModule() != null) {
            event.putProviderId(activity.getModule().getIdentityProviderId(), "providerId");
        }
        if (mfUser != null) {
            event.putString("username", mfUser.getUserName());
        }
        event.putSourceType(activity.getSourceInfo().getSourceType(),"sourceType");
        event.send();
    }

    public final void syncProfile(MemberProfile user){
        SyncProfileRequest request = new SyncProfileRequest(getModule().getProviderIdAsString(),
                AppSession.getInstance().getClubId(),
                new LoginCallback(this,user,1));
        // A null user still sends the request, just without credentials. For a token login, the
        // password sent is the returned code.
        if(user != null) {
            request.addParam("username", user.getUserName());
            request.addParam("password", user.getPassword());
        }
        request.addParam("providerId",getModule().getProviderIdAsString());
        request.addParam("clubId",String.valueOf(AppSession.getInstance().getClubId()));
        request.addParam("synProfile",Boolean.TRUE);
        request.execute();
    }

    /**
     * The login and its profile sync are done (LoginSyncTask, TokenSyncTask): a licence check that
     * opened this screen is told the login succeeded, and the screen returns 5, the logged-in result
     * its callers read (LegendScheduleBaseActivity, BaseLoginActivity), as clearFields does.
     */
    public final void finishLogin() {
        hideProgress();
        if (getIntent().getBooleanExtra("LICENCE_CHECK_ACTION", false)) {
            AppSession.getInstance().licenceCheckSubject.onNext(true);
        }
        setResult(5);
        finish();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();

        // Back tells a waiting licence check that sign-in was abandoned, after the base class has
        // handled the press.
        if(getIntent().getBooleanExtra("LICENCE_CHECK_ACTION", false)) {
            AppSession.getInstance().licenceCheckSubject.onNext(false);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home sends the same false signal, finishes, and consumes the event by returning
                // true.
                if (getIntent().getBooleanExtra("LICENCE_CHECK_ACTION", false)) {
                    AppSession.getInstance().licenceCheckSubject.onNext(false);
                }
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
