/*
 * Drives the app's class-booking screens end to end under Robolectric. Each test starts a local
 * BackendServer in try-with-resources and applies its system properties so the app talks to it. It
 * then launches the app through the splash screen into the club home and follows the "Book a
 * class" tile to the timetable. The helpers open a class's detail, press its server-labelled
 * buttons and poll with StartApp.idleUntil until the expected text appears, because answers arrive
 * asynchronously. Screens that one activity starts are captured as intents and run through
 * StartApp, and their results are handed back by hand with receiveResult.
 */
package com.albelix.bettergll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import android.widget.TextView;
import android.widget.ToggleButton;
import app.club.Club;
import app.favourite.FavouriteStore;
import app.session.AppSession;
import app.session.ClubManager;
import backend.BackendServer;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.home.MainActivity;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFActivityScheduleList;
import com.albelix.mfClass.MFActivityScheduleFavouriteList;
import com.albelix.mfClass.MFBookingsListViewActivity;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.mfClass.ScheduleListFragment;
import com.albelix.mfClass.SpotBookingActivity;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.screen.ScreenActivity;
import com.albelix.splash.SplashActivity;
import com.albelix.v2.login.ui.MagicLineLoginActivity;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;
import keystore.AndroidKeyStoreStandIn;
import parcel.ParcelHelper;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's own class booking (MF) from the "Book a class" tile, against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MfBookingTest {

    @Before
    public void freshInstall() {
        // Runs before every test: it installs AndroidKeyStoreStandIn and clears the session, so no
        // login or club left by an earlier test carries over.
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void bookedClassShowsOnTheTimetableAndInMyBookings() throws Exception {
        // The server closes at the end of the block even when an assertion fails, and
        // applySystemProperties is chained so the app points at it before the first screen starts.
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MFActivityScheduleList list = timetable();
            MFActivityScheduleDetail detail = openClass(list, "Morning Yoga");
            // The seeded class starts with 8 of 12 places free; after booking, the count drops to
            // 7, which is checked on the timetable below.
            assertTrue(StartApp.texts(detail.getWindow().getDecorView()).contains("8 of 12 places free"));
            press(detail, "Book");
            // This polls instead of checking at once: the booking answer arrives asynchronously,
            // and the label switches from Book to Cancel booking only after the detail binds
            // again.
            assertTrue(waitForText(detail, "Cancel booking"));
            assertTrue(StartApp.texts(detail.getWindow().getDecorView()).contains("Booked"));
            // back on the timetable, the class's row shows the booking and the place it took
            detail.onBackPressed();
            // Delivers the detail's result code and intent to the timetable's onActivityResult;
            // the waits that follow depend on the timetable acting on that result.
            shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
            assertTrue(waitForText(list, "Booked"));
            assertTrue(StartApp.texts(list.getWindow().getDecorView()).contains("7 of 12 places free"));
            // the list's menu opens the member's bookings
            myBookings(list);
        }
    }

    @Test
    public void fullClassOffersTheWaitlist() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MFActivityScheduleDetail detail = openClass(timetable(), "Spin Express");
            // Spin Express has no free places, so the detail offers the waitlist button instead of
            // Book.
            assertTrue(StartApp.texts(detail.getWindow().getDecorView()).contains("Full"));
            press(detail, "Join the waitlist");
            assertTrue(waitForText(detail, "Leave the waitlist"));
            assertTrue(StartApp.texts(detail.getWindow().getDecorView()).contains("On the waitlist"));
        }
    }

    @Test
    public void bookingShowsItsToastAndCancellingFreesThePlace() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MFActivityScheduleDetail detail = openClass(timetable(), "Morning Yoga");
            press(detail, "Book");
            // the button's success action is a toast with the answer's message; the detail binds again after it
            assertTrue(StartApp.idleUntil(() -> ShadowToast.getLatestToast() != null, 10000));
            // Reads the texts inside the toast's view; exactly one text, the server's message, is
            // expected.
            assertEquals(List.of("You are booked for Morning Yoga"), StartApp.texts(ShadowToast.getLatestToast().getView()));
            // The drop from 8 to 7 shows that the detail bound again to the new answer after the
            // toast.
            assertTrue(waitForText(detail, "7 of 12 places free"));
            press(detail, "Cancel booking");
            // Cancelling gives the place back, so the count returns to 8 of 12 and Book is offered
            // again.
            assertTrue(waitForText(detail, "8 of 12 places free"));
            assertTrue(StartApp.texts(detail.getWindow().getDecorView()).contains("Book"));
        }
    }

    @Test
    public void trainerFilterNarrowsTheTimetable() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MFActivityScheduleList list = timetable();
            // Opens the filter sheet as a dialog. Its trainer list loads asynchronously, so the
            // test waits for a known trainer before clicking.
            shadowOf(list).clickMenuItem(R.id.action_filter);
            assertTrue(StartApp.idleUntil(() -> dialogTexts().contains("Tom Reed"), 5000));
            // Keeps the sheet's decor view so the next lookups search inside the dialog, not the
            // timetable window.
            View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            withText(sheet, "Lena Park").performClick();
            // Choosing one trainer updates the apply button's count: 2 of the day's classes belong
            // to Lena Park.
            assertTrue(StartApp.idleUntil(() -> dialogTexts().contains("Show 2 classes"), 2000));
            withText(sheet, "Show 2 classes").performClick();
            // the day's list holds Lena Park's classes only
            ScheduleListFragment page = (ScheduleListFragment) list.pagerAdapter.instantiateItem(list.viewPager, 1);
            assertTrue(StartApp.idleUntil(() -> titles(page).equals(List.of("Morning Yoga", "Reformer Pilates")), 5000));
            // The filtered-out class shows nowhere in the window.
            assertFalse(StartApp.texts(list.getWindow().getDecorView()).contains("Spin Express"));
        }
    }

    @Test
    public void paidClassGoesToTheCart() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MFActivityScheduleDetail detail = openClass(timetable(), "Boxing Workshop");
            // Boxing Workshop is a paid class, so its button carries the price in its label and
            // adds the class to the cart instead of booking it.
            press(detail, "Add to cart 15.00 EUR");
            // the class's success action is a toast: the cart toast shows the answer's message
            assertTrue(StartApp.idleUntil(() -> ShadowToast.getLatestToast() != null, 10000));
            assertEquals(List.of("Boxing Workshop is in your cart"), StartApp.texts(ShadowToast.getLatestToast().getView()));
            // After the toast, the detail binds again and swaps that button for Go to cart.
            assertTrue(waitForText(detail, "Go to cart"));
            press(detail, "Go to cart");
            // Runs the intent the detail started as the cart screen; the cast fails if a different
            // screen was opened.
            MFCartListActivity cart = (MFCartListActivity) StartApp.run(StartApp.nextStartedActivity(detail, 5000), 500);
            assertTrue(waitForText(cart, "Boxing Workshop"));
            assertTrue(StartApp.texts(cart.getWindow().getDecorView()).contains("15.00 EUR"));
            // the row's remove button takes the class out of the cart again
            press(cart, "Remove");
            assertTrue(waitForText(cart, "Your cart is empty"));
            assertFalse(StartApp.texts(cart.getWindow().getDecorView()).contains("Boxing Workshop"));
        }
    }

    @Test
    public void favouriteClassIsListed() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MFActivityScheduleList list = timetable();
            MFActivityScheduleDetail detail = openClass(list, "Reformer Pilates");
            ToggleButton favourite = detail.findViewById(R.id.favourites_button);
            favourite.performClick();
            // The favourite toggle stores the class asynchronously. The list is opened only once
            // the FavouriteStore holds at least one entry, so it cannot open empty.
            assertTrue(StartApp.idleUntil(() -> !FavouriteStore.getAllAsync().join().isEmpty(), 5000));
            shadowOf(list).clickMenuItem(R.id.mf_favourites);
            MFActivityScheduleFavouriteList favourites = (MFActivityScheduleFavouriteList) StartApp.run(StartApp.nextStartedActivity(list, 5000), 500);
            assertTrue(waitForText(favourites, "Reformer Pilates"));
            // The favourite row also shows the class's room.
            assertTrue(StartApp.texts(favourites.getWindow().getDecorView()).contains("Studio 2"));
        }
    }

    @Test
    public void spotIsChosenAndBooked() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MFActivityScheduleDetail detail = openClass(timetable(), "Reformer Pilates");
            press(detail, "Choose a spot");
            SpotBookingActivity spots = (SpotBookingActivity) StartApp.run(StartApp.nextStartedActivity(detail, 5000), 500);
            // A1 is taken: picking it does nothing; B1 is free
            click(spots, "A1");
            click(spots, "B1");
            click(spots, "Book this spot");
            // The spot screen closes itself once a spot is booked, and its result is then passed
            // to the detail by hand.
            assertTrue(spots.isFinishing());
            shadowOf(detail).receiveResult(spots.getIntent(), shadowOf(spots).getResultCode(), shadowOf(spots).getResultIntent());
            // the detail books the chosen spot through the button its answer offers
            assertTrue(waitForText(detail, "Cancel booking"));
            // The booked detail names the chosen spot B1, not the taken A1.
            assertTrue(StartApp.texts(detail.getWindow().getDecorView()).contains("Spot B1"));
        }
    }

    @Test
    public void bookedClassTheClubRemovedShowsTheDetailsFlashMessage() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // Marks class mf-1 as booked on the server so My bookings lists it before the class is
            // removed.
            backend.api.mfBooking.status.put("mf-1", "BOOKED");
            MFActivityScheduleList list = timetable();
            MFBookingsListViewActivity bookings = myBookings(list);
            // the club takes the class off its timetable; the booking's row opens its detail by the class's id alone
            backend.api.mfBooking.classes.remove("mf-1");
            // The title TextView is found first, then climbed to the RecyclerView's direct child,
            // which is the row whose bounds the tap uses.
            View row = withText(bookings, "Morning Yoga", View.FIND_VIEWS_WITH_TEXT);
            while (row.getParent() != bookings.recyclerView) row = (View) row.getParent();
            // Computes the row's centre in RecyclerView coordinates from the two window positions
            // plus half the row size. For example, a row at window y 300 in a list at y 100, 80
            // tall, gives y = 200 + 40 = 240.
            int[] at = new int[2];
            row.getLocationInWindow(at);
            int[] origin = new int[2];
            bookings.recyclerView.getLocationInWindow(origin);
            float x = at[0] - origin[0] + row.getWidth() / 2f, y = at[1] - origin[1] + row.getHeight() / 2f;
            // A down event and an up event 50 ms later at the same point make a tap that goes
            // through the RecyclerView's own touch handling, not a performClick on the row.
            long t = android.os.SystemClock.uptimeMillis();
            bookings.recyclerView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            bookings.recyclerView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            MFActivityScheduleDetail detail = (MFActivityScheduleDetail) StartApp.run(StartApp.nextStartedActivity(bookings, 5000), 500);
            // The detail opens with only the class id, and the server's message for the missing
            // class is shown. The window's texts become the failure message if the wait fails.
            assertTrue(StartApp.texts(detail.getWindow().getDecorView()).toString(), waitForText(detail, "No class mf-1"));
            assertEquals(View.VISIBLE, detail.flashMessage.getVisibility());
        }
    }

    @Test
    public void backFromMyBookingsLeavesThem() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            backend.api.mfBooking.status.put("mf-1", "BOOKED");
            MFActivityScheduleList list = timetable();
            MFBookingsListViewActivity bookings = myBookings(list);
            // Back finishes My bookings instead of leaving it on screen.
            bookings.onBackPressed();
            assertTrue(bookings.isFinishing());
        }
    }

    @Test
    public void licenceButtonShowsTheRefusal() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MFActivityScheduleList list = timetable();
            // Page 2 of the pager is the day that holds the licence-gated Premium HIIT class.
            list.viewPager.setCurrentItem(2);
            assertTrue(waitForText(list, "Premium HIIT"));
            MFActivityScheduleDetail detail = openClass(list, "Premium HIIT");
            press(detail, "Book");
            // the button asks for its licence first; the refusal is what shows, and nothing is booked
            assertTrue(StartApp.idleUntil(() -> dialogTexts().contains("Licence refused"), 10000));
            // Nothing was booked, so the button never turns into Cancel booking.
            assertFalse(StartApp.texts(detail.getWindow().getDecorView()).contains("Cancel booking"));
        }
    }

    @Test
    public void clubChosenInTheSearchHasItsAgreementsLicenceRefusalAndLoginLink() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // a new user: the launcher ends on the club search, whose club opens its home with no second start
            MainActivity main = Screens.homeFromClubSearch();
            assertTrue(waitForText(main, "More"));
            // Each cast checks which screen the tile opened: More, then Agreements inside it.
            ScreenActivity more = (ScreenActivity) Screens.tile(main, "More");
            assertTrue(waitForText(more, "Agreements"));
            MFAgreementsListActivity agreements = (MFAgreementsListActivity) Screens.tile(more, "Agreements");
            assertTrue(waitForText(agreements, "Premium membership"));
            // the licence-gated "Classes" tile offers its login link
            assertEquals(MagicLineLoginActivity.class.getName(), Screens.tile(main, "Classes").getClass().getName());
            // The same home then opens the timetable, and its gated class is refused as in the
            // test above.
            MFActivityScheduleList list = timetable(main);
            list.viewPager.setCurrentItem(2);
            assertTrue(waitForText(list, "Premium HIIT"));
            press(openClass(list, "Premium HIIT"), "Book");
            assertTrue(StartApp.idleUntil(() -> dialogTexts().contains("Licence refused"), 10000));
        }
    }

    @Test
    public void paidAtOnceClassIsBookedAfterThePaymentPage() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MFActivityScheduleList list = timetable();
            list.viewPager.setCurrentItem(2);
            // Waits on page 2's adapter items instead of the window, because the seminar's row may
            // not be bound on screen yet.
            ScheduleListFragment page = (ScheduleListFragment) list.pagerAdapter.instantiateItem(list.viewPager, 2);
            assertTrue(StartApp.idleUntil(() -> titles(page).contains("Nutrition Seminar"), 10000));
            MFActivityScheduleDetail detail = openClass(list, "Nutrition Seminar");
            press(detail, "Pay 12.00 EUR");
            SSOActivityWebView payment = (SSOActivityWebView) StartApp.run(StartApp.nextStartedActivity(detail, 5000), 500);
            // the payment page ends on its "done" page: the web view hands the outcome back
            shadowOf(payment.webView).getWebViewClient().shouldOverrideUrlLoading(payment.webView, "https://pay.backend.example/done?payment=p-1");
            assertTrue(payment.isFinishing());
            // Passes the payment screen's result back so the detail can finish the booking.
            shadowOf(detail).receiveResult(payment.getIntent(), shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
            assertTrue(waitForText(detail, "Cancel booking"));
            assertTrue(StartApp.texts(detail.getWindow().getDecorView()).contains("Booked"));
        }
    }

    @Test
    public void onlineClassOpensItsStream() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MFActivityScheduleDetail detail = openClass(timetable(), "Live Stretch");
            press(detail, "Watch live");
            Intent stream = StartApp.nextStartedActivity(detail, 5000);
            // The stream opens in the app's web view screen. Its module arrives parcelled under
            // Module_PARCEL_KEY and is unpacked with ParcelHelper to read the stream's address.
            assertEquals(ActivityWebView.class.getName(), stream.getComponent().getClassName());
            assertEquals("https://live.backend.example/stretch", ((WebModule) ParcelHelper.fromParcel(stream.getParcelableExtra("Module_PARCEL_KEY"))).getWebViewUrl());
        }
    }

    @Test
    public void shareAndCalendarCarryTheClassLink() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MFActivityScheduleDetail detail = openClass(timetable(), "Morning Yoga");
            detail.findViewById(R.id.share_button).performClick();
            // Share starts a chooser, so the real share intent is its EXTRA_INTENT. Its text
            // begins with the title, the room and the class link.
            Intent share = started(detail).getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Morning Yoga at Studio 1: https://frontdesk.backend.example/link?appUrl="));
            detail.findViewById(R.id.add_to_calendar_button).performClick();
            Intent calendar = started(detail);
            assertEquals(Intent.ACTION_INSERT, calendar.getAction());
            assertEquals("Morning Yoga", calendar.getStringExtra("title"));
            // The link's parameters are URL-encoded inside the description, so eventId=mf-1
            // appears as eventId%3Dmf-1.
            assertTrue(calendar.getStringExtra("description").contains("eventId%3Dmf-1"));
        }
    }

    // ---- helpers ----

    /** The next intent the screen started (a chooser or another app's screen: no component of this app). */
    private static Intent started(Activity activity) throws InterruptedException {
        // The one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // takes the intent off the queue, so the first non-null read must be stored.
        Intent[] next = new Intent[1];
        assertTrue(StartApp.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 5000));
        return next[0];
    }

    /** Clicks the Compose node that shows the label (through its semantics, as a tap does). */
    @SuppressWarnings("unchecked")
    private static void click(Activity activity, String label) throws InterruptedException {
        // The condition never holds, so this waits the full 300 ms before the semantics tree is
        // read.
        StartApp.idleUntil(() -> false, 300);
        List<SemanticsNode> nodes = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), nodes);
        for (SemanticsNode node : nodes) {
            // A node qualifies only when it has both an OnClick action and a text equal to the
            // label; the first such node in tree order is clicked.
            AccessibilityAction<Function0<Boolean>> action = node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
            List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            if (action != null && text != null && text.stream().anyMatch(t -> t.getText().equals(label))) {
                // Invokes the click lambda directly, the path an accessibility tap takes, then
                // waits again so its effects apply.
                action.getAction().invoke();
                StartApp.idleUntil(() -> false, 300);
                return;
            }
        }
        // Fails the test when no clickable node carries the label.
        throw new AssertionError("No button " + label);
    }

    private static void collect(View view, List<SemanticsNode> out) {
        // Every Compose root in the tree adds its semantics nodes, and roots nested inside other
        // views are reached through the ViewGroup recursion below.
        if (view instanceof RootForTest) out.addAll(SemanticsOwnerKt.getAllSemanticsNodes(((RootForTest) view).getSemanticsOwner(), true, true));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The club's home, the "Book a class" tile, then tomorrow's page of the timetable. */
    /** The timetable's menu opens the member's bookings, which list the booked Morning Yoga. */
    private static MFBookingsListViewActivity myBookings(MFActivityScheduleList list) throws Exception {
        // Expects a booked Morning Yoga: callers either book it first or mark mf-1 as BOOKED on
        // the server.
        shadowOf(list).clickMenuItem(R.id.mf_my_bookings);
        MFBookingsListViewActivity bookings = (MFBookingsListViewActivity) StartApp.run(StartApp.nextStartedActivity(list, 5000), 500);
        assertTrue(waitForText(bookings, "Morning Yoga"));
        return bookings;
    }

    private static MFActivityScheduleList timetable() throws Exception {
        // Sets club 101 as the default before the splash starts, so the start chain ends on that
        // club's home.
        ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject().put("id", 101).put("name", "Riverside Fitness")));
        return timetable((MainActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 20000));
    }

    private static MFActivityScheduleList timetable(MainActivity main) throws Exception {
        assertTrue(StartApp.idleUntil(() -> StartApp.texts(main.getWindow().getDecorView()).contains("Book a class"), 10000));
        // Matches the tile by content description, so the click goes to the tile itself and not to
        // its label.
        withText(main, "Book a class", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
        MFActivityScheduleList list = (MFActivityScheduleList) StartApp.run(StartApp.nextStartedActivity(main, 5000), 500);
        // Position 1 is the page where the seeded classes, Morning Yoga among them, are listed.
        list.viewPager.setCurrentItem(1);
        assertTrue(waitForText(list, "Morning Yoga"));
        return list;
    }

    /** Taps the class's row: its detail opens. */
    private static MFActivityScheduleDetail openClass(MFActivityScheduleList list, String title) throws Exception {
        // Scrolls the matching row into view first: a RecyclerView has views only for bound rows,
        // so an unbound title cannot be found by text.
        ScheduleListFragment page = (ScheduleListFragment) list.pagerAdapter.instantiateItem(list.viewPager, list.viewPager.getCurrentItem());
        for (int i = 0; i < page.scheduleAdapter.items.size(); i++) {
            if (title.equals(((MFScheduleItem) page.scheduleAdapter.items.get(i)).getTitle())) page.recycleView.scrollToPosition(i);
        }
        StartApp.idleUntil(() -> false, 200);
        ((View) withText(list, title, View.FIND_VIEWS_WITH_TEXT).getParent().getParent()).performClick();
        MFActivityScheduleDetail detail = (MFActivityScheduleDetail) StartApp.run(StartApp.nextStartedActivity(list, 5000), 500);
        assertTrue(waitForText(detail, title));
        return detail;
    }

    /** Presses the detail's server-defined button with this label. */
    private static void press(Activity detail, String label) {
        // Takes the last view whose text equals the label exactly, so a longer text that contains
        // it is never pressed.
        withText(detail, label, View.FIND_VIEWS_WITH_TEXT).performClick();
    }

    private static boolean waitForText(Activity activity, String text) throws InterruptedException {
        // Polls the window's texts for up to 10 s and returns false instead of failing, so callers
        // can assert with their own message.
        return StartApp.idleUntil(() -> StartApp.texts(activity.getWindow().getDecorView()).contains(text), 10000);
    }

    private static List<String> titles(ScheduleListFragment page) {
        List<String> titles = new ArrayList<>();
        for (Object item : page.scheduleAdapter.items) titles.add(((MFScheduleItem) item).getTitle());
        return titles;
    }

    private static List<String> dialogTexts() {
        // Returns an empty list while no dialog has been shown, so a poll that starts before the
        // dialog keeps waiting instead of throwing.
        return ShadowDialog.getLatestDialog() == null ? List.of() : StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Unlike the activity variant, this keeps every view whose text contains the search
        // string, ignoring case, and returns the last one.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(text, found.isEmpty());
        return found.get(found.size() - 1);
    }

    private static View withText(Activity activity, String text, int flags) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, flags);
        // With FIND_VIEWS_WITH_TEXT it drops views whose whole text differs from the label, so
        // searching Book skips Booked and Cancel booking; content-description searches keep every
        // match.
        found.removeIf(v -> flags == View.FIND_VIEWS_WITH_TEXT && !(v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))));
        assertFalse(text, found.isEmpty());
        return found.get(found.size() - 1);
    }
}
