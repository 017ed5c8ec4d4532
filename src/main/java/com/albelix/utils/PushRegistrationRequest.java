/*
 * Builds a POST to the push registration endpoint with locale, app, device, club and push
 * settings, then handles the JSON reply. A reply whose success is true stores appInstallationId in
 * the field and under SHARED_PREFERENCE_APP_INSTALLATION_ID, then reports success. If success is
 * missing or false, or the JSON cannot be read, the reply becomes error 1005 with the default
 * unknown-error strings. Both outcomes reach the caller only when a callback was given.
 */
package com.albelix.utils;

import android.os.Build;

import com.albelix.bettergll.R;
import com.albelix.fcm.MFFcmMessagingService;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import app.util.DeviceIdentity;
import network.ApiError;
import network.AsyncCallback;
import network.BaseRequest;
import app.session.AppSession;
import app.session.ClubManager;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushRegistrationRequest extends BaseRequest {

    public int appInstallationId;

    public PushRegistrationRequest(AsyncCallback callback) {
        super(callback);
        this.url = Preferences.getApiBaseUrl(App.instance).concat("/proxy/push/register.php");
        this.usePost = true;
        this.addParam("loc", Locale.getDefault().toString());
        this.addParam("task", "registerAndroid");
        this.addParam("appid", AppSession.getAppId());
        this.addParam("appname", App.instance.getAppName());
        this.addParam("appver", App.instance.getVersionName());
        // The DeviceIdentity instance is created before deviceUuid is read and is not kept; id and
        // uid send the same value.
        new DeviceIdentity(App.instance);
        this.addParam("id", DeviceIdentity.deviceUuid.toString());
        this.addParam("uid", DeviceIdentity.deviceUuid.toString());
        this.addParam("devname", "");
        this.addParam("devmodel", Build.MODEL);
        this.addParam("devver", Build.VERSION.RELEASE);
        this.addParam("gcmSupported", "true");
        // An exception from ClubManager leaves clubsonlist as an empty string, and registration
        // still goes ahead.
        String clubsOnList = "";
        try {
            clubsOnList = ClubManager.getAllIdsAsString();
        }
        catch(Exception e) {

        }
        this.addParam("clubsonlist", clubsOnList);
        int id = AppSession.getInstance().getDefaultClubId();
        // -1 gives an empty defclub; any other value, including 0, is sent as a decimal string,
        // for example 12 as "12".
        String defaultClubId = (id == -1 ? "" : Integer.toString(id));
        this.addParam("defclub", defaultClubId);
        // With the default defaultClubOnly scope, only defclub is subscribed, and allClubs
        // subscribes the whole club list. Any other stored value sends neither pushscope nor
        // clubssubscribed.
        String pushscope = App.instance.getSharedPreferences("MYFITAPP_PREFS", 0).getString("settings_push_scope", "defaultClubOnly");
        if(pushscope.equals("defaultClubOnly")) {
            this.addParam("pushscope", "defaultClubOnly");
            this.addParam("clubssubscribed", defaultClubId);
        }
        else if(pushscope.equals("allClubs")) {
            this.addParam("pushscope", "allClubs");
            this.addParam("clubssubscribed", clubsOnList);
        }

        String pushToken = MFFcmMessagingService.getRegistrationId();
        this.addParam("devtoken", pushToken);
        boolean isAppLevelPushEnabled = RegionResolver.isAppLevelPushEnabled();
        // Only alert and sound follow the app-level flag; badge is always disabled and
        // pushsupported is always yes.
        if(isAppLevelPushEnabled) {
            this.addParam("pushalert", "enabled");
            this.addParam("pushbadge", "disabled");
            this.addParam("pushsound", "enabled");
            this.addParam("pushsupported", "yes");
        }
        else {
            this.addParam("pushalert", "disabled");
            this.addParam("pushbadge", "disabled");
            this.addParam("pushsound", "disabled");
            this.addParam("pushsupported", "yes");
        }
    }

    @Override
    public final void handleErrorResponse(ApiError error) {
        // With no callback the error is dropped.
        if(this.callback != null) {
            this.callback.onErrorResponse(this, error);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject json) {
        boolean success = false;
        try {
            // If success is true but appInstallationId cannot be read, success stays true and is
            // reported, while the field keeps its earlier value.
            success = json.getBoolean("success");
            if(success) {
                this.appInstallationId = json.getInt("appInstallationId");
                AppSession session = AppSession.getInstance();
                String s = Integer.toString(this.appInstallationId);
                session.getEditor().putString("SHARED_PREFERENCE_APP_INSTALLATION_ID", s);
                // The id is committed before the success callback runs.
                session.getEditor().commit();
            }
        }
        catch(JSONException exc) {

        }
        if(success && this.callback != null) {
            this.callback.onSuccessResponse(this, this);
        }
        else if(this.callback != null) {
            // Every failure, including a reply with success false, uses code 1005 with the default
            // unknown-error title and message.
            this.getError().setCode(1005);
            this.getError().setTitle(R.string.default_unknown_error_title);
            this.getError().setMessage(R.string.default_unknown_error_message);
            this.handleErrorResponse(this.getError());
        }
    }
}
