/*
 * Picks the login path once the web view knows which module the user chose. It copies the id and
 * type of the web view's module onto the target module, then branches on that module's class. For
 * BLModule, LegendModule and ESWebModule, it either logs in silently with stored credentials when
 * autoLogin is set, or opens that module's own login screen. Silent logins send a request whose
 * callback carries the flow forward. Any other module type, and a BL or ES auto-login with no
 * stored user, end with only the loading indicator hidden.
 */
package app.sso;

import android.content.Intent;

import androidx.compose.runtime.q2_2;

import app.callbacks.TaggedHolder;
import app.esweb.ESValidateUserRequest;
import requests.LegendLoginRequest;
import blapi.BLLoginRequest;
import parcel.ParcelHelper;
import app.session.AppSession;
import app.store.UserStore;
import auth.TokenCallback;
import com.albelix.blClass.BLLoginActivity;
import com.albelix.esWeb.ESLoginActivity;
import com.albelix.legend.LegendLoginActivity;
import com.albelix.module.BLModule;
import com.albelix.module.ESWebModule;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.utils.AppUtils;

public final class LoginRedirectTask implements Runnable {
    public final TokenCallback state;
    public final Module module;

    public LoginRedirectTask(TokenCallback state, Module module) {
        this.state = state;
        this.module = module;
    }

    @Override
    public final void run() {
        TokenCallback state = this.state;

        boolean autoLogin = state.autoLogin;
        String savedProviderId = (String) state.providerId;

        SSOActivityWebView webView = (SSOActivityWebView) state.webView;
        // Loading is hidden before branching, so every path, including the ones that do nothing
        // more, clears it.
        webView.hideLoading();
        Long id = webView.getModule().getId();

        this.module.setId(id);
        this.module.setType(webView.getModule().getType());
        if (this.module instanceof BLModule) {
            if (!autoLogin) {
                BLLoginActivity.startLogin(webView, this.module, webView.getSourceInfo());
                return;
            }
            BLModule blModule = (BLModule) this.module;
            // The stored user is looked up by the web view's identityProviderId, not by the
            // provider id saved in the callback state.
            var user = UserStore.getUserByProviderId(webView.identityProviderId);
            if (user != null) {
                // The TaggedHolder wraps the web view and the stored user, and it receives the
                // login result.
                var request = new BLLoginRequest(blModule.getBaseUrl(), new TaggedHolder(21, webView, user), 0);
                request.grantType = 1;
                request.userName = user.getUserName();
                request.password = user.getPassword();
                request.identityProviderId = blModule.getIdentityProviderId();
                request.addParameter("apikey", blModule.getApiKey());
                request.execute();
                return;
            }
        } else if (this.module instanceof LegendModule) {
            // Legend auto-login sends the request even without a stored profile; in that case
            // username and password are simply left out of the body.
            if (autoLogin) {
                var module = (LegendModule) this.module;
                String legendUrl = AppSession.getSession().getLegendUrl();
                WebViewSsoCallback ssoCallback = webView.ssoCallback;
                var request = new LegendLoginRequest(legendUrl, ssoCallback);
                // Client key and secret come from shared preferences and are null if they were
                // never saved.
                request.addBodyParameter("client_id", AppSession.getSession().getPreferences().getString("SHARED_PREFERENCE_LEGEND_CLIENT_KEY", null));
                request.addBodyParameter("client_secret", AppSession.getSession().getPreferences().getString("SHARED_PREFERENCE_LEGEND_SECRET_KEY", null));
                var profile = UserStore.getUserByProviderId(webView.identityProviderId);
                if (profile != null) {
                    request.addBodyParameter("username", profile.getUserName());
                    request.addBodyParameter("password", profile.getPassword());
                }
                request.identityProviderId = webView.identityProviderId;
                request.execute();
                return;
            }
            // The flag starts true and is cleared in the else branch, so it is true only when the
            // stored user was just removed.
            boolean legendOldUserMigrationRequired = true;
            var user = UserStore.getUserByProviderId(savedProviderId);
            // a stored user without password that was not migrated yet must log in again
            if (user != null && user.getPassword() == null
                    && !q2_2.z("LegendOldLoginUserMigrationStatus", false)) {
                AppUtils.storeIdentityProvider(savedProviderId, null);
                UserStore.removeUserByProvider(savedProviderId);
            } else {
                legendOldUserMigrationRequired = false;
            }
            LegendLoginActivity.startLegendLogin(webView, this.module, webView.getSourceInfo(), legendOldUserMigrationRequired);
            return;

        } else if (this.module instanceof ESWebModule) {
            // An auto-login with no stored user falls through both branches and ends without
            // opening a screen.
            if (autoLogin) {
                var module = (ESWebModule) this.module;
                var user = UserStore.getUserByProviderId(webView.identityProviderId);
                if (user != null) {
                    String authUrl = ((ESWebModule) webView.getModule()).getAuthUrl();
                    // The result goes to the web view's authCallback, which handles both success
                    // and failure.
                    var request = new ESValidateUserRequest(webView.authCallback);
                    request.authUrl = authUrl;
                    request.userName = user.getUserName();
                    request.password = user.getPassword();
                    request.providerId = webView.getModule().getProviderIdAsString();
                    request.execute();
                    return;
                }
            } else {
                if (webView.getModule().getProviderIdAsString() != null) {
                    AppUtils.storeIdentityProvider(webView.getModule().getProviderIdAsString(), null);
                    UserStore.removeUserByProvider(savedProviderId);
                }

                // The module is passed as a parcel under "Module_PARCEL_KEY". The web view must
                // handle request code 112 in its activity result to get the outcome.
                Intent intent = new Intent(webView, ESLoginActivity.class);
                intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(ESWebModule.class, this.module));
                webView.startActivityForResult(intent, 112);

            }
        }

    }
}
