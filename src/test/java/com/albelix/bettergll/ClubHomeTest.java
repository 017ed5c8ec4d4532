/*
 * Starts the app from its splash screen against a BackendServer and checks the club-level
 * navigation. This covers club search and choice, the home tiles and what they open, and
 * club-switch modules. It also covers the navigation drawer's items, including the privacy and
 * language web pages, and the bottom bar the app config can turn on. Most tests go through home(),
 * which sets a default club before the splash so the app lands on that club's home. waitForTiles
 * then polls until the home fragment has loaded its tiles. Fragment-based drawer items need the
 * main looper idled before the current fragment is checked, while items that start an activity are
 * read from the started intent.
 */
package com.albelix.bettergll;

import static com.albelix.bettergll.Screens.waitFor;
import static com.albelix.bettergll.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.fragment.app.Fragment;
import app.club.Club;
import app.home.ClubHomeFragment;
import app.listeners.ClubListFragment;
import app.session.AppSession;
import app.session.ClubManager;
import backend.BackendServer;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.home.HomeTile;
import com.albelix.home.MainActivity;
import com.albelix.info.InfoListViewActivity;
import com.albelix.module.Module;
import com.albelix.personalComm.ConversationListFragment;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.rewards.RewardsActivity;
import com.albelix.screen.ScreenActivity;
import com.albelix.splash.SplashActivity;
import com.albelix.v2.profile.ProfileActivity;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import keystore.AndroidKeyStoreStandIn;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import webviews.WebActivityCallbacks;

/** Club search and selection, the club's home tiles, the drawer and the bottom bar, against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClubHomeTest {

    /**
     * Tile titles expected on the home of the clubs the backend serves; checked together with
     * containsAll, so order does not matter.
     */
    private static final List<String> HOME_TILES = Arrays.asList("News", "Club info", "More", "Change club");

    /**
     * Clears key material and the session so each test starts like a fresh install.
     */
    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void searchFindsClubByNameAndSelectingItOpensItsHomeTiles() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // a fresh install ends on the club search, which lists every club before a search
            ClubSearchActivity search = (ClubSearchActivity) start();
            // The backend serves three clubs, so an unfiltered list has three rows.
            waitFor(() -> search.adapter.getCount() == 3);
            search.searchView.setQuery("harbour", true);
            waitFor(() -> search.adapter.getCount() == 1);
            // A result row shows the club's name and then its address; comparing the list's
            // toString checks both texts and their order.
            assertEquals(Arrays.asList("Harbour Gym", "Hamburg, 3 Quay Street").toString(), texts(search.listView.getChildAt(0)));
            search.listView.performItemClick(search.listView.getChildAt(0), 0, 0);
            MainActivity main = (MainActivity) StartApp.run(StartApp.nextStartedActivity(search, 5000), 5000);
            // Picking Harbour Gym makes its id, 102, the session's club before its home opens.
            assertEquals(102, AppSession.getInstance().getClubId());
            waitForTiles(main);
            assertTrue(StartApp.texts(main.getWindow().getDecorView()).containsAll(HOME_TILES));
        }
    }

    @Test
    public void searchWithoutMatchShowsTheNoClubsMessage() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // Builds the search screen directly, skipping the splash, since only the filtering is
            // under test.
            ClubSearchActivity search = Robolectric.buildActivity(ClubSearchActivity.class).setup().get();
            waitFor(() -> search.adapter.getCount() == 3);
            search.searchView.setQuery("atlantis", true);
            // An unmatched query empties the adapter and shows the flash message with the no-clubs
            // text.
            waitFor(() -> search.adapter.getCount() == 0);
            assertEquals(View.VISIBLE, search.flashMessage.getVisibility());
            assertTrue(StartApp.texts(search.flashMessage).contains(search.getString(R.string.No_Clubs_are_found)));
        }
    }

    @Test
    public void clubListChoiceSelectsTheClub() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // saved clubs, none chosen: the home is the club list
            ClubManager.addClub(club(101, "Riverside Fitness"));
            ClubManager.addClub(club(103, "Old Town Athletics"));
            MainActivity main = (MainActivity) start();
            assertTrue(current(main) instanceof ClubListFragment);
            ((View) withText(main, "Old Town Athletics", View.FIND_VIEWS_WITH_TEXT).getParent().getParent()).performClick();
            assertEquals(103, AppSession.getInstance().getClubId());
            // the club change restarts the app, which comes back on the club's home
            MainActivity home = (MainActivity) StartApp.run(StartApp.nextStartedActivity(main, 5000), 8000);
            assertTrue(current(home) instanceof ClubHomeFragment);
        }
    }

    @Test
    public void tileOpensItsModuleScreen() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = home();
            // a screen module's tile opens its tile screen, whose tile opens the rewards module
            withText(main, "More", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
            ScreenActivity screen = (ScreenActivity) StartApp.run(StartApp.nextStartedActivity(main, 5000), 1000);
            waitFor(() -> StartApp.texts(screen.getWindow().getDecorView()).contains("Rewards"));
            withText(screen, "Rewards", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
            Intent rewards = StartApp.nextStartedActivity(screen, 5000);
            // Class names are compared as strings, so the message on failure names the unexpected
            // screen.
            assertEquals(RewardsActivity.class.getName(), StartApp.run(rewards, 1000).getClass().getName());
            // a banner of the banner tile opens its own module
            withText(main, "Open day", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
            // Only the started intent's target is checked here; the info screen is not launched.
            assertEquals(InfoListViewActivity.class.getName(), StartApp.nextStartedActivity(main, 5000).getComponent().getClassName());
            // the club switch tile goes back to the club search
            withText(main, "Change club", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
            assertEquals(ClubSearchActivity.class.getName(), StartApp.nextStartedActivity(main, 5000).getComponent().getClassName());
        }
    }

    @Test
    public void aBannerTileWithoutContentLeavesTheTilesAfterItShown() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = home();
            ClubHomeFragment home = (ClubHomeFragment) current(main);
            // the banner tile stands before the BL classes tile; a banner without content is left out, not the tiles after it
            for (Object tile : home.tiles) {
                if (((HomeTile) tile).isBanner) ((HomeTile) tile).dynamicContent = null;
            }
            home.renderHomeTiles();
            assertTrue(StartApp.texts(main.getWindow().getDecorView()).contains("BL classes"));
        }
    }

    @Test
    public void clubSwitchModulesFixedAndAuto() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = home();
            // FIXED makes the module's club the current one and opens its home
            main.openModule(Module.fromJson(new JSONObject("{\"id\":301,\"type\":10,\"settings\":{\"clubSwitchType\":\"FIXED\","
                    + "\"club\":{\"id\":103,\"name\":\"Old Town Athletics\"}}}")), null, null, false);
            // The switch starts a new MainActivity and makes club 103 the session's club.
            assertEquals(MainActivity.class.getName(), StartApp.nextStartedActivity(main, 5000).getComponent().getClassName());
            assertEquals(103, AppSession.getInstance().getClubId());
            // AUTO asks for the user's clubs; an anonymous user has none (1005), so the club search opens
            main.openModule(Module.fromJson(new JSONObject("{\"id\":302,\"type\":10,\"settings\":{\"clubSwitchType\":\"AUTO\"}}")), null, null, false);
            assertEquals(ClubSearchActivity.class.getName(), StartApp.nextStartedActivity(main, 5000).getComponent().getClassName());
        }
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = home();
            // the version row names the app's version (the manifest's versionName and versionCode)
            assertEquals("App version 1.0 (1)", main.navigationView.getMenu().findItem(R.id.version).getTitle().toString());
            main.navigationView.getMenu().performIdentifierAction(R.id.my_clubs, 0);
            // Drawer items that swap fragments commit on the main looper, so it is idled before
            // the current fragment is checked.
            ShadowLooper.idleMainLooper();
            assertTrue(current(main) instanceof ClubListFragment);
            main.navigationView.getMenu().performIdentifierAction(R.id.conversation, 0);
            ShadowLooper.idleMainLooper();
            assertTrue(current(main) instanceof ConversationListFragment);
            main.navigationView.getMenu().performIdentifierAction(R.id.scanner, 0);
            // The scanner item starts an activity instead of swapping the fragment, so its intent
            // is checked and no idling is needed.
            assertEquals(QRCodeScannActivity.class.getName(), StartApp.nextStartedActivity(main, 1000).getComponent().getClassName());
            // The club_1 item brings back the current club's home.
            main.navigationView.getMenu().performIdentifierAction(R.id.club_1, 0);
            ShadowLooper.idleMainLooper();
            assertTrue(current(main) instanceof ClubHomeFragment);
        }
    }

    @Test
    public void drawerPrivacyPolicyLoadsTheAppConfigsPage() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = home();
            main.navigationView.getMenu().performIdentifierAction(R.id.privacy_policy, 0);
            ShadowLooper.idleMainLooper();
            // The privacy item shows a web fragment that exposes its WebView; the URL comes from
            // the app config the backend serves.
            assertEquals("https://frontdesk.backend.example/privacy", shadowOf(((WebActivityCallbacks) current(main)).webView).getLastLoadedUrl());
        }
    }

    @Test
    public void drawerLanguagePageSetsTheLanguageTheScreensUse() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = home();
            assertTrue(main.navigationView.getMenu().findItem(R.id.language).isVisible());
            main.navigationView.getMenu().performIdentifierAction(R.id.language, 0);
            ShadowLooper.idleMainLooper();
            WebView page = ((WebActivityCallbacks) current(main)).webView;
            assertEquals("https://frontdesk.backend.example/languages", shadowOf(page).getLastLoadedUrl());
            // the page's link to German saves it at the backend; the next screen is in German
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://frontdesk.backend.example/mfa/setlanguage/de");
            // Both the backend's stored preference and the session's language must become "de"
            // before moving on.
            waitFor(() -> "de".equals(backend.api.languagePreference) && "de".equals(AppSession.getInstance().getLanguage()));
            main.navigationView.getMenu().performIdentifierAction(R.id.club_1, 0);
            waitForTiles(main);
            // A newly opened screen is checked, because it picks up the session language when it
            // is created.
            Activity screen = Screens.tile(main, "More");
            assertEquals("de", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
        }
    }

    @Test
    public void bottomBarReplacesTheToolbarWhenTheAppConfigEnablesIt() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // The property is added before home() so the app config fetched at start already
            // enables the bottom bar.
            backend.api.app.addProperty("bottomNavigationEnabled", true);
            MainActivity main = home();
            // A short idle lets the layout switch from the toolbar to the bottom bar before their
            // visibility is read.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertEquals(View.GONE, main.findViewById(R.id.toolbar).getVisibility());
            assertEquals(View.VISIBLE, main.bottomNavBar.getVisibility());
            ViewGroup tabs = main.bottomNavBar.findViewById(R.id.tab_container);
            // the Messages tab (with the member's unread count) stands before MORE
            assertTrue(StartApp.texts(tabs).containsAll(Arrays.asList(main.getString(R.string.navBar_home), main.getString(R.string.navBar_bookings),
                    main.getString(R.string.profile_messages), main.getString(R.string.navBar_more))));
            // With the tabs Home, Bookings, Messages and More in that order, index 3 is the More
            // tab, which opens the profile screen.
            tabs.getChildAt(3).performClick();
            assertEquals(ProfileActivity.class.getName(), StartApp.nextStartedActivity(main, 1000).getComponent().getClassName());
        }
    }

    private static Activity start() throws Exception {
        // Launches the splash and returns whatever activity it leads to, allowing up to 8 s.
        return StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 8000);
    }

    /** Starts the app with Riverside Fitness chosen and waits for its home tiles. */
    private static MainActivity home() throws Exception {
        ClubManager.setAsDefaultClub(club(101, "Riverside Fitness"));
        MainActivity main = (MainActivity) start();
        waitForTiles(main);
        return main;
    }

    private static void waitForTiles(MainActivity main) throws InterruptedException {
        // Tiles stay null until the home fragment has loaded them, so both the fragment type and
        // the tiles are checked.
        waitFor(() -> current(main) instanceof ClubHomeFragment && ((ClubHomeFragment) current(main)).tiles != null);
    }

    private static Fragment current(MainActivity main) {
        // The screen's current page is whichever fragment sits in fragment_container.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static Club club(int id, String name) throws Exception {
        // A club built from only an id and a name is enough for ClubManager to save or choose it.
        return Club.fromJson(new JSONObject().put("id", id).put("name", name));
    }

    private static String texts(View view) {
        // Flattens a view's texts to one string so it can be compared with a list's toString.
        return StartApp.texts(view).toString();
    }
}
