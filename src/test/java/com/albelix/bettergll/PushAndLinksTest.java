package com.albelix.bettergll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import app.club.Club;
import app.home2.DialogOptions;
import app.session.AppSession;
import app.session.ClubManager;
import backend.BackendServer;
import com.albelix.home.MainActivity;
import com.albelix.mfClass.MFBookingPopupFragment;
import com.albelix.mfClass.MFBookingsListViewActivity;
import com.albelix.news.NewsListViewActivity;
import com.albelix.splash.SplashActivity;
import keystore.AndroidKeyStoreStandIn;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Deep links, push notifications and the push settings, against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushAndLinksTest {

    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void moduleLinkOpensItsScreenAndOtherLinksAreRefused() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = home();
            // the manifest hands the club site's links to MainActivity, which resolves them to the module's app link
            Intent news = view("https://frontdesk.backend.example/news");
            assertEquals(MainActivity.class.getName(), main.getPackageManager().resolveActivity(news, 0).activityInfo.name);
            main.onNewIntent(news);
            assertEquals(NewsListViewActivity.class.getName(), StartApp.nextStartedActivity(main, 5000).getComponent().getClassName());
            // an MF attendance link opens the member's bookings, which show the class's attendance popup
            backend.api.mfBooking.status.put("mf-1", "BOOKED");
            main.onNewIntent(view("https://frontdesk.backend.example/attendance/mf-1"));
            MFBookingsListViewActivity bookings = (MFBookingsListViewActivity) StartApp.run(StartApp.nextStartedActivity(main, 5000), 500);
            MFBookingPopupFragment[] popup = new MFBookingPopupFragment[1];
            assertTrue(StartApp.idleUntil(() -> (popup[0] = attendancePopup(bookings)) != null, 5000));
            assertEquals("mf-1", popup[0].eventId);
            String recorded = bookings.getString(R.string.mf_schedule_record_attendance_title_after_success);
            assertTrue(StartApp.idleUntil(() -> popup[0].titleView != null && recorded.equals(String.valueOf(popup[0].titleView.getText())), 5000));
            // a link the backend can't resolve shows its error; a link of another site is not opened
            Dialog before = ShadowDialog.getLatestDialog();
            main.onNewIntent(view("https://frontdesk.backend.example/nowhere"));
            assertTrue(StartApp.idleUntil(() -> ShadowDialog.getLatestDialog() != before, 5000));
            assertTrue(StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("No link https://frontdesk.backend.example/nowhere"));
            main.onNewIntent(view("https://elsewhere.example/news"));
            assertNull(StartApp.nextStartedActivity(main, 1000));
        }
    }

    private static Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    private static MFBookingPopupFragment attendancePopup(MFBookingsListViewActivity bookings) {
        for (Fragment f : bookings.getSupportFragmentManager().getFragments()) {
            if (f instanceof MFBookingPopupFragment) return (MFBookingPopupFragment) f;
        }
        return null;
    }

    /** Starts the app with Riverside Fitness chosen and waits for its home tiles. */
    private static MainActivity home() throws Exception {
        ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject().put("id", 101).put("name", "Riverside Fitness")));
        MainActivity main = (MainActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 8000);
        StartApp.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof DialogOptions
                && ((DialogOptions) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).tiles != null, 8000);
        return main;
    }
}
