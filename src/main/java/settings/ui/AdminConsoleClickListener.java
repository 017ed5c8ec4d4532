package settings.ui;

import androidx.fragment.app.b0_2;
import androidx.preference.Preference;

import com.albelix.bettergll.R;
import com.albelix.module.Module;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.ModuleLauncher;

import app.util.DeviceIdentity;

import m4.h_2;

import app.session.AppSession;

/**
 * Opens the admin console as an in-app web view, with club id, app id and this device's uuid as
 * query parameters.
 */
public final class AdminConsoleClickListener implements h_2 {
    public final DeveloperSettingsFragment fragment;

    public AdminConsoleClickListener(DeveloperSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean t(Preference preference) {
        String appId = AppSession.getAppId();
        // initializes the device identity used for the uid parameter
        new DeviceIdentity(App.instance);
        b0_2 host = fragment;
        // The device uuid is read only after the DeviceIdentity constructor above has run.
        String url = Preferences.getServerUrl(host.g()) + "/appPub/showDevSettings?clubid="
                + AppSession.getInstance().getClubId() + "&appid=" + appId + "&uid="
                + DeviceIdentity.uuid.toString();
        WebModule module = new WebModule(Module.Type.WEB_VIEW);
        module.setWebViewUrl(url);
        module.setName(host.l().getString(R.string.SET_ADMIN_CONSOLE));
        host.Y(ModuleLauncher.createIntent(host.g(), module));
        // Returns true so the click counts as handled.
        return true;
    }
}
