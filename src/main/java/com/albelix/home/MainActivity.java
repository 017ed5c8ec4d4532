/*
 * Hosts the home screen: a navigation drawer, optional themed bottom tabs and a fragment container
 * that shows the current club's home or the saved-club list, or else sends the user to club
 * search. onCreate first sends rooted devices and sessions without an app id elsewhere. It then
 * builds the drawer, registers a family-access receiver, routes any incoming link and checks
 * Google Play services before asking for a messaging token. updateNavigationMenu fills
 * recentClubs, which selectClub indexes by drawer position, and selectedMenuItem tracks the one
 * checked drawer item. An unread badge follows a subscription kept from onStart to onStop.
 */
package com.albelix.home;

import app.store.UserStore;
import androidx.appcompat.app.ActionBar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.listeners.ClubListFragment;
import app.club.Club;
import deeplink.LinkInterceptor;
import developer.DeveloperPasswordTask;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import drawer.DrawerEventListener;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import homescreen.ActivityCallback;
import app.home.ClubHomeFragment;
import navigation.NavigationItemHandler;
import app.member.MemberProfile;
import runtime.RuntimeModules;
import app.session.AppSession;
import app.session.ClubManager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.compose.runtime.q2_2;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.albelix.bettergll.R;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.mfClass.BackgroundTask;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.splash.SplashActivity;
import com.albelix.trainer.model.Trainer;
import com.albelix.utils.AccountActions;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AppInstallationManager;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.ClerkLoginHelper;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.EventType;
import com.albelix.utils.MessageSubscriptionManager;
import com.albelix.utils.PushRegistrationRequest;
import com.albelix.utils.RegistrationUpdateListener;
import com.albelix.utils.SourceInfo;
import com.albelix.videoPlayer.GenericReceiver;
import com.albelix.views.CustomBottomNavigationBar;
import com.albelix.views.MFToolbar;

import java.util.ArrayList;
import java.util.Set;

public class MainActivity extends BaseActivity {
    /**
     * Action view of the drawer's conversation item, set in onCreate; it is the unread badge that
     * updateBadgeCount writes, and it stays null when onCreate takes the splash path.
     */
    public TextView conversationView;
    /**
     * Receiver for the local "com.mfa.FAMILY_ACCESS" broadcast, registered in onCreate and
     * unregistered in onDestroy.
     */
    public GenericReceiver belroLorReceiver;
    public static Long lastSelectedClubId = 0L;
    public DrawerLayout drawerLayout = null ;
    public NavigationView navigationView;
    /**
     * Assigned only by setupBottomNavigation, so it stays null until the theme-loaded flag has
     * been seen.
     */
    public CustomBottomNavigationBar bottomNavBar;

    /** The bottom navigation bar (bottomNavBar), as the tab listener reads it. */
    public final CustomBottomNavigationBar getNavigationBar() {
        return bottomNavBar;
    }
    public static int sessionCounter = 0;
    /**
     * The drawer item currently shown as checked; each method that checks another item unchecks
     * this one first, so only one stays checked.
     */
    public MenuItem selectedMenuItem;

    /**
     * Set on the first NFC intent in onNewIntent and not reset anywhere in this class, so every
     * later intent to the same instance skips both the NFC action and the link handling.
     */
    public boolean nfcHandled = false;
    /**
     * Drawer item ids by position: recent club 0 fills club_1, 1 fills club_2 and 2 fills club_3;
     * updateNavigationMenu only indexes it with 0 to 2.
     */
    public final int[]  clubMenuIds = new int[]{R.id.club_1,R.id.club_2,R.id.club_3};
    /**
     * Recent clubs as last read by updateNavigationMenu; selectClub picks from this list by drawer
     * position, so it must be filled before a club is selected.
     */
    public ArrayList<Club> recentClubs = null;

    /**
     * Holds the unread-count subscription made in onStart; onStop clears it rather than disposing
     * the container, so it can take a new subscription on the next onStart.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * One shared callback that PasswordDialogFragment hands to DeveloperPasswordTask.
     */
    public final ActivityCallback activityCallback = new ActivityCallback(this);


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Checked before any layout is set: a rooted device gets RootedDeviceActivity, and this
        // activity finishes and returns, so none of the setup below runs.
        if(AppUtils.isDeviceRooted(this))
        {
            Intent intent = new Intent(this, RootedDeviceActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        if(AppSession.getInstance().getUserIdentity() != null){
            AppSession.getInstance().getUserIdentity();
        }

        MemberProfile mem =  UserStore.getMFUserForCurrentAccount();

        if (mem!=null)
            mem.getMemberId();

        // Without an app id the else branch hands off to SplashActivity; only with one is the full
        // home screen built.
        if( AppSession.getInstance().getAppId() != null) {
            setContentView(R.layout.main_activity);

            // Clear a pending Clerk external login older than 30 minutes
            if (ClerkLoginHelper.hasPendingExternalLogin(this)) {
                SharedPreferences cPrefs = getApplicationContext()
                        .getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE);
                // A stored 0 means no timestamp, which the pendingAt > 0 test excludes. For
                // example, a pending login stored 40 minutes ago gives an elapsed time of
                // 2,400,000 ms, which is above 1,800,000 (30 × 60 × 1000). It is cleared, and
                // AccountActions is posted to the main looper so it runs after onCreate returns.
                long pendingAt = cPrefs.getLong("clerk_ext_login_pending_at", 0);
                long elapsed = System.currentTimeMillis() - pendingAt;
                if (pendingAt > 0 && elapsed > 1800000L) {
                    ClerkLoginHelper.clearPendingExternalLogin(this);
                    new Handler(Looper.getMainLooper()).post(new AccountActions(this, 0));
                }
            }

            MFToolbar mainToolBar = findViewById(R.id.toolbar);
            mainToolBar.setVisibility(View.GONE);


            drawerLayout = findViewById(R.id.drawer_layout) ;
            drawerLayout.addDrawerListener(new DrawerEventListener(this, 1));

            navigationView = findViewById(R.id.nav_view);

            // showHomeFragment reads navigationView, so this call must come after the findViewById
            // above.
            showHomeFragment();

            refreshThemeIfLoaded();

            // register listener
            belroLorReceiver = new GenericReceiver(this, 8);
            IntentFilter filter = new IntentFilter("com.mfa.FAMILY_ACCESS");
            LocalBroadcastManager.getInstance(this).registerReceiver(belroLorReceiver, filter);

            applyStatusBarStyle();
            applyWindowInsets();

            new Thread(new BackgroundTask(7)).start();

            // The conversation item's action view doubles as the badge text; updateBadgeCount
            // returns early while this is still null.
            conversationView = (TextView) navigationView.getMenu().findItem(R.id.conversation).getActionView();
            conversationView.setGravity(Gravity.CENTER_VERTICAL);
            conversationView.setTypeface(null, Typeface.BOLD);
            conversationView.setTextColor(getResources().getColor(R.color.ios_tint));


            if (getIntent().getExtras()!= null){
                Set<String> keys = getIntent().getExtras().keySet();
                for ( String key: keys) {
                    getIntent().getExtras().getString(key);
                }
            }

            // A "link" extra takes priority over the intent's data URI and opens the
            // personal-communication module with that link; the data URI is only looked at when
            // the extra is absent.
            String link = this.getIntent().getStringExtra("link") ;
            if(link != null){
                openModule(new Module(Module.ModuleType.PERSONAL_COMM), new DeepLinkInfo(link), new SourceInfo(2,link), false);
            }
            else {
                // The data URI passes three filters in order: LinkInterceptor may consume it, then
                // ClerkLoginHelper claims its own links. Only a remaining full or short link that
                // AppUtils recognizes reaches openLink, and any other URI is ignored.
                Uri data  = getIntent().getData();
                if(data != null){
                    String strLink = data.toString();
                    if(!LinkInterceptor.intercepts(this,strLink)) {
                        boolean isClerkLink = ClerkLoginHelper.isClerkLink(this,strLink);
                        if(!isClerkLink){
                            boolean isBelroLorLink = AppUtils.isSupportedLink(strLink) || AppUtils.isSupportedShortLink(strLink);
                            if(isBelroLorLink)
                            {
                                openLink(strLink);
                            }

                        }
                    }
                }
            }

            // Check google play availability
            GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
            int resultCode = availability.isGooglePlayServicesAvailable(MainActivity.this, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
            // 0 means services are available, and only then is the messaging token requested;
            // otherwise the listed codes get the library's error dialog with request code 9000,
            // and any other code finishes the activity.
            if (resultCode != 0) {
                int apkVersion = GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_VERSION_CODE;
                int CHECK_PLAY = 9000;
                // only the user-resolvable results 1, 2, 3 and 9 get an error dialog
                if (resultCode != 1 && resultCode != 2 && resultCode != 3 && resultCode != 9) {
                    finish();
                } else {
                    availability.getErrorDialog(this, resultCode, CHECK_PLAY, null).show();
                }
            }
            else {
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new ActivityCallback(this));
            }


            AppInstallationManager.getInstance();
            // The installation manager instance is obtained in every case, but its update and
            // identity query run only when AppSession holds an authentication.
            if(AppSession.getAuthentication() != null){
                AppInstallationManager.updateAppInstallation();
                AppInstallationManager.queryUserIdentity();
            }
         } else{
            // NEW_TASK with CLEAR_TASK starts the splash in a fresh task and clears this one; the
            // data URI and the "link" extra are copied across, so a deep link survives the trip
            // through the splash.
            Intent i = new Intent(this, SplashActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Intent intent = getIntent();
            if (intent != null){
                if(intent.getData() != null){
                    i.setData(intent.getData());
                }
                if (intent.hasExtra("link")){
                    i.putExtra("link", intent.getStringExtra("link"));
                }
            }
            startActivity(i);
        }

    }

    //region Fragment Handlers
    @Override
    public final void onBackPressed() {

        // close the drawer if it is open
        boolean drawerOpen = drawerLayout.isDrawerOpen(Gravity.START);
        if (drawerOpen) {
            drawerLayout.closeDrawer(Gravity.START);
        }
        // pop the fragment back stack
        else if (getFragmentManager().getBackStackEntryCount() > 0) {

            handleBackStack();

        } else {
            super.onBackPressed();

        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded to whichever fragment sits in the container before the
        // activity's own checks run.
        super.onActivityResult(requestCode, resultCode, data);

        Integer.toString(requestCode);

        Integer.toString(resultCode);

        try{
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            fragment.onActivityResult(requestCode,resultCode,data);
        }catch(NullPointerException e){

        }

        // A return with request code 5423 triggers the app-rating prompt under that trigger name.
        if (requestCode == 5423){
            showAppRatingDialog(this, "ON_MODULE_OPEN_AND_RETURN_TO_SCREEN");
        }
        // If no current club is left after the result, the activity finishes.
        if (AppSession.getInstance().getCurrentClub()==null){
            finish();

        }
    }

    public final void handleBackStack() {

        // With an empty back stack and the club list showing, back goes to showHomeFragment
        // instead of popping; that method sets the drawer check itself, hence the early return.
        if (getFragmentManager().getBackStackEntryCount() == 0) {

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

            if (fragment instanceof ClubListFragment) {
                showHomeFragment();
                return;
            }
        }

        // After popping, the drawer check returns to club_1, the home item, whatever item was
        // checked before.
        getFragmentManager().popBackStack();
        if(selectedMenuItem!=null){
            selectedMenuItem.setChecked(false);
        }
        MenuItem home = navigationView.getMenu().findItem(R.id.club_1);
        home.setChecked(true);
        selectedMenuItem = home;
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The navigation icon set by applyNavigationIconTint arrives as android.R.id.home
                // and opens the drawer from the start edge; other items get the default handling.
                drawerLayout.openDrawer(GravityCompat.START);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public final void showHomeFragment() {
        // A member id of 0 counts as logged out: the icon tint and menu refresh are skipped, but
        // club_1 is still checked.
        boolean isLoggedIn = AppSession.getInstance().getMemberId() != 0;
        this.applyThemeColors();
        AppUtils.configureActivity(this, isLoggedIn);
        if (isLoggedIn) {
            applyNavigationIconTint();
            updateNavigationMenu();
        }
        if(selectedMenuItem!=null){
            selectedMenuItem.setChecked(false);
        }
        MenuItem home = navigationView.getMenu().findItem(R.id.club_1);
        home.setChecked(true);
        selectedMenuItem = home;
        // With a current club, ClubHomeFragment is shown. With no current club but saved clubs, the
        // club list is shown. With neither, the user goes to club search.
        Fragment homeFragment = AppSession.getInstance().getCurrentClub() == null ?
                (ClubManager.getAll().size() > 0 ? new ClubListFragment() : null) :
                new ClubHomeFragment();
        if(homeFragment!=null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            homeFragment.setArguments(new Bundle());
            // fade in and out, no pop animations
            transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out, 0, 0);
            // replace removes whatever fragment is in the container, and no back stack entry is
            // added, so back does not return to the previous home fragment.
            transaction.replace(R.id.fragment_container, homeFragment, null);
            transaction.commit();
        }
        else {
            // The install flag is written only the first time the app falls through to club
            // search, and commit writes it synchronously before ClubSearchActivity starts.
            if (!AppSession.getInstance().getPreferences().contains("SHARED_PREFERENCE_APP_OPENED_BY_INSTALL")) {
                AppSession.getInstance().getEditor().putBoolean("SHARED_PREFERENCE_APP_OPENED_BY_INSTALL", true);
                AppSession.getInstance().getEditor().commit();
            }
            startActivity(new Intent(MainActivity.this, ClubSearchActivity.class));
        }
    }

    public final void applyNavigationIconTint() {
        // Needs the support action bar to exist. The menu drawable gets the session's icon colour
        // through SRC_IN, which keeps only its shape and paints every drawn pixel in that colour.
        ActionBar appBar = getSupportActionBar();
        Drawable drawable;
        Resources resources = getResources();
        drawable = resources.getDrawable(R.drawable.menu, null);
        drawable.setColorFilter(new PorterDuffColorFilter(GSSessionManager.getInstance().getIconColor(),
                PorterDuff.Mode.SRC_IN));
        appBar.setHomeAsUpIndicator(drawable);
        appBar.setDisplayHomeAsUpEnabled(true);
    }

    public final void refreshThemeIfLoaded() {
        if (AppSession.getInstance().isCustomThemeEnabled()) {
            SharedPreferences prefs = AppSession.getInstance().getPreferences();
            // The flag key carries the account id the home screen's load writes it with; account
            // 7 reads "isThemeColorLoaded7". Called from onCreate and onResume, so the tabs appear
            // once a later theme load sets the flag.
            String theme = String.valueOf(AppSession.getAccountId());
            boolean isLoaded = prefs.getBoolean("isThemeColorLoaded" + theme, false);
            if (isLoaded)
                setupBottomNavigation();
        }
    }

    public final void setupBottomNavigation() {
        // Runs again on every onResume while the flag is set, repopulating the tabs and replacing
        // the listener each time; a layout without customBottomNav leaves bottomNavBar null and
        // the tabs hidden.
        bottomNavBar = findViewById(R.id.customBottomNav);
        if (bottomNavBar != null) {
            bottomNavBar.setVisibility(View.VISIBLE);
            bottomNavBar.populateTabs(0);
            bottomNavBar.initWithActivity(this);

            bottomNavBar.setOnTabSelectedListener(new androidx.activity.compose.b_2(this, 29));
        }
    }

    /**
     * A count of 0 hides the badge, and any other count shows its number, so 42 shows "42" and a
     * negative count shows as it is. Anything over 99 shows "99+", so 150 becomes "99+".
     * Visibility is only changed when it differs.
     */
    public final void updateBadgeCount(int count) {
        if (conversationView == null) {
            return;
        }
        String text;
        if (count == 0) {
            if (conversationView.getVisibility() != View.GONE)
                conversationView.setVisibility(View.GONE);
        } else {
            text = count > 99 ? "99+" : String.valueOf(count);
            conversationView.setText(text);
            if(conversationView.getVisibility() != View.VISIBLE)
                conversationView.setVisibility(View.VISIBLE);
        }
    }

    /** The home tiles reloaded (and the theme flag may now be set): the tabs appear once the theme is loaded. */
    @Override
    public void refreshData() {
        refreshThemeIfLoaded();
    }

    /** The home module resumed: the drawer's home item (club_1) is the checked one again, as in handleBackStack. */
    @Override
    public void onHomeScreenResumed() {
        if (navigationView == null) {
            return;
        }
        if (selectedMenuItem != null) {
            selectedMenuItem.setChecked(false);
        }
        MenuItem home = navigationView.getMenu().findItem(R.id.club_1);
        home.setChecked(true);
        selectedMenuItem = home;
    }

    /** Rebuilds the drawer menu once the home screen has settled its toolbar and tabs (HomeScreenFragment). */
    public final void refreshNavigation() {
        updateNavigationMenu();
    }

    public final void updateNavigationMenu(){

        // Does nothing until onCreate has found the drawer view.
        if(navigationView == null) return;

        // Re-read on each call, so the positions selectClub uses match the titles written below.
        recentClubs = ClubManager.getRecentClubs();

        // Multi-club apps, or an empty recent list, use the three-slot clubs group; a single-club
        // app with at least one recent club shows only the single_club group, titled with the
        // first club's name.
        if(recentClubs == null || recentClubs.size() == 0
                || !AppSession.getInstance().isSingleClubApp()){
            // show the recent clubs group
            navigationView.getMenu().setGroupVisible(R.id.single_club,false);
            navigationView.getMenu().setGroupVisible(R.id.clubs,true);

            // Hides the unused slots: with 1 recent club, i runs over 1 and 2, hiding club_2 and
            // club_3; with 3 or more clubs the loop does not run.
            for(int i = recentClubs.size();i<3;i++){
                //set visibility off
                MenuItem item= navigationView.getMenu().findItem(clubMenuIds[i]);
                item.setVisible(false);
            }

            // Fills slots in list order and stops at three, so a fourth or later recent club gets
            // no drawer item.
            int i = 0;
            for(Club c:recentClubs){
                if(i>=3)break;
                MenuItem item= navigationView.getMenu().findItem(clubMenuIds[i]);
                item.setVisible(true);
                item.setTitle(c.getName());
                i++;
            }
        }
        else {
            navigationView.getMenu().setGroupVisible(R.id.clubs,false);
            navigationView.getMenu().setGroupVisible(R.id.single_club,true);
            navigationView.getMenu().findItem(R.id.club_4).setTitle(recentClubs.get(0).getName());
        }


        // Handle navigation view item clicks here.
        if(navigationView != null) {
            // The item listener is installed here, so drawer clicks are not handled until this
            // method has run once.
            navigationView.setNavigationItemSelectedListener(new NavigationItemHandler(this, 11));
        }

        // move the check back to the first club when the second or third was selected
        if (selectedMenuItem != null && (selectedMenuItem.getItemId() == R.id.club_2
                || selectedMenuItem.getItemId() == R.id.club_3)) {
            MenuItem home = navigationView.getMenu().findItem(R.id.club_1);
            selectedMenuItem.setChecked(false);
            home.setChecked(true);
            selectedMenuItem = home;
        }


        MenuItem foundItem = navigationView.getMenu().findItem(R.id.developer_settings);
        int index = Preferences.defaultEnvIndex;

            SharedPreferences pref = getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE);

            // Developer settings show only when the stored "settings_developer" int is non-zero; a
            // missing value reads as 0 and hides the item.
            foundItem.setVisible((pref.getInt("settings_developer", 0)==0)?false:true);

        String languageSwitcherUrl = AppSession.getInstance().getPreferences().getString("MFLanguageSwitcherUrl", null);
        // The language item is shown only when a language switcher URL has been stored.
        if(languageSwitcherUrl != null){
            navigationView.getMenu().findItem(R.id.language).setVisible(true);

        }
        else{
            navigationView.getMenu().findItem(R.id.language).setVisible(false);
        }

        navigationView.getMenu().findItem(R.id.accounts).setVisible(true);

        // Staff login defaults to enabled when the preference is missing, and it is hidden once a
        // trainer is stored locally.
        boolean enableStaffLoginOption = AppSession.getInstance().getPreferences().getBoolean("SHARED_PREFERENCE_ENABLE_STAFF_LOGIN", true);

        if (enableStaffLoginOption && Trainer.getFromLocalStore() == null) {
            navigationView.getMenu().findItem(R.id.staff_login).setVisible(true);

        } else {
            navigationView.getMenu().findItem(R.id.staff_login).setVisible(false);

        }

        boolean isChatfuelEnabled = AppSession.getInstance().isChatEnabled();
        if (isChatfuelEnabled) {
            navigationView.getMenu().findItem(R.id.conversation).setVisible(true);
        } else {
            navigationView.getMenu().findItem(R.id.conversation).setVisible(false);
        }

       // Single-club apps hide both the club list entry and the notifications entry.
       navigationView.getMenu().findItem(R.id.my_clubs).setVisible(!AppSession.getInstance().isSingleClubApp());
        navigationView.getMenu().findItem(R.id.notifications).setVisible(!AppSession.getInstance().isSingleClubApp());

        navigationView.getHeaderView(0).setBackgroundColor(GSSessionManager.getInstance().getHeaderColor());

        MenuItem versionItem = navigationView.getMenu().findItem(R.id.version);

        try {
            // The version row is formatted from the app_version string with versionName and
            // versionCode; if the package lookup fails, the title is left as it was.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionname = pInfo.versionName;
            int versionCode = pInfo.versionCode;
            versionItem.setTitle(String.format(getString(R.string.app_version), versionname, versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * i is a position in recentClubs as last filled by updateNavigationMenu and must be below its
     * size. The chosen club becomes the default, pending items are cleared, a refresh is flagged
     * and installation and message subscriptions are updated. The splash restarts when AppUtils
     * requires it, and a CLUB_SELECTED event from the Drawer is then recorded and flushed.
     */
    public static void selectClub(MainActivity activity, int i){

            Club club = activity.recentClubs.get(i);
            ClubManager.setAsDefaultClub(club);
            activity.applyNavigationIconTint();
            App.instance.clearPendingItems();
            AppSession.setRefreshRequired(true);
            AppInstallationManager.updateAppInstallationIfNeeded();
            MessageSubscriptionManager.getInstance().startRefreshTask();
            if (AppUtils.requiresSplashOnClubChange()){
                Intent intent = new Intent(activity,SplashActivity.class);
                activity.startActivity(intent);
            }

            AnalyticsEvent analyticsEvent = new AnalyticsEvent();
            analyticsEvent.putHeadAttribute(EventType.CLUB_SELECTED.getValue(), "eventType");
            analyticsEvent.putHeadAttribute(EventSourceType.NATURAL.getValue(),"sourceTypeId");
            analyticsEvent.putHeadAttribute(null,"sourceId");
            analyticsEvent.putDetailAttribute("clubName",club.getName());
            analyticsEvent.putDetailAttribute("clubId",club.id);
            analyticsEvent.putDetailAttribute("clubSelectedFrom","Drawer");
            analyticsEvent.recordEvent();
            analyticsEvent.flushEvents();


    }

    @Override
    public final void onStart() {
        super.onStart();
        // The current count is applied first, so the badge is correct before the subject emits
        // again.
        updateBadgeCount(MessageSubscriptionManager.getInstance().unreadCount);
        Observable<Integer> unreadCounts = MessageSubscriptionManager.getInstance().unreadCountSubject;
        // Added after subscribing, so the clear in onStop disposes this observer. The counts come
        // from the conversation sync's thread; the badge is a view, so it is updated on the UI thread.
        disposables.add(unreadCounts.subscribe(count -> runOnUiThread(() -> updateBadgeCount(count))));
    }

    @Override
    public final void onStop() {
        super.onStop();
        disposables.clear();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When q2_2.z returns true for the "userRegistrationUpdate" key (default false), a push
        // registration request is sent with a listener built on the App instance.
        if (q2_2.z("userRegistrationUpdate", false)) {
            App app = App.instance;
            new PushRegistrationRequest(new RegistrationUpdateListener(app)).execute();
        }
        if (!RuntimeModules.bound) {
            bindRuntimeModules(this);
        }
        refreshThemeIfLoaded();
    }

    /** Starts the home screen's runtime services once per process (see RuntimeModules). */
    private static void bindRuntimeModules(MainActivity activity) {
        RuntimeModules.bind(activity);
    }

    @Override
    public final void onDestroy() {
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(belroLorReceiver);
        super.onDestroy();
    }

    /**
     * Numeric password prompt whose OK button runs DeveloperPasswordTask with the host's
     * activityCallback, while CANCEL just closes it. It must be shown from a MainActivity, because
     * onClick casts getActivity() to it.
     */
    public static class PasswordDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
        public EditText passwordField;

        public PasswordDialogFragment() {}

        /**
         * Behaves like the no-argument constructor; the int is not used.
         */
        public PasswordDialogFragment(int i) {}

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {

            passwordField = new EditText(getActivity());
            passwordField.setInputType(InputType.TYPE_CLASS_NUMBER);
            passwordField.requestFocus();
            getActivity().setFinishOnTouchOutside(false);

            return new AlertDialog.Builder(getActivity())
                    .setTitle(net.zetetic.database.R.string.app_name)
                    .setMessage( "Please Enter Password")
                    .setPositiveButton("OK", this)
                    .setNegativeButton("CANCEL", null)
                    .setView(passwordField).create();
        }

        @Override
        public final void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Runs after onCreateDialog, when the dialog window exists, so the soft keyboard can
            // be forced visible for passwordField; flag 1 is InputMethodManager.SHOW_IMPLICIT.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(passwordField, 1);
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            String pass = passwordField.getText().toString();
            ((MainActivity)getActivity()).showProgress();
            DeveloperPasswordTask task = new DeveloperPasswordTask(((MainActivity)getActivity()).activityCallback, pass);
            task.execute();
        }
    }
    
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent rather than the one that created
        // the activity.
        setIntent(intent);
        if (!nfcHandled) {
            String action = intent.getAction();
            if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action) || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
                // The flag is set before posting, so a second tag within the 5000 ms delay does
                // not post another AccountActions.
                nfcHandled = true;
                android.os.Handler handler = new android.os.Handler();
                handler.postDelayed(new AccountActions(this, 1), 5000);
            }

            // Same data-URI filtering as in onCreate, except that a "link" extra is not looked at
            // here.
            Uri data  = intent.getData();
            if(data != null){
                String strLink = data.toString();
                if(!LinkInterceptor.intercepts(this,strLink)) {
                    boolean isClerkLink = ClerkLoginHelper.isClerkLink(this,strLink);
                    if(!isClerkLink){
                        boolean isBelroLorLink = AppUtils.isSupportedLink(strLink) || AppUtils.isSupportedShortLink(strLink);
                        if(isBelroLorLink)
                        {
                            openLink(strLink);
                        }
                    }
                }
            }
        }
    }
}
