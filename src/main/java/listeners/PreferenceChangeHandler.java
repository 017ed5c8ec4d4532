package listeners;

import android.app.Activity;

import androidx.preference.Preference;

import app.session.AppSession;

import settings.ui.DeveloperSettingsFragment;

import theme.ThemeManager;

/**
 * Change listener of the developer settings' dark_theme_enabled switch (kind 26): stores the choice
 * read by AppSession.isDarkModeEnabled(), switches ThemeManager and recreates the screen in it.
 */
public final class PreferenceChangeHandler implements Preference.OnPreferenceChangeListener {
    public final DeveloperSettingsFragment fragment;
    public final int kind;

    public PreferenceChangeHandler(DeveloperSettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean enabled = Boolean.TRUE.equals(newValue);
        AppSession.getInstance().editPreferences().putBoolean("SHARED_PREFERENCE_DARK_MODE_ENABLED", enabled).apply();
        ThemeManager.setDarkEnabled(enabled);
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.recreate();
        }
        return true;
    }
}
