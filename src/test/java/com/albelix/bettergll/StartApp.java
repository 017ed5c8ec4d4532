package com.albelix.bettergll;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import backend.BackendServer;
import com.albelix.home.MainActivity;
import keystore.AndroidKeyStoreStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start: Robolectric creates the App of the manifest, this launches the
 * manifest's launcher activity, lets the main looper run (following the activities that the app
 * starts, as the system would), then prints the activity showing and the texts on its screen and
 * writes target/start.png. Run it with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // the device's keystore, which the JVM lacks
        AndroidKeyStoreStandIn.install();
        // the app's backend: its stand-in on 127.0.0.1, reached through the JVM's proxy settings
        BackendServer backend = BackendServer.start().applySystemProperties();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = run(launch, 20000);
        System.out.println("APPLICATION " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("ACTIVITY " + activity.getClass().getName());
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("TEXT " + text);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREENSHOT target/start.png");
    }

    /**
     * Starts the intent's activity and follows the activities it starts while each starts the next within timeoutMs;
     * the home (MainActivity) starts the club search at once when no club is chosen, so it is given 3 s.
     */
    static Activity run(Intent intent, long timeoutMs) throws Exception {
        Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        Intent next;
        while ((next = nextStartedActivity(activity, activity instanceof MainActivity ? Math.min(timeoutMs, 3000) : timeoutMs)) != null) {
            activity = Robolectric.buildActivity(classOf(next), next).setup().get();
        }
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Lets the main looper run until the activity starts another one, which it returns, or until
     * timeoutMs are up (null).
     */
    static Intent nextStartedActivity(Activity activity, long timeoutMs) throws InterruptedException {
        Intent[] next = new Intent[1];
        return idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null, timeoutMs)
                ? next[0] : null;
    }

    /**
     * Lets the main looper run until the condition holds (true) or timeoutMs are up (false). The
     * looper's clock moves on with the real time, so delayed posts come due.
     */
    static boolean idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        for (long end = System.currentTimeMillis() + timeoutMs; !condition.getAsBoolean(); Thread.sleep(50)) {
            if (System.currentTimeMillis() >= end) {
                return false;
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
