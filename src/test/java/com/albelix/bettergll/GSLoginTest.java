/*
 * Drives the GS member login and one class booking through the app's real screens. Each test
 * starts the app from its splash screen with Riverside Fitness as the default club, opens the GS
 * classes tile's list, chooses the list's login menu item and fills in the GSLoginActivity that it
 * starts. A BackendServer is opened per test in try-with-resources, with its system properties
 * applied before any screen starts, and closed when the test ends. Results go back to the list by
 * hand with receiveResult, because the login activity is built on its own rather than started by
 * the list.
 */
package com.albelix.bettergll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import app.club.Club;
import app.member.MemberProfile;
import app.session.AppSession;
import app.session.ClubManager;
import app.store.UserStore;
import backend.BackendServer;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.home.MainActivity;
import com.albelix.splash.SplashActivity;
import java.util.ArrayList;
import keystore.AndroidKeyStoreStandIn;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** The GS member login from the GS module's class list, and a class booked from it, against the GS sign-in service's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GSLoginTest {

    /** The GS module's identity provider in the seed (tile "GS classes"). */
    private static final String PROVIDER = "329";

    /**
     * Runs before every test so that no keystore state or session carries over; the null session
     * means each test begins logged out.
     */
    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void loginFromTheClassListStoresTheMemberAndReturnsToTheList() throws Exception {
        // The system properties are applied before openList starts the app, so the app's calls go
        // to this server; the server is closed when the block ends, even after a failed assertion.
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            GSActivityScheduleList list = openList();
            Intent loginIntent = loginIntent(list);
            // Built from the captured intent, so the login screen gets exactly the extras the list
            // put in it.
            GSLoginActivity login = Robolectric.buildActivity(GSLoginActivity.class, loginIntent).setup().get();
            submit(login, "anna@gs.example", "gs-pass-1");
            // The login can only finish after its sign-in round trip, so the test fails if the
            // screen has not finished within the 20000 ms limit.
            assertTrue(StartApp.idleUntil(login::isFinishing, 20000));
            // The exact result code matters because this same code is handed back to the list
            // below.
            assertEquals(4, shadowOf(login).getResultCode());
            // the GS member, logged in to the app's account too, with the partner profile synced
            MemberProfile member = UserStore.getUserByProviderId(PROVIDER);
            assertEquals("GS-4711", member.getMemberId());
            assertEquals("gs", member.getProviderType());
            assertEquals("anna@gs.example", member.getUserName());
            assertNotNull(member.getAccessToken());
            // mfUserId links the GS member to the app account that was logged in alongside it, so
            // it must equal the current account's member id.
            assertEquals(UserStore.getMFUserForCurrentAccount().getMemberId(), member.getMfUserId());
            // back on the list: it reloads for the member, whose menu has no login any more and who is not sent to the login again
            shadowOf(list).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
            // A null result within 3000 ms means the list started no further activity, in
            // particular not the login again, after receiving the result.
            assertNull(StartApp.nextStartedActivity(list, 3000));
            // loginItem builds the menu again from the list's current state, so a null item shows
            // that the menu built for a logged-in member leaves R.id.login out.
            assertNull(loginItem(list));
        }
    }

    @Test
    public void aClassOfTheListIsBookedFromItsDetails() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            GSActivityScheduleList list = openList();
            Intent loginIntent = loginIntent(list);
            GSLoginActivity login = Robolectric.buildActivity(GSLoginActivity.class, loginIntent).setup().get();
            submit(login, "anna@gs.example", "gs-pass-1");
            assertTrue(StartApp.idleUntil(login::isFinishing, 20000));
            shadowOf(list).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
            // the list shows the GS sessions; the tapped one opens its details, whose main button books it
            assertTrue(StartApp.idleUntil(() -> list.recyclerView.findViewHolderForAdapterPosition(0) != null
                    && StartApp.texts(list.recyclerView).contains("Aqua fit"), 10000));
            // The centre of row 0 is tapped with a real down/up pair, so the RecyclerView's own
            // touch handling chooses the row as a finger would.
            View row = list.recyclerView.findViewHolderForAdapterPosition(0).itemView;
            float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
            long t = android.os.SystemClock.uptimeMillis();
            list.recyclerView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            // The UP event comes 50 ms after the DOWN at the same point, so together they read as
            // a tap and not a drag.
            list.recyclerView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            GSActivityScheduleDetails details = (GSActivityScheduleDetails) StartApp.run(StartApp.nextStartedActivity(list, 5000), 1000);
            details.findViewById(R.id.main_action_button).performClick();
            // the booking's reference, kept by the screen, is the service's
            assertTrue(StartApp.idleUntil(() -> details.scheduleItem.getBookingRef() != 0, 10000));
            // lastBooking is the JSON body the server last received for a booking; its sessionId
            // must be the session of the tapped row.
            assertEquals("gs-s1", backend.api.signIn.gsService.lastBooking.get("sessionId").getAsString());
            // The screen's booking ref must equal the one the server issued, which shows that the
            // screen read it from the reply.
            assertEquals(details.scheduleItem.getBookingRef(), backend.api.signIn.gsService.lastBooking.get("bookingRef").getAsInt());
        }
    }

    @Test
    public void wrongPasswordShowsTheGsErrorAndEmptyFieldsAreRefused() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            GSActivityScheduleList list = openList();
            GSLoginActivity login = Robolectric.buildActivity(GSLoginActivity.class, loginIntent(list)).setup().get();
            EditText user = login.findViewById(R.id.gs_login_username);
            EditText password = login.findViewById(R.id.gs_login_password);
            // An empty username is stopped on the form itself: the username field's error is set
            // to the required message.
            submit(login, "", "gs-pass-1");
            assertEquals(login.getString(R.string.gs_login_username_required), String.valueOf(user.getError()));
            submit(login, "anna@gs.example", "");
            assertEquals(login.getString(R.string.gs_login_password_required), String.valueOf(password.getError()));
            // userName is still null after both refused submits, so neither of them went on to
            // sign in.
            assertNull(login.userName);
            // the GS service refuses the password: its message shows and no member is stored
            submit(login, "anna@gs.example", "wrong");
            // The error dialog appears only after the server replies, so the test polls for up to
            // 10000 ms until it exists and is showing.
            assertTrue(StartApp.idleUntil(() -> errorDialog(login) != null && errorDialog(login).isShowing(), 10000));
            assertTrue(StartApp.texts(errorDialog(login).getWindow().getDecorView()).contains("Invalid username or password"));
            assertFalse(login.isFinishing());
            assertNull(UserStore.getUserByProviderId(PROVIDER));
            // the dialog's OK brings the keyboard back for the username
            ((android.app.AlertDialog) errorDialog(login)).getButton(Dialog.BUTTON_POSITIVE).performClick();
            // Robolectric's InputMethodManager shadow records show and hide requests, so
            // isSoftInputVisible reports whether the OK handler asked for the keyboard.
            assertTrue(StartApp.idleUntil(() -> shadowOf((android.view.inputmethod.InputMethodManager) login.getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).isSoftInputVisible(), 3000));
        }
    }

    /** Starts the app on Riverside Fitness's home and opens its GS tile's class list. */
    private static GSActivityScheduleList openList() throws Exception {
        // The default club is set before the splash screen runs, so the app opens on this club's
        // home, whose tiles include GS classes.
        ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject().put("id", 101).put("name", "Riverside Fitness")));
        MainActivity main = (MainActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 8000);
        // Tiles appear only once the home content has loaded, so the test waits for the tile
        // instead of looking it up at once.
        assertTrue(StartApp.idleUntil(() -> tile(main) != null, 10000));
        tile(main).performClick();
        return (GSActivityScheduleList) StartApp.run(StartApp.nextStartedActivity(main, 5000), 1000);
    }

    /**
     * Finds the tile by content description. When several views match, the last one found is
     * taken; null means none is shown yet, and openList's wait relies on that.
     */
    private static View tile(MainActivity main) {
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, "GS classes", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** The list's login menu item, chosen; the login screen it starts. */
    private static Intent loginIntent(GSActivityScheduleList list) throws Exception {
        // Calls the list's menu handler directly with an item from a freshly built menu, instead
        // of tapping a toolbar.
        list.onOptionsItemSelected(loginItem(list));
        Intent intent = StartApp.nextStartedActivity(list, 1000);
        // Checks that the started intent targets GSLoginActivity before the tests build that
        // screen from it.
        assertEquals(GSLoginActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Lets the list inflate its options into a new RoboMenu, so the result reflects the list's
     * current state; findItem returns null when the list left the login item out.
     */
    private static MenuItem loginItem(GSActivityScheduleList list) {
        RoboMenu menu = new RoboMenu(list);
        list.onCreateOptionsMenu(menu);
        return menu.findItem(R.id.login);
    }

    /**
     * Looks up the error by the fragment tag loginError. It returns null when no such fragment is
     * added, and otherwise the fragment's dialog, which may itself be null; callers check for null
     * before calling isShowing.
     */
    private static Dialog errorDialog(GSLoginActivity login) {
        DialogFragment dialog = (DialogFragment) login.getFragmentManager().findFragmentByTag("loginError");
        return dialog == null ? null : dialog.getDialog();
    }

    /**
     * Sets both fields, even to empty text, before clicking, so each call fully replaces what the
     * previous call typed.
     */
    private static void submit(GSLoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.gs_login_username)).setText(user);
        ((EditText) login.findViewById(R.id.gs_login_password)).setText(password);
        login.findViewById(R.id.gs_login_button).performClick();
    }
}
