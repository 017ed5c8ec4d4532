/*
 * Asks the identity provider settings endpoint about a redirect URI and turns the reply into a
 * Module matching the provider type, which goes to the callback's onSuccess. A reply that yields
 * no module goes to onFailure with generic unknown-error text instead. That happens with a NONE
 * provider type, or with a parse failure before the module exists.
 */
package app.sso;

import androidx.compose.runtime.q2_2;

import app.identity.IdentityProviderType;
import network.ApiError;
import network.AsyncCallback;
import network.BaseRequest;

import com.albelix.bettergll.R;
import com.albelix.module.BLModule;
import com.albelix.module.ESWebModule;
import com.albelix.module.GSActivityModule;
import com.albelix.module.LegendModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import org.json.JSONObject;

public final class ProviderSettingsRequest extends BaseRequest {

    public com.albelix.module.Module module;

    public ProviderSettingsRequest(final String redirectUri, final AsyncCallback callback) {
        super(callback);
        // The URL comes from q2_2.l given the API base URL, the provider-settings path and
        // redirectUri.
        this.url = q2_2.l(Preferences.getApiBaseUrl(App.instance), "/proxy/IdentityProviderPub/getProviderSettings/", redirectUri);
    }

    /**
     * Will be called on failure
     * Use {@link #getError()} if failure details are needed
     */
    @Override
    public final void handleErrorResponse(final ApiError e) {
        // Reports this.getError() rather than the passed error, so text set on getError before
        // this call is what reaches the callback.
        if (this.callback != null) {
            this.callback.onFailure(this, this.getError());
        }
    }

    /**
     * Will be called on success
     */
    @Override
    public final void handleSuccessResponse(final JSONObject jsonObject) {
        try {
            final JSONObject dictionary = jsonObject.getJSONObject("data");
            final IdentityProviderType identityProviderType = IdentityProviderType.fromInt(dictionary.getInt("identityProviderTypeId"));
            if (identityProviderType != IdentityProviderType.NONE) {
                final JSONObject settings = dictionary.getJSONObject("settings");
                // Types mapping to 1, 2, 4 and 5 get their own module subclass; every other mapped
                // value gets the plain Module.
                switch (LoginTypeSwitchMap.$SwitchMap$app$provider$BookingProvider[identityProviderType.ordinal()]) {
                    case 1: this.module = new BLModule(settings); break;
                    case 2: this.module = new LegendModule(settings); break;
                    case 4: this.module = new GSActivityModule(settings); break;
                    case 5: this.module = new ESWebModule(settings); break;
                    default: this.module = new com.albelix.module.Module(settings);
                }

                if (this.module != null) {
                    this.module.setIdentityProviderId(dictionary.getInt("identityProviderId"));
                }
            }
        } catch (final Exception cast) {}
        if (this.module == null) {

            this.getError().setTitle(App.instance.getResources().getString(R.string.default_unknown_error_title));
            this.getError().setMessage(App.instance.getResources().getString(R.string.default_unknown_error_message));
            this.handleErrorResponse(this.getError());
        } else {
            callback.onSuccess(this,this.module);
        }
    }
}
