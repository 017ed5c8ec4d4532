/*
 * Shows the settings screen backed by the MYFITAPP_PREFS file and offers static helpers that turn
 * the stored settings_server_url into a server URL and an API base URL. When no URL is stored,
 * both helpers use the entry of R.array.server_urls at the index given by the default_myfitapp_env
 * string. The activity registers itself for preference changes in onCreate and unregisters in
 * onDestroy. It also wires the logout entry to LogoutClickListener and shows the app version from
 * App.instance.
 */
package com.albelix.myfitapplib;

import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import com.albelix.bettergll.R;

import app.sso.LogoutClickListener;

public class Preferences extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    public PreferenceScreen preferenceScreen;
    public static final int defaultEnvIndex = 0;

    public static String getServerUrl(ContextWrapper cw) {

        // default_myfitapp_env must parse as an integer index into server_urls, and a stored
        // settings_server_url takes precedence over that entry.
        int defaultEnv = Integer.parseInt(App.getAppContext().getString(R.string.default_myfitapp_env));
        String serverUrl = cw.getSharedPreferences("MYFITAPP_PREFS", MODE_PRIVATE)
                .getString("settings_server_url", cw.getResources().getStringArray(R.array.server_urls)[defaultEnv]);

        return serverUrl;

    }

    public static String getApiBaseUrl(App app) {

        int defaultEnv = Integer.parseInt(App.getAppContext().getString(R.string.default_myfitapp_env));

        String result = app.getSharedPreferences("MYFITAPP_PREFS", MODE_PRIVATE)
                .getString("settings_server_url", app.getResources().getStringArray(R.array.server_urls)[defaultEnv]);

        // Substring checks run in order from qa1 to qa6 and the first match wins. A URL containing
        // "qa3" maps to the qa3 front-desk API, and a URL with no qa marker maps to the production
        // host.
        if (result.contains("qa1")) {

            return "https://qa1-frontdesk.backend.example/api/v1";
        } else if (result.contains("qa2")) {

            return "https://qa2-frontdesk.backend.example/api/v1";
        } else if (result.contains("qa3")) {

            return "https://qa3-frontdesk.backend.example/api/v1";
        } else if (result.contains("qa4")) {

            return "https://qa4-frontdesk.backend.example/api/v1";
        } else if (result.contains("qa5")) {

            return "https://qa5-frontdesk.backend.example/api/v1";
        } else if (result.contains("qa6")) {
            return "https://qa6-frontdesk.backend.example/api/v1";
        } else {

            return "https://frontdesk.backend.example/api/v1";
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before addPreferencesFromResource, so the screen reads and writes the same
        // MYFITAPP_PREFS file that getServerUrl and App read.
        getPreferenceManager().setSharedPreferencesName("MYFITAPP_PREFS");
        addPreferencesFromResource(R.xml.preferences_screen);
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        preferenceScreen = getPreferenceScreen();
        PreferenceCategory booking_group = (PreferenceCategory) preferenceScreen.findPreference("account_settings_group");

        preferenceScreen.findPreference("settings_ez_booking_logout");


        Preference preference_gs_booking_logout = preferenceScreen.findPreference("settings_gs_booking_logout");
        preference_gs_booking_logout.setOnPreferenceClickListener(new LogoutClickListener(this));


        Preference test_group = preferenceScreen.findPreference("settings_push_group");


        Preference aboutScreen = preferenceScreen.findPreference("about_version");
        // Relies on App.onCreate having already set App.instance.
        aboutScreen.setSummary(App.instance.getVersionName());


    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        // Unregisters before super.onDestroy, so the shared preferences no longer hold this
        // activity as a listener.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
    }
}
