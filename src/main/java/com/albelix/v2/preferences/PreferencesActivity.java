package com.albelix.v2.preferences;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.albelix.bettergll.R;
import com.albelix.utils.BaseActivity;

/**
 * The "Preferences" entry of the profile screen: the app's notification settings (opened in the
 * system settings of this app) and the app language.
 */
public class PreferencesActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);
        setTitle(R.string.preferences);
        View notifications = findViewById(R.id.preferences_notifications);
        if (notifications != null) {
            notifications.setOnClickListener(v -> openNotificationSettings());
        }
        View language = findViewById(R.id.preferences_language);
        if (language != null) {
            language.setOnClickListener(v -> openLanguageSettings());
        }
    }

    /** The system notification settings of this app. */
    public void openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        startActivity(intent);
    }

    /** The system language settings of this app (Android 13+), else the device's. */
    public void openLanguageSettings() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= 33) {
            intent = new Intent(Settings.ACTION_APP_LOCALE_SETTINGS);
            intent.setData(android.net.Uri.fromParts("package", getPackageName(), null));
        } else {
            intent = new Intent(Settings.ACTION_LOCALE_SETTINGS);
        }
        startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
