/*
 * Base screen that finds out which external identity provider applies, loads its module settings
 * when they are missing, and then either hands a stored provider user to the subclass, logs that
 * user in again, or opens the provider's own login screen. startLogin is the entry point. It is
 * entered again from onActivityResult after the login screen returns, and from the flash message's
 * retry button through LoginResultCallback. Subclasses decide through needsProfileSetup whether a
 * stored user needs a fresh provider login before onUserReady. The class also builds analytics
 * events carrying the provider and identity ids.
 */
package app.login;

import android.content.Intent;

import androidx.compose.runtime.q2_2;

import app.listeners.AccountPubRequest;
import app.session.AppSession;
import app.sso.ProviderSettingsRequest;

import blapi.BLLoginRequest;

import com.albelix.accessControl.UserProfileCallback;
import com.albelix.bettergll.R;
import com.albelix.blClass.BLLoginActivity;
import com.albelix.legend.LegendLoginActivity;
import com.albelix.mfClass.MultiCallback;
import com.albelix.module.BLModule;
import com.albelix.module.LegendModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateHelper;
import com.albelix.utils.FlashMessage;

import api.ApiRequestData;
import legendapi.LegendAuthRequest;

import app.member.MemberProfile;

import app.store.UserStore;

import java.util.Date;

/**
 * Base activity that logs in against the external identity provider of the module
 */

public abstract class BaseLoginActivity extends BaseActivity {


    /**
     * Resolved lazily by startLogin and then kept, so calling startLogin again reuses the same
     * provider.
     */
    public String providerId;
    /**
     * Taken from getModule when that has a provider id; while still null, startLogin requests the
     * provider settings and stops.
     */
    public com.albelix.module.Module module;
    /**
     * onActivityResult and LoginResultCallback use this field directly, so it must have been
     * looked up before they run.
     */
    public FlashMessage flashMessage;
    public Boolean loginInProgress = false;


    /**
     * A null title or subtitle leaves the text already shown; the retry button is always hidden
     * here.
     */
    public final void showFlashMessage(String title, String subTitle) {
        flashMessage = findViewById(R.id.flash_message);
        if (title != null) flashMessage.setTitleText(title);
        if (subTitle != null) flashMessage.setSubTitleText(subTitle);
        flashMessage.hideRetryButton();
        flashMessage.show();
    }
    /**
     * Returns null for any other module type, so callers that use the result directly need a BL
     * module.
     */
    public final BLModule getBlModule(){
        if(module instanceof BLModule){
            return (BLModule) module;
        }else{
            return null;
        }
    }

    // called once a stored user for the provider is available
    public abstract void onUserReady(MemberProfile profile);
    /**
     * Returning true makes startLogin log the stored user in again through loginByProviderType;
     * false hands the user straight to onUserReady.
     */
    public abstract boolean needsProfileSetup(MemberProfile profile);

    /**
     * providerId is taken from the field, then from the module, then from the first external user
     * of the account. Example: no field value and no module, but a stored external user, means
     * that user's provider id is used. With none of these, the member is fetched from AccountPub
     * instead.
     */
    public final void startLogin() {

        if (providerId == null && getModule() != null)
            providerId = getModule().getProviderIdAsString();

        if (providerId == null && UserStore.getFirstExternalUserForCurrentAccount() != null)
            providerId = UserStore.getFirstExternalUserForCurrentAccount().getProviderId();

        // no provider: get the member from AccountPub
        if (providerId == null) {
            String mId = AppSession.getCurrentMemberId();
            // Without a current member id nothing is requested and no progress is shown.
            if (mId == null) return ;
            String url = Preferences.getApiBaseUrl(App.instance);
            // Example: member id "42" gives a URL ending in "/proxy/AccountPub/account/42" after
            // the configured API base URL.
            url =   url + "/proxy/AccountPub/account/" + mId;
            AccountPubRequest event = new AccountPubRequest(new LoginResultCallback(this), AccountPubRequest.ACCOUNT_INFO, '\0');
            event.url = url;
            event.execute();
            return ;
        }

        // use the module of the activity if it has provider info
        if (getModule() != null && getModule().getProviderIdAsString() != null && getModule().getProviderIdAsString() !=null ) {
            module = getModule();
        }

        // check for provider data -- if we dont have we have to load them from settings
        if (module == null) {
            showProgress();
            if (providerId != null) {
                ProviderSettingsRequest ps = new ProviderSettingsRequest(providerId, new MultiCallback(this, 29));
                ps.execute();
                return ;
            }
        }

        //at this point we have a provider, and we may or may not have the member ...
        MemberProfile externalProfile = UserStore.getUserByProviderId(providerId);
        if (externalProfile != null) {
            // if we have a member, then resume control to the child class
            if (needsProfileSetup(externalProfile)) {
                showProgress();
                loginByProviderType(externalProfile, null);
            } else  {
                onUserReady(externalProfile);
            }
        } else if (module instanceof BLModule) {
            BLLoginActivity.startLogin(this,getBlModule() , getSourceInfo());
        } else if (module  instanceof LegendModule) {
            MemberProfile legendProfile = UserStore.getUserByProviderId(getModule().getProviderIdAsString());
            boolean migrateLegendUser = false;
            // A stored user of this provider without a password, while the q2_2.z check for this
            // key is false, is removed together with its provider data. The login screen is then
            // opened with migrateLegendUser set to true.
            if(legendProfile != null && legendProfile.getPassword() == null &&  !q2_2.z("LegendOldLoginUserMigrationStatus", false )){
                AppUtils.setProviderData(providerId, null);
                UserStore.removeUserByProvider(providerId);
                migrateLegendUser = true;
            }
            LegendLoginActivity.startLegendLogin(this, module instanceof LegendModule ? (LegendModule)module : null, getSourceInfo(),migrateLegendUser );

        }
    }


    /**
     * Provider types are matched case-insensitively. One type sends an auth request to the
     * session's access URL. The other sends a login to the module's base URL plus "/auth", using
     * the stored credentials. Any other type only shows an error message.
     */
    public final void loginByProviderType(MemberProfile profile, UserProfileCallback cb) {
        if(profile.getProviderType().equalsIgnoreCase("legend")) {
            String access = AppSession.getInstance().getLegendAccessUrl();
            ProviderLoginCallback pCb = new ProviderLoginCallback(this, cb);
            LegendAuthRequest loginRequest = new LegendAuthRequest(access, pCb);
            loginRequest.method = 0;
            // Needs the module to be a LegendModule; otherwise the conditional yields null before
            // the provider id is read.
            loginRequest.identityProviderId = (module instanceof LegendModule?(LegendModule)module:null).getProviderIdAsString();
            loginRequest.execute();
        } else if (profile.getProviderType().equalsIgnoreCase("bl")) {
            String baseUrl = getBlModule().getBaseUrl();
            ProviderLoginCallback pCb = new ProviderLoginCallback(this, profile,cb);
            BLLoginRequest blLoginRequest = new BLLoginRequest(null, pCb, 1);
            blLoginRequest.baseUrl = baseUrl;
            // Example: base URL "X" gives the request URL "X/auth".
            blLoginRequest.url = blLoginRequest.baseUrl + "/auth";
            blLoginRequest.method = 1;
            // The credentials come from the stored user of the BL module's provider, not from the
            // profile argument, so that user must exist.
            MemberProfile userProfile = getBlModule()!=null ?UserStore.getUserByProviderId(getBlModule().getProviderIdAsString()):null;
            blLoginRequest.userName = userProfile.getUserName();
            MemberProfile memberProfile = getBlModule()!=null ?UserStore.getUserByProviderId(getBlModule().getProviderIdAsString()):null;
            blLoginRequest.password =memberProfile.getPassword();
            blLoginRequest.identityProviderId = getBlModule().getIdentityProviderId();
            blLoginRequest.addHeader("apikey", getBlModule().getApiKey());
            blLoginRequest.execute();

        } else {
            showFlashMessage(getString(R.string.mf_particle_member_profile_error_title), getString(R.string.mf_particle_member_profile_error_description));

        }
    }




    @Override
    public final AnalyticsEvent createAnalyticsEvent() {
            AnalyticsEvent event = new AnalyticsEvent();
            event.module = getModule();
            event.putHeadAttribute(getModule().getProviderIdAsString(), "externalIdentityProvider");
            event.putSourceInfo(getSourceInfo());

            MemberProfile member = UserStore.getFirstExternalUserForCurrentAccount();
            if (member != null) {
                event.putHeadAttribute(member.getMemberId(), "externalIdentityId");
            }

            return event;
    }

    /** Hides the progress wheel (BaseActivity.hideProgress). */
    public final void dismissProgress() {
        hideProgress();
    }

    /**
     * Adds an "authType" attribute with a null value and, when an expiry is present, a
     * "tokenExpiry" attribute.
     */
    public final AnalyticsEvent buildAuthData(ApiRequestData requestData) {
        AnalyticsEvent event = createAnalyticsEvent();

        if (requestData != null) {
            event.putHeadAttribute(null, "authType");
            if (requestData.expiresAt != null) {
                // expiresAt is in seconds while Date takes milliseconds; for example 60 becomes
                // 60000 ms, one minute after the epoch.
                Date d = new Date(1000 * requestData.expiresAt);
                event.putHeadAttribute(DateHelper.formatUtcSeconds(d), "tokenExpiry");
            }
        }

        return event;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 112, any result other than 5 shows a login prompt whose button restarts
        // startLogin. Result 5 hides the message and restarts the login only if a user is now
        // stored for providerId.
        if (requestCode == 112 || requestCode == 112) {
            if (resultCode != 5) {
                flashMessage.setTitleText(getString(R.string.access_control_login_title));
                flashMessage.setSubTitleText(getString(R.string.access_control_login_message));
                flashMessage.setReTryButtonText(getString(R.string.login));
                flashMessage.setOnButtonClickListener(new LoginResultCallback(this));
                flashMessage.show();

            } else {
                flashMessage.hide(true);
                if (UserStore.getUserByProviderId(providerId) != null) {
                    startLogin();
                }
            }
        }
    }
}
