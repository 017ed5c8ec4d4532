/*
 * Opens the notifications screen. It applies the current theme, sets up the toolbar and status
 * bar, wires the back button and places a new NotificationsFragment in the fragment container.
 */
package com.albelix.notifications;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.albelix.bettergll.R;
import com.albelix.utils.BaseActivity;

import app.listeners.ClickDispatcher;
import notificationlist.NotificationsFragment;
import theme.ThemeManager;

public final class NotificationsActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so the views inflated from the layout pick it up.
        setTheme(ThemeManager.themeStyle());
        setContentView(R.layout.activity_notifications);
        setupToolbar();
        setupStatusBar();

        ImageView backBtn = findViewById(R.id.backButton);
        backBtn.setOnClickListener(new ClickDispatcher(this, 9));

        NotificationsFragment fragment = new NotificationsFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container, so a recreated activity still
        // shows a single list.
        fragmentTransaction.replace(R.id.fragment_container, fragment, null);
        fragmentTransaction.commit();

    }

}
