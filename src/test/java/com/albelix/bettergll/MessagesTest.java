/*
 * Exercises the member messaging screens end to end under Robolectric against a BackendServer: the
 * conversations list, a thread, in-app messages and the conversation settings. Tests reach the
 * club's home with home() and the list with conversations(). Tests that need a thread use
 * frontDesk(), which returns only after the backend records the thread's message subscription.
 * Backend pushes (send, sendCampaign, sendInApp) come after the matching subscription is seen, so
 * the app has a listener for them. Waits go through StartApp.idleUntil with a condition, because
 * fetches, syncs and subscriptions finish asynchronously.
 */
package com.albelix.bettergll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.session.AppSession;
import backend.BackendServer;
import com.albelix.home.MainActivity;
import com.albelix.personalComm.ConversationInfoActivity;
import com.albelix.personalComm.ConversationListFragment;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.personalComm.PCConversation;
import com.albelix.utils.MessageSubscriptionManager;
import java.util.List;
import keystore.AndroidKeyStoreStandIn;
import com.google.gson.JsonParser;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The drawer's conversations (unread counts), a thread and its messages, and the in-app messages, against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        // No member is logged in at the start, so home() goes through a new user's first run.
        AppSession.setSession(null);
        // a fresh app's subscription manager: the threads earlier tests left open (never stopped) keep reading the old one's messages
        MessageSubscriptionManager.instance = null;
    }

    @Test
    public void drawerConversationsListTheMembersConversationsWithTheirUnreadCounts() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            ConversationListFragment list = conversations(home());
            // The list is read only once the second conversation shows. Each row flattens into
            // name, last message, time and, only while it is nonzero, the unread count, so Front
            // desk has "2" and Coach Mia has none. Times are taken from the fragment's own data
            // because their display text depends on the clock.
            assertTrue(StartApp.idleUntil(() -> StartApp.texts(list.conversationList).contains("Coach Mia"), 10000));
            // newest first; the unread count shows while there is one
            assertEquals(List.of("Front desk", "Your locker is ready.", time(list, 0), "2", "Coach Mia", "See you on Monday.", time(list, 1)),
                    StartApp.texts(list.conversationList));
        }
    }

    @Test
    public void theBottomBarsMessagesTabOpensTheConversations() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // the custom theme's tabs show once the club's home (its theme) has loaded
            backend.api.app.addProperty("customThemeEnabled", true);
            MainActivity main = home();
            assertTrue(StartApp.idleUntil(() -> main.bottomNavBar != null && main.bottomNavBar.getVisibility() == View.VISIBLE, 5000));
            ((ViewGroup) main.bottomNavBar.findViewById(R.id.tab_container)).getChildAt(2).performClick();
            Activity list = Screens.open(main);
            assertTrue(StartApp.idleUntil(() -> StartApp.texts(list.getWindow().getDecorView()).contains("Front desk"), 10000));
        }
    }

    @Test
    public void openingAThreadClearsItsUnreadCount() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            ConversationListFragment list = conversations(home());
            assertTrue(StartApp.idleUntil(() -> StartApp.texts(list.conversationList).contains("Front desk"), 10000));
            String memberId = AppSession.getInstance().getCurrentMember().getMemberId();
            // The member starts with two unread messages, all in Front desk.
            assertEquals(Integer.valueOf(2), list.repository.getUnreadCountForUserAsync(memberId).get());
            // the start's conversation syncs end first (one answered before the open reached the backend counts the thread again)
            StartApp.idleUntil(() -> false, 3000);
            // Position 0 is Front desk, the newest conversation.
            list.conversationList.findViewHolderForAdapterPosition(0).itemView.performClick();
            MessageListActivity thread = (MessageListActivity) StartApp.run(StartApp.nextStartedActivity(list.getActivity(), 5000), 1000);
            assertEquals("Front desk", ((TextView) thread.findViewById(R.id.conversation_title)).getText().toString());
            // The app's own counter drops to 0 here; the backend's count is checked separately
            // next.
            assertTrue(StartApp.idleUntil(() -> Integer.valueOf(0).equals(MessageSubscriptionManager.getInstance().unreadCount), 5000));
            // the backend learns it was read, so a later conversation sync no longer counts it
            assertTrue(StartApp.idleUntil(() -> backend.api.appSync.unread(memberId, "conv-frontdesk") == 0, 5000));
            // A fresh fetch rebuilds the rows from the backend, so they reflect its updated count.
            list.repository.fetchConversations(list);
            // List.contains matches whole texts, so "2" only matches the unread badge, not a time
            // that contains the digit.
            assertTrue(StartApp.idleUntil(() -> StartApp.texts(list.conversationList).contains("Front desk")
                    && !StartApp.texts(list.conversationList).contains("2"), 5000));
            assertEquals(Integer.valueOf(0), list.repository.getUnreadCountForUserAsync(memberId).get());
        }
    }

    @Test
    public void aMessageFromTheClubArrivesThroughTheSubscriptionInTheOpenThread() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MessageListActivity thread = frontDesk(backend);
            // The push follows frontDesk's check for the OnCreateMessageForUser subscription, so
            // the open thread has a listener for it.
            backend.api.appSync.send(thread.memberId, "conv-frontdesk", "Your towel is at the desk.");
            // the thread shows it as a row
            assertTrue(StartApp.idleUntil(() -> StartApp.texts(thread.messageRecyclerView).contains("Your towel is at the desk."), 10000));
        }
    }

    @Test
    public void olderMessagesLoadWhenTheThreadIsScrolledToItsFirstMessage() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MessageListActivity thread = frontDesk(backend);
            backend.api.appSync.send(thread.memberId, "conv-frontdesk", "Your towel is at the desk.");
            assertTrue(StartApp.idleUntil(() -> StartApp.texts(thread.messageRecyclerView).contains("Your towel is at the desk."), 10000));
            // Scrolling to the first row is what asks for the older messages. The rows are printed
            // if the order check fails.
            thread.messageRecyclerView.scrollToPosition(0);
            // the thread's first message asks for the ones before it, which come first
            assertTrue(StartApp.idleUntil(() -> StartApp.texts(thread.messageRecyclerView).contains("Your locker is ready."), 10000));
            List<String> rows = StartApp.texts(thread.messageRecyclerView);
            assertTrue(rows.toString(), rows.indexOf("Welcome to Riverside Fitness!") < rows.indexOf("Your locker is ready.")
                    && rows.indexOf("Your locker is ready.") < rows.indexOf("Your towel is at the desk."));
        }
    }

    @Test
    public void aMessagesActionButtonIsAnsweredByTheClub() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MessageListActivity thread = frontDesk(backend);
            // The pushed campaign's message carries an action button, which is found below by its
            // text.
            backend.api.appSync.sendCampaign(thread.memberId, "conv-frontdesk", "callback-offer");
            assertTrue(StartApp.idleUntil(() -> StartApp.texts(thread.messageRecyclerView).contains("Call me back"), 10000));
            Screens.withText(thread, "Call me back", View.FIND_VIEWS_WITH_TEXT).performClick();
            assertTrue(StartApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                    && StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("We will call you about your membership."), 10000));
            // The recorded request is checked because the dialog text alone would not show that
            // the backend received the requestCallback action.
            assertEquals("requestCallback", backend.api.appSync.actionRequests.get(0).getAsJsonObject().get("action").getAsString());
        }
    }

    @Test
    public void aCustomActionInAppMessageOpensItsScreen() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MessageListActivity thread = frontDesk(backend);
            // In-app messages use their own subscription, which must be open before sendInApp.
            assertTrue(StartApp.idleUntil(() -> backend.api.appSync.subscribed(thread.memberId, "OnCreateInappMessageForUser"), 10000));
            // The message has the type CUSTOM_ACTION and a JSON array of content blocks, here a
            // single Text block.
            backend.api.appSync.sendInApp(thread.memberId, "CUSTOM_ACTION", JsonParser.parseString("[{\"type\": \"Text\", \"text\": \"Thanks for your feedback\"}]").getAsJsonArray());
            Activity inApp = Screens.open(thread);
            assertTrue(Screens.texts(inApp).toString(), Screens.texts(inApp).contains("Thanks for your feedback"));
        }
    }

    @Test
    public void aMessageArrivingInTheOpenThreadIsReadAtTheBackendAndNotCountedInTheList() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            ConversationListFragment list = conversations(home());
            String memberId = AppSession.getInstance().getCurrentMember().getMemberId();
            // The wait covers both the list's last-message subscription, which pushes counts back,
            // and the first rows.
            assertTrue(StartApp.idleUntil(() -> backend.api.appSync.subscribed(memberId, "OnUpdateLastMessageInUserConversation")
                    && StartApp.texts(list.conversationList).contains("Front desk"), 10000));
            list.conversationList.findViewHolderForAdapterPosition(0).itemView.performClick();
            StartApp.run(StartApp.nextStartedActivity(list.getActivity(), 5000), 1000);
            // The thread counts as open and read at the backend only once its message subscription
            // is up and its unread count is 0. The message sent next therefore arrives in a thread
            // already read.
            assertTrue(StartApp.idleUntil(() -> backend.api.appSync.subscribed(memberId, "OnCreateMessageForUser")
                    && backend.api.appSync.unread(memberId, "conv-frontdesk") == 0, 10000));
            // The member id comes from the session, the same id the thread subscribed with.
            backend.api.appSync.send(memberId, "conv-frontdesk", "Your towel is at the desk.");
            // its read time reaches the backend, whose count (pushed to the list: 1 with the message) is back to none
            assertTrue(StartApp.idleUntil(() -> StartApp.texts(list.conversationList).contains("Your towel is at the desk.")
                    && !StartApp.texts(list.conversationList).contains("1"), 10000));
        }
    }

    @Test
    public void theListShowsTheClubsNewMessageWithItsUnreadCount() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            ConversationListFragment list = conversations(home());
            String memberId = AppSession.getInstance().getCurrentMember().getMemberId();
            // the list's first fetch is done (its spinner is off): a later refetch can't be overtaken by it
            assertTrue(StartApp.idleUntil(() -> backend.api.appSync.subscribed(memberId, "OnUpdateLastMessageInUserConversation")
                    && StartApp.texts(list.conversationList).contains("Front desk") && !list.swipeRefresh.isRefreshing(), 10000));
            // Front desk already has 2 unread messages, so the new one makes 3.
            backend.api.appSync.send(memberId, "conv-frontdesk", "Your towel is at the desk.");
            assertTrue(StartApp.idleUntil(() -> StartApp.texts(list.conversationList).containsAll(List.of("Your towel is at the desk.", "3")), 10000));
        }
    }

    @Test
    public void anInAppMessageOpensItsScreenAndItsButtonRunsItsAction() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MessageListActivity thread = frontDesk(backend);
            assertTrue(StartApp.idleUntil(() -> backend.api.appSync.subscribed(thread.memberId, "OnCreateInappMessageForUser"), 10000));
            // The message has a Text block and a Button block whose action is a tel: uri.
            backend.api.appSync.sendInApp(thread.memberId, "INAPP_MESSAGE", JsonParser.parseString("[{\"type\": \"Text\", \"text\": \"Pool closed today\"},"
                    + " {\"type\": \"Button\", \"label\": \"Call us\", \"action\": \"tel:+441234567\"}]").getAsJsonArray());
            Activity inApp = Screens.open(thread);
            assertTrue(Screens.texts(inApp).contains("Pool closed today"));
            Screens.withText(inApp, "Call us", View.FIND_VIEWS_WITH_TEXT).performClick();
            // Idling the main looper runs whatever the click posted before the next started
            // activity is read.
            ShadowLooper.idleMainLooper();
            Intent dial = org.robolectric.Shadows.shadowOf(inApp).getNextStartedActivity();
            // The tel: action opens the dialler with the number instead of calling it, and the
            // in-app screen finishes itself.
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:+441234567", dial.getDataString());
            assertTrue(inApp.isFinishing());
        }
    }

    @Test
    public void theConversationsNotificationSwitchIsKeptAtTheBackend() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MessageListActivity thread = frontDesk(backend);
            // the device is online (the switch's listener asks first)
            android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
            // The internet capability is added to the active network's capabilities, the state the
            // switch's listener checks.
            org.robolectric.Shadows.shadowOf(connectivity.getNetworkCapabilities(connectivity.getActiveNetwork())).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
            ConversationInfoActivity settings = settings(thread);
            // A conversation's notifications start switched on.
            assertTrue(settings.notificationSwitch.isChecked());
            settings.notificationSwitch.performClick();
            // Both the backend's stored flag and the local conversation's notificationStatus must
            // turn off.
            assertTrue(StartApp.idleUntil(() -> !backend.api.appSync.notification(thread.memberId, "conv-frontdesk") && !settings.conversation.notificationStatus, 10000));
            // back in the thread, its settings open again with the notifications off
            org.robolectric.Shadows.shadowOf(settings).clickMenuItem(android.R.id.home);
            org.robolectric.Shadows.shadowOf(thread).receiveResult(settings.getIntent(), org.robolectric.Shadows.shadowOf(settings).getResultCode(), org.robolectric.Shadows.shadowOf(settings).getResultIntent());
            ConversationInfoActivity again = settings(thread);
            assertFalse(again.notificationSwitch.isChecked());
        }
    }

    /** The thread's settings item, tapped where its toolbar shows it: the conversation's settings. */
    static ConversationInfoActivity settings(MessageListActivity thread) throws Exception {
        // The toolbar item is tapped where it shows, and the intent it starts is then run as an
        // activity.
        Screens.tapMenuItem(thread, R.id.conversation_settings_button);
        return (ConversationInfoActivity) StartApp.run(StartApp.nextStartedActivity(thread, 5000), 500);
    }

    /** The Front desk thread opened from the drawer's conversations, once the member's message subscription is open. */
    static MessageListActivity frontDesk(BackendServer backend) throws Exception {
        ConversationListFragment list = conversations(home());
        assertTrue(StartApp.idleUntil(() -> StartApp.texts(list.conversationList).contains("Front desk"), 10000));
        list.conversationList.findViewHolderForAdapterPosition(0).itemView.performClick();
        MessageListActivity thread = (MessageListActivity) StartApp.run(StartApp.nextStartedActivity(list.getActivity(), 5000), 1000);
        // The wait is on the backend's record of the subscription, so callers can push messages as
        // soon as this returns.
        assertTrue(StartApp.idleUntil(() -> backend.api.appSync.subscribed(thread.memberId, "OnCreateMessageForUser"), 10000));
        return thread;
    }

    static String time(ConversationListFragment list, int i) {
        // i is the row position, in the same order as the fragment's conversations list.
        return ((PCConversation) list.conversations.get(i)).getLastMessageTimeToDisplay();
    }

    /** The drawer's conversations item shows the conversations list. */
    static ConversationListFragment conversations(MainActivity main) {
        // Selecting the drawer item replaces the container's fragment. Idling the looper lets that
        // transaction commit before the fragment is looked up.
        main.navigationView.getMenu().performIdentifierAction(R.id.conversation, 0);
        ShadowLooper.idleMainLooper();
        return (ConversationListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** A new user's first run, from the club search to the club's home. */
    static MainActivity home() throws Exception {
        MainActivity main = Screens.homeFromClubSearch();
        // The home is ready once the "BL classes" text shows in its window.
        assertTrue(StartApp.idleUntil(() -> StartApp.texts(main.getWindow().getDecorView()).contains("BL classes"), 10000));
        return main;
    }
}
