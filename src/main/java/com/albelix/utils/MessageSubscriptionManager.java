/*
 * Keeps one shared manager for the session member's messaging over AWS AppSync. The subscribe
 * methods open three subscriptions for the current member (conversation last-message updates,
 * created messages and in-app messages), each at most once, until endSubscriptions cancels and
 * clears them. Their events go to SubscriptionListener, CreateMessageCallback and
 * InAppMessageCallback. markMessageReadAndReceived writes a message's received and read times back
 * with a mutation, and refreshUnreadCount reads the unread count from ConversationRepository. Rx
 * subjects on the instance carry events and counts to screens, and startRefreshTask runs the
 * refresh work on its own thread.
 */
package com.albelix.utils;

import android.content.Context;
import android.content.Intent;

import app.api.callback.ActionConsumer;
import com.amazonaws.amplify.generated.graphql.OnCreateInappMessageForUserSubscription;
import com.amazonaws.amplify.generated.graphql.OnCreateMessageForUserSubscription;
import com.amazonaws.amplify.generated.graphql.OnUpdateLastMessageInUserConversationSubscription;
import com.amazonaws.amplify.generated.graphql.UpdateReceivedAndReadTimeInMessageMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.albelix.inappMessage.InAppMessageActivity;
import com.albelix.myfitapplib.App;
import com.albelix.personalComm.PCMessage;
import com.albelix.personalComm.repository.ConversationRepository;
import com.albelix.personalComm.repository.LocalConversationSource;
import com.albelix.personalComm.repository.ReadStateRepository;
import com.albelix.rewards.RewardsTaskRunnable;
import io.reactivex.subjects.SingleSubject;
import parcel.ParcelHelper;
import app.session.AppSession;
import app.member.MemberProfile;

public final class MessageSubscriptionManager {

    public static MessageSubscriptionManager instance;
    /**
     * One ReadStateRepository serves both this field and messageRepository, which reads through a
     * LocalConversationSource.
     */
    public final ReadStateRepository repository = new ReadStateRepository();
    public final ConversationRepository messageRepository = new ConversationRepository(repository, new LocalConversationSource());
    /** The repository the refresh task loads the member's conversations from (the same as messageRepository). */
    public final ConversationRepository conversationsClient = messageRepository;

    public final SingleSubject messageSubject = SingleSubject.create();
    /**
     * Starts at 0, so callers see 0 until a count has been stored.
     */
    public Integer unreadCount = 0;
    /** Emits each incoming message event of the create-message subscription (MessageListActivity listens). */
    public final io.reactivex.subjects.PublishSubject<Object> messageEvents = io.reactivex.subjects.PublishSubject.create();
    /** Conversation updates of the last-message subscription (subscribeToLastMessage), for the conversation list. */
    public final io.reactivex.subjects.PublishSubject<Object> messageStream = io.reactivex.subjects.PublishSubject.create();
    /** Emits the member's total unread count whenever it changes (read by the unread badges). */
    public final io.reactivex.subjects.BehaviorSubject<Integer> unreadCountSubject = io.reactivex.subjects.BehaviorSubject.create();

    /**
     * Each SingleSubject emits at most one value; once it has one, every later subscriber gets
     * that same value.
     */
    public final SingleSubject receivedSubject = SingleSubject.create();
    public final SingleSubject readSubject = SingleSubject.create();

    public MessageSubscriptionManager() {}

    /** The member's total unread count as last updated (the bottom bar's name for unreadCount). */
    public Integer getLastUpdatedTotalUnreadCount() {
        return unreadCount;
    }

    /**
     * Lazily created shared instance, so its subjects and subscription fields are shared by every
     * caller.
     */
    public static MessageSubscriptionManager getInstance() {
        if(instance == null) {
            instance = new MessageSubscriptionManager();
        }
        return instance;
    }

    /**
     * A non-null call marks that subscription as open. The subscribe methods return early on it,
     * and endSubscriptions resets them.
     */
    public AppSyncSubscriptionCall lastMessageSubscription;
    public AppSyncSubscriptionCall createMessageSubscription;

    public AppSyncSubscriptionCall createInAppSubscription;

    /**
     * Callers treat a null client as not ready and return without subscribing or mutating.
     */
    public static AWSAppSyncClient getAppSyncClient() {
        AppInstallationManager.getInstance();
        return AppSyncClientHolder.getAppSyncClient(App.instance);
    }

    public static void showInAppMessage(PCMessage pcMessage, String type) {
        // Nothing is shown while an InAppMessageActivity is already in front, so a second copy
        // isn't stacked on it.
        if (App.instance.lifecycleCallbacks.currentActivity instanceof InAppMessageActivity) {
            return;
        }
        Context context = App.instance.getApplicationContext();
        Intent intent = new Intent();
        intent.setClass(context, InAppMessageActivity.class);
        // NEW_TASK is needed because the activity is started from the application, not from an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // InAppMessageActivity has to read these same extra keys.
        intent.putExtra("PCMessage_PARCEL_KEY", ParcelHelper.wrap(PCMessage.class, pcMessage));
        intent.putExtra("IN_APP_MESSAGE_TYPE_PARCEL_KEY", type);
        if ("CUSTOM_ACTION".equals(type)) {
            // A custom action's screen shows the parts it is handed and reads the action's parameters: a pushed
            // message names none.
            intent.putExtra("IN_APP_PARAMS_PARCEL_KEY", "{}");
            intent.putExtra("IN_APP_ACTION_MSG_PARTS", pcMessage.messageParts);
        }
        App.instance.startActivity(intent);
    }

    /**
     * Records a received-message analytics event. Head attributes take the value before the name,
     * while detail attributes take the name before the value. With required set, flushEvents is
     * called right after recording.
     */
    public void messageDidReceived(PCMessage newMessage, boolean required) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.putHeadAttribute(5, "sourceTypeId");
        event.putHeadAttribute("", "sourceId");
        event.putHeadAttribute(EventType.PC_MESSAGE_RECEIVED.getValue(), "eventType");
        event.putDetailAttribute("conversationId", newMessage.conversationId);
        event.putDetailAttribute("campaignId", newMessage.campaignIdString);
        event.putDetailAttribute("extCampaignId", newMessage.extCampaignIdString);
        event.putDetailAttribute("extMessageId", newMessage.extMessageIdString);
        event.putDetailAttribute("messageId", newMessage.id);
        event.recordEvent();
        if (required) {
            event.flushEvents();
        }
    }

    /**
     * Each call starts a new thread. The null checks in the subscribe methods stop a later run
     * from reopening a subscription that is still open.
     */
    public final void startRefreshTask() {
        new Thread(new RewardsTaskRunnable(this, 1)).start();
    }

    /**
     * Needs no open subscription, a current member and a client. The subscription is keyed by the
     * member id and reports to listener.
     */
    public void subscribeToLastMessage() {
        if (lastMessageSubscription != null) return;
        MemberProfile user = AppSession.getSession().getMemberProfile();
        if (user == null) return;

        getInstance();
        AWSAppSyncClient appSyncClient = getAppSyncClient();
        if (appSyncClient == null) {
            return;
        }

        OnUpdateLastMessageInUserConversationSubscription.Builder builder = new OnUpdateLastMessageInUserConversationSubscription.Builder();
        builder.a = user.getMemberId();
        OnUpdateLastMessageInUserConversationSubscription subscription = new OnUpdateLastMessageInUserConversationSubscription(builder.a);

        lastMessageSubscription = AppSyncClientHolder.getAppSyncClient(App.instance).subscribe(subscription);
        // listener is an instance field set at construction, so it exists here although it is
        // declared further down.
        lastMessageSubscription.execute(listener);
    }

    public void subscribeToCreatedMessages() {
        if (createMessageSubscription != null) return;
        MemberProfile user = AppSession.getSession().getMemberProfile();
        if (user == null) {
            return;
        }

        getInstance();
        String memberId = user.getMemberId();
        AWSAppSyncClient appSyncClient = MessageSubscriptionManager.getAppSyncClient();
        if (appSyncClient == null) {
            return;
        }

        OnCreateMessageForUserSubscription.Builder builder = new OnCreateMessageForUserSubscription.Builder();
        builder.a = memberId;
        OnCreateMessageForUserSubscription subscription = new OnCreateMessageForUserSubscription(builder.a);

        // Each new subscription gets its own CreateMessageCallback bound to this manager.
        createMessageSubscription = appSyncClient.subscribe(subscription);
        createMessageSubscription.execute(new CreateMessageCallback(this));
    }

    public void subscribeToInAppMessages() {
        if (createInAppSubscription != null) return;
        MemberProfile user = AppSession.getSession().getMemberProfile();
        if (user == null) {
            return;
        }

        getInstance();
        String memberId = user.getMemberId();
        AWSAppSyncClient appSyncClient = MessageSubscriptionManager.getAppSyncClient();
        if (appSyncClient == null) {
            return;
        }

        OnCreateInappMessageForUserSubscription.Builder builder = new OnCreateInappMessageForUserSubscription.Builder();
        // Same pattern as the other subscriptions, with the member id set through setTo.
        builder.setTo(memberId);
        OnCreateInappMessageForUserSubscription subscription = new OnCreateInappMessageForUserSubscription(builder.getTo());

        createInAppSubscription = appSyncClient.subscribe(subscription);
        createInAppSubscription.execute(new InAppMessageCallback());
    }

    /**
     * Ends the open subscriptions, whose member is no longer the app's, so the next refresh opens
     * them for the current member.
     */
    public void endSubscriptions() {
        // Each open call is cancelled, then all three fields are nulled so the next subscribe
        // calls open new ones for whoever is current.
        for (AppSyncSubscriptionCall call : new AppSyncSubscriptionCall[] {lastMessageSubscription, createMessageSubscription, createInAppSubscription}) {
            if (call != null) call.cancel();
        }
        lastMessageSubscription = createMessageSubscription = createInAppSubscription = null;
    }

    public final SubscriptionListener listener = new SubscriptionListener(this);

    /**
     * Writes back a message's received and read times; nothing happens without a current member or
     * client.
     */
    public void markMessageReadAndReceived(PCMessage message) {
        MemberProfile user = AppSession.getSession().getMemberProfile();
        if (user == null) return;

        String memberId = user.getMemberId();
        // The conversation key is the message's conversation id plus "_" and the member id, so
        // "c1" and "m9" give "c1_m9". A null or empty member id leaves the key empty.
        String conversationId = "";
        if (memberId != null && !memberId.isEmpty()) {
            conversationId = message.conversationId + "_" + memberId;
        }

        AWSAppSyncClient appSyncClient = getAppSyncClient();
        if (appSyncClient == null) return;

        // The mutation carries the key and the message's created time, id, sender, recipient,
        // received time and read time. Its reply goes to a MessageReadCallback holding the
        // message.
        UpdateReceivedAndReadTimeInMessageMutation.Builder builder = new UpdateReceivedAndReadTimeInMessageMutation.Builder();
        builder.a = conversationId;
        builder.b = message.createdTimeString;
        builder.c = message.id;
        builder.d = message.from;
        builder.e = message.to;
        builder.f = message.receivedTimeString;
        builder.g = message.readTimeString;

        appSyncClient.mutate(builder.a()).enqueue(new MessageReadCallback(this, message));
    }

    /** Keeps the conversation list current: the last-message subscription (refresh task step). */
    public void syncConversations() {
        subscribeToLastMessage();
    }

    /** Receives new messages: the create-message subscription (refresh task step). */
    public void syncMessages() {
        subscribeToCreatedMessages();
    }

    /** Receives in-app messages: the in-app message subscription (refresh task step). */
    public void syncSubscriptions() {
        subscribeToInAppMessages();
    }

    /** Reads the member's total unread count again (refresh task step). */
    public void syncUnreadCount() {
        refreshUnreadCount();
    }

    /**
     * Asynchronous: the count for the member arrives later through a kind-6 ActionConsumer. A
     * missing member or member id skips the read.
     */
    public void refreshUnreadCount(){
        MemberProfile user = AppSession.getSession().getMemberProfile();
        if (user == null) {
            return;
        }
        String memberId = user.getMemberId();
        if (memberId == null) return;
        messageRepository.getUnreadCountForUserAsync(memberId).thenAccept(new ActionConsumer(this, 6));
    }
}
