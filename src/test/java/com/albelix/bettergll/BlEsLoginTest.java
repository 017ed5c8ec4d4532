/*
 * Drives the member login screens of the BL and ES booking providers through the app's own
 * navigation, with a BackendServer started inside each test. Each test starts the app with a
 * default club, waits for its home tiles, and opens the login screen either from the BL class
 * screen's menu or from the ES tile. It then fills and submits the form. On success the test
 * checks that the login screen finishes with result code 5 and that UserStore holds a member under
 * the provider id. On failure it checks the toast, field error or dialog text, and that no member
 * was stored.
 */
package com.albelix.bettergll;

import static com.albelix.bettergll.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import app.club.Club;
import app.member.MemberProfile;
import app.session.AppSession;
import app.session.ClubManager;
import app.store.UserStore;
import backend.BackendServer;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.blClass.BLLoginActivity;
import com.albelix.esWeb.ESLoginActivity;
import com.albelix.home.MainActivity;
import com.albelix.splash.SplashActivity;
import java.util.List;
import keystore.AndroidKeyStoreStandIn;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Member login of the BL and ES booking providers, from their home tiles, against the providers' sign-in stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BlEsLoginTest {

    /**
     * Provider ids are the keys UserStore.getUserByProviderId looks members up by; a lookup with
     * no stored member yields null, which the refusal tests assert.
     */
    private static final String BL_PROVIDER = "31", ES_PROVIDER = "32";

    /**
     * Runs before every test so no test sees key material or a logged-in session left by another.
     */
    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void blLoginFromTheClassScreenStoresTheMemberAndReturnsToIt() throws Exception {
        // The try-with-resources closes the backend at the end of each test, even when an
        // assertion fails.
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            BLActivityScheduleList list = blScreen();
            BLLoginActivity login = blLogin(list);
            // the form shows the module's login settings
            assertTrue(StartApp.texts(login.getWindow().getDecorView()).containsAll(List.of("Sign in with your BL membership", "Sign in")));
            submit(login, "anna@example.com", "bl-pass-1");
            // Waits up to 10 s because the sign-in goes over the network to the backend before the
            // screen finishes.
            assertTrue(StartApp.idleUntil(login::isFinishing, 10000));
            assertEquals(5, shadowOf(login).getResultCode());
            MemberProfile member = UserStore.getUserByProviderId(BL_PROVIDER);
            assertEquals("bl", member.getProviderType());
            assertEquals("BL-1001", member.getMemberId());
            assertNotNull(member.getToken());
            // the app's backend linked the member to the app user
            assertNotNull(member.getMfUserId());
            // back on the class screen, the login item is gone
            shadowOf(list).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
            // The condition never holds, so only the 200 ms limit ends this wait; it lets the
            // class screen react to the result and rebuild its menu.
            StartApp.idleUntil(() -> false, 200);
            assertFalse(((androidx.appcompat.widget.Toolbar) list.findViewById(R.id.action_bar)).getMenu().findItem(R.id.login).isVisible());
        }
    }

    @Test
    public void blLoginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            BLLoginActivity login = blLogin(blScreen());
            // The checks run in order on the same screen: an empty username, then an empty
            // password, each rejected with a toast before any request is sent, then a wrong
            // password that reaches the backend.
            submit(login, "", "bl-pass-1");
            assertEquals(login.getString(R.string.gs_activity_login_username_mandatory_error), toast());
            submit(login, "anna@example.com", "");
            assertEquals(login.getString(R.string.gs_activity_login_password_mandatory_error), toast());
            submit(login, "anna@example.com", "wrong");
            // A wrong password shows up as a dialog, not a toast, and only once the backend has
            // answered, hence the polling.
            assertTrue(StartApp.idleUntil(() -> dialogTexts().contains("Invalid username or password"), 10000));
            assertFalse(login.isFinishing());
            assertNull(UserStore.getUserByProviderId(BL_PROVIDER));
        }
    }

    @Test
    public void esLoginFromItsTileStoresTheMember() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            ESLoginActivity login = esLogin();
            // The ES screen exposes its fields directly, so the test sets them without looking up
            // view ids as submit does for BL.
            login.usernameView.setText("ben@example.com");
            login.passwordView.setText("es-pass-1");
            login.findViewById(R.id.login_button).performClick();
            assertTrue(StartApp.idleUntil(login::isFinishing, 10000));
            assertEquals(5, shadowOf(login).getResultCode());
            MemberProfile member = UserStore.getUserByProviderId(ES_PROVIDER);
            assertEquals("ES", member.getProviderType());
            assertEquals("ES-2001", member.getMemberId());
            // Besides the member id, the ES login stores the member's gym id, read back through
            // UserStore.
            assertEquals("gym-7", UserStore.getESUserGymId(member));
            assertNotNull(member.getMfUserId());
        }
    }

    @Test
    public void esLoginRefusesAnEmptyUsernameAndAWrongPassword() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            ESLoginActivity login = esLogin();
            login.passwordView.setText("es-pass-1");
            login.findViewById(R.id.login_button).performClick();
            // String.valueOf turns the field's CharSequence error into a String for the
            // comparison; a missing error would compare as "null" and fail.
            assertEquals(login.getString(R.string.error_field_required), String.valueOf(login.usernameView.getError()));
            login.usernameView.setText("ben@example.com");
            login.passwordView.setText("wrong");
            login.findViewById(R.id.login_button).performClick();
            assertTrue(StartApp.idleUntil(() -> dialogTexts().contains("Invalid username or password"), 10000));
            assertFalse(login.isFinishing());
            assertNull(UserStore.getUserByProviderId(ES_PROVIDER));
        }
    }

    /** The club's home, then the BL tile's class screen. */
    private static BLActivityScheduleList blScreen() throws Exception {
        MainActivity main = home();
        // Tiles are found by content description, not visible text.
        withText(main, "BL classes", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
        // nextStartedActivity gives the intent the click started, waiting up to 5 s; run then
        // launches it and returns the activity.
        return (BLActivityScheduleList) StartApp.run(StartApp.nextStartedActivity(main, 5000), 1000);
    }

    /** The class screen's login item opens the BL login. */
    private static BLLoginActivity blLogin(BLActivityScheduleList list) throws Exception {
        shadowOf(list).clickMenuItem(R.id.login);
        return (BLLoginActivity) StartApp.run(StartApp.nextStartedActivity(list, 5000), 500);
    }

    private static ESLoginActivity esLogin() throws Exception {
        MainActivity main = home();
        withText(main, "ES login", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
        return (ESLoginActivity) StartApp.run(StartApp.nextStartedActivity(main, 5000), 500);
    }

    /**
     * Fills both fields and presses the login button; an empty string is passed through as is so
     * the mandatory-field checks can fire.
     */
    private static void submit(BLLoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.gs_login_username)).setText(username);
        ((EditText) login.findViewById(R.id.gs_login_password)).setText(password);
        login.findViewById(R.id.gs_login_btn_login).performClick();
    }

    private static MainActivity home() throws Exception {
        // Making a club the default before the splash starts sends the app straight to that club's
        // home instead of the club search.
        ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject().put("id", 101).put("name", "Riverside Fitness")));
        MainActivity main = (MainActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 20000);
        // The "ES login" tile text is taken as the sign that the home tiles are rendered, so
        // callers can click tiles right away.
        assertTrue(StartApp.idleUntil(() -> StartApp.texts(main.getWindow().getDecorView()).contains("ES login"), 10000));
        return main;
    }

    private static String toast() {
        // Takes the first text in the latest toast's view, so it holds the message of the most
        // recent toast only.
        return StartApp.texts(ShadowToast.getLatestToast().getView()).get(0);
    }

    private static List<String> dialogTexts() {
        // Returns an empty list while no dialog has been shown, so idleUntil can poll it safely
        // before the error dialog appears.
        return ShadowDialog.getLatestDialog() == null ? List.of() : StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }
}
