/*
 * Login screen for BL modules. onCreate puts the module's login settings into loginConfig before
 * the base class starts. performLogin then sends the entered credentials with the module's API key
 * and provider id in a BLLoginRequest answered by loginCallback. buildLoginParams sends an
 * analytics event describing the login, and startLogin opens this screen for a result.
 */
package com.albelix.blClass;

import app.listeners.AnalyticsEvent;
import app.activity.callbacks.LoginResponseHandler;
import app.client.MultiHandler;
import app.heartbeat.HeartBeatStore;
import app.login.ui.LoginActivityBase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.albelix.module.BLModule;
import com.albelix.module.Module;
import com.albelix.utils.SourceInfo;

import parcel.ParcelHelper;

import app.member.MemberProfile;

import app.store.UserStore;

import blapi.BLLoginRequest;

public class BLLoginActivity extends LoginActivityBase {
    public final MultiHandler loginCallback = new MultiHandler((Object) this, 27);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // loginConfig is set before super.onCreate so the base class already has it when its own
        // onCreate runs.
        HeartBeatStore loginSettingsStore = new HeartBeatStore(21);
        loginSettingsStore.target = ((BLModule) getModule()).getLoginSettings();
        this.loginConfig = loginSettingsStore;
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void performLogin() {
        BLLoginRequest loginRequests = new BLLoginRequest(((BLModule) getModule()).getBaseUrl(), this.loginCallback, 0);
        loginRequests.method = 1;
        loginRequests.username = this.username;
        loginRequests.password = this.password;
        loginRequests.addParam("apikey", ((BLModule) getModule()).getApiKey());
        loginRequests.providerId = getModule().getProviderIdAsString();
        loginRequests.execute();
    }

    public static void buildLoginParams(BLLoginActivity activity, MemberProfile currentProviderUser) {
        AnalyticsEvent loginParams = new AnalyticsEvent(new LoginResponseHandler(activity, currentProviderUser, 1), 15, (byte) 0);
        MemberProfile memberProfile = null;
        // externalId and username are added only when a user is stored for this provider, and
        // providerId only when the module exists. The argument orders differ: addParam takes the
        // key first, while addValue and addTypedParam take the value first.
        if (activity.getModule() != null && activity.getModule().getProviderIdAsString() != null) {
            memberProfile = UserStore.getUserByProviderId(activity.getModule().getProviderIdAsString());
        }
        if (memberProfile != null) {
            loginParams.addParam("externalId", memberProfile.getMemberId());
        }
        if (activity.getModule() != null) {
            loginParams.addValue(activity.getModule().getIdentityProviderId(), "providerId");
        }
        if (memberProfile != null) {
            loginParams.addParam("username", memberProfile.getUserName());
        }
        loginParams.addTypedParam(activity.getSourceInfo().getSourceType(), "sourceType");
        loginParams.send();
    }

    public static void startLogin(Activity activity, Module module, SourceInfo sourceInfo) {
        Intent intent = new Intent(activity, BLLoginActivity.class);
        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(BLModule.class, module));
        intent.putExtra("SourceInfo_PARCEL_KEY", ParcelHelper.wrap(SourceInfo.class, sourceInfo));
        // Module and source info travel as wrapped parcel extras, and the caller's
        // onActivityResult sees request code 112.
        activity.startActivityForResult(intent, 112);
    }
}
