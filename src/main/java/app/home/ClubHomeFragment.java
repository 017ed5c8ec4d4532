package app.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import app.club.Club;
import app.home.HomeScreenRequest;
import app.session.AppSession;

import com.albelix.bettergll.R;
import com.albelix.module.Module;
import com.albelix.module.NativeAppModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.ModuleLauncher;
import com.albelix.views.ViewUtils;

import java.util.ArrayList;

/**
 * The club home: the tile screen of the selected club that MainActivity and the drawer's club
 * items show. Loads the club's home screen (tiles, layout, GS settings), renders it through
 * HomeScreenFragment, and asks once for notification consent after the app was opened by install.
 */
public class ClubHomeFragment extends HomeScreenFragment {

    /** Request code of the notification permission request. */
    public static final int NOTIFICATION_PERMISSION_REQUEST = 101;

    /** The module a token is fetched for; opened by applyToken once the token is there. */
    public Module selectedModule;

    /** The member token fetched for selectedModule. */
    public String accessToken;

    /** The dialog shown while the session is refreshed, or the consent dialog. */
    public AlertDialog dialog;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.swipeRefreshLayout.setOnRefreshListener(() -> {
            this.needsReload = true;
            refresh(this);
        });
        // Sizes are known once the scroll view is laid out.
        this.scrollView.post(() -> refresh(this));
        askNotificationConsent();
    }

    /**
     * Loads the home screen of the current club; the answer goes to ApiCallbackDispatcher (kind 2),
     * which renders it. Without a club nothing is loaded.
     */
    public static void refresh(ClubHomeFragment fragment) {
        Club club = AppSession.getInstance().getCurrentClub();
        if (club == null || fragment.scrollView == null) {
            return;
        }
        if (!AppUtils.isNetworkConnected() && fragment.tiles != null) {
            fragment.onRefreshComplete();
            return;
        }
        fragment.swipeRefreshLayout.setRefreshing(true);
        fragment.screenWidth = fragment.scrollView.getMeasuredWidth();
        fragment.screenHeight = fragment.scrollView.getMeasuredHeight();
        HomeScreenRequest request = new HomeScreenRequest(new ApiCallbackDispatcher(fragment, 2));
        request.tiles = new ArrayList<>();
        request.screenId = String.valueOf(club.getId());
        request.url = Preferences.getApiBaseUrl(App.instance) + "/proxy/mob/home/" + club.getId();
        request.addSizeParameter(fragment.screenWidth, "w");
        request.addSizeParameter(fragment.screenHeight, "h");
        if (fragment.getActivity() != null) {
            request.addSizeParameter(ViewUtils.getStatusBarHeight(fragment.getActivity()), "topinset");
        }
        request.shouldRefreshCache = fragment.needsReload;
        request.execute();
    }

    /** Ends the pull-to-refresh spinner and the activity's progress. */
    public void onRefreshComplete() {
        stopRefreshing();
    }

    /** Shows the club's name as the title. */
    public void setClubName(String name) {
        setToolbarTitle(name);
    }

    /** Scrolls the tile screen to the given offset. */
    public void updateScrollPosition(Integer y) {
        if (this.scrollView != null && y != null) {
            this.scrollView.scrollTo(0, y);
        }
    }

    /** Opens selectedModule with the fetched member token. */
    public void applyToken() {
        Module module = this.selectedModule;
        if (module == null || getActivity() == null) {
            return;
        }
        if (module instanceof NativeAppModule && this.accessToken != null) {
            ((NativeAppModule) module).addExtraParams("TOKEN", this.accessToken);
        }
        ModuleLauncher.launch(getActivity(), module, AppSession.getInstance().getCurrentClubId(), EventSourceType.NATURAL, String.valueOf(module.getId()));
    }

    /** An item of the fragment's menu: handled by the hosting activity. */
    public void onMenuSelected(MenuItem item) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.onOptionsItemSelected(item);
        }
    }

    /** Asks for the notification permission (Android 13+) when it is not granted yet. */
    public void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= 33 && !AppUtils.isNotificationPermissionGranted()) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_PERMISSION_REQUEST);
        }
    }

    /**
     * After the app was opened by install and before consent was given, asks whether the user
     * wants notifications (yes: consent + permission, no: event only).
     */
    public void askNotificationConsent() {
        AppSession session = AppSession.getInstance();
        if (getActivity() == null
                || !session.getPreferences().getBoolean("SHARED_PREFERENCE_APP_OPENED_BY_INSTALL", false)
                || session.getPreferences().getBoolean("SHARED_PREFERENCE_NOTIFICATION_USER_CONSENT_GIVEN", false)) {
            return;
        }
        this.dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.notification_consent_title)
                .setMessage(R.string.notification_consent_message)
                .setPositiveButton(R.string.YES, new NotificationSettingsClickListener(this, 0))
                .setNegativeButton(R.string.NO, new app.account.DialogActionClickListener(this, 10))
                .setCancelable(false)
                .show();
    }

    /** Shows a waiting dialog while the session is refreshed. */
    public static void showDialog(ClubHomeFragment fragment) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        dismissDialog(fragment);
        fragment.onRefreshComplete();
        fragment.dialog = new AlertDialog.Builder(fragment.getActivity())
                .setMessage(R.string.please_wait)
                .setCancelable(false)
                .show();
    }

    /** Closes the dialog shown by showDialog and loads the home screen again. */
    public static void dismissDialog(ClubHomeFragment fragment) {
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }
        fragment.dialog = null;
        refresh(fragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof BaseActivity && this.tiles != null) {
            updateChrome();
        }
    }
}
