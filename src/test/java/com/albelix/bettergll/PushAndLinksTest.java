/*
 * Tests how the running app handles input from outside: view intents given to
 * MainActivity.onNewIntent, messages given to MFFcmMessagingService, and the notification settings
 * screen opened from the drawer. Each test starts a BackendServer, then home() makes club 101 the
 * default and waits until the club home fragment has its tiles. Started screens are read from the
 * intents that activities or notifications record, and screens reached from them are built with
 * Robolectric from those intents. Push settings are driven through Compose semantics: switchNode
 * finds the first node with a toggle state, toggle() invokes its click action, and pushScope reads
 * what the server stored.
 */
package com.albelix.bettergll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.state.ToggleableState;
import android.widget.TextView;
import com.albelix.fcm.MFFcmMessagingService;
import com.albelix.personalComm.ConversationsListActivity;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.splash.ModuleLoaderActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import notificationlist.NotificationsFragment;
import org.robolectric.Robolectric;
import android.content.Intent;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import app.club.Club;
import app.home.ClubHomeFragment;
import app.session.AppSession;
import app.session.ClubManager;
import backend.BackendServer;
import com.albelix.home.MainActivity;
import com.albelix.mfClass.MFBookingPopupFragment;
import com.albelix.mfClass.MFBookingsListViewActivity;
import com.albelix.info.InfoListViewActivity;
import com.albelix.news.NewsListViewActivity;
import com.albelix.splash.SplashActivity;
import keystore.AndroidKeyStoreStandIn;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Deep links, push notifications and the push settings, against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushAndLinksTest {

    @Before
    public void freshInstall() {
        // Clears the key store and the session so every test starts as a first launch.
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void moduleLinkOpensItsScreenAndOtherLinksAreRefused() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = home();
            // the manifest hands the club site's links to MainActivity, which resolves them to the module's app link
            Intent news = view("https://frontdesk.backend.example/news");
            // Checks the manifest routing first: resolveActivity must pick MainActivity for the
            // club site's https link before onNewIntent is called directly.
            assertEquals(MainActivity.class.getName(), main.getPackageManager().resolveActivity(news, 0).activityInfo.name);
            // onNewIntent is called on the existing activity instead of launching a new one, as
            // when the app is already open.
            main.onNewIntent(news);
            assertEquals(NewsListViewActivity.class.getName(), StartApp.nextStartedActivity(main, 5000).getComponent().getClassName());
            // an MF attendance link opens the member's bookings, which show the class's attendance popup
            backend.api.mfBooking.status.put("mf-1", "BOOKED");
            main.onNewIntent(view("https://frontdesk.backend.example/attendance/mf-1"));
            MFBookingsListViewActivity bookings = (MFBookingsListViewActivity) StartApp.run(StartApp.nextStartedActivity(main, 5000), 500);
            // A one-element array lets the lambda below store the found popup, since captured
            // locals must be effectively final.
            MFBookingPopupFragment[] popup = new MFBookingPopupFragment[1];
            assertTrue(StartApp.idleUntil(() -> (popup[0] = attendancePopup(bookings)) != null, 5000));
            assertEquals("mf-1", popup[0].eventId);
            String recorded = bookings.getString(R.string.mf_schedule_record_attendance_title_after_success);
            // titleView is null-checked first because it exists only once the popup's view is
            // created; its text must then become the attendance-recorded success title.
            assertTrue(StartApp.idleUntil(() -> popup[0].titleView != null && recorded.equals(String.valueOf(popup[0].titleView.getText())), 5000));
            // a link the backend can't resolve shows its error; a link of another site is not opened
            Dialog before = ShadowDialog.getLatestDialog();
            main.onNewIntent(view("https://frontdesk.backend.example/nowhere"));
            assertTrue(StartApp.idleUntil(() -> ShadowDialog.getLatestDialog() != before, 5000));
            // The error dialog's texts must name the unresolved link in full.
            assertTrue(StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("No link https://frontdesk.backend.example/nowhere"));
            main.onNewIntent(view("https://elsewhere.example/news"));
            // A link of another host starts nothing, so within 1000 no started intent is found and
            // null comes back.
            assertNull(StartApp.nextStartedActivity(main, 1000));
        }
    }

    @Test
    public void appLinkOpensItsModuleThroughTheModuleLoader() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = home();
            // the manifest hands the app's links (any host) to MainActivity; it opens an app link as a push's tap does
            Intent link = view("com.albelix.bettergll://app/module/201");
            assertEquals(MainActivity.class.getName(), main.getPackageManager().resolveActivity(link, 0).activityInfo.name);
            main.onNewIntent(link);
            // Screens.open returns the screen MainActivity started, which must be the module
            // loader; the loader then starts the module's own screen.
            ModuleLoaderActivity loader = (ModuleLoaderActivity) Screens.open(main);
            assertEquals(NewsListViewActivity.class.getName(), StartApp.nextStartedActivity(loader, 5000).getComponent().getClassName());
        }
    }

    @Test
    public void newsPushTapOpensItsModuleAndANewTokenRegisters() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = home();
            // Firebase hands the host's message to the app's messaging service
            MFFcmMessagingService service = Robolectric.setupService(MFFcmMessagingService.class);
            // A data-only message with prefix, message and link keys; its notification is then
            // found by the prefix shown as title.
            service.onMessageReceived(new RemoteMessage.Builder("club@fcm.googleapis.com").addData("prefix", "Riverside news")
                    .addData("message", "Open day on Saturday").addData("link", "com.albelix.bettergll://app/module/201").build());
            Notification news = null;
            // Scans every posted notification and keeps the last one titled Riverside news; if
            // none matches, news stays null and the next line throws.
            for (Notification n : shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
                if ("Riverside news".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) news = n;
            }
            assertEquals("NEWS", news.getChannelId());
            assertEquals("Open day on Saturday", String.valueOf(news.extras.getCharSequence(Notification.EXTRA_TEXT)));
            // its tap opens the module loader, which opens the link's module
            Intent tap = shadowOf(news.contentIntent).getSavedIntent();
            assertEquals(ModuleLoaderActivity.class.getName(), tap.getComponent().getClassName());
            ModuleLoaderActivity loader = Robolectric.buildActivity(ModuleLoaderActivity.class, tap).setup().get();
            assertEquals(NewsListViewActivity.class.getName(), StartApp.nextStartedActivity(loader, 5000).getComponent().getClassName());
            // a new token is registered with the backend
            service.onNewToken("token-2");
            assertTrue(backend.api.installations.values().stream().anyMatch(i -> i.has("devtoken") && i.get("devtoken").getAsString().equals("token-2")));
        }
    }

    @Test
    public void aLaterPushTapOpensItsOwnModule() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = home();
            MFFcmMessagingService service = Robolectric.setupService(MFFcmMessagingService.class);
            service.onMessageReceived(new RemoteMessage.Builder("club@fcm.googleapis.com").addData("prefix", "Riverside news")
                    .addData("message", "Open day on Saturday").addData("link", "com.albelix.bettergll://app/module/201").build());
            // A second message with a different link is posted, so the check below fails if its
            // tap carried the first message's module 201 instead of its own 202.
            service.onMessageReceived(new RemoteMessage.Builder("club@fcm.googleapis.com").addData("prefix", "Riverside info")
                    .addData("message", "New opening hours").addData("link", "com.albelix.bettergll://app/module/202").build());
            Notification info = null;
            for (Notification n : shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
                if ("Riverside info".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) info = n;
            }
            // The info notification's tap must reach the info list, not the news list.
            ModuleLoaderActivity loader = Robolectric.buildActivity(ModuleLoaderActivity.class, shadowOf(info.contentIntent).getSavedIntent()).setup().get();
            assertEquals(InfoListViewActivity.class.getName(), StartApp.nextStartedActivity(loader, 5000).getComponent().getClassName());
        }
    }

    @Test
    public void personalCommPushTapOpensItsConversation() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = home();
            MFFcmMessagingService service = Robolectric.setupService(MFFcmMessagingService.class);
            // A title key instead of prefix, and a conversations link: this message is found below
            // by the PERSONAL_COMM channel id, not by its title.
            service.onMessageReceived(new RemoteMessage.Builder("club@fcm.googleapis.com").addData("title", "Front desk")
                    .addData("message", "Your locker is ready.").addData("link", "com.albelix.bettergll://conversations/conv-frontdesk").build());
            Notification message = null;
            for (Notification n : shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
                if ("PERSONAL_COMM".equals(n.getChannelId())) message = n;
            }
            assertEquals("Front desk", String.valueOf(message.extras.getCharSequence(Notification.EXTRA_TITLE)));
            // its tap opens the conversation list with the link's conversation on top
            Intent[] tap = shadowOf(message.contentIntent).getSavedIntents();
            assertEquals(ConversationsListActivity.class.getName(), tap[0].getComponent().getClassName());
            // Only the last intent is shown; its title is awaited until the conversation has
            // loaded.
            MessageListActivity thread = (MessageListActivity) Screens.show(tap[tap.length - 1]);
            Screens.waitFor(() -> "Front desk".equals(((TextView) thread.findViewById(R.id.conversation_title)).getText().toString()));
        }
    }

    @Test
    public void drawerNotificationsSaveThePushSettingThroughTheBackend() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = home();
            // Opens the notifications screen as the drawer's menu item does, without opening the
            // drawer.
            main.navigationView.getMenu().performIdentifierAction(R.id.notifications, 0);
            assertTrue(StartApp.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof NotificationsFragment, 2000));
            View screen = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
            // pushes from all clubs on, then off again: each is registered with the backend
            toggle(screen, ToggleableState.Off);
            assertTrue(StartApp.idleUntil(() -> "allClubs".equals(pushScope(backend)), 5000));
            toggle(screen, ToggleableState.On);
            assertTrue(StartApp.idleUntil(() -> "defaultClubOnly".equals(pushScope(backend)), 5000));
        }
    }

    /** The push scope the device's push registration last sent. */
    private static String pushScope(BackendServer backend) {
        // Keeps the pushscope of the last installation that has one; with none it returns null,
        // which the callers' waits treat as not yet sent.
        String scope = null;
        for (JsonObject i : backend.api.installations.values()) if (i.has("pushscope")) scope = i.get("pushscope").getAsString();
        return scope;
    }

    /** Clicks the screen's switch (the Compose node with a toggle state) once it shows the state. */
    @SuppressWarnings("unchecked")
    private static void toggle(View screen, ToggleableState shown) throws InterruptedException {
        // Holds the node the wait found, so the click goes to exactly the node whose state was
        // checked.
        SemanticsNode[] found = new SemanticsNode[1];
        assertTrue(StartApp.idleUntil(() -> (found[0] = switchNode(screen)) != null
                && found[0].getConfig().get(SemanticsProperties.INSTANCE.getToggleableState()) == shown, 5000));
        // Runs the node's click action directly, as a tap on the switch would.
        found[0].getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null).getAction().invoke();
    }

    /**
     * Depth first: a Compose root's semantics nodes are searched for a toggle state before its
     * child views are, the first match ends the search, and null means no switch in that subtree.
     */
    private static SemanticsNode switchNode(View view) {
        if (view instanceof RootForTest) {
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(((RootForTest) view).getSemanticsOwner(), true, true)) {
                if (node.getConfig().contains(SemanticsProperties.INSTANCE.getToggleableState())) return node;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SemanticsNode node = switchNode(((ViewGroup) view).getChildAt(i));
                if (node != null) return node;
            }
        }
        return null;
    }

    private static Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    /**
     * Returns the first MFBookingPopupFragment among the activity's fragments, or null while none
     * is attached, so it can be polled.
     */
    private static MFBookingPopupFragment attendancePopup(MFBookingsListViewActivity bookings) {
        for (Fragment f : bookings.getSupportFragmentManager().getFragments()) {
            if (f instanceof MFBookingPopupFragment) return (MFBookingPopupFragment) f;
        }
        return null;
    }

    /** Starts the app with Riverside Fitness chosen and waits for its home tiles. */
    private static MainActivity home() throws Exception {
        ClubManager.setAsDefaultClub(Club.fromJson(new JSONObject().put("id", 101).put("name", "Riverside Fitness")));
        MainActivity main = (MainActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 8000);
        // Waits up to 8000 until the container holds a ClubHomeFragment whose tiles are set; the
        // result is not asserted, so a slow home only shows up in later steps.
        StartApp.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ClubHomeFragment
                && ((ClubHomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).tiles != null, 8000);
        return main;
    }
}
