package com.albelix.bettergll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import app.club.Club;
import app.session.AppSession;
import app.session.ClubManager;
import backend.BackendServer;
import com.albelix.home.MainActivity;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFActivityScheduleList;
import com.albelix.mfClass.MFBookingsListViewActivity;
import com.albelix.splash.SplashActivity;
import java.util.ArrayList;
import keystore.AndroidKeyStoreStandIn;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own class booking (MF) from the "Book a class" tile, against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MfBookingTest {

    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void bookedClassIsListedInMyBookings() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MFActivityScheduleList list = timetable();
            MFActivityScheduleDetail detail = openClass(list, "Morning Yoga");
            assertTrue(StartApp.texts(detail.getWindow().getDecorView()).contains("8 of 12 places free"));
            press(detail, "Book");
            assertTrue(waitForText(detail, "Cancel booking"));
            assertTrue(StartApp.texts(detail.getWindow().getDecorView()).contains("Booked"));
            // the list's menu opens the member's bookings
            shadowOf(list).clickMenuItem(R.id.mf_my_bookings);
            MFBookingsListViewActivity bookings = (MFBookingsListViewActivity) StartApp.run(StartApp.nextStartedActivity(list, 5000), 500);
            assertTrue(waitForText(bookings, "Morning Yoga"));
        }
    }

    // ---- helpers ----

    /** The club's home, the "Book a class" tile, then tomorrow's page of the timetable. */
    private static MFActivityScheduleList timetable() throws Exception {
        ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject().put("id", 101).put("name", "Riverside Fitness")));
        MainActivity main = (MainActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 20000);
        assertTrue(StartApp.idleUntil(() -> StartApp.texts(main.getWindow().getDecorView()).contains("Book a class"), 10000));
        withText(main, "Book a class", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
        MFActivityScheduleList list = (MFActivityScheduleList) StartApp.run(StartApp.nextStartedActivity(main, 5000), 500);
        list.viewPager.setCurrentItem(1);
        assertTrue(waitForText(list, "Morning Yoga"));
        return list;
    }

    /** Taps the class's row: its detail opens. */
    private static MFActivityScheduleDetail openClass(MFActivityScheduleList list, String title) throws Exception {
        ((View) withText(list, title, View.FIND_VIEWS_WITH_TEXT).getParent().getParent()).performClick();
        MFActivityScheduleDetail detail = (MFActivityScheduleDetail) StartApp.run(StartApp.nextStartedActivity(list, 5000), 500);
        assertTrue(waitForText(detail, title));
        return detail;
    }

    /** Presses the detail's server-defined button with this label. */
    private static void press(Activity detail, String label) {
        withText(detail, label, View.FIND_VIEWS_WITH_TEXT).performClick();
    }

    private static boolean waitForText(Activity activity, String text) throws InterruptedException {
        return StartApp.idleUntil(() -> StartApp.texts(activity.getWindow().getDecorView()).contains(text), 10000);
    }

    private static View withText(Activity activity, String text, int flags) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, flags);
        found.removeIf(v -> flags == View.FIND_VIEWS_WITH_TEXT && !(v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))));
        assertFalse(text, found.isEmpty());
        return found.get(found.size() - 1);
    }
}
