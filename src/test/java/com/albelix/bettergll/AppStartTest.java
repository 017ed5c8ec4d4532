package com.albelix.bettergll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import com.albelix.myfitapplib.App;
import com.albelix.splash.SplashActivity;
import keystore.AndroidKeyStoreStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start: the manifest's App runs onCreate, and its launcher activity comes up. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsAndLauncherActivityComesUp() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.instance);
        // onCreate ran to its end: its last steps make the notification channels and the receiver
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("NEWS"));
        assertNotNull(notifications.getNotificationChannel("PERSONAL_COMM"));
        assertNotNull(app.mReceiver);
        // the device's keystore, which the JVM lacks
        AndroidKeyStoreStandIn.install();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertFalse(activity.isFinishing());
        assertNotNull(((SplashActivity) activity).flashMessage);
    }
}
