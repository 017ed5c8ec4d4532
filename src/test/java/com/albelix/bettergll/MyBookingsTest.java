package com.albelix.bettergll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import app.club.Club;
import app.session.AppSession;
import app.session.ClubManager;
import backend.BackendServer;
import bookings.MyBookingsActivity;
import com.albelix.home.MainActivity;
import com.albelix.splash.SplashActivity;
import com.albelix.v2.sessions.ui.SessionsActivity;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import keystore.AndroidKeyStoreStandIn;
import kotlin.jvm.functions.Function0;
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
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void upcomingAndPastBookingsAreListed() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MyBookingsActivity bookings = openMyBookings(startApp());
            assertTrue(texts(bookings).toString(), StartApp.idleUntil(() -> texts(bookings).contains("Pilates"), 8000));
            assertFalse(texts(bookings).contains("Boxing Basics"));
            click(bookings, "Past");
            assertTrue(texts(bookings).toString(), StartApp.idleUntil(() -> texts(bookings).contains("Boxing Basics"), 5000));
        }
    }

    @Test
    public void aBookingMadeInTheSessionsListAppearsHere() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = startApp();
            assertTrue(StartApp.idleUntil(() -> withDescription(main, "Sessions") != null, 5000));
            withDescription(main, "Sessions").performClick();
            SessionsActivity sessions = Robolectric.buildActivity(SessionsActivity.class, StartApp.nextStartedActivity(main, 5000)).setup().get();
            assertTrue(texts(sessions).toString(), StartApp.idleUntil(() -> texts(sessions).contains("Morning Yoga"), 8000));
            click(sessions, "BOOK");
            assertTrue(texts(sessions).toString(), StartApp.idleUntil(() -> texts(sessions).contains("Booked"), 5000));
            sessions.finish();
            MyBookingsActivity bookings = openMyBookings(main);
            assertTrue(texts(bookings).toString(), StartApp.idleUntil(() -> texts(bookings).contains("Morning Yoga") && texts(bookings).contains("Pilates"), 8000));
        }
    }

    @Test
    public void cancellingABookingRemovesItFromUpcomingAndLeavesTheEmptyState() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = startApp();
            MyBookingsActivity bookings = openMyBookings(main);
            assertTrue(texts(bookings).toString(), StartApp.idleUntil(() -> texts(bookings).contains("Pilates"), 8000));
            assertFalse(texts(bookings).contains("No bookings yet"));
            click(bookings, "Pilates");
            assertTrue(texts(bookings).toString(), StartApp.idleUntil(() -> texts(bookings).contains("CANCEL"), 5000));
            click(bookings, "CANCEL");
            assertTrue(texts(bookings).toString(), StartApp.idleUntil(() -> texts(bookings).contains("BOOK"), 5000));
            bookings.finish();
            MyBookingsActivity again = openMyBookings(main);
            assertTrue(texts(again).toString(), StartApp.idleUntil(() -> texts(again).contains("No bookings yet"), 8000));
        }
    }

    /** Starts the app for club 101; answers its home. */
    private static MainActivity startApp() throws Exception {
        AppSession.getInstance().startNewSession();
        ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject().put("id", 101).put("name", "Riverside Fitness")));
        return (MainActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 8000);
    }

    /** Opens the home's "My bookings" tile. */
    private static MyBookingsActivity openMyBookings(MainActivity main) throws Exception {
        assertTrue(StartApp.idleUntil(() -> withDescription(main, "My bookings") != null, 5000));
        withDescription(main, "My bookings").performClick();
        Intent next = StartApp.nextStartedActivity(main, 5000);
        assertEquals(MyBookingsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MyBookingsActivity.class, next).setup().get();
    }

    private static View withDescription(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    // ---- the Compose screen, through its semantics ----

    /** The Compose nodes of every window (the activity's, and the sheets' and dialogs' it opens). */
    @SuppressWarnings("unchecked")
    private static List<SemanticsNode> nodes(Activity activity) {
        List<SemanticsNode> out = new ArrayList<>();
        try {
            Class<?> windows = Class.forName("android.view.WindowManagerGlobal");
            Field views = windows.getDeclaredField("mViews");
            views.setAccessible(true);
            for (View root : new ArrayList<>((List<View>) views.get(windows.getMethod("getInstance").invoke(null)))) collect(root, out);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return out;
    }

    private static void collect(View view, List<SemanticsNode> out) {
        if (view instanceof RootForTest) {
            out.addAll(SemanticsOwnerKt.getAllSemanticsNodes(((RootForTest) view).getSemanticsOwner(), true, true));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The node's texts and content descriptions. */
    private static List<String> texts(SemanticsNode node) {
        List<String> out = new ArrayList<>();
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) {
            for (AnnotatedString t : text) out.add(t.getText());
        }
        List<String> descriptions = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        if (descriptions != null) out.addAll(descriptions);
        return out;
    }

    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        for (SemanticsNode node : nodes(activity)) out.addAll(texts(node));
        return out;
    }

    /** Clicks the newest window's node that shows the text (a row's title, a button's label, an icon's description). */
    @SuppressWarnings("unchecked")
    private static void click(Activity activity, String label) throws InterruptedException {
        StartApp.idleUntil(() -> false, 200);
        AccessibilityAction<Function0<Boolean>> last = null;
        for (SemanticsNode node : nodes(activity)) {
            AccessibilityAction<Function0<Boolean>> action = node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
            if (action != null && texts(node).contains(label)) {
                last = action;
            }
        }
        if (last == null) throw new AssertionError("No click for " + label + " in " + texts(activity));
        last.getAction().invoke();
    }
}
