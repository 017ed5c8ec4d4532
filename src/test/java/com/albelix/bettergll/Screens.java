package com.albelix.bettergll;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import app.club.Club;
import app.session.ClubManager;
import com.albelix.home.MainActivity;
import app.home2.DialogOptions;
import com.albelix.splash.SplashActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The tests' steps through the app's views: the club's home, a tile's screen, the screen an activity opens next. */
final class Screens {

    private Screens() {
    }

    /** The club's home (club 101), its tiles shown. */
    static MainActivity home() throws Exception {
        ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject().put("id", 101).put("name", "Riverside Fitness")));
        MainActivity main = (MainActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 8000);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof DialogOptions
                && ((DialogOptions) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).tiles != null);
        return main;
    }

    /** The screen that the tile (found by its content description) opens. */
    static Activity tile(Activity screen, String tile) throws Exception {
        withText(screen, tile, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
        return open(screen);
    }

    /** The screen that the activity opens next, created and shown. */
    static Activity open(Activity from) throws Exception {
        Intent next = StartApp.nextStartedActivity(from, 5000);
        assertTrue(next != null);
        return show(next);
    }

    static Activity show(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(StartApp.classOf(intent), intent).setup().get();
        StartApp.idleUntil(() -> false, 300);
        return activity;
    }

    static List<String> texts(Activity activity) {
        return StartApp.texts(activity.getWindow().getDecorView());
    }

    static View withText(Activity activity, String text, int flags) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, flags);
        assertTrue(text, !found.isEmpty());
        return found.get(found.size() - 1);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        assertTrue(StartApp.idleUntil(condition, 10000));
    }
}
