/*
 * Robolectric tests that drive the real screens from the splash to the drawer's accounts screen,
 * each against a BackendServer started in the test and closed by try-with-resources. Before each
 * test, freshInstall installs the key store and clears the session, so no login carries over from
 * an earlier test. Most tests log in first, through blMember's BL login or the GS login on its
 * class list, and then open the accounts screen with openAccounts. Waits are polled with
 * StartApp.idleUntil, and results are checked in three places: the screen or dialog texts, the
 * server's recorded identities and members, and the local UserStore. The deletion goes through the
 * menu, the bottom sheet and the confirmation activity, whose result is handed back to the home by
 * hand.
 */
package com.albelix.bettergll;

import static com.albelix.bettergll.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import app.account.AccountFragment;
import app.club.Club;
import app.session.AppSession;
import app.session.ClubManager;
import app.store.UserStore;
import backend.BackendServer;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.blClass.BLLoginActivity;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.home.MainActivity;
import com.albelix.splash.SplashActivity;
import com.albelix.v2.userProfile.view.DeleteAccountBottomSheet;
import com.albelix.v2.userProfile.view.DeleteAccountConfirmationActivity;
import java.util.List;
import keystore.AndroidKeyStoreStandIn;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The drawer's accounts screen of a member with a BL or GS login: the linked accounts, their logout and the account deletion. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * The provider id of the BL login in UserStore. After a logout or a deletion, no user may
     * remain under it.
     */
    private static final String BL_PROVIDER = "31";

    /**
     * Runs before every test, so each test starts with no session, as after a fresh install.
     */
    @Before
    public void freshInstall() {
        // Installed first, because code that reads the Android keystore would otherwise fail on
        // the JVM.
        AndroidKeyStoreStandIn.install();
        // A null session drops any login or club state that an earlier test in the same JVM left
        // behind.
        AppSession.setSession(null);
    }

    @Test
    public void accountsListTheBlAccountAndLogoutRemovesIt() throws Exception {
        // The server is started and its properties applied before any activity starts, so the app
        // reads them when it starts. Closing it in try-with-resources also happens when an
        // assertion fails.
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = blMember();
            AccountFragment accounts = openAccounts(main);
            // The list loads from the server asynchronously. idleUntil keeps idling for up to
            // 10000 ms until the condition holds and returns false if it never does, which fails
            // the assertion.
            assertTrue(StartApp.idleUntil(() -> StartApp.texts(accounts.getView()).contains("anna@example.com"), 10000));
            // The logout needs no confirmation here. The next wait checks both the logout message
            // dialog and that the list was reloaded without the account.
            accounts.logoutButton.performClick();
            // the provider's identity is unlinked and its login leaves the device; the list is loaded again
            assertTrue(StartApp.idleUntil(() -> dialogTexts().contains(main.getString(R.string.BOOKING_LOGOUT_MSG))
                    && !StartApp.texts(accounts.getView()).contains("anna@example.com"), 10000));
            // The login's local user record is gone.
            assertNull(UserStore.getUserByProviderId(BL_PROVIDER));
            // The server unlinked the identity too, and none is left.
            assertTrue(backend.api.identities.isEmpty());
        }
    }

    @Test
    public void accountsListTheGsLogin() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // Unlike blMember, no default club is set here before the home opens.
            MainActivity main = Screens.home();
            // the member logs in at the GS tile's class list
            GSActivityScheduleList list = (GSActivityScheduleList) Screens.tile(main, "GS classes");
            // A RoboMenu filled by the activity's own onCreateOptionsMenu holds the real login
            // item. onOptionsItemSelected then runs as if that item had been tapped.
            RoboMenu menu = new RoboMenu(list);
            list.onCreateOptionsMenu(menu);
            list.onOptionsItemSelected(menu.findItem(R.id.login));
            // Screens.open returns the activity that the list started, here the GS login screen.
            GSLoginActivity login = (GSLoginActivity) Screens.open(list);
            ((EditText) login.findViewById(R.id.gs_login_username)).setText("anna@gs.example");
            ((EditText) login.findViewById(R.id.gs_login_password)).setText("gs-pass-1");
            login.findViewById(R.id.gs_login_button).performClick();
            // The login screen finishing itself is the sign that the login was accepted.
            assertTrue(StartApp.idleUntil(login::isFinishing, 10000));
            // the accounts load the GS provider's settings and token first, then list the login
            AccountFragment accounts = openAccounts(main);
            // The accounts screen must first fetch the GS provider's settings and token, so the
            // wait covers those requests before the GS account id appears.
            assertTrue(StartApp.idleUntil(() -> StartApp.texts(accounts.getView()).contains("GS-4711"), 10000));
        }
    }

    @Test
    public void accountsOfferTheMasterIdentityLogin() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // The flag is set on the server's app properties before the home opens, so the
            // accounts screen reads it when it loads.
            backend.api.app.addProperty("masterIdentityEnabled", true);
            AccountFragment accounts = openAccounts(Screens.home());
            // The master-identity button is looked up by id, because it only exists once the
            // accounts have loaded with the flag on.
            assertTrue(StartApp.idleUntil(() -> accounts.getView().findViewById(R.id.add_master_id) != null, 10000));
        }
    }

    @Test
    public void deletingTheAccountAfterConfirmationDeletesItAndClearsTheSession() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = blMember();
            // Read before the deletion, because afterwards getMFUserForCurrentAccount returns null
            // (checked further down).
            String memberId = UserStore.getMFUserForCurrentAccount().getMemberId();
            AccountFragment accounts = openAccounts(main);
            // the account's settings allow the deletion: the menu offers it
            assertTrue(StartApp.idleUntil(() -> accounts.menu != null && accounts.menu.findItem(R.id.delete_account).isVisible(), 10000));
            // The item is clicked through the host activity, which routes it to the fragment's
            // menu handling.
            shadowOf(main).clickMenuItem(R.id.delete_account);
            // Idling the main looper commits the bottom sheet's fragment transaction before the
            // child fragments are read.
            ShadowLooper.idleMainLooper();
            ((DeleteAccountBottomSheet) accounts.getChildFragmentManager().getFragments().get(0)).confirmElement.performClick();
            // Confirming in the sheet starts the confirmation activity. The intent it started is
            // waited for and launched by hand.
            Intent confirmation = StartApp.nextStartedActivity(main, 5000);
            DeleteAccountConfirmationActivity confirm = (DeleteAccountConfirmationActivity) StartApp.run(confirmation, 200);
            // The acknowledgement text shown must be exactly this sentence.
            assertEquals("I understand that my account cannot be restored.", confirm.tvAckCheckBox.getText().toString());
            // the delete button waits for the acknowledgement
            assertFalse(confirm.btnConfirm.isEnabled());
            // Ticking the box enables the delete button, which is pressed next.
            confirm.checkBox.performClick();
            confirm.btnConfirm.performClick();
            // Robolectric does not hand results back by itself. receiveResult passes the
            // confirmation's result code and data to the home, and the home then asks the server
            // to delete the account.
            shadowOf(main).receiveResult(confirmation, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
            // The deletion's message dialog appears once the server has answered.
            assertTrue(StartApp.idleUntil(() -> dialogTexts().contains(main.getString(R.string.account_delete_message)), 10000));
            // The server dropped the member, unlinked every identity, and both local user records
            // are cleared.
            assertFalse(backend.api.members.containsKey(memberId));
            assertTrue(backend.api.identities.isEmpty());
            assertNull(UserStore.getMFUserForCurrentAccount());
            assertNull(UserStore.getUserByProviderId(BL_PROVIDER));
        }
    }

    @Test
    public void theDeletionSheetComesBackWhenTheScreenIsRecreated() throws Exception {
        // The test has no assertions: it passes if recreating the screen with the sheet open
        // throws nothing.
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = blMember();
            AccountFragment accounts = openAccounts(main);
            assertTrue(StartApp.idleUntil(() -> accounts.menu != null && accounts.menu.findItem(R.id.delete_account).isVisible(), 10000));
            shadowOf(main).clickMenuItem(R.id.delete_account);
            ShadowLooper.idleMainLooper();
            // a rotation recreates the screen and its sheet; a sheet that can't be made again throws here
            main.recreate();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theTickedAcknowledgementStillAllowsTheDeletionAfterTheScreenIsRecreated() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // The confirmation screen is opened directly with its acknowledgement extra, without
            // the menu and sheet steps.
            Intent confirmation = new Intent(RuntimeEnvironment.getApplication(), DeleteAccountConfirmationActivity.class)
                    .putExtra("confirm_ack_message", "I understand that my account cannot be restored.");
            // setup runs the screen through create, start and resume.
            ActivityController<DeleteAccountConfirmationActivity> screen = Robolectric.buildActivity(DeleteAccountConfirmationActivity.class, confirmation).setup();
            screen.get().checkBox.performClick();
            // a rotation recreates the screen with the box still ticked
            DeleteAccountConfirmationActivity confirm = screen.recreate().get();
            // Both the tick and the enabled button must survive, so a recreated screen still
            // allows the deletion.
            assertTrue(confirm.checkBox.isChecked());
            assertTrue(confirm.btnConfirm.isEnabled());
        }
    }

    /** The club's home, where the member logs in at the BL tile's class screen. */
    private static MainActivity blMember() throws Exception {
        // The default club is stored before the splash runs, and the splash's result is cast to
        // MainActivity. The club's account id is set here but not in BlBookingTest's home.
        ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject().put("id", 101).put("name", "Riverside Fitness").put("accountId", "acc-riverside")));
        // StartApp.run launches the splash and returns the activity reached within 20000 ms,
        // expected to be the home.
        MainActivity main = (MainActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 20000);
        // The home's tiles come from the server, so the test waits for the BL tile before tapping
        // it.
        assertTrue(StartApp.idleUntil(() -> StartApp.texts(main.getWindow().getDecorView()).contains("BL classes"), 10000));
        // Tiles are found by their content description, not by their visible text.
        withText(main, "BL classes", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
        // The tap only starts an intent. nextStartedActivity picks it up, and run launches the
        // class list.
        BLActivityScheduleList list = (BLActivityScheduleList) StartApp.run(StartApp.nextStartedActivity(main, 5000), 1000);
        shadowOf(list).clickMenuItem(R.id.login);
        // The list's login item opens the BL login screen, filled next. Its field ids use the
        // gs_login prefix.
        BLLoginActivity login = (BLLoginActivity) StartApp.run(StartApp.nextStartedActivity(list, 5000), 500);
        ((EditText) login.findViewById(R.id.gs_login_username)).setText("anna@example.com");
        ((EditText) login.findViewById(R.id.gs_login_password)).setText("bl-pass-1");
        login.findViewById(R.id.gs_login_btn_login).performClick();
        // The home is returned with the BL login stored; the class list and login screen stay
        // behind it.
        assertTrue(StartApp.idleUntil(login::isFinishing, 10000));
        return main;
    }

    /** The drawer's accounts item. */
    private static AccountFragment openAccounts(MainActivity main) throws Exception {
        // performIdentifierAction acts as a tap on the drawer's accounts item.
        main.navigationView.getMenu().performIdentifierAction(R.id.accounts, 0);
        // The fragment swap is committed asynchronously, so the test waits up to 2000 ms for the
        // container to hold the accounts screen.
        assertTrue(StartApp.idleUntil(() -> current(main) instanceof AccountFragment, 2000));
        return (AccountFragment) current(main);
    }

    private static Fragment current(MainActivity main) {
        // The fragment currently shown in the home's content container.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static List<String> dialogTexts() {
        // An empty list when no dialog has been shown. Otherwise, the texts of the most recent
        // dialog, which may be an older one still recorded.
        return ShadowDialog.getLatestDialog() == null ? List.of() : StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }
}
