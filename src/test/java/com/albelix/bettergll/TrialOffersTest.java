package com.albelix.bettergll;

import static org.junit.Assert.assertEquals;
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
import com.albelix.v2.trialoffers.TrialOffersActivity;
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

/** The v2 trial offers (home tile "Trial offers", TrialOffersActivity): services, a service's free slots, a slot's detail, against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TrialOffersTest {

    @Before
    public void freshInstall() {
        // The keystore, the session and the current member id are reset before each test, so no
        // earlier login or club carries over.
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
        AppSession.setCurrentMemberId(null);
    }

    @Test
    public void serviceOpensItsFreeSlotsAndASlotItsDetail() throws Exception {
        withTrialOffers(offers -> {
            // Taps the service row; its slots load through the looper.
            click(offers, "Gym introduction");
            // The assertion message is the screen's current texts, so a timeout shows what was
            // there instead.
            assertTrue(texts(offers).toString(), StartApp.idleUntil(() -> texts(offers).contains("Gym intro evening"), 5000));
            assertTrue(texts(offers).contains("Gym intro with a coach"));
            click(offers, "Gym intro with a coach");
            assertTrue(texts(offers).toString(), StartApp.idleUntil(() -> texts(offers).contains("Your first hour in the gym."), 5000));
            // The slot detail is checked for its room, its coach and the Book button in one
            // assertion.
            assertTrue(texts(offers).toString(), texts(offers).contains("Main floor") && texts(offers).contains("Kai Moe") && texts(offers).contains("Book"));
        });
    }

    @Test
    public void bookedSlotIsNoLongerAmongTheFreeOnes() throws Exception {
        withTrialOffers(offers -> {
            click(offers, "Gym introduction");
            assertTrue(texts(offers).toString(), StartApp.idleUntil(() -> texts(offers).contains("Gym intro evening"), 5000));
            click(offers, "Gym intro evening");
            assertTrue(texts(offers).toString(), StartApp.idleUntil(() -> texts(offers).contains("Book"), 5000));
            click(offers, "Book");
            assertTrue(texts(offers).toString(), StartApp.idleUntil(() -> texts(offers).contains("Bl booking success title"), 5000));
            click(offers, "Done");
            // Back goes through the activity's dispatcher, so the screen's own back handling
            // returns it to the slot list.
            offers.getOnBackPressedDispatcher().onBackPressed();
            // Back on the slots, which load again: the booked one is gone.
            assertTrue(texts(offers).toString(), StartApp.idleUntil(() -> texts(offers).contains("Gym intro with a coach") && !texts(offers).contains("Gym intro evening"), 8000));
        });
    }

    @Test
    public void serviceWithoutSlotsShowsTheEmptyState() throws Exception {
        withTrialOffers(offers -> {
            click(offers, "Swim trial");
            // The service has no slots, so the waited-for text is the list's empty-state title.
            assertTrue(texts(offers).toString(), StartApp.idleUntil(() -> texts(offers).contains("Mf list msgtitle empty"), 5000));
        });
    }

    /**
     * A functional interface of its own, because its method may throw checked exceptions, which
     * Runnable and Consumer do not allow.
     */
    interface Steps {
        void run(TrialOffersActivity offers) throws Exception;
    }

    /** Runs the steps on the opened trial offers; the activity is finished before the next test. */
    private static void withTrialOffers(Steps steps) throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // Starts as null, so the finally block skips finish when opening the screen failed.
            TrialOffersActivity offers = null;
            try {
                offers = openTrialOffers();
                steps.run(offers);
            } finally {
                if (offers != null) offers.finish();
                // The condition never holds, so this only runs the looper for 500 ms, letting the
                // finish and pending posts settle while the server is still open.
                StartApp.idleUntil(() -> false, 500);
            }
        }
    }

    /** Starts the app for club 101 and opens its "Trial offers" tile; waits for the services. */
    private static TrialOffersActivity openTrialOffers() throws Exception {
        // Starts a new session before the club is chosen.
        AppSession.getInstance().startNewSession();
        // Club 101 becomes the default, so the home skips the club search and shows that club's
        // tiles.
        ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject().put("id", 101).put("name", "Riverside Fitness")));
        // StartApp.run follows every activity the chain starts, allowing 8 s per hop and 3 s on
        // the home; the cast holds only if the chain ends on MainActivity.
        MainActivity main = (MainActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 8000);
        // The tile is found by its content description, and only once the home has built it.
        assertTrue(StartApp.idleUntil(() -> withDescription(main, "Trial offers") != null, 5000));
        withDescription(main, "Trial offers").performClick();
        Intent next = StartApp.nextStartedActivity(main, 5000);
        assertEquals(TrialOffersActivity.class.getName(), next.getComponent().getClassName());
        TrialOffersActivity offers = Robolectric.buildActivity(TrialOffersActivity.class, next).setup().get();
        // "Swim trial" showing is the sign that the services list has loaded.
        assertTrue(texts(offers).toString(), StartApp.idleUntil(() -> texts(offers).contains("Swim trial"), 8000));
        return offers;
    }

    /**
     * Returns the last view whose content description matches, or null when none does.
     */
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
            // WindowManagerGlobal's private mViews field lists the root view of every window,
            // including dialogs and sheets, which the activity's decor view does not cover.
            Class<?> windows = Class.forName("android.view.WindowManagerGlobal");
            Field views = windows.getDeclaredField("mViews");
            views.setAccessible(true);
            // Loops over a copy of the list, so windows added or removed while the nodes are
            // collected do not disturb it.
            for (View root : new ArrayList<>((List<View>) views.get(windows.getMethod("getInstance").invoke(null)))) collect(root, out);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes a test failure.
            throw new AssertionError(e);
        }
        return out;
    }

    private static void collect(View view, List<SemanticsNode> out) {
        // Compose roots are found anywhere in the view tree, since a window can hold Compose
        // content below ordinary views.
        if (view instanceof RootForTest) {
            // Lays out what changed since the last frame, as Compose's own test rule does before reading the tree.
            ((RootForTest) view).measureAndLayoutForTest();
            // The first flag asks for merged nodes, so a clickable row carries its children's
            // texts, which is what click matches against.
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
        // getOrElseNullable gives null when the node has no text property, so such nodes add
        // nothing here.
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) {
            for (AnnotatedString t : text) out.add(t.getText());
        }
        List<String> descriptions = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        if (descriptions != null) out.addAll(descriptions);
        return out;
    }

    /**
     * Collects the texts of all windows in window order, then node order; the tests use this list
     * only with contains.
     */
    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        for (SemanticsNode node : nodes(activity)) out.addAll(texts(node));
        return out;
    }

    /** Clicks the node that shows the text (a row's title, a button's label, an icon's description). */
    @SuppressWarnings("unchecked")
    private static void click(Activity activity, String label) throws InterruptedException {
        // Runs the looper for 200 ms first, so the previous step's changes are composed before the
        // tree is read.
        StartApp.idleUntil(() -> false, 200);
        for (SemanticsNode node : nodes(activity)) {
            AccessibilityAction<Function0<Boolean>> action = node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
            // The first node in collection order that has both an onClick action and the label
            // wins.
            if (action != null && texts(node).contains(label)) {
                action.getAction().invoke();
                return;
            }
        }
        // The failure message lists every text on screen to show what could have been clicked.
        throw new AssertionError("No click for " + label + " in " + texts(activity));
    }
}
