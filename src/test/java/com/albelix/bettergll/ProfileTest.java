/*
 * Checks the bottom bar and the v2 profile opened from its last tab. The home helper turns on
 * bottomNavigationEnabled in the server's app config, makes club 101 the default and waits for the
 * BL classes tile; profile() then taps the last tab and runs the ProfileActivity it starts.
 * Profile rows are fetched through item(), which scrolls the RecyclerView and idles the main
 * looper so the row's view holder exists. Screens started by clicks are followed with
 * StartApp.nextStartedActivity, and results of login or confirmation screens are handed back to
 * their caller by hand with receiveResult. Two tests first sign in at BL through blLogin.
 */
package com.albelix.bettergll;

import static com.albelix.bettergll.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import app.club.Club;
import app.session.AppSession;
import app.session.ClubManager;
import app.store.UserStore;
import backend.BackendServer;
import com.albelix.accounts.AccountsActivity;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.clubs.ClubListActivity;
import com.albelix.home.MainActivity;
import com.albelix.legend.LegendLoginActivity;
import com.albelix.legend.LegendMembershipActivity;
import com.albelix.membership.MFMembershipActivity;
import com.albelix.screen.ScreenActivity;
import com.albelix.splash.SplashActivity;
import com.albelix.v2.preferences.PreferencesActivity;
import com.albelix.v2.profile.ProfileActivity;
import com.albelix.v2.userProfile.UserProfileActivity;
import com.albelix.v2.userProfile.view.DeleteAccountConfirmationActivity;
import java.util.ArrayList;
import java.util.List;
import keystore.AndroidKeyStoreStandIn;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The bottom bar's bookings tab, the v2 profile (MORE) with its items, the user profile and the membership cards, against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Runs before every test so accounts stored by one test's logins cannot reach the next.
     */
    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void bookingsTabOpensTheModuleOfTheClubsBookingsTile() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = home(backend);
            // tabs() returns the bar's tab container, so child 1 is the second tab; the screen it
            // starts must carry module 364 and select index 1 on its own bar.
            tabs(main).getChildAt(1).performClick();
            // The cast fails if the tab starts anything but a ScreenActivity; 1000 is the run's
            // wait budget.
            ScreenActivity screen = (ScreenActivity) StartApp.run(StartApp.nextStartedActivity(main, 5000), 1000);
            assertEquals(Long.valueOf(364), screen.getModule().getId());
            assertTrue(StartApp.idleUntil(() -> StartApp.texts(screen.getWindow().getDecorView()).contains("My classes"), 5000));
            // the tab's screen is a tab root: it shows the bar with its tab selected
            assertEquals(View.VISIBLE, screen.bottomNavBar.getVisibility());
            assertEquals(1, screen.bottomNavBar.getSelectedIndex());
        }
    }

    @Test
    public void profileListsItsItemsAndEachOpensItsScreen() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            ProfileActivity profile = profile(home(backend));
            List<String> items = new ArrayList<>();
            // Reads the first four rows' texts in order; each row is scrolled into view first, so
            // rows below the visible area still yield their texts.
            for (int i = 0; i < 4; i++) items.addAll(StartApp.texts(item(profile, i)));
            // The expected texts come from string resources, the fourth being R.string.app_version
            // formatted with "1.0" and 1, so that row must match those two arguments.
            assertEquals(List.of(profile.getString(R.string.accounts), profile.getString(R.string.locations),
                    profile.getString(R.string.preferences), profile.getString(R.string.app_version, "1.0", 1)), items);
            // These two rows are checked only by the class of the intent they start; their screens
            // are not run.
            item(profile, 1).performClick();
            assertEquals(ClubListActivity.class.getName(), StartApp.nextStartedActivity(profile, 1000).getComponent().getClassName());
            item(profile, 2).performClick();
            assertEquals(PreferencesActivity.class.getName(), StartApp.nextStartedActivity(profile, 1000).getComponent().getClassName());
            // Accounts opens the module of the app's accounts tile: the membership screen
            item(profile, 0).performClick();
            // Accounts is tested last because its screen is followed further, into the membership
            // tiles.
            ScreenActivity screen = (ScreenActivity) StartApp.run(StartApp.nextStartedActivity(profile, 5000), 1000);
            assertEquals(Long.valueOf(361), screen.getModule().getId());
            // Both tiles must be shown; they are then found by content description, not by visible
            // text.
            assertTrue(StartApp.idleUntil(() -> StartApp.texts(screen.getWindow().getDecorView()).containsAll(
                    List.of("Membership card", "Legend membership")), 5000));
            // a Legend card without a Legend login asks for it, then shows the member's Legend membership
            withText(screen, "Legend membership", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
            Intent legend = StartApp.nextStartedActivity(screen, 5000);
            assertEquals(LegendMembershipActivity.class.getName(), legend.getComponent().getClassName());
            // Built from the intent with setup() so creation runs; without a stored Legend login
            // the card starts the login screen straight away, which the next line picks up.
            LegendMembershipActivity card = (LegendMembershipActivity) Robolectric.buildActivity(LegendMembershipActivity.class, legend).setup().get();
            Intent loginIntent = StartApp.nextStartedActivity(card, 5000);
            // The login's class is asserted rather than cast, so a wrong screen fails with a clear
            // message; 200 is the run's wait budget.
            Activity login = StartApp.run(loginIntent, 200);
            assertEquals(LegendLoginActivity.class, login.getClass());
            ((EditText) login.findViewById(R.id.gs_login_username)).setText("ann.lee@example.com");
            ((EditText) login.findViewById(R.id.gs_login_password)).setText("legend-pass");
            login.findViewById(R.id.gs_login_btn_login).performClick();
            // Allows up to 10000 for the login to finish after the server answers.
            assertTrue(StartApp.idleUntil(login::isFinishing, 10000));
            // The finished login's result is not delivered to the separately built card on its
            // own, so it is passed back here with the same intent, result code and data, which
            // lets the card load the membership.
            shadowOf(card).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
            // The card's contentView must show the member's name, the card number and the status
            // the server returns for that Legend login.
            assertTrue(StartApp.idleUntil(() -> StartApp.texts(card.contentView).containsAll(List.of("Ann Lee", "LGD-1001", "Active")), 10000));
        }
    }

    @Test
    public void accountsWithoutAnAccountsTileOpenTheAccountsScreen() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // navTiles is removed from the server's app config before the app starts, so no
            // accounts tile exists and the Accounts row opens AccountsActivity instead.
            backend.api.app.remove("navTiles");
            ProfileActivity profile = profile(home(backend));
            item(profile, 0).performClick();
            assertEquals(AccountsActivity.class.getName(), StartApp.nextStartedActivity(profile, 1000).getComponent().getClassName());
        }
    }

    @Test
    public void signedInMemberSeesTheProfileTheAccountsAndTheMembershipCard() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = home(backend);
            // The sign-in happens before the profile opens, and the header is then awaited for the
            // member's e-mail.
            blLogin(main);
            // the header shows the member the backend keeps; a tap opens the user profile with the linked account
            ProfileActivity profile = profile(main);
            assertTrue(StartApp.idleUntil(() -> StartApp.texts(profile.findViewById(R.id.loggedInSection)).contains("anna@example.com"), 5000));
            profile.findViewById(R.id.loggedInSection).performClick();
            // Tapping the header starts the user profile, which must show the same e-mail.
            UserProfileActivity user = (UserProfileActivity) StartApp.run(StartApp.nextStartedActivity(profile, 5000), 1000);
            assertTrue(StartApp.idleUntil(() -> StartApp.texts(user.getWindow().getDecorView()).contains("anna@example.com"), 5000));
            // Accounts -> the membership card, synced from the backend
            item(profile, 0).performClick();
            ScreenActivity screen = (ScreenActivity) StartApp.run(StartApp.nextStartedActivity(profile, 5000), 1000);
            assertTrue(StartApp.idleUntil(() -> StartApp.texts(screen.getWindow().getDecorView()).contains("Membership card"), 5000));
            withText(screen, "Membership card", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
            MFMembershipActivity card = (MFMembershipActivity) StartApp.run(StartApp.nextStartedActivity(screen, 5000), 1000);
            // equals, not contains: the card view must show exactly the name and then the number,
            // with no other text.
            assertTrue(StartApp.idleUntil(() -> StartApp.texts(card.cardView).equals(List.of("Anna Berg", "RF-31-1001")), 5000));
        }
    }

    @Test
    public void deletingTheAccountFromTheUserProfileDeletesItAtTheBackend() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = home(backend);
            blLogin(main);
            // Read before deletion, because afterwards the current account has no user, and the id
            // is needed to check the server's members map.
            String memberId = UserStore.getMFUserForCurrentAccount().getMemberId();
            ProfileActivity profile = profile(main);
            assertTrue(StartApp.idleUntil(() -> StartApp.texts(profile.findViewById(R.id.loggedInSection)).contains("anna@example.com"), 5000));
            profile.findViewById(R.id.loggedInSection).performClick();
            UserProfileActivity user = (UserProfileActivity) StartApp.run(StartApp.nextStartedActivity(profile, 5000), 1000);
            assertTrue(StartApp.idleUntil(() -> StartApp.texts(user.getWindow().getDecorView()).contains(user.getString(R.string.delete_account)), 5000));
            ArrayList<View> delete = new ArrayList<>();
            // Finds the delete label by its text; the click below goes to the label's parent, the
            // row that holds it.
            user.getWindow().getDecorView().findViewsWithText(delete, user.getString(R.string.delete_account), View.FIND_VIEWS_WITH_TEXT);
            ((View) delete.get(0).getParent()).performClick();
            Intent confirmation = StartApp.nextStartedActivity(user, 5000);
            DeleteAccountConfirmationActivity confirm = (DeleteAccountConfirmationActivity) StartApp.run(confirmation, 200);
            confirm.checkBox.performClick();
            confirm.btnConfirm.performClick();
            // As with the Legend login, the confirmation's result is passed back to the user
            // profile by hand; the deletion at the server is then awaited.
            shadowOf(user).receiveResult(confirmation, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
            // Three checks in order: the member leaves the server, the local account loses its
            // user, and the server keeps no identities.
            assertTrue(StartApp.idleUntil(() -> !backend.api.members.containsKey(memberId), 10000));
            assertTrue(StartApp.idleUntil(() -> UserStore.getMFUserForCurrentAccount() == null, 5000));
            assertTrue(backend.api.identities.isEmpty());
        }
    }

    /** The club's home with the app config's bottom bar. */
    private static MainActivity home(BackendServer backend) throws Exception {
        // Set on the server before the splash starts the app, so the config the app loads has the
        // bar enabled.
        backend.api.app.addProperty("bottomNavigationEnabled", true);
        ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject().put("id", 101).put("name", "Riverside Fitness")));
        // The full start gets a 20000 budget, and the wait below for the BL classes tile confirms
        // the home tiles are drawn.
        MainActivity main = (MainActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 20000);
        assertTrue(StartApp.idleUntil(() -> StartApp.texts(main.getWindow().getDecorView()).contains("BL classes"), 10000));
        return main;
    }

    /** The bottom bar's MORE tab opens the profile. */
    private static ProfileActivity profile(MainActivity main) throws Exception {
        // The last child of the tab container is taken as MORE; counting children keeps this right
        // if tabs are added before it.
        tabs(main).getChildAt(tabs(main).getChildCount() - 1).performClick();
        ProfileActivity profile = (ProfileActivity) StartApp.run(StartApp.nextStartedActivity(main, 5000), 1000);
        // The condition is never true, so this only idles for 300 before returning and its result
        // is ignored, giving the profile time to settle.
        StartApp.idleUntil(() -> false, 300);
        return profile;
    }

    /** The profile list's row at that position, scrolled into view. */
    private static View item(ProfileActivity profile, int position) {
        RecyclerView list = profile.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out; scrolling
        // and idling the looper first lays it out, which keeps the itemView access from failing.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ViewGroup tabs(MainActivity main) {
        // Every child of this container is treated as one tab by the tests above.
        return main.bottomNavBar.findViewById(R.id.tab_container);
    }

    /** The member logs in at BL from the BL tile's class screen (as BlEsLoginTest does). */
    private static void blLogin(MainActivity main) throws Exception {
        // The tile is found by content description; its schedule screen's login menu item then
        // starts the login.
        withText(main, "BL classes", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
        BLActivityScheduleList list = (BLActivityScheduleList) StartApp.run(StartApp.nextStartedActivity(main, 5000), 1000);
        shadowOf(list).clickMenuItem(R.id.login);
        // The login is used only as an Activity, and its fields are found by id.
        Activity login = StartApp.run(StartApp.nextStartedActivity(list, 5000), 500);
        ((EditText) login.findViewById(R.id.gs_login_username)).setText("anna@example.com");
        ((EditText) login.findViewById(R.id.gs_login_password)).setText("bl-pass-1");
        login.findViewById(R.id.gs_login_btn_login).performClick();
        // No result is passed back from this login, so later steps rely on the account it stored.
        assertTrue(StartApp.idleUntil(login::isFinishing, 10000));
    }
}
