/*
 * Preference click handler that opens the admin console. It builds a URL to the server's
 * /appPub/showDevSettings page carrying the club id, app id and device UUID. The URL goes into a
 * WEB_VIEW WebModule named from SET_ADMIN_CONSOLE, and the handler starts the activity that
 * ModuleLauncher creates for it.
 */
package settings.ui;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.albelix.bettergll.R;
import com.albelix.module.Module;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.ModuleLauncher;

import app.util.DeviceIdentity;

import androidx.preference.Preference.OnPreferenceClickListener;

import app.session.AppSession;

public final class AdminConsoleClickListener implements OnPreferenceClickListener {
    public final DeveloperSettingsFragment fragment;

    public AdminConsoleClickListener(DeveloperSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String appId = AppSession.getAppId();
        // initializes the device identity used for the uid parameter
        new DeviceIdentity(App.instance);
        // The fragment supplies the activity for the server URL and the intent, and the resources
        // for the title.
        Fragment host = fragment;
        String url = Preferences.getServerUrl(host.getActivity()) + "/appPub/showDevSettings?clubid="
                + AppSession.getInstance().getClubId() + "&appid=" + appId + "&uid="
                + DeviceIdentity.deviceUuid.toString();
        WebModule module = new WebModule(Module.ModuleType.WEB_VIEW);
        module.setWebViewUrl(url);
        module.setName(host.getResources().getString(R.string.SET_ADMIN_CONSOLE));
        host.startActivity(ModuleLauncher.createIntent(host.getActivity(), module));
        // Returning true marks the click as handled for the preference framework.
        return true;
    }
}
