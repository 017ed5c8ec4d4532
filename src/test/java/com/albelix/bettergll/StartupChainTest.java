package com.albelix.bettergll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.session.AppSession;
import backend.BackendServer;
import com.albelix.home.MainActivity;
import com.albelix.splash.SplashActivity;
import java.util.concurrent.TimeUnit;
import keystore.AndroidKeyStoreStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The start-up chain against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartupChainTest {

    @Test
    public void freshInstallChainReachesMainActivity() throws Exception {
        AndroidKeyStoreStandIn.install();
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = null;
            long end = System.currentTimeMillis() + 20000;
            while (next == null && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                next = shadowOf(splash).getNextStartedActivity();
            }
            assertNotNull(next);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // the steps stored what later launches check
            assertNotNull(AppSession.getInstance().getAnonymousToken());
            assertNotNull(AppSession.getInstallationId());
        }
    }
}
