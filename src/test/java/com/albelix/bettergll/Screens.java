package com.albelix.bettergll;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import app.club.Club;
import app.session.ClubManager;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.home.MainActivity;
import app.home.ClubHomeFragment;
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
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ClubHomeFragment
                && ((ClubHomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).tiles != null);
        return main;
    }

    /** A new user's first run: the launcher ends on the club search, whose Riverside Fitness opens its home in the same process. */
    static MainActivity homeFromClubSearch() throws Exception {
        ClubSearchActivity search = (ClubSearchActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 8000);
        search.searchView.setQuery("riverside", true);
        waitFor(() -> search.adapter.getCount() == 1 && search.listView.getChildCount() == 1);
        search.listView.performItemClick(search.listView.getChildAt(0), 0, 0);
        return (MainActivity) StartApp.run(StartApp.nextStartedActivity(search, 5000), 20000);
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

    /** The toolbar (the action bar or another) whose menu shows the item with that id; null while none does. */
    static androidx.appcompat.widget.Toolbar toolbarShowing(Activity activity, int id) {
        ArrayList<View> views = new ArrayList<>();
        views.add(activity.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof androidx.appcompat.widget.Toolbar && view.isShown()) {
                android.view.MenuItem item = ((androidx.appcompat.widget.Toolbar) view).getMenu().findItem(id);
                if (item != null && item.isVisible()) return (androidx.appcompat.widget.Toolbar) view;
            }
            if (view instanceof android.view.ViewGroup) for (int c = 0; c < ((android.view.ViewGroup) view).getChildCount(); c++) views.add(((android.view.ViewGroup) view).getChildAt(c));
        }
        return null;
    }

    /** Taps the item that the screen's toolbar menu shows. */
    static void tapMenuItem(Activity activity, int id) throws InterruptedException {
        waitFor(() -> toolbarShowing(activity, id) != null);
        toolbarShowing(activity, id).getMenu().performIdentifierAction(id, 0);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        assertTrue(StartApp.idleUntil(condition, 10000));
    }
}
