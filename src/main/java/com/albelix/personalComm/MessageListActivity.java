/*
 * Shows one conversation's messages in a vertical list and keeps that conversation's read and
 * unread state in step with the server. onCreate unpacks the conversation, an optional pre-loaded
 * message page and the analytics source from the intent, and builds the list. onStart then
 * refreshes the conversation, seeds the list from the pre-loaded page or fetches it, and
 * subscribes to live message events, which onStop disposes again. The messages list is the same
 * list object the adapter draws, so every change to it is followed by an adapter notification.
 * Taps on message actions open deep links, the dialer, a web view, email, a server-side action
 * request or an image preview, and each is recorded as an analytics event.
 */
package com.albelix.personalComm;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import network.ApiError;

import app.api.callback.ActionConsumer;
import app.api.callback.ImageLoadCallback;

import app.campaign.CustomActionButtonRequest;

import io.reactivex.disposables.CompositeDisposable;



import app.feed.ActionRunnable;
import app.feed.FeedAdapter;
import app.feed.ScrollListener;


import com.bumptech.glide.request.RequestOptions;

import listener.CustomActionButtonListener;

import mapper.EventMapper;


import app.member.MemberProfile;

import app.session.AppSession;

import app.sticky.StickyHeaderDecoration;


import com.amazonaws.amplify.generated.graphql.UpdateReceivedAndReadTimeInMessageMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.google.gson.Gson;
import com.albelix.bettergll.R;
import com.albelix.mfClass.ActionClickListener;
import com.albelix.mfClass.MultiCallbackHandler;
import com.albelix.module.Module;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.personalComm.repository.ConversationCallback;
import com.albelix.personalComm.repository.ConversationRepository;
import com.albelix.personalComm.repository.LocalConversationSource;
import com.albelix.personalComm.repository.ReadStateRepository;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppSyncClientHolder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateHelper;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.MessageSubscriptionManager;
import com.albelix.utils.SourceInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import parcel.ParcelHelper;

/**
 * Serves as the list adapter's host and as the repository's callback when conversations are synced
 * (onFetchSuccess, onErrorOnFetch).
 */
public class MessageListActivity extends BaseActivity implements MessageListView, ConversationCallback {

    public static final int DEFAULT_INDEX = 0;

    public RecyclerView                       messageRecyclerView;
    public FeedAdapter                        messageAdapter;

    public PCConversation                     conversation;
    public AWSAppSyncClient                   appSyncClient;

    public FlashMessage                       flashMessage;

    public MenuItem                           muteMenuItem;

    public SourceInfo sourceInfo;

    public String memberId;

    /**
     * Answers the per-conversation message query in fetchMessages, and is handed to
     * conversationRepository together with the unread source below.
     */
    public final ReadStateRepository userMessageRepository = new ReadStateRepository();
    /**
     * Lowers the member's total unread count in decrementUnreadCount.
     */
    public final LocalConversationSource unreadCountRepository = new LocalConversationSource();

    public final ConversationRepository conversationRepository =
            new ConversationRepository(userMessageRepository, unreadCountRepository);

    /**
     * Filled from a JSON intent extra in onCreate; Gson yields null when that extra is absent,
     * which is why onStart checks for null before copying it into messages.
     */
    public ArrayList paginatedConversations = new ArrayList<>();

    /**
     * Final so that the adapter, which is given this same list as its items, and this activity
     * always share one instance; sorting or refilling it must be followed by a notify call on the
     * adapter.
     */
    public final ArrayList messages = new ArrayList<>();

    /**
     * Holds the live message subscription added in subscribeToUpdates; onStop clears it, and
     * because clear leaves the container usable, each onStart can add a new one.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Conversation id from the detail_view_article_id extra; used wherever conversation or its id
     * is null.
     */
    public String detailArticleId = null;
    /**
     * Ids of messages already reported as viewed in this activity instance, so each message's view
     * event is recorded at most once per screen.
     */
    public final ArrayList<String> viewedMessageIds = new ArrayList<>();

    public final Boolean fetchDisabled = Boolean.FALSE;

    public Boolean autoRefreshEnabled = Boolean.TRUE;

    public boolean hasPendingAction = false;
    public String pendingRedirect = null;

    /**
     * hasMarkedUnread turns true on the first decrement; until then the whole unread count is
     * subtracted.
     */
    public boolean hasMarkedUnread = false;
    public boolean isFetching      = false;
    public boolean isResumed       = false;

    /**
     * Highest unread count already subtracted from the total, so later calls subtract only what
     * came on top of it.
     */
    public int maxReportedUnreadCount = 0;
    /** Read by ConversationReadRunnable (the thread's read at the server): nothing in the tree sets the first two. */
    public boolean unreadBadgeShown, markReadDisabled, markReadInProgress;
    /** When true, a sent message's server id is not written into its row (ConversationTaskRunnable kind 1). */
    public boolean suppressUpdates = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        pendingRequest = AnalyticsEventType.MODULE_OPEN;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mf_message_list_activity);
        AppUtils.setupWindow(this, Boolean.TRUE);
        initToolbar();
        // Conversation is null when the extra is missing; the methods below then fall back to
        // detailArticleId.
        conversation = (PCConversation) ParcelHelper.unwrap(this.getIntent().getParcelableExtra("PCConversation_PARCEL_KEY"));

        Type conversationListType = new PaginatedMessagesTypeToken().getType();
        paginatedConversations = new Gson().fromJson(this.getIntent().getStringExtra("PCConversation_paginated_PARCEL_KEY"), conversationListType);

        sourceInfo = (SourceInfo) ParcelHelper.unwrap(this.getIntent().getParcelableExtra("SourceInfo_PARCEL_KEY"));

        detailArticleId = this.getIntent().getStringExtra("detail_view_article_id");

        messageRecyclerView = findViewById(R.id.recycler_view);
        messageRecyclerView.setBackgroundColor(Color.WHITE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        messageRecyclerView.setLayoutManager(layoutManager);

        messageAdapter = new FeedAdapter(6);
        messageAdapter.items = new ArrayList<>();
        messageAdapter.host = this;
        messageRecyclerView.setAdapter(messageAdapter);

        // From here on the adapter's items are the messages list itself; the empty list set above
        // is dropped.
        messageAdapter.items = messages;
        // Sorted with the same comparator as in onStart, so both paths show messages in one order.
        Collections.sort(messages, new androidx.compose.ui.c_2(11));
        messageAdapter.notifyDataSetChanged();

        StickyHeaderDecoration stickyHeaderDecoration = new StickyHeaderDecoration(messageAdapter);
        messageRecyclerView.addItemDecoration(stickyHeaderDecoration);
        // The observer holds the sticky header decoration and is told of every adapter data
        // change.
        messageAdapter.registerAdapterDataObserver(new ListUpdateObserver(stickyHeaderDecoration, 0));

        messageRecyclerView.addOnScrollListener(new ScrollListener(2, this, layoutManager));

        flashMessage = findViewById(R.id.flash_message);

        bindConversationHeader();

        // With no signed-in profile memberId stays null; fetchMessages then shows the empty state,
        // while refreshConversation and onPause do nothing.
        MemberProfile profile = AppSession.getInstance().getMemberProfile();
        if (profile != null) {
            memberId = profile.getMemberId();
        }
    }

    /**
     * Subtracts a conversation's unread messages from the member's total without counting any of
     * them twice. First call with 3: hasMarkedUnread is false, so count is 3, the total drops by 3
     * and the high mark becomes 3. A later call with 5 gives count 5 - 3 = 2, so only the 2 new
     * messages are subtracted and the mark becomes 5. A further call with 5 gives 0, so nothing is
     * subtracted and the subscription manager re-reads the unread count instead.
     */
    public final void decrementUnreadCount(int increment, String conversationId) {

        // Only the part of the unread count that was not reported before is decremented
        int count = this.hasMarkedUnread
                ? Math.max(0, increment - this.maxReportedUnreadCount)
                : increment;

        if (count > 0 || !this.hasMarkedUnread) {

            this.maxReportedUnreadCount = Math.max(this.maxReportedUnreadCount, increment);
            this.hasMarkedUnread = true;

            // Zeroing the local copy stops refreshConversation from passing the same count in
            // again.
            if (this.conversation != null) {
                this.conversation.unreadCount = 0;
            }

            // MessageListCallback is built with kind 1 here and with kind 0 for conversation
            // fetches.
            this.unreadCountRepository
                    .decrementTotalUnreadCountAsync(this.memberId, count)
                    .thenAccept(new MessageListCallback(this, conversationId, 1));
        } else {
            MessageSubscriptionManager.getInstance().refreshUnreadCount();
        }
    }

    /**
     * Loads the conversation's messages for this member; the result goes to ActionConsumer kind 5.
     */
    public final void fetchMessages() {

        // Unlike refreshConversation, a non-null conversation whose conversationId is null does
        // not fall back to detailArticleId here; it leads to the empty state.
        String convId = this.conversation != null ? this.conversation.conversationId : this.detailArticleId;
        // Without an id or a member there is nothing to query, so the empty or offline state is
        // shown right away.
        if (convId == null || memberId == null) {
            showEmptyOrError();
            return;
        }

        if (this.fetchDisabled) return;

        this.userMessageRepository
                .getByConversationIdAndToAsync(convId, this.memberId)
                .thenAccept(new ActionConsumer(this, 5));
    }

    /**
     * Subtracts any unread count the conversation still carries, then refetches the conversation
     * record.
     */
    public final void refreshConversation() {

        String convId = this.conversation != null && this.conversation.conversationId != null
                ? this.conversation.conversationId
                : this.detailArticleId;

        // Does nothing without an id or a member, unlike fetchMessages, which shows the empty
        // state.
        if (convId == null || this.memberId == null) return;

        // onStart calls this twice when a pre-loaded page exists; if decrementUnreadCount took its
        // branch the first time, it zeroed unreadCount, so the second call only refetches.
        if (this.conversation != null
                && this.conversation.unreadCount != null
                && this.conversation.unreadCount > 0) {
            decrementUnreadCount(this.conversation.unreadCount, convId);
        }

        this.conversationRepository
                .getConversationByConversationIdAndUserIdAsync(convId, this.memberId)
                .thenAccept(new MessageListCallback(this, convId, 0));
    }

    /**
     * Listens to the shared message event stream, mapped by EventMapper kind 10, with a handler
     * that also receives this conversation's id. A conversation is required; screens opened with
     * only detailArticleId get no live updates.
     */
    public final void subscribeToUpdates() {

        String convId = this.conversation != null ? this.conversation.conversationId : null;
        if (convId == null) return;

        // Subscribe to incoming message events for this conversation
        this.disposables.add(MessageSubscriptionManager.getInstance().messageEvents
                .map(new EventMapper(10))
                .subscribe(new MultiCallbackHandler(12, this, convId)::accept));
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle mailto, while
     * the address, subject and body travel as extras.
     */
    public final void sendEmail(String title, String email, String subject, String body) {

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ email });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);

        startActivity(Intent.createChooser(emailIntent, title));
    }

    /**
     * Records one action event with the action's label, action string and id and the message's
     * ids; optString yields an empty string for any missing action key.
     */
    public final void trackActionEvent(EventType eventType, PCMessage message, JSONObject action, ApiError error) {

        EventRecorder event = buildAnalyticsEvent();

        event.putHeadAttribute(eventType.getValue(), "eventType");

        // An exception in here, such as from a null action or message, skips the remaining detail
        // attributes, but the event is still recorded and flushed.
        try {
            event.putDetailAttribute("actionLabel", action.optString("label"));
            event.putDetailAttribute("action", action.optString("action"));
            event.putDetailAttribute("actionId", action.optString("id"));

            event.putDetailAttribute("messageId",        message.id);
            event.putDetailAttribute("conversationId",   message.conversationId);
            event.putDetailAttribute("campaignId",       message.campaignIdString);
            event.putDetailAttribute("extCampaignId",    message.extCampaignIdString);
            event.putDetailAttribute("extMessageId",     message.extMessageIdString);

        } catch (Exception e) {
            e.getLocalizedMessage();
        }

        // Error title and message are attached only for failures.
        if (error != null) event.putErrorAttributes(error);

        // Flushed at once, unlike view events, which can wait for a later flush.
        event.recordEvent();
        event.flushEvents();
    }

    /**
     * Records a message's viewed event once per activity instance; with flush false it stays
     * queued until a later flush, such as the one at the start of showEmptyOrError.
     */
    public final void trackMessageViewed(PCMessage message, Boolean flush) {

        if (this.viewedMessageIds.contains(message.id)) return;

        this.viewedMessageIds.add(message.id);

        EventRecorder event = buildAnalyticsEvent();

        event.putHeadAttribute(EventType.PC_MESSAGE_VIEWED.getValue(), "eventType");
        event.putDetailAttribute("messageId",        message.id);
        event.putDetailAttribute("conversationId",   message.conversationId);
        event.putDetailAttribute("campaignId",       message.campaignIdString);
        event.putDetailAttribute("extCampaignId",    message.extCampaignIdString);
        event.putDetailAttribute("extMessageId",     message.extMessageIdString);

        event.recordEvent();

        if (flush) event.flushEvents();
    }

    public final void showEmptyOrError() {

        // flushEvents runs on every entry, even when messages exist and the method returns at
        // once.
        new EventRecorder().flushEvents();

        // An existing list is left as it is; no flash message covers it.
        if(messages.size() > 0) return;

        // Offline, a list failure event is recorded and the no-internet text is shown with a retry
        // button (ActionClickListener kind 3); online, only the no-data text appears, without
        // retry.
        if(!AppUtils.isNetworkAvailable(this)) {
            String title = getString(R.string.message_list_no_internet_title);
            String desc = getString(R.string.message_list_no_internet_message);

            ApiError error = new ApiError();
            error.setTitle(title);
            error.setMessage(desc);

            // Let's record this as analytics
            EventType eventType = EventType.PC_MESSAGE_LIST_FAILURE;
            EventRecorder event = buildAnalyticsEvent();
            event.putHeadAttribute(eventType.getValue(), "eventType");
            event.putErrorAttributes(error);
            event.recordEvent();
            event.flushEvents();

            if(messages.toArray().length > 0) {

                Toast toast = Toast.makeText(App.instance.getApplicationContext(), title, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            }
            else {
                flashMessage.setTitleText(title);
                flashMessage.setSubTitleText(desc);
                flashMessage.setReTryButtonText(getString(R.string.re_try));
                flashMessage.setOnButtonClickListener(new ActionClickListener(this, 3));
                flashMessage.show();
            }
        }
        else {
            // Empty title leaves only the no-data line.
            flashMessage.setTitleText("");
            flashMessage.setSubTitleText(getString(R.string.messages_list_no_data));
            flashMessage.hideRetryButton();
            flashMessage.show();
        }
    }

    /**
     * Opens the image full screen with its url, its message id and the conversation id or
     * detailArticleId. getString throws when url or messageId is missing, and the catch then
     * leaves the preview unopened.
     */
    public final void openImagePreview(JSONObject params) {

        try {
            String url = params.getString("url");
            String messageId = params.getString("messageId");
            String conversationId = this.conversation != null ? this.conversation.conversationId : this.detailArticleId;

            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra("mf_message_IMAGE_URL", url);
            intent.putExtra("mf_message_IMAGE_CONVERSATION_ID", conversationId);
            intent.putExtra("mf_message_IMAGE_MESSAGE_ID", messageId);

            startActivity(intent);

        } catch (JSONException e) { }

    }

    /** A sent message got its server id (SendMessageCallback): the row at position takes it and is redrawn. */
    public final void updateMessageAt(int position, String messageId) {
        // Positions outside 0..size-1 are ignored, so a stale position never throws.
        if (position < 0 || position >= this.messages.size()) {
            return;
        }
        Object item = this.messages.get(position);
        // Non-message rows keep their data but are still redrawn.
        if (item instanceof PCMessage) {
            ((PCMessage) item).id = messageId;
        }
        if (this.messageAdapter != null) {
            this.messageAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public final void onMessagesChanged() {
        // runOnUiThread runs ActionRunnable kind 27 at once when already on the UI thread and
        // posts it otherwise, so callers on any thread can use this.
        runOnUiThread(new ActionRunnable(this, 27));
    }

    /**
     * Sends the message's received and read times to AppSync; the result goes to MarkReadCallback
     * along with the message. Does nothing without a signed-in profile.
     */
    public final void markMessageAsRead(PCMessage message) {

        MemberProfile profile = AppSession.getInstance().getMemberProfile();
        if (profile == null) return;

        String memberId = profile.getMemberId();
        // The key joins conversation and member ids: conversation "c1" and member "m9" give
        // "c1_m9"; a null or empty member id gives an empty key.
        String gsiKey   = (memberId != null && memberId.length() > 0)
                ? message.conversationId + "_" + memberId
                : "";

        // The client is created on first use and reused afterwards.
        if (this.appSyncClient == null) {
            this.appSyncClient = AppSyncClientHolder.getAppSyncClient(this);
        }

        // A read time already set is kept, so repeat calls send the same value; otherwise the
        // current time is formatted as UTC.
        String readTime = message.readTimeString != null
                ? message.readTimeString
                : DateHelper.formatUtcMillisEnglish(new Date());

        UpdateReceivedAndReadTimeInMessageMutation.Builder builder =
                new UpdateReceivedAndReadTimeInMessageMutation.Builder();
        builder.a = gsiKey;
        builder.b = message.createdTimeString;
        builder.c = message.id;
        builder.d = message.from;
        builder.e = message.to;
        builder.f = message.receivedTimeString;
        builder.g = readTime;
        UpdateReceivedAndReadTimeInMessageMutation mutation = builder.a();

        this.appSyncClient
                .mutate(mutation)
                .enqueue(new MarkReadCallback(this, message));
    }

    /** The action can't be opened: the deep-link error dialog, and the action's failure event. */
    private void showActionError(PCMessage message, JSONObject action) {
        String title = getResources().getString(R.string.DEEP_LINK_API_ERROR_TITLE);
        String subTitle = getResources().getString(R.string.DEEP_LINK_API_ERROR_DESCRIPTION);

        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(subTitle)
                .setNegativeButton(R.string.ok, null)
                .show();

        // The dialog's title and text also go into the event's error attributes.
        ApiError error = new ApiError();
        error.setTitle(title);
        error.setMessage(subTitle);
        trackActionEvent(EventType.PC_MESSAGE_ACTION_FAILED, message, action, error);
    }

    /**
     * Dispatches on the action's type: Button opens its target, ActionButton sends a server
     * request, Image opens a preview, and any other type does nothing. Any exception, including a
     * missing type, action or label key read by getString, is caught at the end, so nothing opens
     * and no event is recorded.
     */
    public final void clickOnMessageAction(PCMessage message, Object params) {

        // params must be a JSONObject; any other type throws ClassCastException here, outside the
        // try, and reaches the caller.
        JSONObject action = (JSONObject) params;
        action.toString();

        try {

            String actionType = action.getString("type");

            switch (actionType) {

                case "Button":

                    String redirect = action.getString("action");

                    if (redirect != null) {

                        // Checks run in this order, so a target that is a deep link is opened as
                        // one even if it would also pass a later check.
                        if (AppUtils.isDeepLink(redirect)) {

                            openDeepLink(redirect);
                            trackActionEvent(EventType.PC_MESSAGE_ACTION_SUCCESS, message, action, null);
                        }
                        else if (redirect.startsWith("tel:") && redirect.length() > 4) {

                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse(redirect));
                            try {
                                startActivity(intent);
                                trackActionEvent(EventType.PC_MESSAGE_ACTION_SUCCESS, message, action, null);
                            } catch (ActivityNotFoundException e) {
                                showActionError(message, action);
                            }
                        }
                        else if (URLUtil.isValidUrl(redirect)) {

                            String title = action.getString("label");
                            Intent intent = new Intent(this, ActivityWebView.class);

                            WebModule webModule = new WebModule();
                            webModule.type = Module.ModuleType.WEB_VIEW;
                            webModule.setWebViewUrl(redirect);
                            webModule.setName(title);

                            intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule.class, webModule));
                            startActivity(intent);
                            trackActionEvent(EventType.PC_MESSAGE_ACTION_SUCCESS, message, action, null);
                        }
                        else if (redirect.startsWith("mailto:") && redirect.length() > 7) {

                            String title = action.getString("label");
                            MailTo mailTo = MailTo.parse(redirect);

                            String subject = "";
                            // Subject and body each stay empty strings if reading them throws.
                            try {
                                subject = mailTo.getSubject();
                            } catch (Exception e) { }

                            String body = "";
                            try {
                                body = mailTo.getBody();
                            } catch (Exception e) { }

                            sendEmail(title, mailTo.getTo(), subject, body);
                            trackActionEvent(EventType.PC_MESSAGE_ACTION_SUCCESS, message, action, null);

                        } else {

                            // No handler matched: error dialog plus failure event.
                            showActionError(message, action);
                        }
                    }

                    break;

                case "ActionButton":

                    String actionName = action.optString("action");
                    JSONObject actionParams = action.optJSONObject("parameters");
                    JSONObject messageTemplates = action.optJSONObject("messageTemplates");

                    // All three values must be present, otherwise the tap does nothing and records
                    // nothing; optJSONObject returns null for a missing key.
                    if (actionName != null
                            && actionParams != null
                            && messageTemplates != null) {

                        // Progress is shown before the request; the listener, built with the
                        // message, action name and parameters, handles the response.
                        showProgress();

                        final CustomActionButtonListener listener =
                                new CustomActionButtonListener(this, message, actionName, actionParams);

                        CustomActionButtonRequest request = new CustomActionButtonRequest(listener);
                        request.addParam("action", actionName);
                        request.addParam("params", actionParams);
                        request.addParam("messageTemplates", messageTemplates);
                        request.execute();
                    }

                    break;

                case "Image":
                    // The action object itself carries the url and messageId the preview reads.
                    openImagePreview(action);
                    break;
            }

        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * Fills the toolbar with the conversation's picture, cropped to a circle, and its name;
     * without a conversation the header stays as laid out.
     */
    public final void bindConversationHeader() {

        if (this.conversation == null) return;

        Toolbar header = findViewById(R.id.toolbar);

        ImageView imageView = header.findViewById(R.id.conversation_contact_photo);
        TextView titleView  = header.findViewById(R.id.conversation_title);

        try {

            // Uri.parse throws NullPointerException on a null picture url, which the catch below
            // turns into no picture.
            Uri uri = Uri.parse(this.conversation.displayPictureUrl);

            // Glide refuses to start a load for a destroyed activity, so the load is skipped once
            // the activity is finishing or destroyed.
            if (!isFinishing() && !isDestroyed()) {

                com.bumptech.glide.RequestBuilder<android.graphics.Bitmap> builder = com.bumptech.glide.Glide
                        .with(this)
                        .asBitmap()
                        .load(uri)
                        .centerCrop();

                builder = builder.apply(RequestOptions.circleCropTransform());

                // ImageLoadCallback kind 2 receives the bitmap for the image view.
                builder
                        .into(
                                new ImageLoadCallback(imageView, 2));
            }

        } catch (NullPointerException ignored) { }

        try {
            titleView.setText(this.conversation.name);
        } catch (NullPointerException e) {
            titleView.setText("");
        }
    }

    /**
     * Takes the notification setting back from the info screen; any RESULT_OK result updates it,
     * whatever the request code. The info screen is opened only when conversation is non-null,
     * which this relies on.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) return;

        // A missing extra keeps the current value as the default.
        this.conversation.notificationStatus =
                data.getBooleanExtra("PCUserConversation_PARCEL_RESULT_KEY",
                        this.conversation.notificationStatus);

        // The mute item is visible only while notifications are off, as in onCreateOptionsMenu;
        // the menu may not exist yet, hence the null check.
        if (this.muteMenuItem != null) {
            this.muteMenuItem.setVisible(!this.conversation.notificationStatus);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.conversation_detail, menu);
        this.muteMenuItem = menu.findItem(R.id.conversation_mute_button);
        // Without a conversation the mute item stays hidden.
        this.muteMenuItem.setVisible(this.conversation != null && !this.conversation.notificationStatus);
        return true;
    }

    /**
     * Reports every item as handled, including ids not listed here.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Up refetches the conversation record, as onPause does, then closes the screen;
            // finish runs whether or not an id exists.
            case android.R.id.home:

                String convId = this.conversation != null && this.conversation.conversationId != null
                        ? this.conversation.conversationId
                        : this.detailArticleId;

                if (convId != null && this.memberId != null) {
                    this.conversationRepository
                            .getConversationByConversationIdAndUserIdAsync(convId, this.memberId)
                            .thenAccept(new MessageListCallback(this, convId, 0));
                }

                finish();
                break;

            // Both items open the conversation info screen for a result, which onActivityResult
            // reads back.
            case R.id.conversation_mute_button:
            case R.id.conversation_settings_button:

                if (this.conversation != null) {
                    Intent i = new Intent(this, ConversationInfoActivity.class);
                    i.putExtra("PCConversation_PARCEL_KEY",
                            ParcelHelper.wrap(PCConversation.class, this.conversation));
                    startActivityForResult(i, 0x96);
                }

                break;
        }

        return true;
    }

    /** The conversations are synced (onStart without a conversation): onMessagesChanged, this screen's name for it, reads the link's conversation (detail_view_article_id) from the store. */
    @Override
    public final void onFetchSuccess() {
        onMessagesChanged();
    }

    @Override
    public final void onErrorOnFetch(ApiError error) { }

    /**
     * Refetches the conversation record each time the screen goes to the background, with the same
     * fallback to detailArticleId; nothing happens without an id or a member.
     */
    @Override
    public final void onPause() {

        super.onPause();

        String convId = this.conversation != null && this.conversation.conversationId != null
                ? this.conversation.conversationId
                : this.detailArticleId;

        if (convId != null && this.memberId != null) {
            this.conversationRepository
                    .getConversationByConversationIdAndUserIdAsync(convId, this.memberId)
                    .thenAccept(new MessageListCallback(this, convId, 0));
        }
    }

    /**
     * Runs on every return to the screen, so the session is refreshed, the list reloaded and live
     * updates subscribed again each time.
     */
    @Override
    public final void onStart() {

        super.onStart();
        AppSession.getInstance().refresh();

        NotificationManager manager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification posted under id 237 while this screen is shown.
        manager.cancel(237);

        // Without a conversation, the repository syncs conversations and reports to onFetchSuccess
        // or onErrorOnFetch; refresh, loading and subscription are skipped.
        if (this.conversation == null) {
            this.conversationRepository.fetchConversations(this);
            return;
        }

        refreshConversation();

        // A page passed in the intent replaces the list contents without a fetch; otherwise
        // messages are fetched.
        if (this.paginatedConversations != null && !this.paginatedConversations.isEmpty()) {

            this.messages.clear();
            this.messages.addAll(this.paginatedConversations);

            this.messageAdapter.items = this.messages;
            Collections.sort(this.messages, new androidx.compose.ui.c_2(11));
            this.messageAdapter.notifyDataSetChanged();

            // size is at least 1 here because the page was non-empty, so the last message is
            // scrolled into view.
            this.messageRecyclerView.smoothScrollToPosition(this.messages.size() - 1);

            refreshConversation();

        } else {
            fetchMessages();
        }

        // Runs on both paths, after the list is set up.
        subscribeToUpdates();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Clearing disposables ends the live subscription while the screen is not visible; onStart
        // adds a new one.
        this.disposables.clear();
    }

    /**
     * Base event for every analytics call on this screen: source type and id when the screen was
     * opened with source info, plus the conversation id, falling back to detailArticleId.
     */
    @Override
    public final EventRecorder createAnalyticsEvent() {

        EventRecorder event = new EventRecorder();

        if (sourceInfo != null) {
            event.putHeadAttribute(Integer.valueOf(sourceInfo.getSourceType().intValue()), "sourceTypeId");
            event.putHeadAttribute(sourceInfo.getSourceId(), "sourceId");
        }

        String id = this.conversation != null
                ? this.conversation.conversationId
                : this.detailArticleId;

        if (id != null) event.putDetailAttribute("conversationId", id);

        return event;
    }

    /** The screen's analytics event (createAnalyticsEvent), as this screen and its action-button listener read it. */
    public final EventRecorder buildAnalyticsEvent() {
        return createAnalyticsEvent();
    }

    public enum MessageActionType {
        BOOLEAN_STATUS, DEEPLINK, UNKNOWN
    }
}
