/*
 * Robolectric tests of the BL provider's screens, opened from the home's tiles, against a
 * BackendServer started in each test and closed by try-with-resources. home sets the club and
 * reaches the home, and timetable opens the BL class list with its classes loaded. logIn adds the
 * member's BL login, and tap opens a row's details through a synthetic touch. screenTile reaches
 * my bookings or favourites through the "BL bookings" tile screen. Results handed back between
 * activities are delivered by hand with receiveResult, because Robolectric does not pass them on
 * itself. Assertions read the adapters' items, the visible texts and the favourite repository.
 */
package com.albelix.bettergll;

import static com.albelix.bettergll.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.club.Club;
import app.favourite.FavouriteItem;
import app.favourite.FavouriteRepository;
import app.session.AppSession;
import app.session.ClubManager;
import backend.BackendServer;
import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.blClass.BLFavouriteList;
import com.albelix.blClass.BLMyBookingsViewActivity;
import com.albelix.blClass.BLLoginActivity;
import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.home.MainActivity;
import com.albelix.module.BLModule;
import com.albelix.screen.ScreenActivity;
import com.albelix.splash.SplashActivity;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import keystore.AndroidKeyStoreStandIn;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The BL provider's timetable, class details and booking, my bookings and favourites, from the BL tiles against the BL service's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BlBookingTest {

    /**
     * The key store and a null session give every test a first-start state.
     */
    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void timetableListsTheClassesByDayAndASearchNarrowsIt() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            BLActivityScheduleList list = timetable();
            // The adapter's items in the order served: five classes, one title twice. Rows 2 and 3
            // used below are Pilates and Boxing.
            assertEquals(List.of("Hot Yoga", "Spinning", "Pilates", "Boxing", "Hot Yoga"), titles(list));
            // a row shows the class, its club and its free places
            assertTrue(StartApp.idleUntil(() -> StartApp.texts(list.recyclerView).containsAll(List.of("Hot Yoga", "Riverside Studio", "9 / 12")), 5000));
            // today's classes come first, under today's day header
            Calendar today = Calendar.getInstance();
            // The header id the adapter is expected to give a day: year times 1000 plus the day of
            // the year. Day 45 of year Y gives Y*1000+45, and because days stay below 1000, no two
            // days share a key.
            long day = today.get(Calendar.YEAR) * 1000L + today.get(Calendar.DAY_OF_YEAR);
            // The first two rows fall on today. The third has another day's key, so it starts a
            // new header.
            assertEquals(day, list.adapter.getHeaderId(0));
            assertEquals(day, list.adapter.getHeaderId(1));
            assertFalse(day == list.adapter.getHeaderId(2));
            // Setting the query without submitting filters the adapter's items straight away,
            // which the next line checks without waiting.
            list.searchView.setQuery("yoga", false);
            // Only the two yoga classes remain, which shows the match ignores case.
            assertEquals(List.of("Hot Yoga", "Hot Yoga"), titles(list));
            // The rows on screen update later, so the test waits until the spinning row is gone.
            assertTrue(StartApp.idleUntil(() -> !StartApp.texts(list.recyclerView).contains("Spinning"), 5000));
        }
    }

    @Test
    public void aBookedClassShowsInMyBookingsAndCancellingRemovesIt() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // The same home is kept so its tiles can be reached again after the booking.
            MainActivity main = home();
            BLActivityScheduleList list = timetable(main);
            logIn(list);
            // Row 2 is Pilates. Its details are checked for title, club and free places before
            // booking.
            BLActivityScheduleDetails details = (BLActivityScheduleDetails) tap(list, list.recyclerView, 2);
            assertTrue(StartApp.texts(details.getWindow().getDecorView()).containsAll(List.of("Pilates", "Riverside Studio", "8 / 12")));
            // Booking answers with a dialog and then shows the cancel button.
            details.findViewById(R.id.main_action_button).performClick();
            assertTrue(StartApp.idleUntil(() -> dialogTexts().contains("You are booked on Pilates"), 10000));
            assertEquals(View.VISIBLE, details.findViewById(R.id.cancel_button).getVisibility());
            // the BL bookings tile's screen opens my bookings, which lists the class
            BLMyBookingsViewActivity bookings = (BLMyBookingsViewActivity) screenTile(main, "My BL bookings");
            // My bookings loads asynchronously and must hold only the class just booked.
            assertTrue(StartApp.idleUntil(() -> bookings.adapter.getItemCount() == 1, 10000));
            assertEquals("Pilates", ((BLScheduleItem) bookings.adapter.items.get(0)).getTitle());
            // its details cancel the booking; back in my bookings the list is empty
            BLActivityScheduleDetails booked = (BLActivityScheduleDetails) tap(bookings, bookings.recyclerView, 0);
            // Cancelling asks for confirmation. Its positive button is pressed, and the service's
            // cancellation message is waited for.
            booked.findViewById(R.id.cancel_button).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(StartApp.idleUntil(() -> dialogTexts().contains("Your booking of Pilates is cancelled"), 10000));
            // The details' result is handed to my bookings by hand, which makes it load its list
            // again, now empty.
            shadowOf(bookings).receiveResult(booked.getIntent(), shadowOf(booked).getResultCode(), shadowOf(booked).getResultIntent());
            assertTrue(StartApp.idleUntil(() -> bookings.adapter.getItemCount() == 0, 10000));
        }
    }

    @Test
    public void sharingAClassGivesItsLink() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            BLActivityScheduleList list = timetable();
            // Row 0 is the first Hot Yoga class. No login is needed to share.
            BLActivityScheduleDetails details = (BLActivityScheduleDetails) tap(list, list.recyclerView, 0);
            details.findViewById(R.id.share_button).performClick();
            // the backend's link of the class: the app link of the BL module's class
            Intent[] chooser = new Intent[1];
            // The one-element array lets the lambda keep the started intent, since a captured
            // local must be effectively final. The wait ends once the share button has started the
            // chooser.
            assertTrue(StartApp.idleUntil(() -> (chooser[0] = shadowOf(details).getNextStartedActivity()) != null, 5000));
            // The chooser carries the actual share intent in EXTRA_INTENT.
            Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
            // The text ends with the server's link, whose appUrl parameter is the class's app
            // link, URL-encoded in UTF-8 to match the query string.
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(": https://frontdesk.backend.example/link?appUrl="
                    + java.net.URLEncoder.encode("com.albelix.bettergll://module/301?eventId=c-101", java.nio.charset.StandardCharsets.UTF_8)));
        }
    }

    @Test
    public void aFullClassIsRefusedWithTheServicesMessage() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            BLActivityScheduleList list = timetable();
            logIn(list);
            // Row 3 is Boxing, with no free places.
            BLActivityScheduleDetails details = (BLActivityScheduleDetails) tap(list, list.recyclerView, 3);
            assertTrue(StartApp.texts(details.getWindow().getDecorView()).containsAll(List.of("Boxing", "0 / 10")));
            details.findViewById(R.id.main_action_button).performClick();
            // The refusal shows the service's own message.
            assertTrue(StartApp.idleUntil(() -> dialogTexts().contains("This class is full"), 10000));
            // A refused booking leaves the book button visible and the cancel button hidden.
            assertEquals(View.VISIBLE, details.findViewById(R.id.main_action_button).getVisibility());
            assertEquals(View.GONE, details.findViewById(R.id.cancel_button).getVisibility());
        }
    }

    @Test
    public void aFavouriteIsSavedListedAndRemoved() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = home();
            BLActivityScheduleList list = timetable(main);
            // No login is needed for favourites: they are stored on the device.
            BLActivityScheduleDetails details = (BLActivityScheduleDetails) tap(list, list.recyclerView, 2);
            // The toggle starts unchecked, because the fresh install holds no favourites.
            ToggleButton favourite = details.findViewById(R.id.favourite_button);
            assertFalse(favourite.isChecked());
            favourite.performClick();
            // The favourite is saved asynchronously. The wait joins the repository lookup by the
            // class's id and type until it returns a record.
            assertTrue(StartApp.idleUntil(() -> FavouriteRepository.getByIdAndTypeAsync("a-pilates", 1).join() != null, 5000));
            // the BL favourites tile lists it; its trash button removes it
            BLFavouriteList favourites = (BLFavouriteList) screenTile(main, "BL favourites");
            assertTrue(StartApp.idleUntil(() -> favourites.adapter.getItemCount() == 1, 5000));
            assertEquals("Pilates", ((FavouriteItem) favourites.adapter.items.get(0)).getName());
            // The wait's result is ignored. It only lets the row's view holder be laid out before
            // its trash button is clicked.
            StartApp.idleUntil(() -> favourites.recyclerView.findViewHolderForAdapterPosition(0) != null, 5000);
            favourites.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.trash).performClick();
            assertTrue(StartApp.idleUntil(() -> favourites.adapter.getItemCount() == 0, 5000));
            // With the list empty, the flash message shows the no-favourites title.
            assertTrue(StartApp.texts(favourites.flashMessage).contains(favourites.getString(R.string.gs_activity_favorites_nodata_title)));
            // The removal also deleted the stored record, not just the row.
            assertEquals(null, FavouriteRepository.getByIdAndTypeAsync("a-pilates", 1).join());
        }
    }

    @Test
    public void aMissingApiKeyIsRefusedAsTheServiceAnswers() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = home();
            // the BL tile's module with no api key in its settings
            withText(main, "BL classes", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
            // The intent started by the tile is intercepted before it runs, so its module can be
            // changed.
            Intent open = StartApp.nextStartedActivity(main, 5000);
            // The module travels as a Parceler parcel under this key. It is unwrapped, its api key
            // cleared, and it is wrapped back under the same key.
            BLModule module = Parcels.unwrap(open.getParcelableExtra("Module_PARCEL_KEY"));
            module.apiKey = null;
            open.putExtra("Module_PARCEL_KEY", Parcels.wrap(BLModule.class, module));
            // Launched with the changed intent, the list requests classes without a key.
            BLActivityScheduleList list = (BLActivityScheduleList) StartApp.run(open, 1000);
            // The service's refusal text is shown in the flash message, and no classes are loaded.
            assertTrue(StartApp.idleUntil(() -> StartApp.texts(list.flashMessage).contains("The API key is missing"), 10000));
            assertEquals(0, list.adapter.getItemCount());
        }
    }

    /** The BL tile's timetable with its classes loaded. */
    private static BLActivityScheduleList timetable() throws Exception {
        // A fresh home each time. Tests that need the home again use the other overload.
        return timetable(home());
    }

    private static BLActivityScheduleList timetable(MainActivity main) throws Exception {
        withText(main, "BL classes", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
        // The tile only starts an intent. It is picked up and launched, and the class list is
        // returned once it has items.
        BLActivityScheduleList list = (BLActivityScheduleList) StartApp.run(StartApp.nextStartedActivity(main, 5000), 1000);
        assertTrue(StartApp.idleUntil(() -> list.adapter.getItemCount() > 0, 10000));
        return list;
    }

    /** The timetable's login item, the member's BL login, and back on the timetable. */
    private static void logIn(BLActivityScheduleList list) throws Exception {
        // The options item opens the BL login screen. The ids of its fields carry the gs_login
        // prefix.
        shadowOf(list).clickMenuItem(R.id.login);
        BLLoginActivity login = (BLLoginActivity) StartApp.run(StartApp.nextStartedActivity(list, 5000), 500);
        ((EditText) login.findViewById(R.id.gs_login_username)).setText("anna@example.com");
        ((EditText) login.findViewById(R.id.gs_login_password)).setText("bl-pass-1");
        login.findViewById(R.id.gs_login_btn_login).performClick();
        // The login screen finishing itself is taken as success.
        assertTrue(StartApp.idleUntil(login::isFinishing, 10000));
        // The login's result is handed to the timetable by hand, as Robolectric does not do so.
        shadowOf(list).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // The condition is never true, so this always idles the full 300 ms to let the timetable
        // react to the login.
        StartApp.idleUntil(() -> false, 300);
    }

    /** The home's "BL bookings" tile opens its tile screen, whose tile opens its BL screen. */
    private static Activity screenTile(MainActivity main, String tile) throws Exception {
        // Always opens the "BL bookings" tile. The tile argument picks the tile on the screen it
        // opens.
        withText(main, "BL bookings", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
        ScreenActivity screen = (ScreenActivity) StartApp.run(StartApp.nextStartedActivity(main, 5000), 1000);
        // The tile screen's tiles load asynchronously, so the test waits for the requested one
        // before tapping it.
        assertTrue(StartApp.idleUntil(() -> StartApp.texts(screen.getWindow().getDecorView()).contains(tile), 10000));
        withText(screen, tile, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
        // The BL screen started by that tile, returned to the caller to be cast.
        return StartApp.run(StartApp.nextStartedActivity(screen, 5000), 1000);
    }

    /** Taps the list's row at the position (its touch listener opens the row's screen), which is returned. */
    private static Activity tap(Activity activity, RecyclerView recycler, int position) throws Exception {
        // Scrolling makes sure the row is laid out, so its view holder can be found.
        recycler.scrollToPosition(position);
        StartApp.idleUntil(() -> recycler.findViewHolderForAdapterPosition(position) != null, 5000);
        View row = recycler.findViewHolderForAdapterPosition(position).itemView;
        // The centre of the row, in the list's coordinates: a row at top 200 with height 100 gives
        // y = 250.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and then an up event 50 ms later at the same point make a tap for the list's
        // touch listener. A performClick on the row would not reach that listener.
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The activity the tap started is launched and returned, for example a class's details.
        return StartApp.run(StartApp.nextStartedActivity(activity, 5000), 2000);
    }

    private static List<String> dialogTexts() {
        // An empty list when no dialog has been shown, otherwise the texts of the most recent one.
        return ShadowDialog.getLatestDialog() == null ? List.of() : StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static List<String> titles(BLActivityScheduleList list) {
        // The titles of the adapter's current items, in order, after any search filter.
        List<String> out = new ArrayList<>();
        for (Object item : list.adapter.items) {
            out.add(((BLScheduleItem) item).getTitle());
        }
        return out;
    }

    private static MainActivity home() throws Exception {
        // Unlike AccountsTest's blMember, the club is set without an account id.
        ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject().put("id", 101).put("name", "Riverside Fitness")));
        // The splash is expected to lead to the home within 20000 ms.
        MainActivity main = (MainActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 20000);
        // The home is returned once the BL tile has loaded from the server.
        assertTrue(StartApp.idleUntil(() -> StartApp.texts(main.getWindow().getDecorView()).contains("BL classes"), 10000));
        return main;
    }
}
