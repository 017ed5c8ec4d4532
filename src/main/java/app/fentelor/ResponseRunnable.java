/*
 * Applies one finished network response to the screen that asked for it. A constructor stores four
 * things: an owner (the callback holder that reaches the screen), a result (a payload on success,
 * an ApiError on failure), the request that produced the result, and a kind number. run switches
 * on kind, casts the three objects to the types that branch expects, and updates views and screen
 * state; most branches then fill an EventRecorder with the outcome, url and duration. Kinds 21 to
 * 28 go to private helpers for content feeds, and any kind without its own case goes to the
 * playlist default. None of the casts is checked until run executes, so the code that builds the
 * runnable must pair each kind with objects of the matching types, or run throws
 * ClassCastException.
 */
package app.fentelor;

import app.account.AccountRequest;
import app.account.ObjectUtils;
import app.activity.callbacks.BaseScheduleActivity;
import app.activity.callbacks.BookingDialogListener;
import app.activity.callbacks.LoginResponseHandler;
import app.activity.callbacks.ScheduleCallback;
import app.activity.callbacks.ScheduleDeepLinkCallback;
import app.activity.callbacks.ScheduleItemListener;
import api.ApiRequest;
import app.booking.BookingResult;
import app.ralrilix.BookingStatus;
import app.booking.CancelResult;
import app.booking.ScheduleDetailsResult;
import app.booking.ScheduleListResult;
import app.client.DispatchHolder;
import app.client.MultiHandler;
import content.ContentItem;
import content.ContentPage;
import content.ContentSection;
import callbacks.FavouriteState;
import app.feed.FeedAdapter;
import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSSessionRequest;
import app.holder.ActivityHolder;
import app.home.ActivityWrapper;
import app.home.WeakActivityWrapper;
import bradalor.PlayListFragment;
import app.sync.SyncResultHandler;
import app.listeners.AnalyticsEvent;
import app.member.MemberProfile;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import app.paging.PagedRequest;
import app.session.AppSession;
import sync.SyncHolder;
import app.dispatch.*;
import app.store.UserStore;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.compose.runtime.q2_2;

import com.albelix.appUser.repository.AppUserRepository;
import com.albelix.bettergll.R;
import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.blClass.BLLoginActivity;
import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.GSTopUpCreditsActivity;
import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.gsClass.modal.WalletState;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.bradaLor.LiveStreamViewAllActivity;
import com.albelix.utils.ApiResultCode;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.v2.profile.ProfileActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One response plus the number that picks how run applies it. All four fields are final and set in
 * a constructor, and only run and the helpers it calls read them.
 */
public final class ResponseRunnable implements Runnable {

    /**
     * Picks the branch of run. Values 0 to 28 each have their own case; any other value, negative
     * or larger, falls to the default playlist branch.
     */
    public final int kind;
    /**
     * Holder the request was created with. Each branch casts it to its own holder type
     * (ScheduleListCallbacks, MultiHandler, DispatchHolder, ActivityHolder and others) and reaches
     * the screen through that holder's field.
     */
    public final Object owner;
    /**
     * Success payload (a list, session response, wallet, booking or profile), or an ApiError in
     * the failure kinds; branches cast it without checking it first.
     */
    public final Object result;
    /**
     * The request whose response this is. Branches cast it to RequestInfo, GSBaseRequest or
     * ApiRequest and read its url and duration for event recording, not for any UI.
     */
    public final Object callback;

    /**
     * Generic constructor, parameter order owner, result, callback, kind. It does no type
     * checking, so a kind paired with the wrong objects only fails later, inside run.
     */
    public ResponseRunnable(Object owner, Object result, Object callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.result = result;
        this.callback = callback;
    }

    /**
     * Appends one page of completed workouts to the adapter, putting a section-title String in
     * front of each new section. Page 1 starts a fresh list, later pages grow the adapter's
     * current list, and an empty page sets endReached so no more pages are asked for.
     */
    private final void completedWorkoutsLoaded() {
        ActivityHolder aHolder = (ActivityHolder) this.owner;
        CompletedWorkoutsActivity act = (CompletedWorkoutsActivity) aHolder.target;
        act.loading = false;
        // The page is a list of ContentItem objects; each one is cast while iterating below.
        ArrayList aryContentPageList = (ArrayList) this.result;
        ArrayList refArrayList = new ArrayList();
        // For any page other than 1, refArrayList becomes the adapter's own list, so items are
        // appended to it in place and earlier pages stay on screen; page 1 keeps the new empty
        // list, which drops whatever was shown before.
        if (act.pageNo != 1) {
            refArrayList = act.adapter.items;
        }
        // str holds the last header written. It is seeded from the sectionTitle of the element
        // ObjectUtils.listFromEnd(refArrayList, 1) returns, so a page that continues the previous
        // page's section does not repeat that header.
        String str = "";
        if (refArrayList != null && refArrayList.isEmpty() != true) {
            str = ((ContentItem) ObjectUtils.listFromEnd(refArrayList, 1)).sectionTitle;
        }
        // An empty page marks the end of paging; any page with items clears the flag again.
        act.endReached = aryContentPageList.isEmpty();
        Iterator it = aryContentPageList.iterator();
        while (it.hasNext()) {
            ContentItem contentItem = (ContentItem) it.next();
            // A section title is inserted whenever the section changes
            if (!str.equals(contentItem.sectionTitle)) {
                str = contentItem.sectionTitle;
                // Headers are plain Strings mixed into the same list as ContentItem objects, so
                // the adapter sees both types. Example: the shown list ends in section A and the
                // page holds A3, B1, B2; the list gains A3, "B", B1, B2.
                refArrayList.add(str);
            }
            refArrayList.add(contentItem);
        }
        // The action bar title is reset from a string resource on every page, not only the first.
        act.getActionBarHelper().setTitle(App.instance.getString(R.string.My_Lib_landing_completed_workouts_menu_title));
        act.swipeRefresh.setRefreshing(false);
        FeedAdapter feedAdapter = act.adapter;
        // The built list replaces the adapter's items, and refresh is called after the assignment
        // so it redraws from the new list.
        feedAdapter.items = refArrayList;
        feedAdapter.refresh();
        // Any earlier message is hidden first; it reappears only when the combined list is empty,
        // showing the no-results text without a retry button because a retry would return the same
        // empty answer.
        act.flashMessage.hide(false);
        if (refArrayList == null || refArrayList.size() == 0) {
            act.flashMessage.setSubTitleText(act.getString(R.string.search_no_results_title_label));
            act.flashMessage.hideRetryButton();
            act.flashMessage.show();
        }
        act.hideProgress();
        // Success event tagged with the screen's widget id; q2_2.v receives the recorder, the
        // request and true, while the failure helpers pass false.
        EventRecorder eventRecorder = act.createEventRecorder();
        eventRecorder.putHeadAttribute(EventType.MF_COMPLETED_VIDEOS_LOAD_SUCCESS.getValue(), "eventType");
        eventRecorder.putDetailAttribute("bradalor-widgetId", act.bradaLorId);
        q2_2.v(eventRecorder, (ApiRequest) this.callback, true);
    }

    /**
     * Handles a failed page load for completed workouts: clears the whole list, earlier pages
     * included, shows the ApiError's title and message, and offers a retry.
     */
    private final void completedWorkoutsFailed() {
        ActivityHolder holder = (ActivityHolder) owner;
        CompletedWorkoutsActivity act = (CompletedWorkoutsActivity) holder.target;
        act.loading = false;
        // An empty list is assigned rather than null, so later paging code that reads
        // adapter.items gets a list.
        ArrayList arrayList = new ArrayList();
        FeedAdapter feedAdapter = act.adapter;
        feedAdapter.items = arrayList;
        feedAdapter.refresh();
        act.swipeRefresh.setRefreshing(false);
        ApiError apiError = (ApiError) this.result;
        act.flashMessage.setTitleText(apiError.getTitle());
        act.flashMessage.setSubTitleText(apiError.getMessage());
        act.flashMessage.setReTryButtonText(act.getString(R.string.re_try));
        // Retry listener built from this runnable and the number 14; the other helpers below use
        // 15, 16 and 17 for their own screens.
        act.flashMessage.setOnButtonClickListener(new FavouriteState(this, 14));
        act.flashMessage.show();
        act.hideProgress();
        // Error attributes are added before the event type, then the recorder goes to q2_2.v with
        // the request and false.
        EventRecorder eventRecorder = act.createEventRecorder();
        eventRecorder.putErrorAttributes(apiError);
        eventRecorder.putHeadAttribute(EventType.MF_COMPLETED_VIDEOS_LOAD_FAILED.getValue(), "eventType");
        eventRecorder.putDetailAttribute("bradalor-widgetId", act.bradaLorId);
        q2_2.v(eventRecorder, (ApiRequest) this.callback, false);
    }

    /**
     * Same paging flow as completedWorkoutsLoaded for the favourites screen, but items are
     * appended as they come, with no section headers.
     */
    private final void favListLoaded() {
        ActivityHolder holder = (ActivityHolder) this.owner;
        FavListActivity act = (FavListActivity) holder.target;
        act.loading = false;
        ArrayList aryContentPageList = (ArrayList) this.result;
        ArrayList refArrayList = new ArrayList();
        // Page 1 starts from a new list; other pages append to the adapter's current list in
        // place.
        if (act.page != 1) {
            refArrayList = act.adapter.items;
        }
        // An empty page ends paging.
        act.endReached = aryContentPageList.isEmpty();
        Iterator it = aryContentPageList.iterator();
        while (it.hasNext()) {
            refArrayList.add((ContentItem) it.next());
        }
        // Title comes from the favourites menu string resource.
        act.getActionBarHelper().setTitle(App.instance.getString(R.string.My_Lib_landing_fav_menu_title));
        act.swipeRefresh.setRefreshing(false);
        FeedAdapter feedAdapter = act.adapter;
        feedAdapter.items = refArrayList;
        feedAdapter.refresh();
        act.flashMessage.hide(false);
        // Empty state only when nothing at all is shown, counting earlier pages, not just this
        // one.
        if (refArrayList == null || refArrayList.size() == 0) {
            act.flashMessage.setSubTitleText(act.getString(R.string.search_no_results_title_label));
            act.flashMessage.hideRetryButton();
            act.flashMessage.show();
        }
        act.hideProgress();
        EventRecorder eventRecorder = act.createEventRecorder();
        eventRecorder.putHeadAttribute(EventType.MF_COMPLETED_VIDEOS_LOAD_SUCCESS.getValue(), "eventType");
        eventRecorder.putDetailAttribute("bradalor-widgetId", act.bradaLorId);
        q2_2.v(eventRecorder, (ApiRequest) this.callback, true);
    }

    /**
     * Failed favourites load: clears the list to empty, shows the error with a retry button, and
     * records the failure.
     */
    private final void favListFailed() {
        ActivityHolder holder = (ActivityHolder) owner;
        FavListActivity act = (FavListActivity) holder.target;
        act.loading = false;
        ArrayList arrayList = new ArrayList();
        FeedAdapter feedAdapter = act.adapter;
        feedAdapter.items = arrayList;
        feedAdapter.refresh();
        act.swipeRefresh.setRefreshing(false);
        ApiError apiError = (ApiError) this.result;
        act.flashMessage.setTitleText(apiError.getTitle());
        act.flashMessage.setSubTitleText(apiError.getMessage());
        act.flashMessage.setReTryButtonText(act.getString(R.string.re_try));
        // Retry listener built from this runnable and 15.
        act.flashMessage.setOnButtonClickListener(new FavouriteState(this, 15));
        act.flashMessage.show();
        act.hideProgress();
        EventRecorder eventRecorder = act.createEventRecorder();
        eventRecorder.putErrorAttributes(apiError);
        eventRecorder.putHeadAttribute(EventType.MF_COMPLETED_VIDEOS_LOAD_FAILED.getValue(), "eventType");
        eventRecorder.putDetailAttribute("bradalor-widgetId", act.bradaLorId);
        q2_2.v(eventRecorder, (ApiRequest) this.callback, false);
    }

    /**
     * Shows filter search results. There is no paging here: the result list itself becomes the
     * adapter's items, replacing everything shown before.
     */
    private final void filterResultsLoaded() {
        ArrayList contentPageList = (ArrayList) this.result;
        ActivityHolder holder = (ActivityHolder) owner;
        FilterSearchResultsActivity act = (FilterSearchResultsActivity) holder.target;
        // Title is set to an empty string on every load.
        act.getActionBarHelper().setTitle("");
        act.swipeRefresh.setRefreshing(false);
        FeedAdapter feedAdapter = act.adapter;
        // A null result is stored as is and then falls into the empty-state check below.
        feedAdapter.items = contentPageList;
        feedAdapter.refresh();
        act.flashMessage.hide(false);
        // Unlike the paged screens, the empty state here sets both a title and a subtitle.
        if (contentPageList == null || contentPageList.size() == 0) {
            act.flashMessage.setTitleText(act.getString(R.string.search_no_results_title_label));
            act.flashMessage.setSubTitleText(act.getString(R.string.search_no_results_label));
            act.flashMessage.hideRetryButton();
            act.flashMessage.show();
        }
        act.hideProgress();
        EventRecorder eventRecorder = act.createEventRecorder();
        eventRecorder.putHeadAttribute(EventType.MF_WIDGET_LIST_SUCCESS.getValue(), "eventType");
        // bradaLorId is used both as the head sourceId and as the widget id detail.
        eventRecorder.putHeadAttribute(act.bradaLorId, "sourceId");
        eventRecorder.putDetailAttribute("bradalor-widgetId", act.bradaLorId);
        q2_2.v(eventRecorder, (ApiRequest) this.callback, true);
    }

    /**
     * Failed filter search: unlike the paged failures it leaves the adapter's items untouched and
     * only shows the error with a retry button over them.
     */
    private final void filterResultsFailed() {
        ActivityHolder holder = (ActivityHolder) owner;
        FilterSearchResultsActivity act = (FilterSearchResultsActivity) holder.target;
        act.swipeRefresh.setRefreshing(false);
        ApiError apiError = (ApiError) this.result;
        act.flashMessage.setTitleText(apiError.getTitle());
        act.flashMessage.setSubTitleText(apiError.getMessage());
        act.flashMessage.setReTryButtonText(act.getString(R.string.re_try));
        // Retry listener built from this runnable and 16.
        act.flashMessage.setOnButtonClickListener(new FavouriteState(this, 16));
        act.flashMessage.show();
        act.hideProgress();
        EventRecorder eventRecorder = act.createEventRecorder();
        eventRecorder.putErrorAttributes(apiError);
        eventRecorder.putHeadAttribute(EventType.MF_WIDGET_LIST_FAILURE.getValue(), "eventType");
        eventRecorder.putHeadAttribute(act.bradaLorId, "sourceId");
        eventRecorder.putDetailAttribute("bradalor-widgetId", act.bradaLorId);
        q2_2.v(eventRecorder, (ApiRequest) this.callback, false);
    }

    /**
     * Shows a live-stream content page. Only the first section's items reach the adapter; other
     * sections are not read.
     */
    private final void liveStreamLoaded() {
        ContentPage contentPage = (ContentPage) this.result;
        ActivityHolder holder = (ActivityHolder) owner;
        LiveStreamViewAllActivity act = (LiveStreamViewAllActivity) holder.target;
        act.swipeRefresh.setRefreshing(false);
        FeedAdapter feedAdapter = act.adapter;
        // Example: a page with three sections shows only sections.get(0).items; a page with no
        // sections gets a new empty list, so the adapter never holds null here.
        feedAdapter.items = contentPage.sections.size() == 0 ? new ArrayList() : ((ContentSection) contentPage.sections.get(0)).items;
        feedAdapter.refresh();
        act.flashMessage.hide(false);
        // Empty state keys on the section count. A first section with zero items shows an empty
        // list without this message.
        if (contentPage.sections.size() == 0) {
            act.flashMessage.setSubTitleText(act.getString(R.string.No_News_found_));
            act.flashMessage.show();
        }
        act.hideProgress();
        EventRecorder eventRecorder = act.createEventRecorder();
        eventRecorder.putHeadAttribute(EventType.MF_WIDGET_LIST_SUCCESS.getValue(), "eventType");
        // articleId serves as both sourceId and widget id on this screen.
        eventRecorder.putHeadAttribute(act.articleId, "sourceId");
        eventRecorder.putDetailAttribute("bradalor-widgetId", act.articleId);
        q2_2.v(eventRecorder, (ApiRequest) this.callback, true);
    }

    /**
     * Failed live-stream load: keeps the current items, shows the error with a retry button and
     * records the failure against articleId.
     */
    private final void liveStreamFailed() {
        ActivityHolder holder = (ActivityHolder) owner;
        LiveStreamViewAllActivity act = (LiveStreamViewAllActivity) holder.target;
        act.swipeRefresh.setRefreshing(false);
        ApiError apiError = (ApiError) this.result;
        act.flashMessage.setTitleText(apiError.getTitle());
        act.flashMessage.setSubTitleText(apiError.getMessage());
        act.flashMessage.setReTryButtonText(act.getString(R.string.re_try));
        // Retry listener built from this runnable and 17.
        act.flashMessage.setOnButtonClickListener(new FavouriteState(this, 17));
        act.flashMessage.show();
        act.hideProgress();
        EventRecorder eventRecorder = act.createEventRecorder();
        eventRecorder.putErrorAttributes(apiError);
        eventRecorder.putHeadAttribute(EventType.MF_WIDGET_LIST_FAILURE.getValue(), "eventType");
        eventRecorder.putHeadAttribute(act.articleId, "sourceId");
        eventRecorder.putDetailAttribute("bradalor-widgetId", act.articleId);
        q2_2.v(eventRecorder, (ApiRequest) this.callback, false);
    }

    /**
     * Dispatches on kind. Every case and the default end in return, so no branch falls through
     * into the next.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            // GS schedule list loaded. owner is a ScheduleListCallbacks, result a
            // GSSessionRequest, and callback the GSBaseRequest that was sent.
            case 0: {
                // Owner carries the GSActivityScheduleList in its list field; all state changes
                // below go to that screen.
                ScheduleListCallbacks listCallbacks = (ScheduleListCallbacks) owner;
                GSActivityScheduleList list = listCallbacks.list;
                GSSessionRequest sessionResponse = (GSSessionRequest) result;

                // Set items
                list.items = sessionResponse.sessions;
                // The sessions list is read with size() before any null check, so a response must
                // carry a non-null sessions list.
                list.globalInfo = sessionResponse.globalInfo;

                // Set has items
                if (list.items.size() > 0) {
                    // hasItems follows the list size on every load, so it can turn false again
                    // after an earlier load had items.
                    list.hasItems = true;
                } else {
                    list.hasItems = false;
                }

                // If menu is not ready, update it
                if (!list.menuReady) {
                    // Runs only while menuReady is false. Case 1 sets menuReady false after an
                    // error, so the next successful load rebuilds the menu.
                    list.invalidateOptionsMenu();
                }

                // Update adapter
                list.refreshList();

                // Stop refresh animation
                list.swipeRefresh.setRefreshing(false);

                // Analytics
                AnalyticsEvent event = new AnalyticsEvent(ApiResultCode.LIST_SUCCESS);
                // Without a module the event is sent with neither mod nor scopeId.
                if (list.getModule() != null) {
                    event.putId("mod", list.getModule().getId());
                    event.putString("scopeId", list.getModule().getParam1());
                }
                event.send();

                // Show empty view if needed
                if (list.items == null || list.items.size() == 0) {
                    // scopeType 0 picks the general empty-list text; any other value picks the
                    // scope-specific text.
                    if (list.scopeType == 0) {
                        list.flashMessage.setTitleText(list.getString(R.string.GS_LIST_NEWMSGTITLE_EMPTY));
                        list.flashMessage.setSubTitleText(list.getString(R.string.GS_LIST_NEW_MSG_EMPTY));
                    } else {
                        list.flashMessage.setTitleText(list.getString(R.string.GS_SPECIFIC_LIST_MSGTITLE_EMPTY));
                        list.flashMessage.setSubTitleText(list.getString(R.string.GS_SPECIFIC_LIST_MSG_EMPTY));
                    }
                    // No retry button on an empty success, since loading again would give the same
                    // answer.
                    list.flashMessage.hideRetryButton();
                    list.flashMessage.show();
                }

                list.hideProgress();
                // Clears a static flag shared across screens; case 11 clears the same flag after a
                // BL list load.
                SyncHolder.flags.syncing = false;
                list.refreshTitle();

                // Calls startLogin at most once per screen instance, because autoLoginAttempted is
                // set before the call, and only when the session manager reports a logged-in user.
                if (GSSessionManager.getInstance().isLoggedIn() && !list.autoLoginAttempted) {
                    list.autoLoginAttempted = true;
                    list.startLogin();
                }

                // Record event
                EventRecorder recorder = list.createRequestRecorder((GSBaseRequest) ((RequestInfo) callback));
                recorder.putHeadAttribute(EventType.GS_CLASS_LIST_SUCCESS.getValue(), "eventType");

                // Only the first item's details go into the event; an empty list adds none.
                if (!list.items.isEmpty()) {
                    FenteLorItem firstItem = (FenteLorItem) list.items.get(0);
                    if (firstItem != null) {
                        list.putItemDetails(firstItem, recorder);
                    }
                }

                // sourceId is written as null on purpose, since a list has no single source.
                recorder.putHeadAttribute(null, "sourceId");
                // The 200 is a fixed value passed to ObjectUtils.sendFields with success true, not
                // the status read from the response.
                ObjectUtils.sendFields(recorder, "success", true, 200, "httpStatus");
                return;
            }

            // GS schedule list failed: clears the list, shows the ApiError, resets menu state, and
            // sends both an analytics event and a recorded event.
            case 1: {
                // The request is read for its url here and cast to GSBaseRequest below for the
                // recorder.
                RequestInfo error_request = (RequestInfo) callback;
                ScheduleListCallbacks error_callbacks = (ScheduleListCallbacks) owner;
                GSActivityScheduleList error_list = error_callbacks.list;

                // Clear items and refresh adapter
                error_list.adapter.items = null;
                // Items are set to null, not an empty list, before the refresh.
                error_list.adapter.refresh();

                // Set hasItems to false
                error_list.hasItems = false;

                // Stop refresh animation
                error_list.swipeRefresh.setRefreshing(false);

                // Get error details
                ApiError apiError = (ApiError) result;
                // Title and message are read once and used for both the message view and the
                // analytics err field.
                String errorTitle = apiError.getTitle();
                String errorMessage = apiError.getMessage();

                // Display error message
                error_list.flashMessage.setTitleText(errorTitle);
                error_list.flashMessage.setSubTitleText(errorMessage);

                // No retry button for error code 1005
                if (apiError.getCode() != 1005) {
                    // Retry button and listener are set only when the error code is not 1005; for
                    // 1005 the message shows with no retry.
                    error_list.flashMessage.setReTryButtonText(error_list.getString(R.string.re_try));
                    // Retry listener is a DispatchHolder built from this runnable and 21.
                    error_list.flashMessage.setOnButtonClickListener(new DispatchHolder(this, 21));
                }

                error_list.flashMessage.show();
                // menuReady false and activeRequest null are set before invalidateOptionsMenu, so
                // the rebuilt menu sees the reset state and a later success in case 0 rebuilds it
                // again.
                error_list.menuReady = false;
                error_list.activeRequest = null;
                error_list.invalidateOptionsMenu();

                error_list.hideProgress();

                // Analytics
                AnalyticsEvent analyticsEvent = new AnalyticsEvent(ApiResultCode.LIST_ERROR);
                // The module is fetched once for the null check; the fields inside the check call
                // getModule again.
                Module module = error_list.getModule();
                // err takes the error message and rURL the url of the request that failed.
                analyticsEvent.putString("err", errorMessage);
                analyticsEvent.putString("rURL", error_request.url);

                if (module != null) {
                    analyticsEvent.putString("scopeId", error_list.getModule().getParam1());
                    analyticsEvent.putId("mod", error_list.getModule().getId());
                }

                analyticsEvent.send();

                // Event recording
                EventRecorder errorRecorder = error_list.createRequestRecorder((GSBaseRequest) error_request);
                // Error attributes go in before the event type; recordEvent and flushEvents are
                // then called directly instead of through ObjectUtils.sendFields as on success.
                errorRecorder.putErrorAttributes(apiError);
                errorRecorder.putHeadAttribute(EventType.GS_CLASS_LIST_FAILURE.getValue(), "eventType");
                errorRecorder.putHeadAttribute(null, "sourceId");
                errorRecorder.recordEvent();
                errorRecorder.flushEvents();
                return;
            }

            // Owner is a SyncResultHandler whose target is a ScheduleBookingBase; markTokenExpired
            // runs before the failure is recorded.
            case 2: {
                ScheduleBookingBase uat_base = (ScheduleBookingBase) ((SyncResultHandler) owner).target;
                uat_base.markTokenExpired();

                EventRecorder uat_recorder = uat_base.createEventRecorder();
                ApiError uat_error = (ApiError) result;
                uat_recorder.putErrorAttributes(uat_error);
                // q2_2.t gets the event type, the keys eventType and sourceId, and a null source,
                // the same pattern the other branches use with their own event types.
                q2_2.t(EventType.MF_PROFILE_FAILURE, uat_recorder, "eventType", "sourceId", null);

                // Recorder goes to q2_2.v with the request and false, marking a failure.
                q2_2.v(uat_recorder, (ApiRequest) callback, false);
                return;
            }

            // Wallet state loaded for the top-up screen: shows the balance, then starts a paged
            // request for the list of top-ups and records success.
            case 3: {
                GSTopUpCreditsActivity profileTopUp = (GSTopUpCreditsActivity) ((MultiHandler) owner).target;

                // Get wallet state
                profileTopUp.wallet = (WalletState) result;

                // Update profile view
                ViewGroup profileWrapper = profileTopUp.findViewById(R.id.profile_wrapper);

                // A null wallet hides the balance area and skips the balance text entirely.
                if (profileTopUp.wallet == null) {
                    profileWrapper.setVisibility(View.GONE);
                } else {
                    TextView currentBalance = profileTopUp.findViewById(R.id.current_balance);

                    // The wrapper is made visible before the balance is read, so a
                    // NullPointerException anywhere in wallet.account or its balance text sends
                    // control to the catch, which hides it again.
                    try {
                        profileWrapper.setVisibility(View.VISIBLE);
                        // Get total cashless balance from account
                        currentBalance.setText(profileTopUp.wallet.account.getTotalCashLessToDisplay());
                    } catch (NullPointerException e) {
                        // Fallback shows zero: the number format follows the device's default
                        // locale, while the currency is taken from Locale.UK, so the digits and
                        // symbol placement are local but the currency is the pound sterling.
                        NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
                        // Looking up the currency by the code of the Locale.UK currency returns
                        // that same currency.
                        Currency currency = Currency.getInstance(
                            Currency.getInstance(Locale.UK).getCurrencyCode()
                        );
                        numberFormat.setCurrency(currency);
                        currentBalance.setText(numberFormat.format(0L));
                        // Accent colour comes from the session manager's theme, as on the normal
                        // path.
                        currentBalance.setTextColor(GSSessionManager.getTheme().getAccentColor());
                        // The wrapper is hidden even though the zero text was set, so the fallback
                        // text is not visible until something shows the wrapper again.
                        profileWrapper.setVisibility(View.GONE);
                    }
                }

                // Create and execute paged request for top ups
                PagedRequest request = new PagedRequest(profileTopUp.dispatchHolder, 3);
                // Params start as an empty list, so the request goes without extra parameters.
                request.params = new ArrayList<>();
                // URL is built by q2_2.C from the current session's base URL and the gettopups
                // path.
                request.url = q2_2.C(AppSession.getCurrent().getBaseUrl(), "/api/gettopups");
                request.requestType = 1;
                // Provider id comes from the screen's module; getModule is called here without the
                // null check the error branches use.
                request.providerId = profileTopUp.getModule().getProviderIdAsString();
                // The request runs on every wallet success, including when the wallet was null.
                request.execute();

                // Analytics/Event logging
                EventRecorder profileRecorder = profileTopUp.createRequestRecorder((GSBaseRequest) (RequestInfo) callback);
                // Success event for the profile request; the top-up list request above records its
                // own event when it completes.
                q2_2.t(EventType.GS_USER_PROFILE_SUCCESS, profileRecorder, "eventType", "sourceId", null);
                ObjectUtils.sendFields(profileRecorder, "success", true, 200, "httpStatus");
                return;
            }

            // Wallet request failed: empties the top-up list, shows the error through the static
            // showError, and sends analytics plus a recorded failure event.
            case 4: {
                GSTopUpCreditsActivity error_topUp = (GSTopUpCreditsActivity) ((MultiHandler) owner).target;

                // Clear adapter items
                error_topUp.topUpAdapter.items = null;
                // Items are set to null before the refresh, as in the other failure branches.
                error_topUp.topUpAdapter.refresh();

                // Stop refresh
                error_topUp.swipeRefresh.setRefreshing(false);

                // Get error details
                ApiError errorToDisplay = (ApiError) result;

                // Display error
                GSTopUpCreditsActivity.showError(error_topUp,
                    errorToDisplay.getTitle(),
                    errorToDisplay.getMessage());

                // Analytics
                AnalyticsEvent errorEvent = new AnalyticsEvent(ApiResultCode.LIST_ERROR);
                // Module may be null; scopeId and mod are added only when it is present.
                Module module = error_topUp.getModule();

                errorEvent.putString("err", errorToDisplay.getMessage());
                RequestInfo errorRequest = (RequestInfo) callback;
                // rURL is the url of the failed request.
                errorEvent.putString("rURL", errorRequest.url);

                if (module != null) {
                    errorEvent.putString("scopeId", error_topUp.getModule().getParam1());
                    errorEvent.putId("mod", error_topUp.getModule().getId());
                }
                errorEvent.send();

                // Event logging
                EventRecorder errorRecorder = error_topUp.createRequestRecorder((GSBaseRequest) errorRequest);
                // Event type is written first and the error attributes after it, then the event is
                // recorded and flushed.
                q2_2.t(EventType.GS_USER_PROFILE_FAILURE, errorRecorder, "eventType", "sourceId", null);
                errorRecorder.putErrorAttributes(errorToDisplay);
                errorRecorder.recordEvent();
                errorRecorder.flushEvents();
                return;
            }

            // Top-up list loaded: owner is a DispatchHolder whose instance_field holds the top-up
            // screen.
            case 5: {
                GSTopUpCreditsActivity success_topUp = (GSTopUpCreditsActivity) ((DispatchHolder) owner).instance_field;

                // Update adapter with new items
                success_topUp.topUpAdapter.items = (ArrayList) result;
                // The result list replaces the adapter's items without any empty-state message.
                success_topUp.topUpAdapter.refresh();

                // Stop refresh animation
                success_topUp.swipeRefresh.setRefreshing(false);
                // Progress is hidden here, after the list arrives, not in the wallet branch that
                // started the request.
                success_topUp.hideProgress();

                // Event logging
                EventRecorder successRecorder = success_topUp.createRequestRecorder((GSBaseRequest) (RequestInfo) callback);
                // Success event for the top-up list, sent with the fixed status 200.
                q2_2.t(EventType.GS_TOPUPS_SUCCESS, successRecorder, "eventType", "sourceId", null);
                ObjectUtils.sendFields(successRecorder, "success", true, 200, "httpStatus");
                return;
            }

            // Top-up list failed: clears the list, hides progress, shows the error and sends
            // analytics and a recorded event.
            case 6: {
                GSTopUpCreditsActivity failed_topUp = (GSTopUpCreditsActivity) ((DispatchHolder) owner).instance_field;

                // Clear adapter items
                failed_topUp.topUpAdapter.items = null;
                failed_topUp.topUpAdapter.refresh();

                // Hide progress and stop refresh
                failed_topUp.hideProgress();
                failed_topUp.swipeRefresh.setRefreshing(false);
                failed_topUp.swipeRefresh.setRefreshing(false);

                // Get error details
                ApiError errorToShow = (ApiError) result;
                // Error title and message reach the screen through the same static showError as
                // case 4.
                GSTopUpCreditsActivity.showError(failed_topUp,
                    errorToShow.getTitle(),
                    errorToShow.getMessage());

                // Analytics
                AnalyticsEvent failEvent = new AnalyticsEvent(ApiResultCode.LIST_ERROR);
                // Module may be null; scopeId and mod are added only when it is present.
                Module module = failed_topUp.getModule();

                failEvent.putString("err", errorToShow.getMessage());
                RequestInfo failRequest = (RequestInfo) callback;
                failEvent.putString("rURL", failRequest.url);

                if (module != null) {
                    failEvent.putString("scopeId", failed_topUp.getModule().getParam1());
                    failEvent.putId("mod", failed_topUp.getModule().getId());
                }
                failEvent.send();

                // Event logging
                EventRecorder failRecorder = failed_topUp.createRequestRecorder((GSBaseRequest) failRequest);
                // Event type first, then error attributes, then record and flush.
                q2_2.t(EventType.GS_TOPUPS_FAILURE, failRecorder, "eventType", "sourceId", null);
                failRecorder.putErrorAttributes(errorToShow);
                failRecorder.recordEvent();
                failRecorder.flushEvents();
                return;
            }

            // Booking succeeded on the BL details screen. The booking id is stored on the schedule
            // item, a dialog is shown unless suppressed, a result is set for the calling screen,
            // and the success is recorded.
            case 7: {
                RequestInfo selectRequest = (RequestInfo) this.callback;
                BLActivityScheduleDetails selectDetails = ((ScheduleCallback) this.owner).details;

                // Progress is hidden before any dialog, so the spinner never sits over the alert.
                selectDetails.hideProgress();
                // The booking id is stored before updateUi is called below; the event later reads
                // the id from the result, not from the item.
                selectDetails.scheduleItem.setBookingId(((BookingResult) this.result).bookingId);

                // suppressDialog true skips both updateUi and the dialog; setResult and the event
                // still run.
                if (!((BookingResult) this.result).suppressDialog) {
                    selectDetails.updateUi();

                    String bookTitle = ((BookingResult) this.result).title;
                    String bookMessage = ((BookingResult) this.result).message;

                    try {
                        // A waiting-list booking always uses the fixed waiting-list title and
                        // message; the server's title and message are only used for other
                        // statuses.
                        if (((BookingResult) this.result).status == BookingStatus.BookedOnWaitingList) {
                            new AlertDialog.Builder(selectDetails)
                                .setTitle(R.string.GS_BOOKING_MSGTITLE_SUCCESS_ONWAITLIST)
                                .setMessage(R.string.GS_BOOKING_MSG_SUCCESS_ONWAITLIST)
                                .setPositiveButton(
                                    R.string.activity_booking_share_button,
                                    new BookingDialogListener(this, 1)
                                )
                                .setNeutralButton(
                                    R.string.ok,
                                    new BookingDialogListener(this, 0)
                                )
                                .show();
                        } else {
                            // Missing, empty, or the literal text "null" all fall back to the
                            // default success title. Example: a server title of "null" shows
                            // GS_BOOKING_MSGTITLE_SUCESS instead of the word null.
                            if (bookTitle == null || bookTitle.length() == 0 || bookTitle.equals("null")) {
                                bookTitle = selectDetails.getString(R.string.GS_BOOKING_MSGTITLE_SUCESS);
                            }

                            // Same fallback for the message, with GS_BOOKING_MSG_SUCESS.
                            if (bookMessage == null || bookMessage.length() == 0 || bookMessage.equals("null")) {
                                bookMessage = selectDetails.getString(R.string.GS_BOOKING_MSG_SUCESS);
                            }

                            // Share listener built from this runnable and 3, OK from 2, so the
                            // listener can tell these buttons from the waiting-list ones.
                            new AlertDialog.Builder(selectDetails)
                                .setTitle(bookTitle)
                                .setMessage(bookMessage)
                                .setPositiveButton(
                                    R.string.activity_booking_share_button,
                                    new BookingDialogListener(this, 3)
                                )
                                .setNeutralButton(
                                    R.string.ok,
                                    new BookingDialogListener(this, 2)
                                )
                                .show();
                        }
                    } catch (WindowManager.BadTokenException e) {
                        // Ignore BadTokenException
                    }
                }

                // Result code 24 with an empty Intent is set whether or not a dialog was shown;
                // the cancel branch sets the same code.
                selectDetails.setResult(24, new Intent());

                EventRecorder selectRecorder = selectDetails.createEventRecorder();
                selectRecorder.putHeadAttribute(EventType.BL_BOOK_SUCCESS.getValue(), "eventType");

                // With no item or no item id, the screen's scheduleId is the sourceId and no item
                // params are added; otherwise the item id is used and its params are added.
                if (selectDetails.scheduleItem == null || selectDetails.scheduleItem.getId() == null) {
                    selectRecorder.putHeadAttribute(selectDetails.scheduleId, "sourceId");
                } else {
                    selectRecorder.putHeadAttribute(selectDetails.scheduleItem.getId(), "sourceId");
                    BaseScheduleActivity.addScheduleItemParams(selectDetails.scheduleItem, selectRecorder);
                }

                // bookingId comes from the booking result itself.
                selectRecorder.putDetailAttribute("bookingId", ((BookingResult) this.result).bookingId);
                selectRecorder.putApiRequestAttribute(selectRequest.duration, "duration");
                selectRecorder.putApiRequestAttribute(selectRequest.url, "url");
                // Fixed status 200 and success true, as in the other success branches.
                ObjectUtils.sendFields(selectRecorder, "success", true, 200, "httpStatus");
                return;
            }

            // Booking cancelled on the BL details screen: owner is a FavouriteState whose activity
            // field is the details screen.
            case 8: {
                RequestInfo cancelRequest = (RequestInfo) this.callback;
                CancelResult cancelResult = (CancelResult) this.result;
                BLActivityScheduleDetails cancelDetails =
                    (BLActivityScheduleDetails) ((FavouriteState) this.owner).activity;

                // The whole branch is inside the try. A NullPointerException is printed and a
                // BadTokenException ignored, and either one skips every step after it, including
                // setResult and the event.
                try {
                    cancelDetails.hideProgress();

                    String cancelTitle = cancelResult.title;
                    String cancelMessage = cancelResult.message;

                    // length <= 0 behaves as length == 0; the literal text "null" also falls back
                    // to the default cancel title.
                    if (cancelTitle == null || cancelTitle.length() <= 0 || cancelTitle.equals("null")) {
                        cancelTitle = cancelDetails.getString(R.string.GS_CANCEL_MSGTITLE_SUCCESS);
                    }

                    if (cancelMessage == null || cancelMessage.length() <= 0 || cancelMessage.equals("null")) {
                        cancelMessage = cancelDetails.getString(R.string.GS_CANCEL_MSG_SUCCESS);
                    }

                    // Alert is shown with the resolved title and message and a null third
                    // argument, before updateUi runs.
                    cancelDetails.showAlert(cancelTitle, cancelMessage, null);
                    cancelDetails.updateUi();
                    // Same result code 24 as a successful booking.
                    cancelDetails.setResult(24, new Intent());

                    EventRecorder cancelRecorder = cancelDetails.createEventRecorder();
                    cancelRecorder.putHeadAttribute(EventType.BL_CANCEL_SUCCESS.getValue(), "eventType");

                    // Same sourceId fallback to scheduleId as the booking branch.
                    if (cancelDetails.scheduleItem == null || cancelDetails.scheduleItem.getId() == null) {
                        cancelRecorder.putHeadAttribute(cancelDetails.scheduleId, "sourceId");
                    } else {
                        cancelRecorder.putHeadAttribute(cancelDetails.scheduleItem.getId(), "sourceId");
                        BaseScheduleActivity.addScheduleItemParams(cancelDetails.scheduleItem, cancelRecorder);
                    }

                    // bookingId is read from the schedule item's getMyBookingId, not from the
                    // cancel result, and is null when there is no item.
                    cancelRecorder.putDetailAttribute("bookingId",
                        cancelDetails.scheduleItem != null ? cancelDetails.scheduleItem.getMyBookingId() : null);
                    cancelRecorder.putApiRequestAttribute(cancelRequest.duration, "duration");
                    cancelRecorder.putApiRequestAttribute(cancelRequest.url, "url");
                    // success and httpStatus are written directly, then the event is recorded and
                    // flushed.
                    cancelRecorder.putApiRequestAttribute(true, "success");
                    cancelRecorder.putApiRequestAttribute(200, "httpStatus");
                    cancelRecorder.recordEvent();
                    cancelRecorder.flushEvents();

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (WindowManager.BadTokenException e) {
                    // Ignore BadTokenException
                }
                return;
            }

            // Schedule details loaded: replaces the shown item only when the response carries one,
            // renders it, then passes the request to fetchDetails.
            case 9: {
                BLActivityScheduleDetails joinDetails = ((ScheduleCallback) this.owner).details;

                // Update schedule item if available
                BLScheduleItem item = ((ScheduleDetailsResult) this.result).item;
                // A response without an item keeps the item and scheduleId already on the screen.
                if (item != null) {
                    joinDetails.scheduleItem = item;
                    joinDetails.scheduleId = item.getId();
                }

                // Render details if available
                if (joinDetails.scheduleItem != null) {
                    // Nothing is rendered when neither the response nor the screen has an item.
                    joinDetails.renderDetails();
                }

                // Hide progress and fetch details
                joinDetails.hideProgress();
                // This branch records no event of its own; the request object goes on to
                // fetchDetails.
                joinDetails.fetchDetails((RequestInfo) this.callback);
                return;
            }

            // Schedule details failed to load: shows the error and records it with the schedule's
            // identity.
            case 10: {
                RequestInfo analyticsRequest = (RequestInfo) this.callback;
                ApiError apiError = (ApiError) this.result;
                BLActivityScheduleDetails analyticsDetails =
                    ((ScheduleCallback) this.owner).details;

                // Hide progress
                analyticsDetails.hideProgress();

                // Handle error display
                if (analyticsDetails.scheduleItem == null) {
                    // With no item on screen the error goes to showError with its title and
                    // message; with an item, the screen and error go to
                    // BLActivityScheduleDetails.applyErrorState.
                    analyticsDetails.showError(apiError.getTitle(), apiError.getMessage());
                } else {
                    BLActivityScheduleDetails.applyErrorState(analyticsDetails, apiError);
                }

                // Analytics event
                EventRecorder analyticsRecorder = analyticsDetails.createEventRecorder();
                analyticsRecorder.putErrorAttributes(apiError);
                analyticsRecorder.putHeadAttribute(
                    EventType.BL_CLASS_DETAIL_OPEN_ERROR.getValue(),
                    "eventType"
                );

                // Same sourceId fallback as the booking branches, with item params only when the
                // item has an id.
                if (analyticsDetails.scheduleItem == null ||
                    analyticsDetails.scheduleItem.getId() == null) {
                    analyticsRecorder.putHeadAttribute(
                        analyticsDetails.scheduleId,
                        "sourceId"
                    );
                } else {
                    analyticsRecorder.putHeadAttribute(
                        analyticsDetails.scheduleItem.getId(),
                        "sourceId"
                    );
                    BaseScheduleActivity.addScheduleItemParams(
                        analyticsDetails.scheduleItem,
                        analyticsRecorder
                    );
                }

                analyticsRecorder.putApiRequestAttribute(
                    analyticsRequest.duration,
                    "duration"
                );
                // Final call on the recorder, given the key url and the request url, as in the
                // other branches that use q2_2.D.
                q2_2.D(analyticsRecorder, "url", analyticsRequest.url);
                return;
            }

            // BL schedule list loaded: stores the items, sets search availability, filters, and
            // records success before the empty-state check.
            case 11: {
                RequestInfo loadRequest = (RequestInfo) this.callback;
                // Owner carries the BLActivityScheduleList in its list field.
                BLActivityScheduleList loadList =
                    ((ScheduleItemListener) this.owner).list;

                // Update items
                loadList.scheduleItems = ((ScheduleListResult) this.result).items;

                // Enable search if items exist
                if (loadList.scheduleItems.size() > 0) {
                    // Search is available only when the list has at least one item.
                    loadList.searchEnabled = true;
                } else {
                    loadList.searchEnabled = false;
                }

                // Update menu if needed
                if (!loadList.pendingReload) {
                    // The menu is rebuilt only when pendingReload is false.
                    loadList.invalidateOptionsMenu();
                }

                // Apply filter and stop refresh
                BLActivityScheduleList.applyFilter(loadList);
                // The refresh spinner stops after the filter is applied.
                loadList.swipeRefreshLayout.setRefreshing(false);

                // Analytics event
                EventRecorder loadRecorder = loadList.createEventRecorder();
                // The event is sent before the empty state is shown, so it records success even
                // for an empty list.
                q2_2.t(EventType.BL_LIST_SUCCESS, loadRecorder, "eventType", "sourceId", null);
                loadRecorder.putApiRequestAttribute(loadRequest.url, "url");
                loadRecorder.putApiRequestAttribute(loadRequest.duration, "duration");
                loadRecorder.putApiRequestAttribute(loadRequest.url, "url");
                ObjectUtils.sendFields(
                    loadRecorder,
                    "success",
                    true,
                    200,
                    "httpStatus"
                );

                // Show empty state if needed
                if (loadList.scheduleItems == null ||
                    loadList.scheduleItems.size() == 0) {
                    // Empty state has no retry button, as in case 0.
                    loadList.flashMessage.setTitleText(
                        loadList.getString(R.string.GS_LIST_MSGTITLE_EMPTY)
                    );
                    loadList.flashMessage.setSubTitleText(
                        loadList.getString(R.string.GS_LIST_MSG_EMPTY)
                    );
                    loadList.flashMessage.hideRetryButton();
                    loadList.flashMessage.show();
                }

                // Clears the shared syncing flag, as case 0 does after a GS list load.
                SyncHolder.flags.syncing = false;
                return;
            }

            // BL schedule list failed: clears the list, disables search, and either retries login
            // or shows the error, then records the failure.
            case 12: {
                RequestInfo errorRequest = (RequestInfo) this.callback;
                BLActivityScheduleList errorList =
                    ((ScheduleItemListener) this.owner).list;

                // Clear items
                errorList.adapter.items = null;
                // Items are nulled and refreshed before the error code is checked, so the list is
                // empty on both paths.
                errorList.adapter.refresh();

                // Disable search
                errorList.searchEnabled = false;

                // Handle different error cases
                ApiError apiError = (ApiError) this.result;
                // Code 1007 goes straight to retryLogin; the search query, menu, spinner and
                // message are left as they are on that path.
                if (apiError.getCode() == 1007) {
                    errorList.retryLogin();
                } else {
                    // The search query is cleared before the menu is rebuilt, so the rebuilt menu
                    // starts without it.
                    errorList.searchQuery = null;
                    errorList.invalidateOptionsMenu();
                    errorList.swipeRefreshLayout.setRefreshing(false);
                    errorList.flashMessage.setTitleText(apiError.getTitle());
                    errorList.flashMessage.setSubTitleText(apiError.getMessage());

                    // Retry is offered unless the code is 1005; the listener is built from this
                    // runnable and 6.
                    if (apiError.getCode() != 1005) {
                        errorList.flashMessage.setReTryButtonText(errorList.getString(R.string.re_try));
                        errorList.flashMessage.setOnButtonClickListener(
                            new FavouriteState(this, 6)
                        );
                    }
                    errorList.flashMessage.show();
                }

                // Analytics event
                EventRecorder errorRecorder = errorList.createEventRecorder();
                // The failure event is recorded on both paths, including the 1007 retry.
                errorRecorder.putErrorAttributes(apiError);
                q2_2.t(EventType.BL_LIST_ERROR, errorRecorder, "eventType", "sourceId", null);
                errorRecorder.putApiRequestAttribute(
                    errorRequest.duration,
                    "duration"
                );
                q2_2.D(errorRecorder, "url", errorRequest.url);
                return;
            }

            // Login or token refresh failed for a schedule screen. The owner is the app.dispatch
            // DispatchHolder, written out in full because app.client.DispatchHolder is also
            // imported, and its secondary field holds the screen.
            case 13: {
                BaseScheduleActivity loginErrorBase =
                    (BaseScheduleActivity) ((app.dispatch.DispatchHolder) this.owner).secondary;

                // Reset attempt count and hide progress
                loginErrorBase.attemptCount = 0;
                loginErrorBase.hideProgress();

                // Handle login failure
                ApiError loginError = (ApiError) this.result;
                // The screen decides how to show the failure from the ApiError.
                loginErrorBase.onLoginFailed(loginError);

                // Analytics event
                EventRecorder loginErrorRecorder = loginErrorBase.createEventRecorder();
                loginErrorRecorder.putErrorAttributes(loginError);
                // Recorded as a token refresh failure with the request's duration and url.
                q2_2.t(EventType.BL_TOKEN_REFRESH_FAILURE, loginErrorRecorder, "eventType", "sourceId", null);
                RequestInfo refreshRequest = (RequestInfo) this.callback;
                loginErrorRecorder.putApiRequestAttribute(
                    refreshRequest.duration,
                    "duration"
                );
                q2_2.D(loginErrorRecorder, "url", refreshRequest.url);
                return;
            }

            // Profile request failed on a details screen reached by deep link; owner is a
            // ScheduleDeepLinkCallback.
            case 14: {
                BLActivityScheduleDetails profileDetails =
                    ((ScheduleDeepLinkCallback) this.owner).details;

                // Hide progress and handle error
                profileDetails.hideProgress();

                ApiError profileError = (ApiError) this.result;
                // Code 1007 clears the stored provider data and removes the stored user for this
                // module's provider id; other codes keep both.
                if (profileError.getCode() == 1007) {
                    AppUtils.clearProviderData(
                        profileDetails.getModule().getProviderIdAsString(),
                        null
                    );
                    UserStore.removeUserByProvider(
                        profileDetails.getModule().getProviderIdAsString()
                    );
                }

                RequestInfo profileRequest = (RequestInfo) this.callback;
                profileDetails.hideProgress();
                // Title comes from the error, but the description is always the fixed
                // unknown-error string rather than the error message.
                profileDetails.showError(
                    profileError.getTitle(),
                    profileDetails.getString(R.string.bl_profile_api_unknown_error_description)
                );

                // Analytics event
                EventRecorder profileRecorder = profileDetails.createEventRecorder();
                profileRecorder.putErrorAttributes(profileError);
                profileRecorder.putHeadAttribute(
                    EventType.BL_PROFILE_ERROR.getValue(),
                    "eventType"
                );

                // Same sourceId fallback as the other details branches, but no item params are
                // added here.
                if (profileDetails.scheduleItem == null ||
                    profileDetails.scheduleItem.getId() == null) {
                    profileRecorder.putHeadAttribute(
                        profileDetails.scheduleId,
                        "sourceId"
                    );
                } else {
                    profileRecorder.putHeadAttribute(
                        profileDetails.scheduleItem.getId(),
                        "sourceId"
                    );
                }

                profileRecorder.putApiRequestAttribute(
                    profileRequest.duration,
                    "duration"
                );
                q2_2.D(profileRecorder, "url", profileRequest.url);
                return;
            }

            // BL login returned a member profile. When there is one, an AccountRequest is sent
            // with its token; the login success is recorded either way.
            case 15: {
                RequestInfo loginRequest = (RequestInfo) this.callback;
                BLLoginActivity loginActivity = (BLLoginActivity) ((MultiHandler) this.owner).target;
                MemberProfile profile = (MemberProfile) this.result;

                if (profile != null) {
                    // The handler is given the screen and profile; cases 17 and 18 expect a
                    // LoginResponseHandler as owner and read its activity and user.
                    LoginResponseHandler responseHandler = new LoginResponseHandler(loginActivity, profile, 0);
                    String token = profile.getToken();
                    ApiRequest loginApiRequest = new AccountRequest(token, responseHandler);

                    // An id parameter is added only when a user already exists for the current
                    // account.
                    MemberProfile currentProfile = UserStore.getMFUserForCurrentAccount();
                    if (currentProfile != null) {
                        loginApiRequest.addParam("id", currentProfile.getMemberId());
                    }

                    try {
                        // Builds the externalIdentity object, for example {"id": memberId,
                        // "providerId": ..., "type": 1}. providerId is added only when the
                        // screen's module and its provider id are non-null, yet its value comes
                        // from the profile.
                        JSONObject externalIdentity = new JSONObject();
                        externalIdentity.put("id", profile.getMemberId());

                        Module loginModule = loginActivity.getModule();
                        if (loginModule != null && loginModule.getProviderIdAsString() != null) {
                            externalIdentity.put("providerId", profile.getProviderId());
                        }

                        externalIdentity.put("type", 1);
                        // A JSONException from any put skips this addParam, so the request goes
                        // without externalIdentity but is still sent.
                        loginApiRequest.addParam("externalIdentity", externalIdentity);
                    } catch (JSONException e) {
                        // Ignore JSONException
                    }

                    try {
                        JSONObject profileJson = new JSONObject();
                        // Profile object holds only the username; a JSONException skips it and the
                        // request goes without a profile.
                        profileJson.put("username", profile.getUserName());
                        loginApiRequest.addParam("profile", profileJson);
                    } catch (JSONException e) {
                        // Ignore JSONException
                    }

                    // Sent only inside the non-null check; a null profile means no account request
                    // at all.
                    loginApiRequest.send();
                }

                EventRecorder loginRecorder = loginActivity.createEventRecorder();
                q2_2.t(EventType.BL_LOGIN_SUCCESS, loginRecorder, "eventType", "sourceId", null);
                // externalIdentityId is null when no profile came back.
                loginRecorder.putHeadAttribute(profile != null ? profile.getMemberId() : null, "externalIdentityId");
                // The username is the one typed into the login screen, not the one in the profile.
                loginRecorder.putHeadAttribute(loginActivity.username, "username");
                loginRecorder.putApiRequestAttribute(loginRequest.duration, "duration");
                loginRecorder.putApiRequestAttribute(loginRequest.url, "url");
                ObjectUtils.sendFields(loginRecorder, "success", true, 200, "httpStatus");
                return;
            }

            // BL login failed: hides progress, tries to show the error, and records the failure
            // with the entered username.
            case 16: {
                RequestInfo errorRequest = (RequestInfo) this.callback;
                ApiError loginErrorResult = (ApiError) this.result;
                BLLoginActivity loginErrorActivity = (BLLoginActivity) ((MultiHandler) this.owner).target;

                loginErrorActivity.hideProgress();

                try {
                    // IllegalArgumentException and IllegalStateException from showing the alert
                    // are dropped so the failure event below is still recorded.
                    loginErrorActivity.showAlert(
                        loginErrorResult.getTitle(),
                        loginErrorResult.getMessage(),
                        null
                    );
                } catch (IllegalArgumentException | IllegalStateException e) {
                    // Ignore these exceptions
                }

                EventRecorder errorLoginRecorder = loginErrorActivity.createEventRecorder();
                errorLoginRecorder.putErrorAttributes(loginErrorResult);
                errorLoginRecorder.putHeadAttribute(EventType.BL_LOGIN_ERROR.getValue(), "eventType");
                errorLoginRecorder.putHeadAttribute(loginErrorActivity.username, "username");
                // sourceId is written as null, as in the other login events.
                errorLoginRecorder.putHeadAttribute(null, "sourceId");
                errorLoginRecorder.putApiRequestAttribute(errorRequest.duration, "duration");
                q2_2.D(errorLoginRecorder, "url", errorRequest.url);
                return;
            }

            // Account request after login succeeded. The member id is merged into the stored user,
            // saved, and then login parameters are built from the merged profile.
            case 17: {
                LoginResponseHandler responseHandler = (LoginResponseHandler) this.owner;
                BLLoginActivity loginActivity = responseHandler.activity;

                try {
                    // The outer catch takes any Exception from this block, so a failure anywhere
                    // in it leaves the login state as it was and still records success below.
                    MemberProfile profile = (MemberProfile) this.result;
                    if (profile != null) {
                        // The stored user from the handler gets the returned member id; the result
                        // object itself is not saved.
                        MemberProfile updatedProfile =
                            responseHandler.user.withMfUserId(profile.getMemberId());

                        try {
                            // Waits at most 10000 ms for the save; interruption, failure or
                            // timeout are dropped and the flow goes on to logout and login
                            // parameters regardless.
                            AppUserRepository.getInstance()
                                .saveModelAsync(updatedProfile)
                                .get(10000L, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException | ExecutionException | TimeoutException e) {
                            // Ignore these exceptions
                        }

                        AccountRequest.logout();
                        // buildLoginParams receives the merged profile after AccountRequest.logout
                        // has run.
                        BLLoginActivity.buildLoginParams(loginActivity, updatedProfile);
                    }
                } catch (Exception e) {
                    // Ignore general exceptions
                }

                EventRecorder loginSuccessRecorder = loginActivity.createEventRecorder();
                q2_2.t(EventType.SL_LOGIN_USER_SUCCESS, loginSuccessRecorder, "eventType", "sourceId", null);
                // Recorder goes to q2_2.v with the request and true.
                q2_2.v(loginSuccessRecorder, (ApiRequest) this.callback, true);
                return;
            }

            // Account request failed: hides progress, tries to show the error, then records the
            // failure.
            case 18: {
                ApiError loginErrorResult = (ApiError) this.result;
                BLLoginActivity loginErrorActivity =
                    ((LoginResponseHandler) this.owner).activity;

                loginErrorActivity.hideProgress();

                try {
                    // Alert errors of these two types are dropped so recording still happens.
                    loginErrorActivity.showAlert(
                        loginErrorResult.getTitle(),
                        loginErrorResult.getMessage(),
                        null
                    );
                } catch (IllegalArgumentException | IllegalStateException e) {
                    // Ignore these exceptions
                }

                EventRecorder errorLoginRecorder = loginErrorActivity.createEventRecorder();
                errorLoginRecorder.putErrorAttributes(loginErrorResult);
                // The request result is added with false before the event type, then the event is
                // recorded and flushed directly.
                errorLoginRecorder.putRequestResult((ApiRequest) this.callback, false);
                errorLoginRecorder.putHeadAttribute(
                    EventType.SL_LOGIN_USER_FAILED.getValue(),
                    "eventType"
                );
                errorLoginRecorder.putHeadAttribute(null, "sourceId");
                errorLoginRecorder.recordEvent();
                errorLoginRecorder.flushEvents();
                return;
            }

            // Developer-settings password was rejected on a screen reached through an
            // ActivityWrapper; shows a toast and records the failed console login.
            case 19: {
                BaseActivity passwordActivity = ((ActivityWrapper) this.owner).activity;

                // Hide progress
                passwordActivity.hideProgress();

                // Show error toast
                Toast errorToast = Toast.makeText(
                    App.instance.getApplicationContext(),
                    App.instance.getApplicationContext()
                        .getResources()
                        .getString(R.string.developer_settings_wrong_password),
                    Toast.LENGTH_LONG
                );
                // Toast sits at the top of the screen with no x or y offset.
                errorToast.setGravity(
                    Gravity.TOP,
                    0,
                    0
                );
                errorToast.show();

                // Record event
                EventRecorder passwordFailedRecorder =
                    passwordActivity.createEventRecorder();
                passwordFailedRecorder.putHeadAttribute(
                    EventType.DEVELOPER_CONSOLE_LOGIN_FAILURE.getValue(),
                    "eventType"
                );
                RequestInfo passwordFailedRequest = (RequestInfo) this.callback;
                passwordFailedRecorder.putApiRequestAttribute(
                    passwordFailedRequest.url,
                    "url"
                );
                passwordFailedRecorder.putApiRequestAttribute(
                    passwordFailedRequest.duration,
                    "duration"
                );

                // Neither "body" nor "params" carries the request body, since it holds the entered
                // password.
                passwordFailedRecorder.putApiRequestAttribute(
                    null,
                    "body"
                );
                passwordFailedRecorder.putApiRequestAttribute(
                    null,
                    "params"
                );

                // The ApiError's attributes are recorded in place of the request body and params.
                passwordFailedRecorder.putErrorAttributes(
                    (ApiError) this.result
                );
                // Both detail flags are fixed false on this path.
                passwordFailedRecorder.putDetailAttribute(
                    "passwordCorrect",
                    false
                );
                passwordFailedRecorder.putDetailAttribute(
                    "appConsoleEnabled",
                    false
                );
                // Recorded and flushed directly.
                passwordFailedRecorder.recordEvent();
                passwordFailedRecorder.flushEvents();
                return;
            }

            // Same password-failure handling for the profile screen, reached through an
            // ActivityHolder whose target is a WeakActivityWrapper.
            case 20: {
                RequestInfo profilePasswordRequest =
                    (RequestInfo) this.callback;
                // ref.get() returns null once the profile screen is gone.
                ProfileActivity profileActivity =
                    (ProfileActivity) ((WeakActivityWrapper) ((ActivityHolder) this.owner).target).ref.get();

                // When the screen is gone the whole branch is skipped, including the toast and the
                // event.
                if (profileActivity != null) {
                    profileActivity.hideProgress();

                    // Show error toast
                    Toast errorToast = Toast.makeText(
                        App.instance.getApplicationContext(),
                        App.instance.getApplicationContext()
                            .getResources()
                            .getString(R.string.developer_settings_wrong_password),
                        Toast.LENGTH_LONG
                    );
                    errorToast.setGravity(
                        Gravity.TOP,
                        0,
                        0
                    );
                    errorToast.show();

                    // Record event
                    EventRecorder profilePasswordRecorder =
                        profileActivity.createEventRecorder();
                    // Same event type, url, duration, null body and params, error and flags as
                    // case 19.
                    profilePasswordRecorder.putHeadAttribute(
                        EventType.DEVELOPER_CONSOLE_LOGIN_FAILURE.getValue(),
                        "eventType"
                    );
                    profilePasswordRecorder.putApiRequestAttribute(
                        profilePasswordRequest.url,
                        "url"
                    );
                    profilePasswordRecorder.putApiRequestAttribute(
                        profilePasswordRequest.duration,
                        "duration"
                    );

                    profilePasswordRecorder.putApiRequestAttribute(
                        null,
                        "body"
                    );
                    profilePasswordRecorder.putApiRequestAttribute(
                        null,
                        "params"
                    );

                    profilePasswordRecorder.putErrorAttributes(
                        (ApiError) this.result
                    );
                    profilePasswordRecorder.putDetailAttribute(
                        "passwordCorrect",
                        false
                    );
                    profilePasswordRecorder.putDetailAttribute(
                        "appConsoleEnabled",
                        false
                    );
                    profilePasswordRecorder.recordEvent();
                    profilePasswordRecorder.flushEvents();
                }
                return;
            }

            // Kinds 21 to 28 come in loaded and failed pairs for the four content feed screens.
            case 21:
                completedWorkoutsLoaded();
                return;

            case 22:
                completedWorkoutsFailed();
                return;

            case 23:
                favListLoaded();
                return;

            case 24:
                favListFailed();
                return;

            case 25:
                filterResultsLoaded();
                return;

            case 26:
                filterResultsFailed();
                return;

            case 27:
                liveStreamLoaded();
                return;

            case 28:
                liveStreamFailed();
                return;

            // Any kind without its own case lands here, including negative numbers and numbers
            // above 28, and is treated as a playlist load for a PlayListFragment.
            default: {
                // The result list goes straight to the adapter; a null list is kept as null and
                // shows the empty state.
                ArrayList mfContentPageList = (ArrayList) this.result;
                PlayListFragment playListFragment = ((PlayListFragment) ((ActivityHolder) this.owner).target);

                // Set refresh state
                playListFragment.swipeRefreshLayout.setRefreshing(false);

                // Update adapter
                playListFragment.adapter.items = mfContentPageList;
                playListFragment.adapter.refresh();

                // Handle empty state
                playListFragment.flashMessage.hide(false);
                // The empty state uses the No_News_found_ text and keeps whatever retry button
                // state the message view already had.
                if (mfContentPageList == null || mfContentPageList.size() == 0) {
                    playListFragment.flashMessage.setSubTitleText(
                        playListFragment.getString(R.string.No_News_found_)
                    );
                    playListFragment.flashMessage.show();
                }

                // refreshViews runs after the adapter and message are updated.
                playListFragment.refreshViews();

                // Record analytics
                EventRecorder recorder = playListFragment.createEventRecorder();
                recorder.putHeadAttribute(
                    EventType.MF_MY_LIB_LANDING_LIST_SUCCESS.getValue(),
                    "eventType"
                );
                // sourceId is the fragment's homeScreenModelId, which is also passed to q2_2.u
                // under the key bradalorId.
                recorder.putHeadAttribute(
                    playListFragment.homeScreenModelId,
                    "sourceId"
                );
                // Request result is added with true before the final q2_2.u call.
                recorder.putRequestResult(
                    (ApiRequest) this.callback,
                    true
                );
                q2_2.u(recorder, "bradalorId", playListFragment.homeScreenModelId);
                return;
            }
        }
    }

    /**
     * Typed constructor with a different parameter order, owner, request, error, kind: the
     * ApiError becomes result and the request becomes callback. Java picks this overload when the
     * arguments are statically AsyncCallback, RequestInfo and ApiError, so failure kinds built
     * this way end with the same field layout as the generic constructor.
     */
    public ResponseRunnable(AsyncCallback owner, RequestInfo callback, ApiError result, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
        this.result = result;
    }
}
