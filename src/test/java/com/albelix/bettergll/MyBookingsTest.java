/*
 * Exercises the v2 My bookings screen, opened from the home's tile, against a local BackendServer.
 * It checks that upcoming bookings are listed, that a Past tab shows older ones, and that bookings
 * made or cancelled elsewhere appear once the screen is opened again. The screens are built with
 * Compose, so texts are read and buttons clicked through the Compose helpers. Every check polls
 * with StartApp.idleUntil because data loads asynchronously. Each test starts from a reset session
 * and key store, then startApp opens the app for club 101 and started activities are built from
 * their captured intents.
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
import bookings.MyBookingsActivity;
import com.albelix.home.MainActivity;
import com.albelix.splash.SplashActivity;
import com.albelix.v2.sessions.ui.SessionsActivity;
import keystore.AndroidKeyStoreStandIn;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The v2 my bookings (the "My bookings" tile, a SESSION module for MY_BOOKINGS): the member's bookings from the sessions stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyBookingsTest {

    @Before
    public void freshInstall() {
        // Resets the key store and session before each test so no test inherits a login.
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void upcomingAndPastBookingsAreListed() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MyBookingsActivity bookings = openMyBookings(startApp());
            // Pilates is the seeded upcoming booking and Boxing Basics a past one, so Boxing
            // Basics must stay hidden until the Past tab is chosen.
            assertTrue(texts().toString(), StartApp.idleUntil(() -> texts().contains("Pilates"), 8000));
            assertFalse(texts().contains("Boxing Basics"));
            click("Past");
            assertTrue(texts().toString(), StartApp.idleUntil(() -> texts().contains("Boxing Basics"), 5000));
        }
    }

    @Test
    public void aBookingMadeInTheSessionsListAppearsHere() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = startApp();
            assertTrue(StartApp.idleUntil(() -> withDescription(main, "Sessions") != null, 5000));
            withDescription(main, "Sessions").performClick();
            // Builds the Sessions screen from the intent the tile started and takes it through
            // setup, since the started intent alone shows no screen.
            SessionsActivity sessions = Robolectric.buildActivity(SessionsActivity.class, StartApp.nextStartedActivity(main, 5000)).setup().get();
            assertTrue(texts().toString(), StartApp.idleUntil(() -> texts().contains("Morning Yoga"), 8000));
            click("BOOK");
            assertTrue(texts().toString(), StartApp.idleUntil(() -> texts().contains("Booked"), 5000));
            // Closes the sessions screen, then opens My bookings again; the new list must hold the
            // new booking next to the seeded Pilates.
            sessions.finish();
            MyBookingsActivity bookings = openMyBookings(main);
            assertTrue(texts().toString(), StartApp.idleUntil(() -> texts().contains("Morning Yoga") && texts().contains("Pilates"), 8000));
        }
    }

    @Test
    public void cancellingABookingRemovesItFromUpcomingAndLeavesTheEmptyState() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = startApp();
            MyBookingsActivity bookings = openMyBookings(main);
            assertTrue(texts().toString(), StartApp.idleUntil(() -> texts().contains("Pilates"), 8000));
            assertFalse(texts().contains("No bookings yet"));
            // Opening the booking shows its detail, whose CANCEL button turns into BOOK once the
            // cancel succeeds.
            click("Pilates");
            assertTrue(texts().toString(), StartApp.idleUntil(() -> texts().contains("CANCEL"), 5000));
            click("CANCEL");
            assertTrue(texts().toString(), StartApp.idleUntil(() -> texts().contains("BOOK"), 5000));
            // A newly built screen loads again from the server and, with the only upcoming booking
            // gone, shows the empty state.
            bookings.finish();
            MyBookingsActivity again = openMyBookings(main);
            assertTrue(texts().toString(), StartApp.idleUntil(() -> texts().contains("No bookings yet"), 8000));
        }
    }

    @Test
    public void aBookingsCartIconOpensTheCart() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MyBookingsActivity bookings = openMyBookings(startApp());
            assertTrue(texts().toString(), StartApp.idleUntil(() -> texts().contains("Pilates"), 8000));
            click("Pilates");
            assertTrue(texts().toString(), StartApp.idleUntil(() -> texts().contains("CANCEL"), 5000));
            // the detail closes and the cart of the booking's programme opens
            click("Basket");
            assertTrue(texts().toString(), StartApp.idleUntil(() -> texts().contains("Your cart is empty."), 10000));
        }
    }

    /** Starts the app for club 101; answers its home. */
    private static MainActivity startApp() throws Exception {
        // Starts a new session before setting club 101 as the default, then runs the splash screen
        // through to the club home.
        AppSession.getInstance().startNewSession();
        ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject().put("id", 101).put("name", "Riverside Fitness")));
        return (MainActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 8000);
    }

    /** Opens the home's "My bookings" tile. */
    private static MyBookingsActivity openMyBookings(MainActivity main) throws Exception {
        assertTrue(StartApp.idleUntil(() -> withDescription(main, "My bookings") != null, 5000));
        withDescription(main, "My bookings").performClick();
        Intent next = StartApp.nextStartedActivity(main, 5000);
        // Checks that the tile's intent targets MyBookingsActivity before building that activity
        // from it.
        assertEquals(MyBookingsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MyBookingsActivity.class, next).setup().get();
    }
}
