/*
 * Hosts a module screen whose content is a HomeFragment placed in the fragment container. The
 * toolbar, the floating back button and the bottom navigation are arranged from the module's
 * tab-root flag and from whether the session uses bottom navigation. onCreate takes the screen id,
 * the tab-root flag and the selected tab from the ScreenModule, falling back to the
 * "detail_view_article_id" extra for the id. It then adds the fragment and calls updateLayout,
 * which onResume calls again. Activity results are passed on to the fragment that is currently in
 * the container.
 */
package com.albelix.screen;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.compose.b_2;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.listeners.ClickDispatcher;

import com.albelix.bettergll.R;
import com.albelix.module.ScreenModule;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.views.CustomBottomNavigationBar;
import com.albelix.views.MFToolbar;

import app.home.HomeFragment;

import parcel.ParcelHelper;

import app.session.AppSession;

public class ScreenActivity extends BaseActivity {

    /**
     * The defaults (not a tab root, tab 0) stay in place when there is no module.
     */
    public Boolean isTabRoot = false;
    public final Integer defaultTabIndex = 0;
    public Integer selectedTabIndex = defaultTabIndex;
    public String screenId;

    public CustomBottomNavigationBar bottomNavBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so the base class already holds this value during its
        // own onCreate.
        pendingRequest = AnalyticsEventType.MODULE_OPEN;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_activity);
        AppUtils.configureActivity(this, true);
        if ((ScreenModule) getModule() != null) {
            screenId = ((ScreenModule) getModule()).getScreenId();
            isTabRoot = ((ScreenModule) getModule()).getIsTabRoot();
            selectedTabIndex = ((ScreenModule) getModule()).getSelectedTabIndex();
        }
        // fallback
        if (screenId == null) {
            // Used only when the module is missing or gave no screen id.
            screenId = (String) getIntent().getStringExtra("detail_view_article_id");
        }

        if (getModule() != null) {
            getSupportActionBar().setTitle(getModule().getName());
        }

        setupToolbar();
        setupNavigation();
        HomeFragment homeFragment = new HomeFragment();
        Bundle b = new Bundle();
        // The fragment receives the activity's module through its arguments, under
        // "Module_PARCEL_KEY".
        b.putParcelable("Module_PARCEL_KEY", ParcelHelper.wrap(module));
        homeFragment.setArguments(b);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Fade-in and fade-out are used for enter and exit only, and the pop animations are 0
        // (none).
        fragmentTransaction.setCustomAnimations(android.R.animator.fade_in,
                android.R.animator.fade_out,
                0,
                0);
        fragmentTransaction.replace(R.id.fragment_container, homeFragment, null);
        fragmentTransaction.commit();

        updateLayout();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // pass result to current fragment
            Fragment target = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // When no fragment is in the container, the NullPointerException is caught and the
            // result is dropped.
            target.onActivityResult(requestCode, resultCode, data);
        } catch (NullPointerException e) {

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateLayout();
    }

    /**
     * Chooses one of three layouts, in this order. A tab root hides the toolbar and the back
     * button and shows the bottom nav. With no bottom navigation in the session, the toolbar is
     * shown and the back button and bottom nav are hidden. Otherwise the toolbar is hidden, and a
     * floating back button and the bottom nav are shown.
     */
    public final void updateLayout() {
        // hide btn back if explicit tab root
        if (isTabRoot) {
            MFToolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setVisibility(View.GONE);
            ImageView floatingBackBtn = findViewById(R.id.btnFloatingBack);
            floatingBackBtn.setVisibility(View.GONE);
            setupBottomNav(selectedTabIndex);
            return;
        }

        if (!AppSession.getInstance().hasBottomNavigation()) {
            MFToolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setVisibility(View.VISIBLE);
            ImageView floatingBackBtn = findViewById(R.id.btnFloatingBack);
            floatingBackBtn.setVisibility(View.GONE);

            bottomNavBar = (CustomBottomNavigationBar) findViewById(R.id.customBottomNav);
            if (bottomNavBar != null) {
                bottomNavBar.setVisibility(View.GONE);
            }
            // setupToolbar runs again here because this path makes the toolbar visible on each
            // call, and updateLayout runs on every resume.
            setupToolbar();
            return;
        }
        // hide default toolbar
        MFToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);

        // show back floating button
        ImageView floatingBackBtn = findViewById(R.id.btnFloatingBack);
        floatingBackBtn.setVisibility(View.VISIBLE);
        floatingBackBtn.setOnClickListener(new ClickDispatcher(this, 14));

        // float to left
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) floatingBackBtn.getLayoutParams();

        if (params == null) {
            // The button is fixed at 34dp square whether or not it already had layout params. The
            // (int) cast truncates: at density 1.5, 34dp is 51px, 12dp is 18px and 48dp is 72px.
            params = new RelativeLayout.LayoutParams(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34.0F, getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34.0F, getResources().getDisplayMetrics())
            );
        } else {
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34.0F, getResources().getDisplayMetrics());
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34.0F, getResources().getDisplayMetrics());
        }

        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0F, getResources().getDisplayMetrics());
        params.setMargins(
                margin, // left
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0F, getResources().getDisplayMetrics()), // top
                0, // right
                0 // bottom
        );
        // The start margin is set after setMargins, so in right-to-left layouts the button also
        // keeps its 12dp inset on the start side.
        params.setMarginStart(margin);

        floatingBackBtn.setLayoutParams(params);
        setupBottomNav(selectedTabIndex);
    }

    /**
     * The tabs are rebuilt with the given index marked active each time this runs, which includes
     * every resume through updateLayout; nothing happens when the layout has no bottom nav.
     */
    public final void setupBottomNav(int activeIndex) {
        bottomNavBar = (CustomBottomNavigationBar) findViewById(R.id.customBottomNav);
        if (bottomNavBar != null) {
            bottomNavBar.setVisibility(View.VISIBLE);

            bottomNavBar.populateTabs(activeIndex);
            bottomNavBar.initWithActivity(this);
            bottomNavBar.setOnTabSelectedListener(new b_2(this, 26));
        }
    }

    /** The selected tab (selectedTabIndex), as the tab listener reads it. */
    public final Integer getCurrentTab() {
        return selectedTabIndex;
    }

    /** The tab selected when the screen opens (defaultTabIndex). */
    public final Integer getInitialTab() {
        return defaultTabIndex;
    }

    /** The bottom navigation bar (bottomNavBar), null when the layout has none. */
    public final CustomBottomNavigationBar getNavigationBar() {
        return bottomNavBar;
    }

    public static void navigateBack(ScreenActivity activity) {
        // Delegates to the activity's normal back handling.
        activity.onBackPressed();
    }

    /** The floating back button's click (ClickDispatcher kind 14): same as navigateBack. */
    public static void handleClick(ScreenActivity activity) {
        navigateBack(activity);
    }
}
