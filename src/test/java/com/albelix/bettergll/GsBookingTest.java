/*
 * Exercises the GS activities module through its screens. openList starts the app on Riverside
 * Fitness's home, opens the GS activities tile's TabActivity and returns the discover tab's
 * ActivityListFragment; details opens an activity's GSActivityScheduleDetails from that list. For
 * booking, pickFirstSlot clicks a details button, slotPicker steps through the optional item
 * picker and loads the SlotPickerActivity, and the picked slot is handed back with receiveResult,
 * since results are passed between screens by hand. Payments fetch the payment page's HTML with
 * the app's HTTP client, then feed its links to the web view client and call the JavaScript bridge
 * directly. Assertions read the server's lastBooking and lastCancelled records.
 */
package com.albelix.bettergll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import app.fentelor.BookableItemPickerDialog;
import org.robolectric.shadows.ShadowDialog;
import android.widget.EditText;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.module.Module;
import com.albelix.gsActivity.SlotPickerActivity;
import com.albelix.gsActivity.entity.GSSlot;
import gsactivity.SlotSelectedListener;
import org.parceler.Parcels;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import com.albelix.gsClass.GSActivityScheduleDetails;
import org.robolectric.Robolectric;
import app.activity.ActivityListFragment;
import app.activity.FavouritesFragment;
import app.fentelor.BookForOtherSheet;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.myfitapplib.model.gs.BookingStatus;
import androidx.recyclerview.widget.RecyclerView;
import app.sybetix.PaymentJsBridge;
import com.albelix.gsClass.GSTopUpCreditsActivity;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.gs.GSActivityPayment;
import java.net.URI;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import gsactivity.ActivityTabsFragment;
import app.club.Club;
import app.session.AppSession;
import app.session.ClubManager;
import backend.BackendServer;
import com.albelix.gsActivity.TabActivity;
import com.albelix.gsActivity.entity.ActivityGroup;
import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.home.MainActivity;
import com.albelix.splash.SplashActivity;
import java.util.ArrayList;
import java.util.List;
import keystore.AndroidKeyStoreStandIn;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The GS activities module (tile "GS activities"): its activity list, slots, bookings, top-up and favourites against the GS service's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GsBookingTest {

    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void listsTheActivitiesBySiteAndByType() throws Exception {
        // The server's system properties are applied before openList starts the app, so the app's
        // calls reach it; try-with-resources closes it when the test ends.
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            ActivityListFragment list = openList();
            // The first grouping is by site, and the names come in the order the list holds its
            // groups.
            assertEquals(List.of("Hillside Pool", "Riverside Centre"), groupNames(list));
            // titles looks the group up by id in itemsByGroup; an unknown id gives null there and
            // makes titles throw.
            assertEquals(List.of("Lane swim", "Squash court"), titles(list, "site-2"));
            // the type tab groups the same activities by their activity type
            list.sectionTabs.getTabAt(1).select();
            // The test waits until grouping reads 0 instead of checking it at once, because the
            // switch may not have happened yet.
            assertTrue(StartApp.idleUntil(() -> list.grouping == 0, 3000));
            assertEquals(List.of("Courts", "Swimming"), groupNames(list));
            assertEquals(List.of("Badminton court", "Squash court"), titles(list, "type-c"));
        }
    }

    @Test
    public void theLocationFilterLeavesTheTappedSitesActivitiesAndAllEveryOne() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            ActivityListFragment list = openList();
            ListView sites = openFilter(list);
            tapRow(sites, "Riverside Centre");
            assertEquals(List.of("Riverside Centre"), groupNames(list));
            tapRow(sites, list.getString(R.string.filter_all));
            assertEquals(List.of("Hillside Pool", "Riverside Centre"), groupNames(list));
        }
    }

    /** The menu's location filter opens the drawer: its list of sites, laid out. */
    static ListView openFilter(ActivityListFragment list) throws Exception {
        // Clicks the menu item through the activity's shadow, then waits for the drawer list's
        // adapter, since the list has no rows until the adapter is set.
        shadowOf(list.getActivity()).clickMenuItem(R.id.location_filter);
        assertTrue(StartApp.idleUntil(() -> list.drawerList.getAdapter() != null, 3000));
        // Laid out so that getChildAt returns real rows for tapRow.
        return layOut(list.drawerList);
    }

    /**
     * A ListView only creates child views during layout. Measuring at exactly 1080 wide and at
     * most 1920 high gives the list a size, and layout then places the rows; only rows that fit
     * within that height become children.
     */
    static ListView layOut(ListView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        return rows;
    }

    /** Taps the drawer's row of that name. */
    static void tapRow(ListView rows, String name) {
        // Only the laid-out children are scanned, matching each R.id.title text exactly; i is
        // passed as both position and id.
        for (int i = 0; i < rows.getChildCount(); i++)
            if (name.equals(((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                rows.performItemClick(rows.getChildAt(i), i, i);
                // Laid out again after the click, so a later tapRow on the same list finds the
                // rows as they are now.
                layOut(rows);
                return;
            }
        // A name that no laid-out row shows fails the test, with the name as the message.
        throw new AssertionError(name);
    }

    @Test
    public void aTappedActivityOpensItsDetails() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            ActivityListFragment list = openList();
            // Riverside Centre's only activity, tapped in the expanded site group
            GSActivityScheduleDetails details = details(list, 1);
            assertEquals("Badminton court", ((TextView) details.findViewById(R.id.title)).getText().toString());
            assertEquals("Riverside Centre", details.scheduleItem.getSite().name);
            assertTrue(details.globalInfo.isLinkedMemberBookingsEnabled());
        }
    }

    @Test
    public void thePickSlotButtonOffersTheItemsAndTheirSlotsAndKeepsThePickedOne() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            GSActivityScheduleDetails details = details(openList(), 1);
            // pick_another_slot goes through the same item and slot pickers as the Book button,
            // but the test then expects only the slot to be kept.
            GSSlot first = pickFirstSlot(details, R.id.pick_another_slot);
            // the details keep the picked slot of court 1 (nothing booked yet)
            assertEquals(first.getStartTime(), details.scheduleItem.getSlot().getStartTime());
            assertEquals("court-1", details.scheduleItem.getSlot().getBookableItem().id);
            // lastBooking stays null, so choosing a slot sent no booking to the server.
            assertEquals(null, backend.api.signIn.gsService.lastBooking);
        }
    }

    @Test
    public void bookingASlotForTheMembersLinkedMemberAndCancellingIt() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            ActivityListFragment list = openList();
            logIn(list);
            GSActivityScheduleDetails details = details(list, 1);
            // the member's default linked member is the one booked for (the list's linked-member toggle shows him)
            list.onStart();
            assertEquals("BB", list.toggleFab.getText().toString()); // Ben Berg's initials
            // the "Book for" sheet lists the member and his linked member; Ben Berg is picked there
            RecyclerView rows = bookForRows(details);
            // Two rows: the member and his single linked member. The linked member is at position
            // 1.
            assertEquals(2, rows.getAdapter().getItemCount());
            // findViewHolderForAdapterPosition returns a holder only because bookForRows laid the
            // rows out.
            View ben = rows.findViewHolderForAdapterPosition(1).itemView;
            assertEquals("Ben Berg", ((TextView) ben).getText().toString());
            ben.performClick();
            // selectedMemberId is a static field on GSActivityScheduleList, so the choice outlives
            // this screen and stays set in the process until something resets it.
            assertEquals("4712", GSActivityScheduleList.selectedMemberId);
            // Book without a slot opens the slot picker first; the picked slot is then booked for Ben
            pickFirstSlot(details, R.id.main_action_button);
            // The booking ref stays 0 until the server's reply is applied, so the test polls until
            // it becomes non-zero.
            assertTrue(StartApp.idleUntil(() -> details.scheduleItem.getBookingRef() != 0, 10000));
            assertEquals("4712", backend.api.signIn.gsService.lastBooking.get("memberId").getAsString());
            assertEquals("court-1", backend.api.signIn.gsService.lastBooking.get("bookableItemId").getAsString());
            // the cancel button asks first; its confirm cancels the booking and the details say so
            details.findViewById(R.id.cancel_button).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // lastCancelled remains null until the server receives a cancel, so it is polled.
            assertTrue(StartApp.idleUntil(() -> backend.api.signIn.gsService.lastCancelled != null, 10000));
            assertEquals("4712", backend.api.signIn.gsService.lastCancelled.get("memberId").getAsString());
            assertTrue(StartApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                    && StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(details.getString(R.string.GS_CANCEL_MSG_SUCCESS)), 5000));
        }
    }

    @Test
    public void theBookForSheetNamesTheMemberFirst() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            ActivityListFragment list = openList();
            logIn(list);
            RecyclerView rows = bookForRows(details(list, 1));
            // Position 0 is the logged-in member herself, which puts any linked member at position
            // 1 or later.
            assertEquals("Anna Berg", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        }
    }

    @Test
    public void bookingWithNoMemberLoggedInOpensTheLoginAndBooksOnceItSucceeds() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            GSActivityScheduleDetails details = details(openList(), 1);
            pickFirstSlot(details, R.id.main_action_button);
            // With no member logged in, the Book path starts the login screen instead of booking;
            // the intent it starts is captured here.
            Intent intent = StartApp.nextStartedActivity(details, 3000);
            GSLoginActivity login = logIn(intent);
            // Handing the login's result back lets the details go on with the booking that was
            // waiting for it.
            shadowOf(details).receiveResult(intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
            assertTrue(StartApp.idleUntil(() -> details.scheduleItem.getBookingRef() != 0, 10000));
            assertEquals("court-1", backend.api.signIn.gsService.lastBooking.get("bookableItemId").getAsString());
        }
    }

    @Test
    public void theAddOnsDialogKeepsTheMemberAndTheAddOnCountsPicked() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            GSActivityScheduleDetails details = details(openList(), 1);
            details.findViewById(R.id.add_more_item_button).performClick();
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(StartApp.texts(dialog).containsAll(List.of(details.getString(R.string.gs_party_booking_include_me), "Racket hire: 0")));
            // two rackets for the member's party: OK keeps the counts that the party booking sends
            ArrayList<View> plus = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches any view whose text contains "+", ignoring case, so
            // labels such as "Racket hire: 0" are not matched; index 0 is the first plus button
            // found.
            dialog.findViewsWithText(plus, "+", View.FIND_VIEWS_WITH_TEXT);
            plus.get(0).performClick();
            plus.get(0).performClick();
            // Two clicks raise the count from 0 to 2, and the label is redrawn with the new count.
            assertTrue(StartApp.texts(dialog).contains("Racket hire: 2"));
            ArrayList<View> ok = new ArrayList<>();
            dialog.findViewsWithText(ok, details.getString(R.string.ok), View.FIND_VIEWS_WITH_TEXT);
            ok.get(0).performClick();
            // After OK, the schedule item keeps the racket's count of 2 (add-on index 0) and the
            // include-me choice.
            assertEquals(2, details.scheduleItem.getAddonOptions().get(0).getSelectedCount());
            assertTrue(details.scheduleItem.isIncludedMe());
            // a provider with party booking (its home's apiCapabilities): the slot is booked with the party's counts
            GSSessionManager.getInstance().getCapabilities().edit().putBoolean("SUPPORT_ACTIVITY_PARTY_BOOKING_CAPABILITY", true).commit();
            pickFirstSlot(details, R.id.main_action_button);
            Intent intent = StartApp.nextStartedActivity(details, 3000);
            GSLoginActivity login = logIn(intent);
            shadowOf(details).receiveResult(intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
            assertTrue(StartApp.idleUntil(() -> details.scheduleItem.getBookingRef() != 0, 10000));
            // The booking body carries an addons array; its first entry holds the racket's id and
            // count.
            com.google.gson.JsonObject racket = backend.api.signIn.gsService.lastBooking.getAsJsonArray("addons").get(0).getAsJsonObject();
            assertEquals("racket", racket.get("id").getAsString());
            assertEquals(2, racket.get("count").getAsInt());
            assertTrue(backend.api.signIn.gsService.lastBooking.get("includeKeyBookee").getAsBoolean());
        }
    }

    @Test
    public void theSlotPickersLoginGoesOnWithTheBooking() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            GSActivityScheduleDetails details = details(openList(), 1);
            // Book with no slot chosen opens the item and slot pickers first.
            details.findViewById(R.id.main_action_button).performClick();
            SlotPickerActivity picker = slotPicker(details);
            // no member logged in: the picker's toolbar shows its login item
            Screens.tapMenuItem(picker, R.id.login);
            assertTrue(picker.isFinishing());
            // Passing the picker's result to the details makes them start the login screen, whose
            // intent is captured next.
            shadowOf(details).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            Intent intent = StartApp.nextStartedActivity(details, 3000);
            GSLoginActivity login = logIn(intent);
            shadowOf(details).receiveResult(intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
            // the booking goes on: its slot is picked, then booked
            SlotPickerActivity again = slotPicker(details);
            // The listener is driven directly with the first loaded slot, as a tap on that slot
            // would drive it.
            new SlotSelectedListener(again).onSlotSelected(again.multiDaySlots.slots.get(0));
            shadowOf(details).receiveResult(again.getIntent(), shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
            assertTrue(StartApp.idleUntil(() -> details.scheduleItem.getBookingRef() != 0, 10000));
        }
    }

    /** The details' "Book for" sheet, opened and laid out: its rows. */
    static RecyclerView bookForRows(GSActivityScheduleDetails details) throws Exception {
        details.findViewById(R.id.book_for_other_button).performClick();
        // The condition is never true, so the call only lets up to 300 ms pass for the sheet to be
        // added; its result is ignored. The same pattern is used as a pause throughout this class.
        StartApp.idleUntil(() -> false, 300);
        BookForOtherSheet sheet = null;
        // The last BookForOtherSheet found is kept; if none is found, sheet stays null and reading
        // recyclerView throws.
        for (androidx.fragment.app.Fragment f : details.getSupportFragmentManager().getFragments())
            if (f instanceof BookForOtherSheet) sheet = (BookForOtherSheet) f;
        RecyclerView rows = sheet.recyclerView;
        // Laid out the same way as the drawer list, so view holders exist for the callers.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        return rows;
    }

    @Test
    public void aBookingBeyondTheCreditsIsRefusedAndOnePaidAtBookingGoesThroughThePaymentPage() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            ActivityListFragment list = openList();
            logIn(list);
            // Lane swim costs 8 credits, the member has 5: the service's refusal shows
            GSActivityScheduleDetails swim = details(list, 0, 0);
            pickFirstSlot(swim, R.id.main_action_button);
            assertTrue(StartApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                    && StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("You don't have enough credits for this booking"), 10000));
            // Squash court is paid at booking: its payment page pays it, and the booking read back is paid
            GSActivityScheduleDetails squash = details(list, 0, 1);
            pickFirstSlot(squash, R.id.main_action_button);
            // A booking that is paid at booking time opens a payment page; the test waits up to
            // 10000 ms for its intent.
            Intent page = StartApp.nextStartedActivity(squash, 10000);
            GSActivityPayment payment = (GSActivityPayment) StartApp.run(page, 500);
            // The page's form action is posted with an empty body, since load sends a POST
            // whenever post is non-null; the JSON reply's location is the address the form would
            // lead to.
            String done = new JSONObject(load(onPage(payment, "action='([^']+)'"), Map.of(), "")).getString("location");
            // The web view client is handed that location as if the page had navigated there.
            shadowOf(payment.webView).getWebViewClient().shouldOverrideUrlLoading(payment.webView, done);
            ((PaymentJsBridge) shadowOf(payment.webView).getJavascriptInterface("NativeBridge")).sybeTixSuccess("Payment complete", "Your payment is done");
            assertTrue(payment.isFinishing());
            shadowOf(squash).receiveResult(page, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
            // The booking read back after the payment result must reach BOOKED_PAID, so it is
            // polled.
            assertTrue(StartApp.idleUntil(() -> squash.scheduleItem.getBookingStatus() == BookingStatus.BOOKED_PAID, 10000));
            // the page's message shows
            assertTrue(StartApp.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                    && StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Your payment is done"), 5000));
            assertEquals("Squash court", squash.scheduleItem.getTitle());
        }
    }

    @Test
    public void theFavouriteButtonStoresTheActivityThatTheFavouritesTabLists() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            ActivityListFragment list = openList();
            GSActivityScheduleDetails details = details(list, 1);
            // The first click stores the activity as a favourite, and the favourites tab then
            // lists its title.
            details.findViewById(R.id.favourite_button).performClick();
            assertEquals(List.of("Badminton court"), favourites(list));
            // tapped again, the favourite goes
            details.findViewById(R.id.favourite_button).performClick();
            assertEquals(List.of(), favourites(list));
        }
    }

    @Test
    public void aFavouriteTappedOnTheFavouritesTabOpensItsActivity() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            ActivityListFragment list = openList();
            details(list, 1).findViewById(R.id.favourite_button).performClick();
            assertEquals(List.of("Badminton court"), favourites(list));
            FavouritesFragment page = null;
            // The favourites page lives in the child fragment manager of the tabs fragment, which
            // is the list's parent.
            for (androidx.fragment.app.Fragment f : ((ActivityTabsFragment) list.getParentFragment()).getChildFragmentManager().getFragments())
                if (f instanceof FavouritesFragment) page = (FavouritesFragment) f;
            RecyclerView rows = page.recyclerView;
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            rows.layout(0, 0, 1080, rows.getMeasuredHeight());
            ((app.schedule.FavouriteViewHolder) rows.findViewHolderForAdapterPosition(0)).itemContainer.performClick();
            // The details are built from the intent that the list's host activity started.
            GSActivityScheduleDetails details = Robolectric.buildActivity(GSActivityScheduleDetails.class, StartApp.nextStartedActivity(list.getActivity(), 3000)).setup().get();
            // the details load the favourite's activity: its title, site and items, whose slots the Book button offers
            assertTrue(StartApp.idleUntil(() -> details.scheduleItem != null, 10000));
            assertEquals("Badminton court", ((TextView) details.findViewById(R.id.title)).getText().toString());
            assertEquals("Riverside Centre", details.scheduleItem.getSite().name);
            pickFirstSlot(details, R.id.pick_another_slot);
        }
    }

    /** The titles the module's favourites tab lists once shown. */
    static List<String> favourites(ActivityListFragment list) throws Exception {
        // Moving the pager to page 0 and back to page 1 selects page 1 afresh before the titles
        // are read.
        ActivityTabsFragment tabs = (ActivityTabsFragment) list.getParentFragment();
        tabs.viewPager.setCurrentItem(0);
        tabs.viewPager.setCurrentItem(1);
        StartApp.idleUntil(() -> false, 300);
        List<String> titles = new ArrayList<>();
        // The titles come from the adapter's items, not from views, so no layout is needed; if
        // there is no favourites page, the result is an empty list.
        for (androidx.fragment.app.Fragment page : tabs.getChildFragmentManager().getFragments())
            if (page instanceof FavouritesFragment)
                for (Object i : ((FavouritesFragment) page).adapter.items) titles.add(((FenteLorItem) i).getTitle());
        return titles;
    }

    @Test
    public void aTopUpPaidOnThePaymentPageRaisesTheCreditsAndAnAbortedOneShowsItsMessage() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            ActivityListFragment list = openList();
            logIn(list);
            GSActivityScheduleDetails details = details(list, 1);
            details.findViewById(R.id.top_up_button).performClick();
            GSTopUpCreditsActivity topUp = (GSTopUpCreditsActivity) StartApp.run(StartApp.nextStartedActivity(details, 3000), 500);
            // Before paying there is one top-up offer and the balance reads £5.00.
            assertTrue(StartApp.idleUntil(() -> topUp.topUpAdapter.getItemCount() == 1 && balance(topUp).equals("£5.00"), 10000));
            // paid: the page's Pay form raises the credits and its end page reports the success through the bridge
            GSActivityPayment payment = payTopUp(topUp);
            String done = new JSONObject(load(onPage(payment, "action='([^']+)'"), Map.of(), "")).getString("location");
            shadowOf(payment.webView).getWebViewClient().shouldOverrideUrlLoading(payment.webView, done);
            // The end page's HTML is fetched only to check that it calls the success bridge
            // function; the test then makes that call itself.
            assertTrue(load(done, Map.of(), null).contains("NativeBridge.sybeTixSuccess"));
            ((PaymentJsBridge) shadowOf(payment.webView).getJavascriptInterface("NativeBridge")).sybeTixSuccess("Payment complete", "Your top-up is paid");
            returnTo(topUp, payment);
            // From £5.00, the paid top-up gives £15.00, a rise of £10.00 that the balance view
            // shows after the return.
            assertTrue(StartApp.idleUntil(() -> balance(topUp).equals("£15.00"), 10000));
            // aborted on the page: the credits stay
            payment = payTopUp(topUp);
            // On the abort path the page's link (href) is followed instead of its form.
            String abort = onPage(payment, "href='([^']+)'");
            shadowOf(payment.webView).getWebViewClient().shouldOverrideUrlLoading(payment.webView, abort);
            assertTrue(load(abort, Map.of(), null).contains("NativeBridge.sybeTixAbort"));
            ((PaymentJsBridge) shadowOf(payment.webView).getJavascriptInterface("NativeBridge")).sybeTixAbort("Payment cancelled", "The payment was cancelled");
            // The bridge's abort call sets the result intent's status extra to ABORTED.
            assertEquals("ABORTED", shadowOf(payment).getResultIntent().getStringExtra("status"));
            returnTo(topUp, payment);
            // the page's outcome shows
            assertTrue(StartApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("The payment was cancelled"), 5000));
            // A 1000 ms pause gives any late balance refresh time to happen before the test checks
            // the balance stayed at £15.00.
            StartApp.idleUntil(() -> false, 1000);
            assertEquals("£15.00", balance(topUp));
        }
    }

    private static String balance(GSTopUpCreditsActivity topUp) {
        return ((TextView) topUp.findViewById(R.id.current_balance)).getText().toString();
    }

    /** Taps the offered top-up and confirms it: the payment page that opens. */
    private static GSActivityPayment payTopUp(GSTopUpCreditsActivity topUp) throws Exception {
        RecyclerView rows = topUp.findViewById(R.id.recycler_view);
        // Laid out so that the offer row's view holder exists for the click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return (GSActivityPayment) StartApp.run(StartApp.nextStartedActivity(topUp, 3000), 500);
    }

    /** The payment page as the web view loads it (with the member's GS headers): the address its link or form names. */
    private static String onPage(GSActivityPayment payment, String link) throws Exception {
        // Fetches the URL the web view last loaded, with the extra headers it was last given, then
        // takes the first group of the first regex match.
        String url = shadowOf(payment.webView).getLastLoadedUrl();
        Matcher found = Pattern.compile(link).matcher(load(url, shadowOf(payment.webView).getLastAdditionalHttpHeaders(), null));
        // A page without the link or form fails here; a relative address is then resolved against
        // the page's own URL.
        assertTrue(found.find());
        return URI.create(url).resolve(found.group(1)).toString();
    }

    private static void returnTo(GSTopUpCreditsActivity topUp, GSActivityPayment payment) {
        // The payment screen must already have finished before its result is handed back to the
        // top-up screen.
        assertTrue(payment.isFinishing());
        shadowOf(topUp).receiveResult(payment.getIntent(), shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
    }

    /** What the web view would get for the url with these headers (a POST when a body is given). */
    private static String load(String url, Map<String, String> headers, String post) throws Exception {
        Request.Builder request = new Request.Builder().url(url);
        // Each map entry becomes a request header; an empty map sends none.
        headers.forEach(request::header);
        // Any non-null post, even an empty string, turns the request into a POST with an empty
        // form body; the string's contents are never sent.
        if (post != null) request.post(new FormBody.Builder().build());
        // The app's own HTTP client sends the request, and try-with-resources closes the response
        // after its body is read.
        try (Response response = App.instance.getHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    /** Logs the seed's GS member in through the GS login screen of the list's module. */
    static void logIn(ActivityListFragment list) throws Exception {
        // Builds the login intent by hand, with the list's module wrapped by Parceler under the
        // key Module_PARCEL_KEY.
        logIn(new Intent(list.getActivity(), GSLoginActivity.class).putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, list.requireModule())));
    }

    /** Logs the seed's GS member in on the GS login screen that the intent opens: that screen, finished. */
    static GSLoginActivity logIn(Intent intent) throws Exception {
        GSLoginActivity login = Robolectric.buildActivity(GSLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.gs_login_username)).setText("anna@gs.example");
        ((EditText) login.findViewById(R.id.gs_login_password)).setText("gs-pass-1");
        login.findViewById(R.id.gs_login_button).performClick();
        // The login screen finishes only after a successful sign-in, so it is polled for up to
        // 20000 ms and the finished screen is returned.
        assertTrue(StartApp.idleUntil(login::isFinishing, 20000));
        return login;
    }

    /**
     * Taps the details' button, which offers the activity's bookable items (courts 1 and 2) when it has several; picks the first, whose slot
     * picker lists the courts' slots, picks the first slot and hands the picker's result back to the details: that slot.
     */
    static GSSlot pickFirstSlot(GSActivityScheduleDetails details, int button) throws Exception {
        details.findViewById(button).performClick();
        SlotPickerActivity picker = slotPicker(details);
        // The first slot of the picker's list is taken; slotPicker has already checked how many
        // slots there are.
        GSSlot first = picker.multiDaySlots.slots.get(0);
        new SlotSelectedListener(picker).onSlotSelected(first);
        // Selecting a slot finishes the picker, and its result is then handed to the details by
        // hand.
        assertTrue(picker.isFinishing());
        shadowOf(details).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return first;
    }

    /** The slot picker that the details open (after their item picker, when the activity has several items), its slots loaded. */
    static SlotPickerActivity slotPicker(GSActivityScheduleDetails details) throws Exception {
        StartApp.idleUntil(() -> false, 300);
        // The item picker is found by tag in the framework fragment manager, not the support one;
        // null means a single-item activity that goes straight to the slot picker.
        BookableItemPickerDialog items = (BookableItemPickerDialog) details.getFragmentManager().findFragmentByTag("BookableItemPickerDialog");
        if (items != null) { // an activity of several items (the courts)
            // The several-item activity here offers exactly two items, and clicking position 0
            // with a null view picks the first of them.
            assertEquals(2, items.listView.getAdapter().getCount());
            items.listView.performItemClick(null, 0, 0);
        }
        Intent intent = StartApp.nextStartedActivity(details, 3000);
        SlotPickerActivity picker = (SlotPickerActivity) StartApp.run(intent, 1000);
        // multiDaySlots stays null until the slots have loaded; with two courts, the count check
        // below expects 9 × 2 = 18 slots.
        assertTrue(StartApp.idleUntil(() -> picker.multiDaySlots != null, 10000));
        // each item at three hours on the next three days
        assertEquals(9 * details.scheduleItem.getBookableItems().size(), picker.multiDaySlots.slots.size());
        return picker;
    }

    /** The details of the first activity in the list's group. */
    static GSActivityScheduleDetails details(ActivityListFragment list, int group) throws Exception {
        return details(list, group, 0);
    }

    static GSActivityScheduleDetails details(ActivityListFragment list, int group, int child) throws Exception {
        // The group is expanded first, since the children of a collapsed group have no flat
        // position.
        list.expandableList.expandGroup(group);
        StartApp.idleUntil(() -> false, 300);
        // The packed group and child position is converted into the flat list position that
        // performItemClick needs, with 0 as the id.
        list.expandableList.performItemClick(list.expandableList, list.expandableList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        Intent intent = StartApp.nextStartedActivity(list.getActivity(), 3000);
        return Robolectric.buildActivity(GSActivityScheduleDetails.class, intent).setup().get();
    }

    /** Starts the app on Riverside Fitness's home, opens its GS activities tile and waits for the discover tab's list. */
    static ActivityListFragment openList() throws Exception {
        ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject().put("id", 101).put("name", "Riverside Fitness")));
        MainActivity main = (MainActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 8000);
        assertTrue(StartApp.idleUntil(() -> tile(main) != null, 10000));
        tile(main).performClick();
        // The tile leads to a TabActivity, whose fragments hold the discover list.
        TabActivity tabs = (TabActivity) StartApp.run(StartApp.nextStartedActivity(main, 5000), 1000);
        // Waits up to 15000 ms until the discover fragment exists and has groups, so callers can
        // use groups straight away.
        assertTrue(StartApp.idleUntil(() -> discover(tabs) != null && !discover(tabs).groups.isEmpty(), 15000));
        return discover(tabs);
    }

    /**
     * Searches two levels, the child fragments of each top-level fragment, and returns the first
     * ActivityListFragment found, or null when none is added yet.
     */
    static ActivityListFragment discover(TabActivity tabs) {
        for (androidx.fragment.app.Fragment f : tabs.getSupportFragmentManager().getFragments())
            for (androidx.fragment.app.Fragment page : f.getChildFragmentManager().getFragments())
                if (page instanceof ActivityListFragment) return (ActivityListFragment) page;
        return null;
    }

    /**
     * The same lookup as in the GS classes test, for the GS activities tile: the last matching
     * view, or null while none is shown.
     */
    private static View tile(MainActivity main) {
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, "GS activities", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static List<String> groupNames(ActivityListFragment list) {
        List<String> names = new ArrayList<>();
        // groups holds its entries as Object; each one is cast to ActivityGroup to read its name.
        for (Object g : list.groups) names.add(((ActivityGroup) g).name);
        return names;
    }

    private static List<String> titles(ActivityListFragment list, String groupId) {
        List<String> titles = new ArrayList<>();
        for (Object i : (List<?>) list.itemsByGroup.get(groupId)) titles.add(((FenteLorItem) i).getTitle());
        return titles;
    }
}
