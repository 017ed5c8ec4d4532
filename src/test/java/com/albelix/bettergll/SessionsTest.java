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
import org.robolectric.shadows.ShadowChoreographer;

/** The v2 sessions screens (SESSION module tile "Sessions"): list per day, detail, booking, cart, waitlist, against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SessionsTest {

    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
        AppSession.setCurrentMemberId(null);
    }

    @Test
    public void tileOpensTheListOfTheDaysSessions() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            SessionsActivity sessions = openSessions();
            List<String> texts = texts(sessions);
            assertTrue(texts.toString(), texts.contains("Morning Yoga") && texts.contains("Spin Class") && texts.contains("Personal Training"));
            assertFalse(texts.toString(), texts.contains("Pilates"));
        }
    }

    @Test
    public void sessionDetailOpensFromTheList() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            SessionsActivity sessions = openSessions();
            click(sessions, "Morning Yoga");
            assertTrue(texts(sessions).toString(), StartApp.idleUntil(() -> texts(sessions).contains("A calm start into the day."), 5000));
            assertTrue(texts(sessions).contains("BOOK"));
        }
    }

    @Test
    public void bookingAnOpenSessionMarksItBooked() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            SessionsActivity sessions = openSessions();
            click(sessions, "BOOK");
            assertTrue(texts(sessions).toString(), StartApp.idleUntil(() -> texts(sessions).contains("Booked"), 5000));
        }
    }

    @Test
    public void paidSessionGoesToTheCartWhichShowsIt() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            SessionsActivity sessions = openSessions();
            click(sessions, "Personal Training");
            assertTrue(texts(sessions).toString(), StartApp.idleUntil(() -> texts(sessions).contains("ADD TO CART"), 5000));
            click(sessions, "ADD TO CART");
            assertTrue(texts(sessions).toString(), StartApp.idleUntil(() -> texts(sessions).contains("In cart"), 5000));
            click(sessions, "Basket");
            assertTrue(texts(sessions).toString(), StartApp.idleUntil(() -> texts(sessions).contains("25.0 EUR"), 5000));
            assertTrue(texts(sessions).contains("Personal Training"));
        }
    }

    @Test
    public void fullSessionOffersAndShowsItsWaitlist() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            SessionsActivity sessions = openSessions();
            assertTrue(texts(sessions).toString(), texts(sessions).contains("Full"));
            click(sessions, "ADD TO WAITLIST");
            assertTrue(texts(sessions).toString(), StartApp.idleUntil(() -> texts(sessions).contains("On waitlist"), 5000));
        }
    }

    @Test
    public void switchingProfileMakesThePickedMemberCurrent() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            SessionsActivity sessions = openSessions();
            // The sheet animates open; frames then come with the looper's clock, not back to back.
            ShadowChoreographer.setPaused(true);
            try {
                click(sessions, "Switch profile");
                assertTrue(texts(sessions).toString(), StartApp.idleUntil(() -> texts(sessions).contains("Kim Lee"), 5000));
                click(sessions, "Kim Lee");
                assertTrue(StartApp.idleUntil(() -> "M-2".equals(AppSession.getCurrentMemberId()), 5000));
            } finally {
                sessions.finish();
                StartApp.idleUntil(() -> false, 1000);
                ShadowChoreographer.setPaused(false);
            }
        }
    }

    /** Starts the app for club 101 and opens its "Sessions" tile; waits for the day's list. */
    private static SessionsActivity openSessions() throws Exception {
        AppSession.getInstance().startNewSession();
        ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject().put("id", 101).put("name", "Riverside Fitness")));
        MainActivity main = (MainActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 8000);
        assertTrue(StartApp.idleUntil(() -> withDescription(main, "Sessions") != null, 5000));
        withDescription(main, "Sessions").performClick();
        Intent next = StartApp.nextStartedActivity(main, 5000);
        assertEquals(SessionsActivity.class.getName(), next.getComponent().getClassName());
        SessionsActivity sessions = Robolectric.buildActivity(SessionsActivity.class, next).setup().get();
        assertTrue(texts(sessions).toString(), StartApp.idleUntil(() -> texts(sessions).contains("Morning Yoga"), 8000));
        return sessions;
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

    /** Clicks the node that shows the text (a row's title, a button's label, an icon's description). */
    @SuppressWarnings("unchecked")
    private static void click(Activity activity, String label) throws InterruptedException {
        StartApp.idleUntil(() -> false, 200);
        for (SemanticsNode node : nodes(activity)) {
            AccessibilityAction<Function0<Boolean>> action = node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
            if (action != null && texts(node).contains(label)) {
                action.getAction().invoke();
                return;
            }
        }
        throw new AssertionError("No click for " + label + " in " + texts(activity));
    }
}
