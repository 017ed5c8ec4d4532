/*
 * Keeps the booking provider's settings in one private preferences file: capability flags written
 * by the two-argument constructor, and a stored theme colour that most colour getters derive from.
 * Other code shares the lazily created singleton. The kind-0 constructor builds a separate object
 * over the same file, so the flags it writes can be read through the singleton without replacing
 * it. Login state is not stored here but worked out on each call from the external users in
 * UserStore. The colour getters fall into three groups: theme-derived colours, fixed white
 * backgrounds, and fixed black or gray text.
 */
package com.albelix.gsClass.modal;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import app.member.MemberProfile;
import app.store.UserStore;
import com.albelix.myfitapplib.App;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * The booking provider ("gs") session: its API capabilities (stored from the home screen
 * configuration), the member's login state and the colours of its screens, taken from the
 * stored theme colour.
 */
public final class GSSessionManager {

    private static final String PREFS_NAME = "com.myfitapp.config.gs";

    /**
     * Created on the first getInstance call; nothing here resets it.
     */
    private static GSSessionManager instance;

    private final SharedPreferences preferences;

    private GSSessionManager() {
        // App.instance must already be set, because the preferences are opened through it.
        this.preferences = App.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Kind 0 stores the provider's API capabilities (name to flag) for later checks. */
    public GSSessionManager(JSONObject capabilities, int kind) {
        // Opens the same preferences file as the singleton, so the flags written here are read
        // back through getInstance.
        this();
        if (kind == 0 && capabilities != null) {
            SharedPreferences.Editor editor = preferences.edit();
            Iterator<String> keys = capabilities.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A value optBoolean cannot read as a boolean is stored as false. Earlier keys are
                // not cleared, so a capability missing from a later object keeps its old flag.
                editor.putBoolean(key, capabilities.optBoolean(key, false));
            }
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.apply();
        }
    }

    /**
     * Synchronized so two threads cannot each create an instance on first use.
     */
    public static synchronized GSSessionManager getInstance() {
        if (instance == null) {
            instance = new GSSessionManager();
        }
        return instance;
    }

    public static GSSessionManager getSession() {
        return getInstance();
    }

    public static GSSessionManager getColors() {
        return getInstance();
    }

    public static GSSessionManager getTheme() {
        return getInstance();
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /** The stored capabilities, read with getBoolean(name, default). */
    public SharedPreferences getCapabilities() {
        return preferences;
    }

    public SharedPreferences getSettings() {
        return preferences;
    }

    /** True when the active account has a stored "gs" login. */
    public boolean isLoggedIn() {
        // Scans each stored external user and returns true on the first with provider type "gs";
        // an empty store gives false.
        for (MemberProfile user : UserStore.getAllExternalUsers()) {
            if ("gs".equals(user.getProviderType())) {
                return true;
            }
        }
        return false;
    }

    public boolean supportsSingleClassApi() {
        // Each capability flag reads false until a kind-0 constructor has stored it.
        return preferences.getBoolean("SUPPORT_SINGLE_CLASS_API_CAPABILITY", false);
    }

    public boolean isLinkedMemberBookingEnabled() {
        return preferences.getBoolean("SUPPORT_LINKED_MEMBER_BOOKING_CAPABILITY", false);
    }

    public boolean isAutoLaunchEnabled() {
        return preferences.getBoolean("SUPPORT_AUTO_LAUNCH_CAPABILITY", false);
    }

    // ---- colours ----

    /** The stored theme colour ("themeColor"), black when unset or unreadable. */
    public int getThemeColor() {
        try {
            String color = preferences.getString("themeColor", "#000000");
            // An empty stored value falls back to black instead of reaching parseColor.
            return Color.parseColor(color == null || color.isEmpty() ? "#000000" : color);
        } catch (Exception e) {
            // parseColor throws on a value it cannot parse, and the catch turns that into black.
            return Color.BLACK;
        }
    }

    /**
     * The accent-style getters from here on all return the theme colour, so changing themeColor
     * recolours each of them.
     */
    public int getPrimaryColor() { return getThemeColor(); }

    public int getAccentColor() { return getThemeColor(); }

    public int getForegroundColor() { return getThemeColor(); }

    public int getItemColor() { return getThemeColor(); }

    public int getNavBarTintColor() { return getThemeColor(); }

    public int getDefaultTintColor() { return getThemeColor(); }

    public int getIconColor() { return getThemeColor(); }

    public int getHeaderColor() { return getThemeColor(); }

    public int getDefaultColor() { return getThemeColor(); }

    public int getCustomColor() { return getThemeColor(); }

    public int getBrandColor() { return getThemeColor(); }

    /**
     * Backgrounds and text colours are fixed and ignore the stored theme.
     */
    public int getBackgroundColor() { return Color.WHITE; }

    public int getDefaultBackgroundColor() { return Color.WHITE; }

    public int getNavBarBackgroundColor() { return Color.WHITE; }

    public int getTextColor() { return Color.BLACK; }

    public int getPrimaryTextColor() { return Color.BLACK; }

    public int getSecondaryColor() { return Color.GRAY; }

    public int getHintColor() { return Color.GRAY; }
}
