/*
 * Robolectric tests of the appointments screen opened from the home's "Appointments" tile, against
 * a BackendServer started in each test. Its content is drawn with Compose, so texts are read and
 * clicked through the Compose helper, and Screens.waitFor polls until the expected texts appear.
 * Each test opens the screen with openAppointments, picks a type, and checks its slots or the
 * empty state. The screen is finished in a finally block so it does not outlive the test.
 */
package com.albelix.bettergll;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import app.session.AppSession;
import backend.BackendServer;
import com.albelix.v2.appointments.AppointmentActivity;
import keystore.AndroidKeyStoreStandIn;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The v2 appointments (home tile "Appointments", AppointmentActivity): types, a type's free slots, booking one, against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {

    /**
     * The same fresh start as the other tests: the key store is installed and the session cleared.
     */
    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void typeOpensItsFreeSlotsAndABookedSlotLeavesThem() throws Exception {
        // The server is closed at the end even when a wait fails.
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            Activity appointments = openAppointments();
            try {
                Compose.click("Personal consultation");
                Screens.waitFor(() -> Compose.texts().contains("Consultation with Ana") && Compose.texts().contains("Consultation with Ben"));
                // Books the first slot shown. The next wait expects the first consultation gone
                // and the second still listed.
                Compose.click("Book");
                // The slots load again after the booking: the booked one is no longer free.
                Screens.waitFor(() -> Compose.texts().contains("Appointment schedule request success")
                        && !Compose.texts().contains("Consultation with Ana") && Compose.texts().contains("Consultation with Ben"));
            } finally {
                // Finished even on failure, so the activity is not left running into the next
                // test.
                appointments.finish();
            }
        }
    }

    @Test
    public void typeWithoutSlotsShowsTheEmptyState() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            Activity appointments = openAppointments();
            try {
                Compose.click("Body scan");
                // The empty-state title text that the screen shows for a type with no free slots.
                Screens.waitFor(() -> Compose.texts().contains("Mf list msgtitle empty"));
            } finally {
                appointments.finish();
            }
        }
    }

    /** The club's home, its "Appointments" tile opened: the appointment types shown. */
    private static Activity openAppointments() throws Exception {
        // The tile must open AppointmentActivity, and the wait for a type's name means the type
        // list has loaded.
        Activity appointments = Screens.tile(Screens.home(), "Appointments");
        assertTrue(appointments instanceof AppointmentActivity);
        Screens.waitFor(() -> Compose.texts().contains("Body scan"));
        return appointments;
    }
}
