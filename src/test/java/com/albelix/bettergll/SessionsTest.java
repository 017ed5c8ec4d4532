/*
 * Exercises the sessions screens through their rendered texts, using the Compose helpers click,
 * texts and withDescription. openSessions() starts a new session, launches the app for club 101,
 * taps the Sessions tile and waits until the list shows Morning Yoga. Each test then clicks a
 * label and polls texts() until the expected status appears. A BackendServer runs for the length
 * of each test and answers the screens' requests.
 */
package com.albelix.bettergll;

import static com.albelix.bettergll.Compose.click;
import static com.albelix.bettergll.Compose.texts;
import static com.albelix.bettergll.Compose.withDescription;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import app.club.Club;
import app.session.AppSession;
import app.session.ClubManager;
import backend.BackendServer;
import com.albelix.home.MainActivity;
import com.albelix.splash.SplashActivity;
import com.albelix.v2.sessions.ui.SessionsActivity;
import java.util.List;
import keystore.AndroidKeyStoreStandIn;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** The v2 sessions screens (SESSION module tile "Sessions"): list per day, detail, booking, cart, waitlist, against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SessionsTest {

    /**
     * Clears the session and the current member before every test. The profile test leaves M-2
     * current, which would otherwise carry into the next test.
     */
    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
        AppSession.setCurrentMemberId(null);
    }

    @Test
    public void tileOpensTheListOfTheDaysSessions() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            SessionsActivity sessions = openSessions();
            List<String> texts = texts();
            // The whole text list is the failure message, so a missing label can be checked
            // against what was actually shown.
            assertTrue(texts.toString(), texts.contains("Morning Yoga") && texts.contains("Spin Class") && texts.contains("Personal Training"));
            // Pilates must not appear in the list first shown.
            assertFalse(texts.toString(), texts.contains("Pilates"));
        }
    }

    @Test
    public void sessionDetailOpensFromTheList() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            SessionsActivity sessions = openSessions();
            click("Morning Yoga");
            // Opening the detail brings up the session's description text, and BOOK is still
            // offered there.
            assertTrue(texts().toString(), StartApp.idleUntil(() -> texts().contains("A calm start into the day."), 5000));
            assertTrue(texts().contains("BOOK"));
        }
    }

    @Test
    public void bookingAnOpenSessionMarksItBooked() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            SessionsActivity sessions = openSessions();
            // BOOK is tapped straight from the list, and the session's status then reads Booked.
            click("BOOK");
            assertTrue(texts().toString(), StartApp.idleUntil(() -> texts().contains("Booked"), 5000));
        }
    }

    @Test
    public void paidSessionGoesToTheCartWhichShowsIt() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            SessionsActivity sessions = openSessions();
            click("Personal Training");
            // A paid session offers ADD TO CART instead of BOOK. Once added, it reads In cart.
            assertTrue(texts().toString(), StartApp.idleUntil(() -> texts().contains("ADD TO CART"), 5000));
            click("ADD TO CART");
            assertTrue(texts().toString(), StartApp.idleUntil(() -> texts().contains("In cart"), 5000));
            // the top bar recomposes with the cart's new count before its basket is clicked
            StartApp.idleUntil(() -> false, 1000);
            // Basket opens the cart, which shows the session's price as 25.0 EUR next to its name.
            click("Basket");
            assertTrue(texts().toString(), StartApp.idleUntil(() -> texts().contains("25.0 EUR"), 10000));
            assertTrue(texts().contains("Personal Training"));
        }
    }

    @Test
    public void fullSessionOffersAndShowsItsWaitlist() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            SessionsActivity sessions = openSessions();
            // A full session is marked Full and offers its waitlist, after which it reads On
            // waitlist.
            assertTrue(texts().toString(), texts().contains("Full"));
            click("ADD TO WAITLIST");
            assertTrue(texts().toString(), StartApp.idleUntil(() -> texts().contains("On waitlist"), 5000));
        }
    }

    @Test
    public void switchingProfileMakesThePickedMemberCurrent() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            SessionsActivity sessions = openSessions();
            // The sheet animates open; frames then come with the looper's clock, not back to back.
            ShadowChoreographer.setPaused(true);
            try {
                click("Switch profile");
                assertTrue(texts().toString(), StartApp.idleUntil(() -> texts().contains("Kim Lee"), 5000));
                click("Kim Lee");
                // Picking Kim Lee makes M-2 the current member id.
                assertTrue(StartApp.idleUntil(() -> "M-2".equals(AppSession.getCurrentMemberId()), 5000));
            } finally {
                // Pausing is global to the choreographer, so the activity is finished and idled
                // while still paused, then frames are resumed. Leaving it paused would stall
                // frames in later tests.
                sessions.finish();
                StartApp.idleUntil(() -> false, 1000);
                ShadowChoreographer.setPaused(false);
            }
        }
    }

    /** Starts the app for club 101 and opens its "Sessions" tile; waits for the day's list. */
    private static SessionsActivity openSessions() throws Exception {
        // A new session is started before the club is set and the app is launched.
        AppSession.getInstance().startNewSession();
        ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject().put("id", 101).put("name", "Riverside Fitness")));
        MainActivity main = (MainActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 8000);
        assertTrue(StartApp.idleUntil(() -> withDescription(main, "Sessions") != null, 5000));
        withDescription(main, "Sessions").performClick();
        Intent next = StartApp.nextStartedActivity(main, 5000);
        assertEquals(SessionsActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is only recorded, so the activity is built and set up from it by
        // hand.
        SessionsActivity sessions = Robolectric.buildActivity(SessionsActivity.class, next).setup().get();
        // The list may take up to 8 s to show the day's first session.
        assertTrue(texts().toString(), StartApp.idleUntil(() -> texts().contains("Morning Yoga"), 8000));
        return sessions;
    }
}
