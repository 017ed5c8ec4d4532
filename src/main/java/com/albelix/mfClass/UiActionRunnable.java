/*
 * Applies the result or error of a background request to the screen that asked for it. run()
 * switches on discriminant, casts receiver to the callback object that holds the target screen or
 * controller, and casts operand to the delivered data, usually a list, a model or an ApiError.
 * Cases cover schedule search, news, personal messages, incentives, reward detail and redemption,
 * reward points and history, app-link and auth flows, forced logout, live-comment failures and
 * video streams. The caller must pair each discriminant with matching receiver and operand types,
 * or the casts throw ClassCastException. Any discriminant other than 0 to 28 takes the default
 * branch, which expects a StreamCallback and an ApiError.
 */
package com.albelix.mfClass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.compose.foundation.text.input.internal.selection.r0_2;

import com.albelix.bettergll.R;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloHttpException;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.eventTypeList.DetailWebViewClient;
import com.albelix.info.DispatchCallback;
import com.albelix.legend.modal.CallbackDispatcher;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.RewardsModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.news.NewsAdapter;
import com.albelix.news.NewsListViewActivity;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.personalComm.MessageMatchFilter;
import com.albelix.personalComm.PCMessage;
import com.albelix.rewards.IncentivesActivity;
import com.albelix.rewards.RewardDetailActivity;
import com.albelix.rewards.RewardDetailCallback;
import com.albelix.rewards.RewardsActivity;
import com.albelix.rewards.RewardsAdapter;
import com.albelix.rewards.RewardsCallback;
import com.albelix.rewards.model.RewardDetailModel;
import com.albelix.utils.AppUtils;
import com.albelix.utils.AuthFlowHandler;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.LoginFlowListener;
import com.albelix.utils.UiThreadCallback;
import com.albelix.videoPlayer.HeartReactionCallback;
import com.albelix.videoPlayer.AddCommentCallback;
import com.albelix.videoPlayer.CommentItem;
import com.albelix.videoPlayer.FlashMessageListener;
import com.albelix.videoPlayer.LiveCommentsController;
import com.albelix.videoPlayer.PermissionState;
import com.albelix.videoPlayer.Stream;
import com.albelix.videoPlayer.StreamCallback;
import com.albelix.videoPlayer.VideoPlayerActivity;
import com.albelix.views.AlertDialogBuilder;

import app.store.UserStore;
import network.ApiError;
import app.feed.FeedAdapter;
import app.member.MemberProfile;
import app.messaging.MessageListResponse;
import fonts.FontResult;
import rewarddata.PointsSummary;
import rewarddata.RedeemResponse;
import rewardservice.RewardsHistoryService;
import rewardservice.RewardsService;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of several UI callbacks, chosen by {@code discriminant}, applying
 * {@code operand} to the object held in {@code receiver}.
 */
public final class UiActionRunnable implements Runnable {
    /**
     * Chooses the branch of run(); the number also fixes which types receiver and operand must
     * have.
     */
    public final int discriminant;
    /**
     * Callback object that holds the screen to update, read through fields such as target, owner,
     * activity or session depending on the case.
     */
    public final Object receiver;
    /**
     * Payload of the finished request (list, model, Boolean, String or error); several cases
     * accept null, others dereference it directly.
     */
    public final Object operand;

    /**
     * Stores the three values unchanged; the same instance is later handed to retry listeners in
     * the error cases, so it must stay immutable.
     */
    public UiActionRunnable(int d, Object r, Object o) {
        this.discriminant = d;
        this.receiver = r;
        this.operand = o;
    }

    /**
     * Does the whole job in one pass of the switch with no shared state between cases; each case
     * only touches the target it reads from receiver.
     */
    @Override
    public final void run() {
        // Every case ends in break, so exactly one branch runs per call.
        switch (discriminant) {
    case 0: {
        // The dispatcher's target is the schedule load task, whose owner is the list fragment that
        // is updated throughout this case.
        CallbackDispatcher __scd = (CallbackDispatcher) receiver;
        ScheduleListFragment __sod = ((MFScheduleLoadTask) __scd.target).owner;
        // initialLoad is set before updateFilterButton so the button reflects the finished first
        // load.
        __sod.initialLoad = true;
                    ((MFScheduleLoadTask) __scd.target).owner.updateFilterButton();
        // Null and empty text both end up as a null searchText, so later checks only need to
        // handle null.
        String data = (String) operand;
        if (data != null && data != "") {
            ((MFScheduleLoadTask) __scd.target).owner.searchText = data;
        } else {
            ((MFScheduleLoadTask) __scd.target).owner.searchText = null;
        }

        // With filtered set, matching is done here over visibleGroups; otherwise the fragment's
        // own applySearchFilter does it.
        if (((MFScheduleLoadTask) __scd.target).owner.filtered) {
            // With no visible groups, filteredGroups and the flash message are left as they were.
            if (__sod.visibleGroups.size() == 0) {
                //do nothing there is not group found.
            } else {
                // Cleared first so rebuilding does not keep matches from an earlier search.
                __sod.filteredGroups.clear();
                for (Object groupObject : __sod.visibleGroups) {
                    MFScheduleItem group = (MFScheduleItem) groupObject;

                    // Case-insensitive substring match on the group's search index; Pattern.quote
                    // keeps characters such as "." or "+" literal. For searchText "yoga" the
                    // pattern is (?i:.*\Qyoga\E.*), which matches "Morning Yoga Flow". A null or
                    // empty search keeps every group.
                    if (__sod.searchText == null || __sod.searchText.length() <= 0 || group.getSearchIndex().matches("(?i:.*" + Pattern.quote(__sod.searchText) + ".*)")) {
                        __sod.filteredGroups.add(group);
                    }
                }

                // No match shows an empty-state message without a retry button, since retrying
                // would not change the result.
                if (__sod.filteredGroups.size() == 0) {
                    __sod.flashMessage.setTitleText(__sod.getString(R.string.mf_list_msg_title_empty));
                    int emptyMessage;
                    // layoutStyle 1 picks the calendar wording; every other value picks the list
                    // wording.
                    if (__sod.layoutStyle == 1) {
                        emptyMessage = R.string.mf_list_calendar_msg_empty;
                    } else {
                        emptyMessage = R.string.mf_list_msg_empty_list;
                    }

                    __sod.flashMessage.setSubTitleText(__sod.getString(emptyMessage));
                    __sod.flashMessage.hideRetryButton();
                    __sod.flashMessage.show();
                } else {
                    // At least one group matched, so any earlier empty-state message is removed.
                    __sod.flashMessage.hide(true);

                }

            }

        } else {
            ((MFScheduleLoadTask) __scd.target).owner.applySearchFilter();
        }

        ((MFScheduleLoadTask) __scd.target).owner.refreshList();
        // refreshList runs after both filtering paths so the list shows the new filteredGroups.
        break;
    }
    case 1: {
        // A raw list that may be null; null and size 0 are both treated as "no news".
        ArrayList data = (ArrayList) operand;
        NewsListViewActivity realTarget = (NewsListViewActivity) ((DispatchCallback) receiver).target;
        // The catch swallows NullPointerException from any view or field that is not set up yet;
        // the progress wheel below is still hidden.
        try {
            realTarget.swipeRefresh.setRefreshing(false);
            NewsAdapter __na = realTarget.adapter;
            // Items are replaced before notifyDataSetChanged so the adapter redraws from the new
            // list.
            __na.items = data;
            __na.notifyDataSetChanged();
            NewsListViewActivity.applyLayout(realTarget, false);
            realTarget.flashMessage.hide(false);
            // optionsMenu is null until the menu exists; the first menu item is hidden only when
            // the result is empty, and this case never shows it again.
            if (realTarget.optionsMenu != null && (data == null || data.size() == 0)) {
                realTarget.optionsMenu.getItem(0).setVisible(false);
            }

            // The message was hidden just above, so it only reappears for an empty result.
            if (data == null || data.size() == 0) {
                realTarget.flashMessage.setSubTitleText(realTarget.getString(R.string.No_News_found_));
                realTarget.flashMessage.show();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Outside the try, so the wheel is hidden even when the update failed part way.
        realTarget.hideProgressWheel();
        break;
    }
    case 2: {
        ApiError data = (ApiError) operand;
        NewsListViewActivity realTarget = (NewsListViewActivity) ((DispatchCallback) receiver).target;
        try {
            NewsAdapter __na = realTarget.adapter;
            // A fresh empty list replaces the old items so stale news does not sit under the error
            // message.
            __na.items = new ArrayList<>();
            __na.notifyDataSetChanged();
            realTarget.swipeRefresh.setRefreshing(false);
            realTarget.flashMessage.setTitleText(data.getTitle());
            realTarget.flashMessage.setSubTitleText(data.getDescription());
            realTarget.flashMessage.setReTryButtonText(realTarget.getString(R.string.re_try));
            // The retry button gets a MultiCallback built from this runnable with code 1.
            realTarget.flashMessage.setOnButtonClickListener(new MultiCallback(this, 1));
            realTarget.flashMessage.show();
        } catch (NullPointerException e) {
        }
        // Runs after the catch, so the wheel is hidden even if the error display failed.
        realTarget.hideProgressWheel();
        break;
    }
    case 3: {
        ApiError data = (ApiError) operand;
        FontResult __fr = (FontResult) receiver;
        // FontResult carries the message that failed as payload and the activity as owner.
        PCMessage message = (PCMessage) __fr.payload;
        MessageListActivity realTarget = (MessageListActivity) __fr.owner;
        realTarget.hideProgressWheel();
        String description = realTarget.getString(R.string.mf_common_error_description);
        try {
            // The failure event carries the generic error text under "text"; if building the JSON
            // fails, the event is still tracked with null attributes, so it is sent either way.
            JSONObject attributes = new JSONObject();
            attributes.put("text", description);
            realTarget.trackActionEvent(EventType.PC_MESSAGE_ACTION_FAILED, message, attributes, data);
        } catch (JSONException e) {
            realTarget.trackActionEvent(EventType.PC_MESSAGE_ACTION_FAILED, message, null, data);
        }
        break;
    }
    case 4: {
        MultiCallbackHandler __mdr = (MultiCallbackHandler) receiver;
        ((MessageListActivity) __mdr.target).messageAdapter.notifyItemRangeInserted(0, ((MessageListResponse) operand).getData().size());
        ((MessageListActivity) __mdr.target).hasPendingAction = false;
        break;
    }
    case 5: {
        PCMessage response = (PCMessage) operand;
        MultiCallbackHandler multiCallbackHandler = (MultiCallbackHandler) receiver;
        MessageListActivity realTarget = (MessageListActivity) multiCallbackHandler.target;
        // The handler's payload is the conversation ID it was created for; incoming messages are
        // compared against it.
        String conversationId = (String) multiCallbackHandler.payload;
            // A message for another conversation skips all view updates, but refreshConversation
            // below still runs.
            if (response.conversationId.equals(conversationId)) {
                realTarget.flashMessage.hide(false);
                boolean appended = false;
                // A message is appended only when it is neither equal to an existing entry nor
                // matched by MessageMatchFilter with mode 1, so one message is not listed twice.
                if (!realTarget.messages.contains(response) && ((List) realTarget.messages.stream().filter(new MessageMatchFilter(response, 1)).collect(Collectors.toList())).isEmpty()) {

                    realTarget.messages.add(response);
                    appended = true;
                }
                RecyclerView.Adapter messageAdapter = realTarget.messageAdapter;
                // The adapter is notified only when a row was appended, and the scroll always
                // targets the last row. For example, with 5 messages lastIndex is 4.
                int lastIndex = realTarget.messages.toArray().length - 1;
                // Without an append, no insert is reported, but the list still scrolls to the last
                // row.
                if (appended) {
                    messageAdapter.notifyItemInserted(lastIndex);
                }
                realTarget.messageRecyclerView.scrollToPosition(realTarget.messages.toArray().length - 1);
                // Viewed tracking and read marking run even for a message that was already in the
                // list.
                realTarget.trackMessageViewed(response, Boolean.TRUE);
                realTarget.markMessageAsRead(response);

        }
            // Runs for every message delivered, whichever conversation it belongs to.
            realTarget.refreshConversation();

        break;
    }
    case 6: {
        // Same flow as the news list: a null or empty list shows the "no news found" message.
        ArrayList data = (ArrayList) operand;
        IncentivesActivity realTarget = (IncentivesActivity) ((DispatchCallback) receiver).target;
        realTarget.swipeRefresh.setRefreshing(false);
        FeedAdapter __fa = realTarget.adapter;
        // Items are replaced before notifyDataSetChanged so the feed redraws from the new list.
        __fa.items = data;
        __fa.notifyDataSetChanged();
        // Hidden first so a non-empty result leaves no old message visible.
        realTarget.flashMessage.hide(false);

        if (data == null || data.size() == 0) {
            realTarget.flashMessage.setSubTitleText(realTarget.getString(R.string.No_News_found_));
            realTarget.flashMessage.show();
        }
        realTarget.hideProgressWheel();
        break;
    }
    case 7: {
        IncentivesActivity realTarget = (IncentivesActivity) ((DispatchCallback) receiver).target;
        realTarget.swipeRefresh.setRefreshing(false);
        ApiError data = (ApiError) operand;
        realTarget.flashMessage.setTitleText(data.getTitle());
        realTarget.flashMessage.setSubTitleText(data.getDescription());
        realTarget.flashMessage.setReTryButtonText(realTarget.getString(R.string.re_try));
        // Retry uses a MultiCallback built from this runnable with code 4.
        realTarget.flashMessage.setOnButtonClickListener(new MultiCallback(this, 4));
        realTarget.flashMessage.show();
        realTarget.hideProgressWheel();
        break;
    }
    case 8: {
        RewardDetailActivity realTarget = (RewardDetailActivity) ((CallbackDispatcher) receiver).target;
        RewardDetailModel data = (RewardDetailModel) operand;
        // Stored even when null; the empty-state check near the end of this case reads this field.
        realTarget.rewardDetailModel = data;
        realTarget.swipeRefresh.setRefreshing(false);
        // Views are filled in only for a non-null model; the null case falls through to the
        // empty-state message.
        if (data != null) {
        realTarget.submitButton.setVisibility(View.VISIBLE);
        realTarget.submitButton.setText(realTarget.rewardDetailModel.redeemButtonTitle());
        realTarget.descView.setText(realTarget.rewardDetailModel.getDescription());
        realTarget.eligibilityView.setText(realTarget.rewardDetailModel.getEligibilePoints());
        // Color.parseColor expects strings such as "#RRGGBB" from the model.
        realTarget.eligibilityView.setTextColor(Color.parseColor(realTarget.rewardDetailModel.eligibiltyTextColor()));
        realTarget.submitButton.setBackgroundColor(Color.parseColor(realTarget.rewardDetailModel.redeemButtonBgColor()));
        // The rounded resource replaces the plain color just set, so the cast below reads that
        // drawable and the color is applied to it again.
        realTarget.submitButton.setBackgroundResource(R.drawable.button_rounded_corners);
        GradientDrawable drawable = (GradientDrawable) realTarget.submitButton.getBackground();
        drawable.setColor(Color.parseColor(realTarget.rewardDetailModel.redeemButtonBgColor()));
        try {
            Uri imageUri = Uri.parse(realTarget.rewardDetailModel.getImageUrl());
            // Glide.with throws for a destroyed activity, so the image load is skipped once the
            // screen is finishing or gone.
            if (!realTarget.isFinishing() && !realTarget.isDestroyed()) {
                com.bumptech.glide.Glide.with(realTarget)
                        .load(imageUri)
                        .into(realTarget.rewardImage);
            }

            realTarget.webView = realTarget.findViewById(R.id.content);
            realTarget.webView.getSettings().setJavaScriptEnabled(true);
            realTarget.webView.setWebViewClient(new DetailWebViewClient(realTarget, 3));
            // The raw HTML template has [CSS_FILE] and [BODY] placeholders; a null CSS path or
            // long description becomes empty text. For cssPath "reward.css" the placeholder
            // becomes "reward.css".
            String htmlTemplate = AppUtils.readStream(realTarget.getResources().openRawResource(R.raw.news_detal));
            String cssPath = realTarget.rewardDetailModel.getCssPath();

            /* append the custom CSS path */
            if (cssPath != null) {
                htmlTemplate = htmlTemplate.replace("[CSS_FILE]", cssPath);
            } else {
                htmlTemplate = htmlTemplate.replace("[CSS_FILE]", "");
            }

            if (realTarget.rewardDetailModel.getLongDesc() != null){
                htmlTemplate = htmlTemplate.replace("[BODY]", realTarget.rewardDetailModel.getLongDesc());
            } else {
                htmlTemplate = htmlTemplate.replace("[BODY]", "");
            }
            // The server URL is the base, so relative links in the HTML, such as the CSS path,
            // resolve against the server.
            realTarget.webView.loadDataWithBaseURL(Preferences.getServerUrl(App.instance), htmlTemplate, "text/html", "utf8", null);

        } catch (NullPointerException e) {
        }
        }

        // Hidden first, then shown again only when no model arrived.
        realTarget.flashMessage.hide(false);

        if (realTarget.rewardDetailModel == null) {
            realTarget.flashMessage.setSubTitleText(realTarget.getString(R.string.No_News_found_));
            realTarget.flashMessage.show();

        }
        realTarget.hideProgressWheel();
        break;
    }
    case 9: {
        RewardDetailActivity realTarget = (RewardDetailActivity) ((CallbackDispatcher) receiver).target;
        realTarget.swipeRefresh.setRefreshing(false);
        ApiError data = (ApiError) operand;
        realTarget.flashMessage.setTitleText(data.getTitle());
        realTarget.flashMessage.setSubTitleText(data.getDescription());
        realTarget.flashMessage.setReTryButtonText(realTarget.getString(R.string.re_try));
        // Retry uses a DispatchCallback built from this runnable with code 12.
        realTarget.flashMessage.setOnButtonClickListener(new DispatchCallback(this, 12));
        realTarget.flashMessage.show();
        realTarget.hideProgressWheel();
        break;
    }
    case 10: {
        RedeemResponse data = (RedeemResponse) operand;
        RewardDetailCallback multiCallbackReceiver = (RewardDetailCallback) receiver;
        RewardDetailActivity realTarget = multiCallbackReceiver.activity;
        // Success depends on the activity still holding a detail model; the redeem response itself
        // is not read.
        if (realTarget.rewardDetailModel != null) {
            realTarget.redeemDialog.setSuccess(Boolean.TRUE);
        } else {
            // Empty fail texts are set before setSuccess(false) so the dialog has no error details
            // from an earlier attempt.
            realTarget.redeemDialog.failTitle = "";
            realTarget.redeemDialog.failMessage = "";
            realTarget.redeemDialog.setSuccess(Boolean.FALSE);

        }
        break;
    }
    case 11: {
        RewardDetailCallback multiCallbackReceiver = (RewardDetailCallback) receiver;
        ApiError data = (ApiError) operand;
        // Title and description are copied before setSuccess(false) so the dialog has them when it
        // switches to the failure state.
        multiCallbackReceiver.activity.redeemDialog.failTitle = data.getTitle();
        multiCallbackReceiver.activity.redeemDialog.failMessage = data.getDescription();
        multiCallbackReceiver.activity.redeemDialog.setSuccess(Boolean.FALSE);
        break;
    }
    case 12: {
        ArrayList data = (ArrayList) operand;
        RewardsCallback multiCallback3 = (RewardsCallback) receiver;
        RewardsActivity realTarget = multiCallback3.activity;
        realTarget.swipeRefresh.setRefreshing(false);
        RewardsAdapter __ra = realTarget.adapter;
        // History goes into pointHistory, and its empty and error states use flashMessageCopy, not
        // flashMessage.
        __ra.pointHistory = data;
        __ra.notifyDataSetChanged();
        realTarget.updateLayoutManager(false);
        realTarget.flashMessage.hide(false);
        // Both messages are hidden so neither an old points error nor an old history message stays
        // on screen.
        realTarget.flashMessageCopy.hide(false);

        // Null and size 0 both count as empty history.
        if (data == null || data.size() == 0) {
            realTarget.flashMessageCopy.setSubTitleText(realTarget.getString(R.string.mf_reward_history_404_error_title));
            realTarget.flashMessageCopy.show();
        }
        realTarget.hideProgressWheel();
        break;
    }
    case 13: {
        RewardsCallback multiCallback3 = (RewardsCallback) receiver;
        RewardsActivity realTarget = multiCallback3.activity;
        RewardsAdapter __ra = realTarget.adapter;
        __ra.pointHistory = new ArrayList<>();
        __ra.notifyDataSetChanged();
        realTarget.swipeRefresh.setRefreshing(false);
        realTarget.flashMessageCopy.setTitleText(((ApiError) operand).getTitle());
        realTarget.flashMessageCopy.setSubTitleText(((ApiError) operand).getDescription());
        realTarget.flashMessageCopy.setReTryButtonText(realTarget.getString(R.string.re_try));
        // Retry uses a DispatchCallback built from this runnable with code 13.
        realTarget.flashMessageCopy.setOnButtonClickListener(new DispatchCallback(this, 13));
        realTarget.flashMessageCopy.show();
        realTarget.hideProgressWheel();
        break;
    }
    case 14: {
        PointsSummary data = (PointsSummary) operand;
        RewardsCallback multiCallbackReceiver = (RewardsCallback) receiver;
        RewardsActivity realTarget = multiCallbackReceiver.activity;
        int pt = data.points;
        String rewardSingular = data.singularLabel;
        String rewardPlural = data.pluralLabel;


        // The number is turned into a String first because TextView.setText(int) would treat it as
        // a resource ID.
        realTarget.pointText.setText("" + pt);
        realTarget.pointTextCopy.setText("" + pt);

        // The plural label is used only above 1: 0 and 1 points get the singular label, 2 gets the
        // plural one.
        realTarget.pointLabelText.setText(pt > 1 ? rewardPlural : rewardSingular);
        realTarget.pointLabelTextCopy.setText(pt > 1 ? rewardPlural : rewardSingular);

        Uri cardImgUri = Uri.parse(data.imageUrl);
        // Skipped for a finishing or destroyed activity because Glide.with throws for a destroyed
        // one.
        if (!realTarget.isFinishing() && !realTarget.isDestroyed()) {
            com.bumptech.glide.Glide.with(realTarget)
                    .load(cardImgUri)
                    .into(realTarget.cardImage);
        }
        realTarget.flashMessage.hide(false);

        realTarget.updateLayoutManager(true);

        // viewMode chooses the follow-up load: GRID_VIEW fetches rewards for the selected tab,
        // LIST_VIEW fetches point history; other modes load nothing.
        switch (realTarget.viewMode) {
            case GRID_VIEW:

                MemberProfile mfUser = UserStore.getMFUserForCurrentAccount();
                // Without a member for the current account, no request is made and the refresh
                // indicator is not turned on.
                if (mfUser != null) {
                    // Turned on before the request so the spinner shows until the matching result
                    // case turns it off.
                    realTarget.swipeRefresh.setRefreshing(true);
                    String programId = ((RewardsModule) realTarget.getModule()).getProgramId();
                    String accountId = mfUser.getAccountId();
                    int filterId = realTarget.selectedTab;
                    // Results come back through a DispatchCallback on the activity with code 15.
                    DispatchCallback rewardsCallback = new DispatchCallback(realTarget, 15);
                    RewardsService service = new RewardsService(rewardsCallback);
                    service.programId = programId;
                    service.accountId = accountId;
                    service.filterId = filterId;
                    service.execute();
                }
                break;
            case LIST_VIEW:
                MemberProfile listMFUser = UserStore.getMFUserForCurrentAccount();
                if (listMFUser != null) {
                    realTarget.swipeRefresh.setRefreshing(true);
                    String memberId = listMFUser.getMemberId();
                    String programId = ((RewardsModule) realTarget.getModule()).getProgramId();
                    String accountId = listMFUser.getAccountId();
                    // History results come back through a RewardsCallback with code 0, passed to
                    // the service with code 1.
                    RewardsCallback multiCallback4 = new RewardsCallback(realTarget, 0);
                    RewardsHistoryService historyService = new RewardsHistoryService(multiCallback4, 1);
                    historyService.memberId = memberId;
                    historyService.programId = programId;
                    historyService.accountId = accountId;
                    historyService.execute();

                }
                break;
            default:
                break;
        }
        // The progress wheel is hidden here while the swipe indicator may still spin for the
        // follow-up request.
        realTarget.hideProgressWheel();
        break;
    }
    case 15: {
        RewardsCallback multiCallback2 = (RewardsCallback) receiver;
        RewardsActivity realTarget = multiCallback2.activity;
        realTarget.swipeRefresh.setRefreshing(false);
        ApiError data = (ApiError) operand;
        realTarget.flashMessage.setTitleText(data.getTitle());
        realTarget.flashMessage.setSubTitleText(data.getDescription());
        realTarget.flashMessage.setReTryButtonText(realTarget.getString(R.string.re_try));
        // Retry uses a DispatchCallback built from this runnable with code 14.
        realTarget.flashMessage.setOnButtonClickListener(new DispatchCallback(this, 14));
        realTarget.flashMessage.show();
        realTarget.hideProgressWheel();
        break;
    }
    case 16: {
        ArrayList data = (ArrayList) operand;
        RewardsActivity realTarget = (RewardsActivity) ((DispatchCallback) receiver).target;
        realTarget.swipeRefresh.setRefreshing(false);
        RewardsAdapter __ra = realTarget.adapter;
        // The rewards list goes into a separate adapter field from the point history, so the two
        // loads do not overwrite each other.
        __ra.rewards = data;
        __ra.notifyDataSetChanged();
        realTarget.updateLayoutManager(false);
        realTarget.flashMessage.hide(false);
        realTarget.flashMessageCopy.hide(false);

        // Null and size 0 both count as no rewards.
        if (data == null || data.size() == 0) {
            realTarget.flashMessageCopy.setSubTitleText(realTarget.getString(R.string.mf_rewards_404_error_title));
            realTarget.flashMessageCopy.show();
        }
        realTarget.hideProgressWheel();
        break;
    }
    case 17: {
        RewardsActivity realTarget = (RewardsActivity) ((DispatchCallback) receiver).target;
        RewardsAdapter __ra = realTarget.adapter;
        // Cleared to a fresh empty list so old rewards do not show under the error.
        __ra.rewards = new ArrayList<>();
        __ra.notifyDataSetChanged();
        realTarget.swipeRefresh.setRefreshing(false);
        ApiError data = (ApiError) operand;
        realTarget.flashMessageCopy.setTitleText(data.getTitle());
        realTarget.flashMessageCopy.setSubTitleText(data.getDescription());
        realTarget.flashMessageCopy.setReTryButtonText(realTarget.getString(R.string.re_try));
        // Retry uses a MultiCallback built from this runnable with code 6.
        realTarget.flashMessageCopy.setOnButtonClickListener(new MultiCallback(this, 6));
        realTarget.flashMessageCopy.show();
        realTarget.hideProgressWheel();
        break;
    }
    case 18: {
        UiThreadCallback callback = (UiThreadCallback) receiver;
        BaseActivity activity = callback.activity;
        // The error goes unchanged to the activity's app-link failure handler.
        activity.didFailedToOpenAppLink((ApiError) operand);

        break;
    }
    case 19: {
        MultiCallbackHandler multiCallbackHandler = (MultiCallbackHandler) receiver;

        // Same handling as the case above, but the activity comes from a MultiCallbackHandler's
        // target.
        BaseActivity realTarget = (BaseActivity) multiCallbackHandler.target;
        realTarget.didFailedToOpenAppLink((ApiError) operand);
        break;
    }
    case 20: {
        UiThreadCallback baseCallback = (UiThreadCallback) receiver;
        BaseActivity activity = baseCallback.activity;
        ApiError callback = (ApiError) operand;
        // Code 1005 opens club search and leaves the progress wheel as it is; any other code only
        // hides the wheel.
        if (callback.getCode() == 1005) {
            Intent intent = new Intent(activity, ClubSearchActivity.class);
            activity.startActivity(intent);
        } else {
            activity.hideProgressWheel();
        }
        break;
    }
    case 21: {
        AuthFlowHandler authFlowHandler = (AuthFlowHandler) receiver;
        // The operand string is shown as a message in the auth handler's context.
        AppUtils.showMessage((Context) authFlowHandler.context, (String) operand);
        break;
    }
    case 22: {
        r0_2 multiCallbackParam = (r0_2) receiver;
        AuthFlowHandler authFlowHandler = (AuthFlowHandler) multiCallbackParam.d;
        // Unboxing means a null operand throws; true takes the path picked by
        // multiCallbackParam.a, false ends the flow through onComplete.
        if ((Boolean) operand) {
            if (multiCallbackParam.a) {
                authFlowHandler.sendMfaRequest();
            } else {
                LoginFlowListener loginFlowListener = (LoginFlowListener) authFlowHandler.callback;
                // The listener gets null as its action argument.
                loginFlowListener.handleAction(null);
            }
        } else {
            LoginFlowListener loginFlowListener = (LoginFlowListener) authFlowHandler.callback;
            loginFlowListener.onComplete();
        }
        break;
    }
    case 23: {
        ApiError data = (ApiError) operand;
        // The dialog uses the error's title and message when both are present, otherwise the
        // force-logged-out title and message.
        {
            MultiCallback callback = (MultiCallback) receiver;
            Activity activity = (Activity) callback.target;
            String title = activity.getString(R.string.mf_force_logged_out_title);
            String message = activity.getString(R.string.mf_force_logged_out_message);

            if (data != null && data.getTitle() != null && data.getDescription() != null) {
                title = data.getTitle();
                message = data.getDescription();
            }
            // The dialog is built only for a live activity, but the flag below is reset either
            // way.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                builder.setTitleText(title);
                builder.setMessageText(message);
                builder.setIconRes(R.drawable.ic_error_black_18dp);
                builder.setIconColor(R.color.android_full_badge_red_color);
                // The Ok button gets a MultiCallbackHandler with code 18 that holds the activity
                // and this builder.
                builder.addActionButton("Ok", R.color.android_book_yes_color, new MultiCallbackHandler(18, activity, builder));

                builder.show();
            }
            // Reset after the dialog step so a later forced logout can start again.
            AppUtils.forceLogoutInProgress = Boolean.FALSE;
        }
        break;
    }
    case 24: {
        HeartReactionCallback multiCallbackReceiver = (HeartReactionCallback) receiver;
        LiveCommentsController controller = multiCallbackReceiver.session;
        EventRecorder recorder = controller.activity.createEventRecorder();
                            // putHeadAttribute takes the value first and the key second.
                            recorder.putHeadAttribute(EventType.MF_COMMENT_STREAM_FAILURE.getValue(), "eventType");
                            recorder.putHeadAttribute(controller.streamId, "sourceId");
                            recorder.putDetailAttribute("type", "reaction");
                            // Reaction failures log type "reaction" with the comment's title as
                            // value.
                            recorder.putDetailAttribute("value", multiCallbackReceiver.comment.title);
                            recorder.putDetailAttribute("errorDesc", ((ApolloException) operand).getLocalizedMessage());

                            // recordEvent comes before flushEvents so the event is in the batch
                            // that is sent.
                            recorder.recordEvent();
                            recorder.flushEvents();
        break;
    }
    case 25: {
        HeartReactionCallback multiCallbackReceiver = (HeartReactionCallback) receiver;
        LiveCommentsController controller = multiCallbackReceiver.session;
        EventRecorder recorder = controller.activity.createEventRecorder();
                            recorder.putHeadAttribute(EventType.MF_COMMENT_STREAM_FAILURE.getValue(), "eventType");
                            recorder.putHeadAttribute(controller.streamId, "sourceId");
                            recorder.putDetailAttribute("type", "reaction");
                            recorder.putDetailAttribute("value", multiCallbackReceiver.comment.title);
                            // Same event as the case above; only the operand type differs, here an
                            // HTTP-level Apollo error.
                            recorder.putDetailAttribute("errorDesc", ((ApolloHttpException) operand).getLocalizedMessage());

                            recorder.recordEvent();
                            recorder.flushEvents();
        break;
    }
    case 26: {
        AddCommentCallback multiCallback2Receiver = (AddCommentCallback) receiver;
        LiveCommentsController commentsController = multiCallback2Receiver.host;
        List<CommentItem> commentItemList = commentsController.heartQueue;

        // Finds the first queued comment whose ID matches, ignoring case, and is still pending,
        // then clears pending and stops. Entries with a null ID are skipped before
        // equalsIgnoreCase is called.
        for (CommentItem commentItem : commentItemList) {

            if (commentItem.id != null) {

                if (commentItem.id.equalsIgnoreCase(multiCallback2Receiver.commentId) && commentItem.pending) {
                    commentItem.pending = false;
                    // The whole adapter is refreshed because the position of the changed comment
                    // is not tracked.
                    commentsController.commentsAdapter.notifyDataSetChanged();

                    break;
                }
            }
        }
        EventRecorder recorder = commentsController.activity.createEventRecorder();
                            recorder.putHeadAttribute(EventType.MF_COMMENT_STREAM_FAILURE.getValue(), "eventType");
                            recorder.putHeadAttribute(commentsController.streamId, "sourceId");
                            // Message failures log type "message" with the comment text as value.
                            recorder.putDetailAttribute("type", "message");
                            recorder.putDetailAttribute("value", multiCallback2Receiver.comment.text);
                            recorder.putDetailAttribute("errorDesc", ((ApolloException) operand).getLocalizedMessage());

                            recorder.recordEvent();
                            recorder.flushEvents();
        break;
    }
    case 27: {
        AddCommentCallback multiCallback2Receiver = (AddCommentCallback) receiver;
        LiveCommentsController commentsController = multiCallback2Receiver.host;
        // The HTTP-error variant only records the event and leaves the comment queue as it is.
        EventRecorder recorder = commentsController.activity.createEventRecorder();
                            recorder.putHeadAttribute(EventType.MF_COMMENT_STREAM_FAILURE.getValue(), "eventType");
                            recorder.putHeadAttribute(commentsController.streamId, "sourceId");
                            recorder.putDetailAttribute("type", "message");
                            recorder.putDetailAttribute("value", multiCallback2Receiver.comment.text);
                            recorder.putDetailAttribute("errorDesc", ((ApolloHttpException) operand).getLocalizedMessage());

                            recorder.recordEvent();
                            recorder.flushEvents();
        break;
    }
    case 28: {
        Stream data = (Stream) operand;
        StreamCallback multiCallbackStream = (StreamCallback) receiver;
        VideoPlayerActivity realTarget = multiCallbackStream.activity;
        realTarget.hideProgressWheel();

        // The stream is applied and may autoplay only with permission granted; otherwise a licence
        // is requested and the loaded stream is not applied here.
        if (realTarget.requestState == PermissionState.GRANTED) {
            VideoPlayerActivity.onStreamLoaded(realTarget, data);
            VideoPlayerActivity.updateStreamStatus(realTarget, data.getStatus());
            // Playback starts on its own only when autoplay is set; otherwise the stream just
            // loads.
            if (realTarget.autoplay) {
                realTarget.startPlayback();
            }
        } else {
            realTarget.requestLicence();
        }
        break;
    }
    default: {
        StreamCallback videoPlayer = (StreamCallback) receiver;
        VideoPlayerActivity realTarget = videoPlayer.activity;
        // The outer view is shown so the flash message inside it can be seen.
        realTarget.outerView.setVisibility(View.VISIBLE);
        ApiError data = (ApiError) operand;
        final String title = data.getTitle();
        final String message = data.getDescription();
        // Looked up again by ID before use, so the field points at the view in the current layout.
        realTarget.flashMessage = realTarget.findViewById(R.id.flash_message);
        realTarget.flashMessage.setTitleText(title);
        // A null description leaves whatever subtitle the view already had.
        if (message != null) {
            realTarget.flashMessage.setSubTitleText(message);
        }
        realTarget.flashMessage.setReTryButtonText(realTarget.getString(R.string.re_try));
        // Retry goes to a FlashMessageListener on the video activity.
        realTarget.flashMessage.setOnButtonClickListener(new FlashMessageListener(realTarget));
        realTarget.flashMessage.show();
        realTarget.hideProgressWheel();
        break;
    }
        }
    }
}
