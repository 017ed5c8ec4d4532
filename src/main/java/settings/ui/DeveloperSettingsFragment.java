/*
 * Preference screen for developers to switch the backend server and inspect session identifiers.
 * onCreate inflates developer_screen and moves preference storage to MYFITAPP_PREFS. It registers
 * the fragment as change listener until onDestroy, then attaches handlers to the admin console,
 * installation id, app id, user id, crash test and dark theme entries. onSharedPreferenceChanged
 * handles two keys. settings_server_url clears the session, stored public token, config and user
 * repositories, credentials, sync client and HTTP clients. custom_url copies the custom address
 * into settings_server_url, a key this same listener handles.
 */
package settings.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import app.store.UserStore;

import com.albelix.appUser.repository.AppUserRepository;
import com.albelix.config.repository.ConfigRepository;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.AppSyncClientHolder;
import com.albelix.utils.BaseActivity;

import app.task.AppState;
import core.CredentialStore;

import app.client.DispatchHolder;
import app.client.MultiHandler;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import listeners.PreferenceChangeHandler;

import androidx.preference.PreferenceFragmentCompat;

import app.member.MemberProfile;

import app.session.AppSession;

/**
 * Developer settings to modify the host of the backend server
 */
public class DeveloperSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    public PreferenceScreen preferenceScreen;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("settings_server_url")) {
            // The fallback is the third entry, index 2, of the server_urls array.
            String value = sharedPreferences.getString("settings_server_url", this.getResources().getStringArray(com.albelix.bettergll.R.array.server_urls)[2]);
            String currentUrl = sharedPreferences.getString("custom_url", Preferences.getServerUrl(App.instance));

            // A custom_url that differs from the chosen server is removed; when custom_url is
            // unset, the comparison uses Preferences.getServerUrl instead.
            if (!currentUrl.equals(value)) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove("custom_url");
                editor.apply();
            }

            // The session is cleared before the account key is read. The token is then nulled,
            // which SharedPreferences treats as removal, under SL_PUBLIC_TOKEN suffixed with that
            // key, or under the bare name when none is returned.
            AppSession.setSession(null);
            String publicToken = AppSession.getAccountKey();
            SharedPreferences.Editor editor = App.instance.getSharedPreferences(
                    "com.myfitapp.config", Context.MODE_PRIVATE).edit();
            if (publicToken != null) {
                editor.putString("SL_PUBLIC_TOKEN" + publicToken, null);
            }
            else {
                editor.putString("SL_PUBLIC_TOKEN", null);
            }
            editor.apply();
            AppSession.setNeedsRefresh(true);

            AppState.getInstance();
            AppState.reset();

            // Each deletion is awaited in turn for up to 10000 ms on the calling thread. Any
            // exception, timeout included, is swallowed, but it also skips the deletions after the
            // failing one.
            try {
                CompletableFuture future1 = ConfigRepository.getInstance().deleteAllAsync();
                future1.get(10000, TimeUnit.MILLISECONDS);

                CompletableFuture future2 = AppUserRepository.getInstance().deleteAllAsync();
                future2.get(10000, TimeUnit.MILLISECONDS);

                CompletableFuture future3 = CredentialStore.removeCredentialsAsync();
                future3.get(10000, TimeUnit.MILLISECONDS);

            } catch (Exception e) {

            }
            // The sync client is shut down and then cleared in both the holder and the session.
            if (AppSyncClientHolder.appSyncClient != null) {
                AppSyncClientHolder.appSyncClient.shutdown();
                AppSession.getInstance().syncClient = null;
                AppSyncClientHolder.appSyncClient = null;
            }

            App.instance.httpClient = null;
            App.instance.okHttpClientUnused = null;
            // backdate the last config sync by 100 seconds
            editor = AppSession.getInstance().editPreferences();
            // Stored in seconds: e.g. a clock of 5,000,500 ms gives 5,000 s, saved as 4,900.
            editor.putLong("lastConfigSync", System.currentTimeMillis() / 1000 - 100);
            editor.apply();
        }

        if (key.equals("custom_url")) {
            String url = sharedPreferences.getString("custom_url", Preferences.getServerUrl(App.instance));
            // A missing or empty custom URL falls back to the app_url string.
            if (url == null || url.length() == 0) {
                url = this.getString(com.albelix.bettergll.R.string.app_url);
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("settings_server_url", url);
            editor.apply();

            Preference pref = this.findPreference("custom_url");
            pref.setSummary(url);

            // The summary shows the resolved URL, and the whole screen is re-enabled.
            this.getPreferenceScreen().setEnabled(true);
        }
    }

    /** The screen is added in onCreate (developer_screen), after the options menu is enabled. */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public final void onDestroy() {
        SharedPreferences preferences = getPreferenceManager().getSharedPreferences();
        // Pairs with the registration in onCreate, so the fragment stops receiving changes once
        // destroyed.
        preferences.unregisterOnSharedPreferenceChangeListener(this);

        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        addPreferencesFromResource(com.albelix.bettergll.R.xml.developer_screen);

        getPreferenceManager().setSharedPreferencesName("MYFITAPP_PREFS");

        // Because the name is set first, getSharedPreferences here returns the MYFITAPP_PREFS
        // store, the same one onDestroy unregisters from.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        preferenceScreen = getPreferenceScreen();

        Preference preference = preferenceScreen.findPreference("admin_console");

        preference.setOnPreferenceClickListener(new AdminConsoleClickListener(this));

        preference = preferenceScreen.findPreference("app_installation_id");
        preference.setSummary(AppSession.getInstallationId());

        preference.setOnPreferenceClickListener(new MultiHandler(this, 19));

        EditTextPreference appIdPreference = (EditTextPreference) preferenceScreen.findPreference("app_id_edit");
        String appId = AppSession.getAppId();
        appIdPreference.setText(appId);

        appIdPreference.setOnPreferenceChangeListener(new DispatchHolder(appIdPreference, 25));

        MemberProfile mFUser = UserStore.getMFUserForCurrentAccount();
        // Without a member profile for the current account, the summary and click handler get the
        // placeholder " -- ".
        final String userId = mFUser != null ? mFUser.getMemberId() : " -- ";

        preference = preferenceScreen.findPreference("user_id");
        preference.setSummary(userId);

        preference.setOnPreferenceClickListener(new app.dispatch.DispatchHolder(9, this, userId));
        // Only this lookup is guarded: a missing crash_test entry throws NullPointerException,
        // which is ignored so the dark theme setup still runs.
        try {
            preference = preferenceScreen.findPreference("crash_test");
            preference.setOnPreferenceClickListener(new AppState(24));
        }
        catch (NullPointerException exception) {

        }

        SwitchPreference switchPreference = (SwitchPreference) preferenceScreen.findPreference("dark_theme_enabled");
        boolean enabled = AppSession.getInstance().isDarkThemeEnabled();
        // The switch starts from the session's dark theme flag.
        switchPreference.setChecked(enabled);

        switchPreference.setOnPreferenceChangeListener(new PreferenceChangeHandler(this, 26));
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Any failure, such as a host that is not a BaseActivity, is ignored and leaves the title
        // unset.
        try {
            String title = getString(com.albelix.bettergll.R.string.SET_DEVELOPER_SETTINGS);
            ((BaseActivity)getActivity()).getDelegate().setTitle(title);
        }
        catch (Exception exception) {

        }
    }

}
