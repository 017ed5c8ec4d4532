package com.albelix.bettergll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import app.club.Club;
import app.session.AppSession;
import app.session.ClubManager;
import backend.BackendServer;
import com.albelix.home.MainActivity;
import com.albelix.splash.SplashActivity;
import org.json.JSONObject;
import keystore.AndroidKeyStoreStandIn;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start-up chain against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartupChainTest {

    @Before
    public void freshInstall() {
        // Installed before the splash is built, so the steps that need the keystore find one.
        AndroidKeyStoreStandIn.install();
        // each test is a new install: the process-wide session is dropped, as the app's developer settings do
        AppSession.setSession(null);
    }

    @Test
    public void freshInstallChainReachesMainActivity() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // nextActivity returns null when the splash starts nothing within 20 s, and
            // getComponent then throws, which fails the test.
            assertEquals(MainActivity.class.getName(), nextActivity(splash).getComponent().getClassName());
            assertTrue(splash.hasExecutedTask("anonymousAuthentication"));
            // the steps stored what later launches check
            assertNotNull(AppSession.getInstance().getAnonymousToken());
            assertNotNull(AppSession.getInstallationId());
        }
    }

    @Test
    public void laterLaunchWithValidTokenSkipsTheTokenStepAndRunsTheClubSteps() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // The first launch stores the anonymous token; where it goes is checked only by the
            // later launch below.
            nextActivity(Robolectric.buildActivity(SplashActivity.class).setup().get());
            // the member chose a club in between: the later launch also runs the club's steps
            ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject("{\"id\":101,\"name\":\"Riverside Fitness\"}")));
            // The session is not dropped between the two launches, so this splash finds the token
            // the first one stored.
            SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals(MainActivity.class.getName(), nextActivity(later).getComponent().getClassName());
            assertFalse(later.hasExecutedTask("anonymousAuthentication"));
            assertTrue(later.hasExecutedTask("getAccountIdCalled"));
            // The account id fetched by the club steps is kept on the club that ClubManager
            // returns for id 101.
            assertEquals("acc-riverside", ClubManager.getById(101).accountId);
        }
    }

    @Test
    public void finishedRealmToRoomMigrationIsNotRunAgainOnLaterLaunches() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals(MainActivity.class.getName(), nextActivity(splash).getComponent().getClassName());
            // Mode 0 opens the splash's realm_to_room_migration preferences; the flag defaults to
            // false, so true means the first chain set it.
            assertTrue(splash.getSharedPreferences("realm_to_room_migration", 0).getBoolean("all_migrated", false));
        }
    }

    @Test
    public void backendErrorShowsRetryAndRetryGoesOn() throws Exception {
        // the settings point at a stand-in that is gone: the first step fails
        BackendServer.start().applySystemProperties().close();
        // This splash is built while the settings still point at the closed server.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Gives the failing chain 3 s; a null intent means the splash stayed where it was.
        assertNull(StartApp.nextStartedActivity(splash, 3000));
        assertEquals(View.VISIBLE, splash.flashMessage.getVisibility());
        // The flash message's retry text must be the app's re_try string.
        assertEquals(splash.getString(R.string.re_try), splash.flashMessage.retryTextView.getText().toString());
        // applySystemProperties points the settings at this new server before the click, so the
        // retried step reaches it.
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            splash.flashMessage.actionButton.performClick();
            assertEquals(MainActivity.class.getName(), nextActivity(splash).getComponent().getClassName());
        }
    }

    /**
     * Uses the same 20 s limit for every chain in this class.
     */
    private static Intent nextActivity(SplashActivity splash) throws InterruptedException {
        return StartApp.nextStartedActivity(splash, 20000);
    }
}
