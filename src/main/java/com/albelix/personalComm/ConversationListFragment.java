/*
 * Lists the current member's conversations in a swipe-to-refresh RecyclerView and opens
 * MessageListActivity for a tapped row. onStart() clears the unread badge, subscribes to the
 * message stream until onStop(), and calls loadConversations() when the list is empty. That call
 * starts a remote UserDataRequest and a repository read, and stored rows reach setConversations(),
 * which sorts them and redraws. The conversations list is the same object as adapter.items, so
 * changing it and then calling refreshView() is how every update reaches the screen.
 * loadNextPage() pages further using the last row as its cursor, and onResume() reloads the row
 * opened by the last tap.
 */
package com.albelix.personalComm;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.ObjectUtils;
import app.api.callback.ActionConsumer;
import app.api.callback.ConversationIntentConsumer;
import app.api.callback.ConversationMatcher;
import network.ApiError;
import app.club.Club;
import app.feed.ActionRunnable;
import app.feed.ScrollListener;
import app.feed.SectionAdapter;
import app.login.ui.UserDataRequest;
import app.member.MemberProfile;
import parcel.ParcelHelper;
import app.session.AppSession;
import app.session.ResultConsumer;
import app.sync.ConversationUpdateRequest;
import app.sync.SyncRequest;
import app.store.UserStore;

import io.reactivex.disposables.CompositeDisposable;
import com.albelix.module.WebModule;
import com.albelix.mfClass.MultiCallback;
import com.albelix.info.DispatchCallback;
import com.albelix.personalComm.repository.ConversationCallback;
import com.albelix.personalComm.repository.ConversationRepository;
import com.albelix.personalComm.repository.LocalConversationSource;
import com.albelix.personalComm.repository.ReadStateRepository;
import com.albelix.trainer.CockpitWebViewActivity;
import com.albelix.trainer.model.Trainer;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.BaseFragment;
import com.albelix.utils.ErrorCodeCallback;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.MessageSubscriptionManager;
import com.albelix.utils.SourceInfo;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the current member's conversations. Taps open MessageListActivity, and the list reloads on
 * swipe and whenever onStart() finds it empty.
 */
public class ConversationListFragment extends BaseFragment implements ConversationCallback, View.OnClickListener {

    public RecyclerView conversationList;
    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;
    public SectionAdapter adapter;
    /**
     * onViewCreated() installs this very list as adapter.items, so the list is cleared and
     * refilled in place and never reassigned.
     */
    public ArrayList conversations = new ArrayList();

    public final ConversationRepository repository = new ConversationRepository(new ReadStateRepository(), new LocalConversationSource());
    /**
     * onClick() searches it for an entry matching the tapped conversation, and loadNextPage()
     * picks its request path by whether it is empty.
     */
    public final ArrayList pendingItems = new ArrayList();
    /**
     * Holds the message-stream subscription added in onStart(); onStop() clears it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public Boolean defaultTrue = true;
    /**
     * loadNextPage() resets it to false when there is no member or no row to page from.
     */
    public boolean syncInProgress = false;
    /**
     * Read per club account in onViewCreated(), and it decides, together with a stored trainer,
     * whether the compose icon is shown.
     */
    public boolean maOnTheGoEnabled = false;
    /**
     * -1 means no conversation has been opened. onResume() range-checks it before use, because the list
     * may have changed since the tap.
     */
    public int selectedPosition = -1;
    /** True while a next-page SyncRequest is on its way (MultiCallback kind 2 clears it). */
    public boolean isLoading = false;
    /** The remote items of the pages appended by loadNextPage, in step with conversations. */
    public final ArrayList userConversations = new ArrayList();

    /** Re-syncs the member's conversations after the server refreshed them: edited ones first, then the list. */
    public static void refreshConversationSync(ConversationListFragment fragment, String memberId) {
        // The list re-sync is reached only through syncEditedConversations and its callback, so no
        // separate list request is made here.
        syncEditedConversations(fragment, memberId);
    }

    /** Shows the stored conversations (ConversationEntity rows) read for the member, newest message first. */
    public final void setConversations(List rows) {
        conversations.clear();
        for (Object row : rows) {
            // Each row must be a ConversationEntity; any other type fails the cast.
            conversations.add(new PCConversation((local.ConversationEntity) row));
        }
        // Sorts by lastMessageAtDate in descending order with null dates last. For example, rows
        // with times t1 < t2 and one without a date come out as t2, t1, then the undated row.
        conversations.sort(java.util.Comparator.comparing((Object c) -> ((PCConversation) c).lastMessageAtDate,
                java.util.Comparator.nullsLast(java.util.Comparator.reverseOrder())));
        // The adapter shares this list, so the redraw alone is enough for it to show the new rows.
        refreshView();
    }

    /** Redraws the list, with the no-conversations message when it is empty. */
    public final void refreshView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // flashMessage and adapter are null until onViewCreated() has run, so an early call only
        // notifies what exists.
        if (flashMessage == null) {
            return;
        }
        if (conversations.isEmpty()) {
            flashMessage.setTitleText("");
            flashMessage.setSubTitleText(getString(com.albelix.bettergll.R.string.messages_list_no_data));
            flashMessage.hideRetryButton();
            flashMessage.show();
        } else {
            flashMessage.hide(false);
        }
    }

    // Reads the last edit sync time together with the stored conversation ids, then requests the edited conversations.
    public static void syncEditedConversations(ConversationListFragment fragment, String memberId) {
        // Kind 1 marks this as the edit-sync path of ConversationEditCallback; loadConversations()
        // uses kind 0 for its own request.
        ConversationUpdateRequest updateRequest = new ConversationUpdateRequest(new ConversationEditCallback(fragment, memberId, 1));
        ConversationRepository repository = fragment.repository;
        // thenAcceptBoth waits for both the sync time and the id list, and sends nothing if either
        // future completes exceptionally.
        repository.getLastUpdatedSyncTimeForUpdateConvOnEditAsync(memberId)
                .thenAcceptBoth(repository.fetchAllConversationIdsFromDbAsync(memberId),
                        (lastSyncTime, conversationIds) -> updateRequest.send(memberId, lastSyncTime, conversationIds));
    }

    public final EventRecorder buildAnalyticsEvent() {
        EventRecorder eventRecorder = new EventRecorder();
        // Uses the same source type 4 that onClick() puts into SourceInfo for a conversation.
        eventRecorder.pushEventAttribute(new Integer(4), "sourceTypeId");
        eventRecorder.pushEventAttribute(null, "sourceId");
        if (this.getModule() != null) {
            eventRecorder.module = this.getModule();
            eventRecorder.pushEventAttribute(this.getModule().getProviderIdAsString(), "externalIdentityProvider");
        }
        return eventRecorder;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(com.albelix.bettergll.R.layout.mf_conversation_list_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // getActivity() is null when the fragment is detached; the resulting NullPointerException
        // is swallowed and theming is skipped.
        try {
            ((BaseActivity) (getActivity())).applyThemeColors();
        } catch (NullPointerException e) {

        }

        AppSession appSessionShared = AppSession.getInstance();
        Club club = appSessionShared.getCurrentClub();
        if (club != null && club.getAccountId() != null) {
            // The flag is stored per account under "isEnabledMAOnTheGo-" plus the account id, and
            // it defaults to false when that key is missing.
            maOnTheGoEnabled = appSessionShared.getPreferences().getBoolean("isEnabledMAOnTheGo-" + club.getAccountId(), false);
        } else {
            maOnTheGoEnabled = false;
        }
        // Rebuilds the options menu so onPrepareOptionsMenu() re-evaluates compose visibility with the flag just
        // read.
        if (isAdded()) requireActivity().invalidateOptionsMenu();

        conversationList = view.findViewById(com.albelix.bettergll.R.id.recycler_view);
        conversationList.setHasFixedSize(true);
        conversationList.setBackgroundColor(Color.WHITE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        conversationList.setLayoutManager(layoutManager);
        androidx.fragment.app.FragmentActivity activity = getActivity();
        SectionAdapter sectionAdapter = new SectionAdapter(3);
        sectionAdapter.items = new ArrayList();
        sectionAdapter.activity = activity;
        adapter = sectionAdapter;
        conversationList.setAdapter(sectionAdapter);
        // The listener receives this fragment and the layout manager it watches, so it must be
        // added after setLayoutManager().
        conversationList.addOnScrollListener(new ScrollListener(1, this, layoutManager));
        Collections.sort(conversations, new androidx.compose.ui.c_2(10));
        // From here on the adapter renders the fragment's own list object.
        adapter.items = conversations;
        adapter.notifyDataSetChanged();

        adapter.clickListener = this;

        // With no item animator, notifyDataSetChanged() redraws the rows without change
        // animations.
        conversationList.setItemAnimator(null);
        swipeRefresh = view.findViewById(com.albelix.bettergll.R.id.swipe_container);
        swipeRefresh.setColorSchemeResources(com.albelix.bettergll.R.color.android_violet_dark,
                com.albelix.bettergll.R.color.android_red,
                com.albelix.bettergll.R.color.android_green_dark);
        // A swipe goes to ConversationRefreshListener, which holds this fragment.
        swipeRefresh.setOnRefreshListener(new ConversationRefreshListener(this));
        flashMessage = view.findViewById(com.albelix.bettergll.R.id.flash_message);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(com.albelix.bettergll.R.menu.menu_conversations_list, menu);
        setTitle(getString(com.albelix.bettergll.R.string.conversation_list_title));
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        MenuItem composeItem = menu.findItem(com.albelix.bettergll.R.id.compose_icon);
        if (composeItem != null) {
            // The icon shows only when the account flag is on and a trainer is stored locally;
            // onViewCreated() invalidates the menu so this runs again after the flag is read.
            composeItem.setVisible(maOnTheGoEnabled && Trainer.getTrainerFromLocalStore() != null);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == com.albelix.bettergll.R.id.compose_icon) {
            String urlLaunch = "";
            AppSession appSession = AppSession.getInstance();
            Club club = appSession.getCurrentClub();
            if (club != null && club.getAccountId() != null) {
                String fKey = "composeMessageWebUrl-" + club.getAccountId();
                // The URL is stored per account; with no club or no stored value, urlLaunch stays
                // "" and the web screen still opens with that empty URL.
                urlLaunch = appSession.getPreferences().getString(fKey, "");
            }

            Context ctx = getActivity();
            if (urlLaunch != null && ctx != null) {
                Intent intent = new Intent(ctx, CockpitWebViewActivity.class);
                final WebModule module = new WebModule();
                module.setWebViewUrl(urlLaunch);
                intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule.class, module));
                intent.putExtra("isModalView", false);
                startActivity(intent);
            }
            // The compose tap counts as handled even when no activity is present to start the
            // screen.
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder holder = conversationList.getChildViewHolder(view);
        // getBindingAdapterPosition() returns -1 (NO_POSITION) while the row is being laid out or
        // removed, and such taps are ignored.
        int itemPosition = holder != null ? holder.getBindingAdapterPosition() : -1;
        if (itemPosition < 0) {
            return;
        }
        // Kept so onResume() can reload this row when the user returns from the message list.
        selectedPosition = itemPosition;

        PCConversation convo = ((PCConversation) conversations.get(itemPosition));
        SourceInfo sourceInfo = new SourceInfo(Integer.valueOf(4), convo.conversationId);
        Intent messageIntent = new Intent(view.getContext(), MessageListActivity.class);
        messageIntent.putExtra("SourceInfo_PARCEL_KEY", ParcelHelper.wrap(SourceInfo.class, sourceInfo));
        messageIntent.putExtra("PCConversation_PARCEL_KEY", ParcelHelper.wrap(PCConversation.class, convo));
        // This runs before startActivity, so anything ConversationIntentConsumer adds to the
        // intent for the first matching pending item is included.
        pendingItems.stream()
                .filter(new ConversationMatcher(convo, 5))
                .findFirst()
                .ifPresent(new ConversationIntentConsumer(6, this, messageIntent));
        view.getContext().startActivity(messageIntent);

    }

    public final void loadConversations() {
        // The spinner is turned off by onFetchSuccess() or onErrorOnFetch().
        swipeRefresh.setRefreshing(true);

        MemberProfile mfUser = UserStore.getMFUserForCurrentAccount();
        AppSession appSessionShared = AppSession.getInstance();
        Club club = appSessionShared.getCurrentClub();

        // The remote request needs both a stored user for the account and a club; the local read
        // below goes ahead without them.
        if (mfUser != null && club != null) {
            UserDataRequest request = new UserDataRequest(club.getAccountId(), mfUser.getMemberId(), new ConversationEditCallback(this, mfUser.getMemberId(), 0));
            request.execute();
        }

        MemberProfile loggedInUser = AppSession.getInstance().getCurrentMember();
        if (loggedInUser != null) {
            String userId = loggedInUser.getMemberId();

            if (userId != null) {
                // Reads stored conversations for the session member; ActionConsumer receives the
                // result.
                repository.getConversationsByUserIdAsync(userId).thenAccept(new ActionConsumer(this, 4));
            }
        }
    }

    public final void loadNextPage() {
        String memberId;
        MemberProfile myProfile = AppSession.getInstance().getCurrentMember();
        // Paging needs a member id and at least one row, because the last row acts as the cursor.
        if (myProfile != null && myProfile.getMemberId() != null && !conversations.isEmpty()) {
            memberId = myProfile.getMemberId();
            SyncRequest syncRequest = new SyncRequest(memberId, new MultiCallback(this, 2));
            PCConversation lastConversation = (PCConversation) ObjectUtils.listFromEnd(conversations, 1);
            if (pendingItems.isEmpty()) {
                // With no pending items, the cursor comes from the repository and
                // ConversationAnalyticsConsumer fills and sends syncRequest.
                repository.getPaginationConversationIdAsync(memberId).thenAccept(new ConversationAnalyticsConsumer(this, lastConversation, syncRequest, myProfile));
            } else {
                // With pending items, the last row's id and lastMessageAt are sent directly as the
                // cursor.
                syncRequest.addParam("conversationId", lastConversation.conversationId);
                syncRequest.addParam("lastMessageAt", lastConversation.lastMessageAt);
                syncRequest.addParam("userId", myProfile.getMemberId());
                syncRequest.execute();
            }
        } else {
            syncInProgress = false;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStop() {
        // clear() disposes the subscription but keeps the container usable, so the next onStart()
        // can add a new one; dispose() would refuse later additions.
        disposables.clear();
        super.onStop();
    }

    @Override
    public final void onResume() {
        super.onResume();
        int selected = selectedPosition;
        // For example, with selectedPosition 5 and only 3 rows after a reload, no lookup is made.
        if (selected >= 0 && selected < conversations.size()) {
            PCConversation conversation = (PCConversation) conversations.get(selectedPosition);
            String conversationId = conversation.conversationId;
            if (conversationId != null) {
                // Returning from the message list: reload the opened conversation for the list.
                String userId = conversation.userId;
                if (userId != null) {
                    repository.getConversationByConversationIdAndUserIdAsync(conversationId, userId)
                            .thenAccept(new ResultConsumer(selectedPosition, 1, this));
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppSession.getInstance().clearUnreadBadge();
        ((NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(237);

        // Subscribe to the message stream; the subscription is disposed in onStop().
        disposables.add(MessageSubscriptionManager.getInstance().messageStream
                .map(new ErrorCodeCallback(9))
                .subscribe(new DispatchCallback(this, 10)));

        // The list is loaded only when empty, so coming back to the screen keeps the rows already
        // shown.
        if (conversations.isEmpty()) {
            loadConversations();
        }
    }

    @Override
    public final void onFetchSuccess() {
        swipeRefresh.setRefreshing(false);
        Handler handler = new Handler(Looper.getMainLooper());
        // The Handler on the main looper makes ActionRunnable run on the UI thread, whichever
        // thread this callback arrives on.
        handler.post(new ActionRunnable(this, 26));

        EventRecorder eventRecorder = buildAnalyticsEvent();
        eventRecorder.pushEventAttribute(EventType.PC_CONVERSATION_LIST_SUCCESS.getValue(), "eventType");
        eventRecorder.recordEvent();
        eventRecorder.flushEvents();
    }

    @Override
    public final void onErrorOnFetch(ApiError error) {
        swipeRefresh.setRefreshing(false);
        hideProgress();

        // Only the code and description of the incoming error are copied into the recorded error
        // event.
        ApiError err = new ApiError();
        err.setCode(error.getCode());
        err.setDescription(error.getDescription());

        EventRecorder eventRecorder = buildAnalyticsEvent();
        eventRecorder.pushEventAttribute(EventType.PC_CONVERSATION_LIST_FAILURE.getValue(), "eventType");
        eventRecorder.pushErrorEvent(err);
        eventRecorder.recordEvent();
        eventRecorder.flushEvents();
    }
}
