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

import handlers.DispatchHolder;
import app.client.MultiHandler;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import listeners.PreferenceChangeHandler;

import m4.n_2;
import m4.r_2;

import app.member.MemberProfile;

import app.session.AppSession;

/**
 * Developer settings to modify the host of the backend server
 */
public class DeveloperSettingsFragment extends n_2 implements SharedPreferences.OnSharedPreferenceChangeListener {

    public PreferenceScreen preferenceScreen;

    /**
     * A server URL change clears the session, tokens, cached config, user data, credentials and
     * clients. A custom URL change is copied into settings_server_url.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("settings_server_url")) {
            // Falls back to the third server_urls entry when the key is unset.
            String value = sharedPreferences.getString("settings_server_url", this.l().getStringArray(com.albelix.bettergll.R.array.server_urls)[2]);
            String currentUrl = sharedPreferences.getString("custom_url", Preferences.getServerUrl(App.instance));

            // A custom URL that no longer matches the chosen server is dropped.
            if (!currentUrl.equals(value)) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove("custom_url");
                editor.apply();
            }

            AppSession.setSession(null);
            String publicToken = AppSession.getAccountKey();
            SharedPreferences.Editor editor = App.instance.getSharedPreferences(
                    "com.myfitapp.config", Context.MODE_PRIVATE).edit();
            // The public token key carries the account key as a suffix when one exists. Putting
            // null removes the entry.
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

            // Each wait blocks the calling thread for up to 10 seconds. All three share one try,
            // so a timeout or failure skips the rest and is ignored.
            try {
                CompletableFuture future1 = ConfigRepository.getInstance().deleteAllAsync();
                future1.get(10000, TimeUnit.MILLISECONDS);

                CompletableFuture future2 = AppUserRepository.getInstance().deleteAllAsync();
                future2.get(10000, TimeUnit.MILLISECONDS);

                CompletableFuture future3 = CredentialStore.removeCredentialsAsync();
                future3.get(10000, TimeUnit.MILLISECONDS);

            } catch (Exception e) {

            }
            // Cleared in both holders so no reference to the shut-down client remains.
            if (AppSyncClientHolder.appSyncClient != null) {
                AppSyncClientHolder.appSyncClient.shutdown();
                AppSession.getInstance().syncClient = null;
                AppSyncClientHolder.appSyncClient = null;
            }

            App.instance.httpClient = null;
            App.instance.okHttpClientUnused = null;
            // backdate the last config sync by 100 seconds
            editor = AppSession.getInstance().editPreferences();
            // Stored in seconds. A clock reading of 5,000,000 ms stores 4,900.
            editor.putLong("lastConfigSync", System.currentTimeMillis() / 1000 - 100);
            editor.apply();
        }

        if (key.equals("custom_url")) {
            String url = sharedPreferences.getString("custom_url", Preferences.getServerUrl(App.instance));
            // A null or empty custom URL falls back to the app_url resource.
            if (url == null || url.length() == 0) {
                url = this.m(com.albelix.bettergll.R.string.app_url);
            }
            // Writing settings_server_url fires this listener again with that key, so the full
            // reset above runs; custom_url then equals the new value and is kept.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("settings_server_url", url);
            editor.apply();

            Preference pref = this.m0.g.B("custom_url");
            pref.y(url);

            this.m0.g.j(true);
        }
    }

    /**
     * Unregisters the listener that y registers.
     */
    @Override
    public final void A() {
        SharedPreferences preferences = m0.b();
        preferences.unregisterOnSharedPreferenceChangeListener(this);

        R = true;
    }

    /**
     * Inflates developer_screen, registers the change listener, then attaches a handler to each
     * preference.
     */
    @Override
    public final void y(Bundle savedInstanceState) {
        super.y(savedInstanceState);
        this.U();
        r_2 descendant = this.m0;
        // Must run after the superclass has set up m0, otherwise this throws.
        if (descendant == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        } else {
            Context context = this.Q();
            PreferenceScreen group = descendant.g;
            descendant.e = true;
            m4.q_2 inflater = new m4.q_2(context, descendant);
            XmlResourceParser parser = context.getResources().getXml(com.albelix.bettergll.R.xml.developer_screen);

            PreferenceGroup ancestor;
            // The parser is closed even if inflation throws.
            try {
                ancestor = inflater.c(parser, group);
            } finally {
                parser.close();
            }

            final r_2 manager = this.m0;
            final PreferenceScreen screen = (PreferenceScreen)ancestor;
            screen.l(descendant);

            SharedPreferences.Editor editor = manager.d;
            if (editor != null) {
                editor.apply();
            }
            manager.e = false;

            PreferenceScreen previous = this.m0.g;
            if (screen != previous) {
                if (previous != null) {
                    previous.o();
                }

                this.m0.g = screen;
                o0 = true;
                if (p0) {
                    Handler handler = this.r0;
                    // Posts message 1 only when none is pending, so repeated swaps queue a single
                    // message.
                    if (!handler.hasMessages(1))
                        handler.obtainMessage(1).sendToTarget();
                }
            }
        }

        // The name is set before b() is called below, so the listener attaches to MYFITAPP_PREFS.
        this.m0.f = "MYFITAPP_PREFS";
        this.m0.c = null;

        m0.b().registerOnSharedPreferenceChangeListener(this);

        preferenceScreen = this.m0.g;

        // Each looked-up key must exist in developer_screen, or the assignment throws
        // NullPointerException. Only crash_test may be absent.
        Preference preference = preferenceScreen.B("admin_console");

        preference.q = new AdminConsoleClickListener(this);

        preference = preferenceScreen.B("app_installation_id");
        preference.y(AppSession.getInstallationId());

        preference.q = new MultiHandler(this, 19);

        EditTextPreference appIdPreference = (EditTextPreference) preferenceScreen.B("app_id_edit");
        String appId = AppSession.getAppId();
        appIdPreference.y(appId);

        appIdPreference.p = new DispatchHolder(appIdPreference, 25);

        MemberProfile mFUser = UserStore.getMFUserForCurrentAccount();
        // Shows " -- " when the current account has no member profile.
        final String userId = mFUser != null ? mFUser.getMemberId() : " -- ";

        preference = preferenceScreen.B("user_id");
        preference.y(userId);

        preference.q = new dispatch.DispatchHolder(9, this, userId);
        try {
            preference = preferenceScreen.B("crash_test");
            preference.q = new AppState(24);
        }
        catch (NullPointerException exception) {

        }

        SwitchPreference switchPreference = (SwitchPreference) preferenceScreen.B("dark_theme_enabled");
        boolean enabled = AppSession.getInstance().isDarkThemeEnabled();
        switchPreference.B(enabled);

        switchPreference.p = new PreferenceChangeHandler(this, 26);
    }

    /**
     * Any failure, such as the host not being a BaseActivity, is ignored and the title stays
     * unchanged.
     */
    @Override
    public final void z(Menu menu, MenuInflater inflater) {
        try {
            String title = m(com.albelix.bettergll.R.string.SET_DEVELOPER_SETTINGS);
            ((BaseActivity)g()).m().I(title);
        }
        catch (Exception exception) {

        }
    }

}
