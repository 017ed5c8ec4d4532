/*
 * Robolectric tests that drive the app's Legend booking screens from the home screen's tiles
 * against a local BackendServer. Each test starts its own server in a try-with-resources block and
 * closes it when the block ends. A test walks through tiles, login, lists, slot pickers, attendee
 * choice, cart and payment, and checks what the screens show. Private helpers hold the shared
 * navigation: reaching a class's details, reaching the first slot's attendee choice, finding
 * bottom sheets and logging in. Activity results are not delivered on their own under Robolectric,
 * so each finished screen's result is passed to its caller with receiveResult, and waitFor is used
 * wherever a screen loads asynchronously.
 */
package com.albelix.bettergll;

import static com.albelix.bettergll.Screens.home;
import static com.albelix.bettergll.Screens.open;
import static com.albelix.bettergll.Screens.show;
import static com.albelix.bettergll.Screens.texts;
import static com.albelix.bettergll.Screens.tile;
import static com.albelix.bettergll.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import app.api.callback.LegendGuestSheet;
import app.api.callback.SlotListFragment;
import app.favourite.FavouriteItem;
import app.favourite.FavouriteRepository;
import app.feed.LegendListAdapter;
import app.legend.ui.MemberViewHolder;
import app.session.AppSession;
import app.store.UserStore;
import backend.BackendServer;
import com.albelix.home.MainActivity;
import com.albelix.legend.DebtBottomSheet;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.LegendFavouritesListActivity;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendActivityScheduleList;
import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.LegendLoginActivity;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.LegendScheduleBaseActivity;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.legend.modal.BookingStatus;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.screen.ScreenActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import keystore.AndroidKeyStoreStandIn;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Legend bookings from the home's "Legend activities" and "Legend classes" tiles, and the member's bookings and favourites from the "Legend bookings" tile screen, against the Legend REST stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LegendBookingTest {

    /**
     * Runs before every test: installs AndroidKeyStoreStandIn and sets AppSession to null, so no
     * session from an earlier test carries over into the next one.
     */
    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void activitySlotAndAttendeesGoToTheCartAndArePaid() throws Exception {
        // The chained applySystemProperties call yields the resource, so the server is closed when
        // the block ends, whether the test passes or throws.
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // Logs in on the activity list, opens the Tennis court slot picker and taps its first
            // slot; Ann Lee is the member who logs in and Ben Lee the contact.
            LegendAttendeeSelectionActivity attendees = attendeesOfFirstSlot("Tennis court");
            assertTrue(texts(attendees).containsAll(List.of("Ann Lee", "Ben Lee")));
            // checkout puts both attendees' places into a new cart and opens it
            attendees.checkoutButton.performClick();
            LegendCartListActivity cart = (LegendCartListActivity) open(attendees);
            waitFor(() -> texts(cart).containsAll(List.of("Tennis court", "Ann Lee", "Ben Lee")));
            // 25.00 is two places at 12.50 each, the price of a single place seen in the
            // decimal-comma test.
            assertEquals(25.0, cart.cart.getBalance(), 0.001);
            // the balance is paid with the member's saved card
            cart.findViewById(R.id.pay_button).performClick();
            // The started Intent is kept so that the payment's result can later be handed back to
            // the cart with receiveResult.
            Intent toPayment = StartApp.nextStartedActivity(cart, 5000);
            LegendPaymentActivity payment = (LegendPaymentActivity) show(toPayment);
            // Row 0 of the card list is the saved card and row 1 the add-a-card row; waiting for
            // row 1's view holder makes sure the list is bound before the click.
            waitFor(() -> payment.selectedCard != null && payment.recyclerView.findViewHolderForAdapterPosition(1) != null);
            // a new card would be added on the card page that the Legend service names
            payment.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent toCardPage = StartApp.nextStartedActivity(payment, 5000);
            ActivityWebView cardPage = (ActivityWebView) show(toCardPage);
            // getLastLoadedUrl reads the URL that the card page handed to its WebView.
            assertEquals("https://legend.backend.example/pay/cards/new", shadowOf(cardPage.webView).getLastLoadedUrl());
            // The card page closes with RESULT_CANCELED and no data; the payment screen must still
            // have a selected card afterwards, so the saved card can pay.
            shadowOf(payment).receiveResult(toCardPage, Activity.RESULT_CANCELED, null);
            waitFor(() -> payment.selectedCard != null);
            payment.findViewById(R.id.pay_button).performClick();
            // Paying finishes the payment screen with RESULT_OK, which the next line checks before
            // passing it on to the cart.
            waitFor(payment::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
            // Results travel down the chain by hand: from payment to cart here, then from cart to
            // the attendee choice.
            shadowOf(cart).receiveResult(toPayment, Activity.RESULT_OK, null);
            assertTrue(cart.isFinishing());
            // the paid cart closes the attendee choice too: its order is done
            shadowOf(attendees).receiveResult(cart.getIntent(), shadowOf(cart).getResultCode(), shadowOf(cart).getResultIntent());
            assertTrue(attendees.isFinishing());
            // the paid order's places are the member's bookings, which the "Legend bookings" tile screen opens
            MyBookingsListViewActivity bookings = (MyBookingsListViewActivity) screenTile(home(), "My Legend bookings");
            // Two bookings, one for each attendee's place; the list loads from the backend after
            // the screen opens, hence the wait.
            waitFor(() -> bookings.adapter.getItemCount() == 2 && texts(bookings).contains("Tennis court"));
        }
    }

    @Test
    public void theLocationFilterLeavesTheTappedSitesActivitiesAndAllEveryOne() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            LegendActivityListActivity list = (LegendActivityListActivity) tile(home(), "Legend activities");
            login(list);
            // Both groups must be loaded before filtering, so that the final check against all
            // three titles compares with the full list.
            waitFor(() -> list.adapter.getGroupCount() == 2);
            shadowOf(list).clickMenuItem(R.id.location_filter);
            // The drawer's adapter is set only after the menu click is handled; tapping earlier
            // would find no rows.
            waitFor(() -> list.drawerList.getAdapter() != null);
            // GsBookingTest.layOut is applied to the drawer before its first tap; the second tap
            // further down reuses the drawer as it already is.
            GsBookingTest.tapRow(GsBookingTest.layOut(list.drawerList), "Westside");
            // titles reads the adapter, not the screen, so this checks what the filter left in the
            // data.
            assertEquals(List.of("Lane swim"), titles(list));
            GsBookingTest.tapRow(list.drawerList, list.getString(R.string.filter_all));
            // Choosing the all row brings back every activity, in the adapter's group order.
            assertEquals(List.of("Squash court", "Tennis court", "Lane swim"), titles(list));
        }
    }

    @Test
    public void theCartItemOfTheClassesListOpensTheCart() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            LegendActivityScheduleList list = (LegendActivityScheduleList) tile(home(), "Legend classes");
            login(list);
            // findViewById is checked for null before isShown, since the badge_layout1 view may
            // not exist until the list has loaded.
            waitFor(() -> list.findViewById(R.id.badge_layout1) != null && list.findViewById(R.id.badge_layout1).isShown());
            list.findViewById(R.id.badge_layout1).performClick();
            // The click on the badge must start the cart screen.
            assertTrue(open(list) instanceof LegendCartListActivity);
        }
    }

    @Test
    public void theShareButtonSharesTheClassWithItsLink() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            LegendActivityScheduleDetails details = classDetails(home());
            details.findViewById(R.id.share_button).performClick();
            // A one-element array lets the lambda store the Intent it reads, since a lambda can
            // only capture effectively final locals.
            Intent[] chooser = new Intent[1];
            // getNextStartedActivity takes started intents off the queue one at a time, so the
            // wait moves past any other started Intent and stops at the first ACTION_CHOOSER.
            waitFor(() -> (chooser[0] = shadowOf(details).getNextStartedActivity()) != null && Intent.ACTION_CHOOSER.equals(chooser[0].getAction()));
            // A chooser wraps the real send Intent in EXTRA_INTENT; the shared text is read from
            // that inner Intent.
            String text = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
            // The text is passed as the assertion's message, so a failure shows what was actually
            // shared.
            assertTrue(text, text.contains("https://frontdesk.backend.example/link?appUrl="));
        }
    }

    @Test
    public void theMembersCreditNotePaysTheCart() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = home();
            LegendAttendeeSelectionActivity attendees = attendeesOfFirstSlot(tile(main, "Legend activities"), "Tennis court");
            attendees.checkoutButton.performClick();
            LegendCartListActivity cart = (LegendCartListActivity) open(attendees);
            // cart is checked for null first because the cart loads asynchronously; hasCredit is
            // only called once it exists.
            waitFor(() -> cart.cart != null && cart.cart.hasCredit());
            // the credit button applies the member's credit (30.00), which covers the cart's 25.00
            cart.findViewById(R.id.credit_button).performClick();
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The balance is read only after the cart reports the credit as applied.
            waitFor(() -> cart.cart.isCreditApplied());
            // The 30.00 credit is more than the 25.00 owed, and the balance stays at 0.00 rather
            // than going below zero.
            assertEquals(0.0, cart.cart.getBalance(), 0.001);
            // nothing is left to pay: checkout places the order, whose places are the member's bookings
            cart.findViewById(R.id.pay_button).performClick();
            // The test waits on no screen here: it idles with a condition that is never true until
            // the 1000 limit runs out, letting the order be placed before the bookings load.
            StartApp.idleUntil(() -> false, 1000);
            // main is the home activity kept from the start of the test, so the bookings tile is
            // opened from that same home.
            MyBookingsListViewActivity bookings = (MyBookingsListViewActivity) screenTile(main, "My Legend bookings");
            waitFor(() -> bookings.adapter.getItemCount() == 2 && texts(bookings).contains("Tennis court"));
        }
    }

    @Test
    public void aClassesListOfAnotherLayoutOpensWithItsMonthStrip() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // The timetable tile on the Legend bookings screen opens a LegendActivityScheduleList
            // too, reached through screenTile rather than the classes tile.
            LegendActivityScheduleList list = (LegendActivityScheduleList) screenTile(home(), "Legend timetable");
            login(list);
            // the strip of days, laid out with its month header
            waitFor(() -> list.monthScrollView.isShown() && list.monthScrollView.getChildCount() > 0);
        }
    }

    /** The titles of the activities that the list shows, group by group. */
    private static List<String> titles(LegendActivityListActivity list) {
        // Walks the groups in order and each group's children in order, casting every child to
        // LegendScheduleItem, so the result follows the list's display order across groups; an
        // adapter with no groups gives an empty list.
        List<String> titles = new ArrayList<>();
        for (int group = 0; group < list.adapter.getGroupCount(); group++)
            for (int child = 0; child < list.adapter.getChildrenCount(group); child++)
                titles.add(((LegendScheduleItem) list.adapter.getChild(group, child)).getTitle());
        return titles;
    }

    @Test
    public void theContactAndGuestPickedInTheAttendeeSheetAreBooked() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            LegendAttendeeSelectionActivity attendees = attendeesOfFirstSlot("Tennis court");
            // All three attendees must be loaded before the sheet opens, so its rows are complete.
            waitFor(() -> attendees.attendees.size() == 3);
            // the attendee sheet lists the member, the contact and a guest; the contact and one guest are picked
            attendees.findViewById(R.id.add_attendees_button).performClick();
            // The sheet is a fragment added after the click, so guestSheet is looked up again on
            // every poll until both it and its view exist.
            waitFor(() -> guestSheet(attendees) != null && guestSheet(attendees).getView() != null);
            LegendGuestSheet sheet = guestSheet(attendees);
            RecyclerView rows = sheet.getView().findViewById(R.id.bottom_sheet_recycler_view);
            // Row 2 is the last row used below; once its holder exists, rows 1 and 2 can both be
            // clicked.
            waitFor(() -> rows.findViewHolderForAdapterPosition(2) != null);
            assertTrue(StartApp.texts(sheet.getView()).containsAll(List.of("Ben Lee", "Guest")));
            ((MemberViewHolder) rows.findViewHolderForAdapterPosition(1)).guestDetails.performClick();
            ((MemberViewHolder) rows.findViewHolderForAdapterPosition(2)).plusButton.performClick();
            sheet.getView().findViewById(R.id.apply_button).performClick();
            waitFor(() -> texts(attendees).containsAll(List.of("Ben Lee", "Guest")) && !texts(attendees).contains("Ann Lee"));
            // checkout asks to acknowledge the guest, then books the contact's and the guest's places
            Dialog before = ShadowDialog.getLatestDialog();
            attendees.checkoutButton.performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
            // The positive button is found by its text among the dialog window's views, without
            // casting the dialog to AlertDialog.
            ArrayList<View> ok = new ArrayList<>();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok,
                    attendees.getString(R.string.alert_dialog_positive_button), View.FIND_VIEWS_WITH_TEXT);
            ok.get(0).performClick();
            // Confirming the acknowledgement lets checkout go on and open the cart.
            LegendCartListActivity cart = (LegendCartListActivity) open(attendees);
            waitFor(() -> texts(cart).containsAll(List.of("Tennis court", "Ben Lee")));
            // Two places, the contact's and the guest's, at 12.50 each give 25.00, the same total
            // as the member and the contact.
            assertEquals(25.0, cart.cart.getBalance(), 0.001);
        }
    }

    @Test
    public void aBookingCancelledFromItsDetailsLeavesMyBookings() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = home();
            LegendAttendeeSelectionActivity attendees = attendeesOfFirstSlot(tile(main, "Legend activities"), "Tennis court");
            attendees.checkoutButton.performClick();
            LegendCartListActivity cart = (LegendCartListActivity) open(attendees);
            // Waits until the cart has loaded and its pay button is VISIBLE, so the click lands on
            // a button that is showing.
            waitFor(() -> cart.cart != null && cart.findViewById(R.id.pay_button).getVisibility() == View.VISIBLE);
            cart.findViewById(R.id.pay_button).performClick();
            // The saved card becomes selected without any tap, so paying needs no card choice
            // here.
            LegendPaymentActivity payment = (LegendPaymentActivity) open(cart);
            waitFor(() -> payment.selectedCard != null);
            payment.findViewById(R.id.pay_button).performClick();
            waitFor(payment::isFinishing);
            // my bookings from its tile: a booked place opens its details, whose main button cancels it
            MyBookingsListViewActivity bookings = (MyBookingsListViewActivity) screenTile(main, "My Legend bookings");
            // Two places were paid; row 0's holder must also exist before it can be clicked.
            waitFor(() -> bookings.bookings.size() == 2 && bookings.recyclerView.findViewHolderForAdapterPosition(0) != null);
            bookings.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            LegendActivityScheduleDetails booked = (LegendActivityScheduleDetails) open(bookings);
            // Named main2 because main already holds the home activity in this method.
            Button main2 = booked.findViewById(R.id.main_action_button);
            // The button is enabled and reads legend_cancel_booking only once the booked place's
            // details have loaded.
            waitFor(() -> main2.isEnabled() && booked.getString(R.string.legend_cancel_booking).equals(main2.getText().toString()));
            main2.performClick();
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> texts(booked).contains(booked.getString(R.string.legend_status_cancelled)));
            // back on my bookings, which loads again: it lists the other place only
            booked.onBackPressed();
            // Passing the details' result back makes the bookings screen load its list again.
            shadowOf(bookings).receiveResult(booked.getIntent(), shadowOf(booked).getResultCode(), shadowOf(booked).getResultIntent());
            // Of the two booked places, one remains.
            waitFor(() -> bookings.bookings.size() == 1);
        }
    }

    @Test
    public void thePaymentScreenListsTheCardsAfterTheLoginItAskedFor() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            LegendAttendeeSelectionActivity attendees = attendeesOfFirstSlot("Tennis court");
            attendees.checkoutButton.performClick();
            LegendCartListActivity cart = (LegendCartListActivity) open(attendees);
            waitFor(() -> cart.cart != null && cart.findViewById(R.id.pay_button).getVisibility() == View.VISIBLE);
            // the member's Legend login leaves the device (as an expired session drops it)
            UserStore.removeUserByProvider(cart.getModule().getProviderIdAsString());
            // the cart's payment screen asks for the Legend login, after which it lists the cards
            cart.findViewById(R.id.pay_button).performClick();
            LegendPaymentActivity payment = (LegendPaymentActivity) open(cart);
            // signIn rather than login: the payment screen opens the login itself, so only filling
            // it in and handing back its result remain.
            signIn(payment);
            // A selected card shows that the cards were loaded with the new login.
            waitFor(() -> payment.selectedCard != null);
        }
    }

    @Test
    public void aPlaceWithCentsIsPaidOnADeviceWritingDecimalCommas() throws Exception {
        // The default locale is JVM-wide, so it is saved here and restored in finally to keep
        // later tests unaffected.
        Locale before = Locale.getDefault();
        // Locale.GERMANY writes decimals with a comma, as in 12,50.
        Locale.setDefault(Locale.GERMANY);
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            LegendAttendeeSelectionActivity attendees = attendeesOfFirstSlot("Tennis court");
            waitFor(() -> attendees.attendees.size() == 3);
            // only the contact is picked in the attendee sheet: one place of 12.50
            attendees.findViewById(R.id.add_attendees_button).performClick();
            waitFor(() -> guestSheet(attendees) != null && guestSheet(attendees).getView() != null);
            RecyclerView rows = guestSheet(attendees).getView().findViewById(R.id.bottom_sheet_recycler_view);
            // Row 1 is the contact; only its guestDetails is tapped and no guest is added, so one
            // place is booked.
            waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
            ((MemberViewHolder) rows.findViewHolderForAdapterPosition(1)).guestDetails.performClick();
            guestSheet(attendees).getView().findViewById(R.id.apply_button).performClick();
            waitFor(() -> texts(attendees).contains("Ben Lee") && !texts(attendees).contains("Ann Lee"));
            attendees.checkoutButton.performClick();
            LegendCartListActivity cart = (LegendCartListActivity) open(attendees);
            waitFor(() -> cart.cart != null && cart.findViewById(R.id.pay_button).getVisibility() == View.VISIBLE);
            // One place at 12.50, half the two-place total of the other tests.
            assertEquals(12.5, cart.cart.getBalance(), 0.001);
            cart.findViewById(R.id.pay_button).performClick();
            LegendPaymentActivity payment = (LegendPaymentActivity) open(cart);
            // Reaching a selected card shows that the payment screen loaded with a cents amount
            // under the German locale.
            waitFor(() -> payment.selectedCard != null);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void aRemovedCardIsGoneFromThePaymentScreen() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            LegendAttendeeSelectionActivity attendees = attendeesOfFirstSlot("Tennis court");
            attendees.checkoutButton.performClick();
            LegendCartListActivity cart = (LegendCartListActivity) open(attendees);
            waitFor(() -> cart.cart != null && cart.findViewById(R.id.pay_button).getVisibility() == View.VISIBLE);
            cart.findViewById(R.id.pay_button).performClick();
            LegendPaymentActivity payment = (LegendPaymentActivity) open(cart);
            // Waits for the card PC1 to be shown and for its row at position 0 to be bound, so its
            // remove_button can be clicked.
            waitFor(() -> texts(payment).contains("PC1") && payment.recyclerView.findViewHolderForAdapterPosition(0) != null);
            payment.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove_button).performClick();
            // the service removes the card; the list keeps only the add-a-card row
            waitFor(() -> !texts(payment).contains("PC1"));
            assertEquals(1, payment.cards.size());
        }
    }

    @Test
    public void aMembersDebtsAreShownInTheDebtSheetAndGoIntoTheCart() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // classDetails opens Morning yoga's details after logging in; the debt sheet shows up
            // on this screen for this member.
            LegendActivityScheduleDetails details = classDetails(home());
            // the member owes a debt: the details show the debt sheet
            waitFor(() -> debtSheet(details) != null && debtSheet(details).getView() != null
                    && StartApp.texts(debtSheet(details).getView()).contains("Unpaid court hire"));
            // its button puts the debts into the cart, which opens
            debtSheet(details).getView().findViewById(R.id.main_action_button).performClick();
            LegendCartListActivity cart = (LegendCartListActivity) open(details);
            waitFor(() -> texts(cart).contains("Unpaid court hire"));
            // 20.00 is the debts alone, with no class in this cart.
            assertEquals(20.0, cart.cart.getBalance(), 0.001);
        }
    }

    @Test
    public void theDebtSheetPutsTheDebtsIntoACartThatHoldsAClass() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            LegendActivityScheduleDetails details = classDetails(home());
            Button main = details.findViewById(R.id.main_action_button);
            // The class's main button and the debt sheet both load asynchronously; each is waited
            // for before either is used.
            waitFor(() -> main.isEnabled() && debtSheet(details) != null && debtSheet(details).getView() != null);
            // the class goes into the cart, then the debt sheet's button puts the debts beside it
            main.performClick();
            // The reserved status shows the class is in the cart before the debts are added beside
            // it.
            waitFor(() -> texts(details).contains(details.getString(R.string.legend_status_reserved)));
            debtSheet(details).getView().findViewById(R.id.main_action_button).performClick();
            LegendCartListActivity cart = (LegendCartListActivity) open(details);
            waitFor(() -> texts(cart).containsAll(List.of("Morning yoga", "Unpaid court hire")));
            // 28.00 is the class and the debts together; with the debts at 20.00 as in the
            // previous test, the class adds 8.00.
            assertEquals(28.0, cart.cart.getBalance(), 0.001);
        }
    }

    @Test
    public void myBookingsWithNoneYetShowsThatThereAreNone() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // my bookings asks for the login, then shows that the member has no bookings
            MyBookingsListViewActivity bookings = (MyBookingsListViewActivity) screenTile(home(), "My Legend bookings");
            // The bookings screen opens the login by itself, so signIn is used instead of login.
            signIn(bookings);
            waitFor(() -> texts(bookings).contains(bookings.getString(R.string.legend_my_bookings_404_error_title)));
        }
    }

    @Test
    public void aFavouriteClassIsListedAndRemovedOnTheFavouritesTile() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = home();
            LegendActivityScheduleDetails details = classDetails(main);
            details.findViewById(R.id.favourite_button).performClick();
            // The favourite is saved asynchronously; join blocks on each lookup, and the wait
            // lasts until an entry for "SE1" and type 1 exists.
            waitFor(() -> FavouriteRepository.getByIdAndTypeAsync("SE1", 1).join() != null);
            // the "Legend favourites" tile lists it; its trash button removes it
            LegendFavouritesListActivity favourites = (LegendFavouritesListActivity) screenTile(main, "Legend favourites");
            waitFor(() -> favourites.adapter.getItemCount() == 1 && favourites.recyclerView.findViewHolderForAdapterPosition(0) != null);
            // items holds FavouriteItem entries; its only entry is the class favourited above.
            assertEquals("Morning yoga", ((FavouriteItem) favourites.adapter.items.get(0)).getName());
            favourites.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.trash).performClick();
            waitFor(() -> favourites.adapter.getItemCount() == 0);
            // After the trash click the repository entry is gone as well, not only the row.
            assertEquals(null, FavouriteRepository.getByIdAndTypeAsync("SE1", 1).join());
        }
    }

    @Test
    public void aClassOfTheScheduleGoesIntoTheCartFromItsDetailsAndTheListShowsItsPlaceTaken() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            LegendActivityScheduleList list = classList(home());
            // legend_places_left formatted with 12: the places the class has before this booking.
            assertTrue(texts(list).contains(list.getString(R.string.legend_places_left, 12)));
            LegendActivityScheduleDetails details = classDetails(list, "Morning yoga");
            Button main = details.findViewById(R.id.main_action_button);
            waitFor(() -> texts(details).contains("Morning yoga") && main.isEnabled());
            // Unlike the free class, whose button reads legend_book, this class's main button
            // offers adding it to the cart.
            assertEquals(details.getString(R.string.legend_add_to_cart), main.getText().toString());
            // its booking steps make the member's cart and put the class in it
            main.performClick();
            waitFor(() -> texts(details).contains(details.getString(R.string.legend_status_reserved)));
            assertEquals(BookingStatus.RESERVED, details.bookingStatus);
            // back on the list, which loads again: the class has a place less
            details.onBackPressed();
            // Handing the details' result back makes the list load again.
            shadowOf(list).receiveResult(details.getIntent(), shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
            // The count goes from 12 to 11 because the reserved place is counted as taken.
            waitFor(() -> texts(list).contains(list.getString(R.string.legend_places_left, 11)));
        }
    }

    @Test
    public void aFreeClassIsBookedWithoutTheCart() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity start = home();
            LegendActivityScheduleDetails details = classDetails(start, "Open gym taster");
            Button main = details.findViewById(R.id.main_action_button);
            waitFor(() -> main.isEnabled());
            // A free class's main button reads legend_book rather than legend_add_to_cart.
            assertEquals(details.getString(R.string.legend_book), main.getText().toString());
            main.performClick();
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // the service books the place; the class, loaded again, is the member's booking
            waitFor(() -> texts(details).contains(details.getString(R.string.legend_status_booked)));
            assertEquals(details.getString(R.string.legend_cancel_booking), main.getText().toString());
            // Booking without the cart leaves details.cart null.
            assertEquals(null, details.cart);
            // my bookings lists it
            MyBookingsListViewActivity bookings = (MyBookingsListViewActivity) screenTile(start, "My Legend bookings");
            waitFor(() -> texts(bookings).contains("Open gym taster"));
        }
    }

    @Test
    public void aFullClassesWaitingListIsJoinedAndLeft() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            LegendActivityScheduleDetails details = classDetails(home(), "Spin class");
            Button main = details.findViewById(R.id.main_action_button);
            // Spin class is full, so once loaded its main button offers the waiting list instead
            // of a place.
            waitFor(() -> main.isEnabled() && main.getText().toString().equals(details.getString(R.string.legend_add_to_waitlist)));
            main.performClick();
            waitFor(() -> texts(details).contains(details.getString(R.string.legend_status_waiting_list)));
            assertEquals(details.getString(R.string.legend_remove_from_waitlist), main.getText().toString());
            // The same button now leaves the waiting list, and its label returns to joining it.
            main.performClick();
            waitFor(() -> main.getText().toString().equals(details.getString(R.string.legend_add_to_waitlist)));
            assertTrue(!texts(details).contains(details.getString(R.string.legend_status_waiting_list)));
        }
    }

    @Test
    public void addingAPlaceOfAFullSlotShowsTheRefusal() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            LegendAttendeeSelectionActivity attendees = attendeesOfFirstSlot("Squash court");
            // Kept so that the wait can tell the refusal dialog apart from any earlier one.
            Dialog before = ShadowDialog.getLatestDialog();
            attendees.checkoutButton.performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
            assertTrue(StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("This slot is full"));
            assertEquals(42, shadowOf(attendees).getResultCode());
            // No screen is started after the refusal; the member stays on the attendee choice.
            assertEquals(null, shadowOf(attendees).getNextStartedActivity());
        }
    }

    /** The home's "Legend bookings" tile opens its tile screen, whose tile opens its Legend screen. */
    private static Activity screenTile(MainActivity main, String tile) throws Exception {
        // The Legend bookings tile is opened on every call, so each call starts a new tile screen
        // from the given home.
        ScreenActivity screen = (ScreenActivity) tile(main, "Legend bookings");
        // The tile screen's tiles load after it opens; tapping waits until the named tile is among
        // its texts.
        waitFor(() -> texts(screen).contains(tile));
        return tile(screen, tile);
    }

    /** The "Legend classes" list (logged in) opens its first class's details, loaded. */
    private static LegendActivityScheduleDetails classDetails(MainActivity main) throws Exception {
        return classDetails(main, "Morning yoga");
    }

    /** The "Legend classes" list, logged in, with its classes shown. */
    private static LegendActivityScheduleList classList(MainActivity main) throws Exception {
        LegendActivityScheduleList list = (LegendActivityScheduleList) tile(main, "Legend classes");
        login(list);
        // Waits until row 0 is bound as a LegendListAdapter.SessionHolder, so at least one class
        // row is there before callers read or scroll the list.
        waitFor(() -> list.listView.findViewHolderForAdapterPosition(0) instanceof LegendListAdapter.SessionHolder);
        return list;
    }

    /** The "Legend classes" list (logged in) opens the details of its class of that title, loaded. */
    private static LegendActivityScheduleDetails classDetails(MainActivity main, String title) throws Exception {
        return classDetails(classList(main), title);
    }

    /**
     * Scans rows from 0: each is scrolled into view and given a 300 idle to bind before its texts
     * are checked, and the first row containing the title is clicked. The loop has no limit of its
     * own, so the title must be in the list; past the last row the holder lookup gives null.
     */
    private static LegendActivityScheduleDetails classDetails(LegendActivityScheduleList list, String title) throws Exception {
        for (int row = 0; ; row++) {
            int at = row;
            list.listView.scrollToPosition(at);
            StartApp.idleUntil(() -> false, 300);
            if (StartApp.texts(list.listView.findViewHolderForAdapterPosition(at).itemView).contains(title)) {
                list.listView.findViewHolderForAdapterPosition(at).itemView.performClick();
                break;
            }
        }
        // The click starts the details screen, which is loaded once it shows the same title.
        LegendActivityScheduleDetails details = (LegendActivityScheduleDetails) open(list);
        waitFor(() -> texts(details).contains(title));
        return details;
    }

    private static LegendGuestSheet guestSheet(LegendAttendeeSelectionActivity screen) {
        // Returns the first LegendGuestSheet among the screen's fragments, or null while none has
        // been added; callers poll it because the sheet arrives after the button click.
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof LegendGuestSheet) return (LegendGuestSheet) f;
        }
        return null;
    }

    private static DebtBottomSheet debtSheet(LegendActivityScheduleDetails details) {
        // Returns the first DebtBottomSheet among the details' fragments, or null while none is
        // added; callers poll it since the sheet appears only after loading.
        for (androidx.fragment.app.Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (f instanceof DebtBottomSheet) return (DebtBottomSheet) f;
        }
        return null;
    }

    /** From the home tile: the activity list (logged in), the activity's slot picker, its first slot's attendee choice. */
    private static LegendAttendeeSelectionActivity attendeesOfFirstSlot(String activity) throws Exception {
        // Each call goes through home() again, so it starts from a fresh home screen.
        return attendeesOfFirstSlot(tile(home(), "Legend activities"), activity);
    }

    private static LegendAttendeeSelectionActivity attendeesOfFirstSlot(Activity screen, String activity) throws Exception {
        // The given screen must be a LegendActivityListActivity, or the cast fails.
        LegendActivityListActivity list = (LegendActivityListActivity) screen;
        login(list);
        // Group 0 must exist before it can be expanded.
        waitFor(() -> list.adapter.getGroupCount() > 0);
        // the site's activities, by name
        list.expandableList.expandGroup(0);
        int child = 0;
        // The search has no limit, so the title must be present among the children of group 0.
        while (!activity.equals(((LegendScheduleItem) list.adapter.getChild(0, child)).getTitle())) {
            child++;
        }
        // The packed child position is converted into the flat list position that performItemClick
        // takes.
        list.expandableList.performItemClick(list.expandableList, list.expandableList.getFlatListPosition(
                android.widget.ExpandableListView.getPackedPositionForChild(0, child)), 0);
        LegendSlotPickerActivity picker = (LegendSlotPickerActivity) open(list);
        // The pager's current fragment, its adapter and that adapter's rows appear one after
        // another, so each is null-checked before the next is read.
        waitFor(() -> picker.pagerAdapter.currentFragment != null && picker.pagerAdapter.currentFragment.adapter != null
                && picker.pagerAdapter.currentFragment.adapter.getItemCount() > 0);
        SlotListFragment today = picker.pagerAdapter.currentFragment;
        waitFor(() -> today.recyclerView.findViewHolderForAdapterPosition(0) != null);
        // The first slot on the picker's current page is tapped, which opens the attendee choice.
        today.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        return (LegendAttendeeSelectionActivity) open(picker);
    }

    /** The screen opens the Legend login, on which the member logs in. */
    private static void login(LegendScheduleBaseActivity screen) throws Exception {
        // openLogin starts the login screen, which signIn then fills in.
        screen.openLogin();
        signIn(screen);
    }

    /** The member logs in on the Legend login that the screen opened. */
    private static void signIn(LegendScheduleBaseActivity screen) throws Exception {
        // The login must be the screen most recently started by the given screen.
        LegendLoginActivity login = (LegendLoginActivity) open(screen);
        ((EditText) login.findViewById(R.id.gs_login_username)).setText("ann.lee@example.com");
        ((EditText) login.findViewById(R.id.gs_login_password)).setText("legend-pass");
        login.findViewById(R.id.gs_login_btn_login).performClick();
        // The login screen finishes once it has accepted the credentials.
        waitFor(login::isFinishing);
        // The result is passed back by hand so the calling screen can continue with the login
        // done.
        shadowOf(screen).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }
}
