/*
 * Shows the developer settings screen. It applies the theme style, inflates the layout, prepares
 * the window and toolbar, and wires the back button. On first creation only, it places a
 * DeveloperSettingsFragment in the fragment container.
 */
package com.albelix.preference;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import app.listeners.ClickDispatcher;

import com.albelix.bettergll.R;
import com.albelix.utils.BaseActivity;

import settings.ui.DeveloperSettingsFragment;

import theme.ThemeManager;

public final class DeveloperActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView so that the inflated views pick up its
        // attributes.
        setTheme(ThemeManager.themeStyle());
        setContentView(R.layout.activity_developer);

        prepareWindow();
        prepareToolbar();

        ImageView backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setOnClickListener(new ClickDispatcher(this, 10));


        // After recreation the fragment manager restores the existing fragment, so running the
        // replace again would swap in a fresh instance and drop its restored state.
        if (savedInstanceState == null) {
            final DeveloperSettingsFragment developerSettingsFragment = new DeveloperSettingsFragment();
            final FragmentManager fm = getSupportFragmentManager();
            final androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragment_container, developerSettingsFragment, null);
            ft.commit();
        }

    }
}
