/*
 * Applies one finished API call to the screen that asked for it, running on whatever thread the
 * runnable is posted to. The `kind` value picks a branch. Each branch unwraps `target` to reach
 * the owning fragment or activity and stops its swipe refresh. It then either fills the adapter
 * from a success payload or shows the error from an ApiError, hides loading and records an
 * analytics event that includes the request. Odd kinds 1 to 13 handle successes, while even kinds
 * and the default branch handle failures. The retry buttons set up in failure branches wrap this
 * same runnable together with a number.
 */
package bradalor;

import androidx.compose.runtime.q2_2;

import com.albelix.bettergll.R;
import com.albelix.module.BradaLorModule;
import com.albelix.myfitapplib.App;
import com.albelix.bradaLor.PlayListViewAllActivity;
import com.albelix.bradaLor.RecentlyViewedActivity;
import com.albelix.bradaLor.TagListActivity;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import api.ApiRequest;
import api.RequestListener;
import callbacks.RequestTarget;
import network.ApiError;
import listeners.CallbackHolder;
import callbacks.FavouriteState;
import content.ContentItem;
import content.ContentPage;
import content.ContentSection;
import models.TagFilterConfig;
import predicates.ItemRemovalPredicate;
import requests.ShopFrontRequest;
import api.requests.TagFilterRequest;
import app.account.ObjectUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Delivers a request result or error to the shop front screen selected by {@code kind}.
 */
public final class GetSessionRunnable implements Runnable {
    /**
     * Branch selector for run(). Odd values 1 to 13 expect a success payload in `result`, while 0,
     * the other even values and any value outside 0 to 13 fall to failure handling, which casts
     * `result` to ApiError.
     */
    public final int kind;
    /**
     * The listener holder the response came through. run() casts it to RequestTarget,
     * FavouriteState, BradaLorListener or CallbackHolder depending on `kind`, so the holder type
     * has to match the kind or the cast throws.
     */
    public final RequestListener target;
    /**
     * Payload whose type depends on `kind`: ArrayList for 1, 5, 9 and 13, ContentPage for 3,
     * Integer for 7, TagFilterConfig for 11, and ApiError for every failure kind.
     */
    public final Object result;
    /**
     * Passed to the event recorder in every branch. Kind 1 also casts it to ShopFrontRequest to
     * read the three enabled flags, and kind 9 casts it to TagFilterRequest to read filterId.
     */
    public final ApiRequest request;

    /**
     * Takes the result before the request, which is the opposite order from the kind-9 constructor
     * at the end of the class.
     */
    public GetSessionRunnable(RequestListener target, Object result, ApiRequest request, int kind) {
        this.kind = kind;
        this.target = target;
        this.result = result;
        this.request = request;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Landing-list failure on PlayListFragment. Its event reports homeScreenModelId, which
            // onCreateView sets to the same value as sourceId.
            case 0:
                {
                    PlayListFragment owner = (PlayListFragment) ((RequestTarget) this.target).owner;
                    owner.swipeRefreshLayout.setRefreshing(false);
                    owner.flashMessage.setTitleText(((ApiError) this.result).getTitle());
                    owner.flashMessage.setSubTitleText(((ApiError) this.result).getMessage());
                    owner.flashMessage.setReTryButtonText(owner.getString(R.string.re_try));
                    // The retry button gets a FavouriteState built from this runnable and 18, so a
                    // tap can go back through this same response data.
                    owner.flashMessage.setOnButtonClickListener(new FavouriteState(this, 18));
                    owner.flashMessage.show();
                    owner.hideLoading();
                    EventRecorder recorder = owner.getRecorder();
                    recorder.putErrorAttributes((ApiError) this.result);
                    recorder.putAttribute(EventType.MF_MY_LIB_LANDING_LIST_FAILED.getValue(), "eventType");
                    recorder.putAttribute(owner.homeScreenModelId, "sourceId");
                    recorder.putRequestAttribute(this.request, false);
                    q2_2.u(recorder, "bradalorId", owner.homeScreenModelId);
                    return;
                }
            // Landing-list success on PlayListFragment. The list replaces the adapter's items
            // wholesale; nothing is merged with what was shown before.
            case 1:
                {
                    ArrayList items = (ArrayList) this.result;
                    PlayListFragment owner = (PlayListFragment) ((RequestTarget) this.target).owner;
                    owner.swipeRefreshLayout.setRefreshing(false);
                    owner.adapter.items = items;
                    owner.adapter.notifyDataSetChanged();
                    boolean discoveryEnabled = owner.getConfig().discoveryEnabled;
                    // The hosting activity must hold a BradaLorTabFragment under the tag
                    // "PlayListTabFragmentName", because the lines below write into it without a
                    // null check.
                    BradaLorTabFragment playListTabFragment = (BradaLorTabFragment) owner.getActivity().getSupportFragmentManager().findFragmentByTag("PlayListTabFragmentName");
                    ShopFrontRequest filterCountsRequest = (ShopFrontRequest) this.request;
                    // The tab fragment takes its three flags from the request that produced this
                    // response, so its toolbar matches what was actually asked for.
                    playListTabFragment.workoutsEnabled = filterCountsRequest.workoutsEnabled;
                    playListTabFragment.favouritesEnabled = filterCountsRequest.favouritesEnabled;
                    playListTabFragment.recentlyViewedEnabled = filterCountsRequest.recentlyViewedEnabled;
                    boolean flag2 = true;
                    // True when at least one history source is both requested and switched on in
                    // the module. Example: workouts requested but the module's completed-workouts
                    // flag off, recently viewed not requested, favourites requested and enabled
                    // gives true through the third term.
                    boolean flag = (playListTabFragment.workoutsEnabled && ((BradaLorModule) playListTabFragment.getModule()).isCompletedWorkoutsEnabled()) || (playListTabFragment.recentlyViewedEnabled && ((BradaLorModule) playListTabFragment.getModule()).isRecentlyViewedEnabled()) || (playListTabFragment.favouritesEnabled && ((BradaLorModule) playListTabFragment.getModule()).isFavouritesEnabled());
                    // The toolbar is hidden only when discovery is off and no history source
                    // qualifies. Either one alone keeps it shown.
                    if (!discoveryEnabled && !flag) {
                        flag2 = false;
                    }
                    // 0 and 8 are View.VISIBLE and View.GONE, so GONE also frees the toolbar's
                    // layout space.
                    playListTabFragment.toolbar.setVisibility(flag2 ? 0 : 8);
                    // The filter action follows the module's discovery flag, and the history
                    // action follows the combined flag computed above.
                    playListTabFragment.toolbar.getMenu().findItem(R.id.action_filter).setVisible(discoveryEnabled);
                    playListTabFragment.toolbar.getMenu().findItem(R.id.action_history).setVisible(flag);
                    // Any earlier error is hidden first. An empty or null list then shows only the
                    // "no news" subtitle, and the title is not reset here.
                    owner.flashMessage.hide(false);
                    if (items == null || items.size() == 0) {
                        owner.flashMessage.setSubTitleText(owner.getString(R.string.No_News_found_));
                        owner.flashMessage.show();
                    }
                    owner.hideLoading();
                    EventRecorder recorder2 = owner.getRecorder();
                    recorder2.putAttribute(EventType.MF_BRADALOR_LOAD_SUCCESS.getValue(), "eventType");
                    recorder2.putAttribute(owner.sourceId, "sourceId");
                    recorder2.putRequestAttribute(this.request, true);
                    q2_2.u(recorder2, "bradalorId", owner.sourceId);
                    return;
                }
            // Shop front load failure on PlayListFragment. It differs from kind 0 only in its
            // event type, its retry number (20) and in reporting sourceId.
            case 2:
                {
                    PlayListFragment owner = (PlayListFragment) ((RequestTarget) this.target).owner;
                    owner.swipeRefreshLayout.setRefreshing(false);
                    owner.flashMessage.setTitleText(((ApiError) this.result).getTitle());
                    owner.flashMessage.setSubTitleText(((ApiError) this.result).getMessage());
                    owner.flashMessage.setReTryButtonText(owner.getString(R.string.re_try));
                    owner.flashMessage.setOnButtonClickListener(new FavouriteState(this, 20));
                    owner.flashMessage.show();
                    owner.hideLoading();
                    EventRecorder recorder = owner.getRecorder();
                    recorder.putErrorAttributes((ApiError) this.result);
                    recorder.putAttribute(EventType.MF_BRADALOR_LOAD_FAILED.getValue(), "eventType");
                    recorder.putAttribute(owner.sourceId, "sourceId");
                    recorder.putRequestAttribute(this.request, false);
                    q2_2.u(recorder, "bradalorId", owner.sourceId);
                    return;
                }
            // Success for PlayListViewAllActivity with a full ContentPage. page.playList must be
            // non-null because its title is read right away.
            case 3:
                {
                    ContentPage page = (ContentPage) this.result;
                    PlayListViewAllActivity owner = (PlayListViewAllActivity) ((RequestTarget) this.target).owner;
                    owner.getSupportActionBar().setTitle(page.playList.title);
                    owner.playListItem = page.playList;
                    owner.swipeRefresh.setRefreshing(false);
                    owner.adapter.page = page;
                    // Only the first section's items are listed. With no sections the adapter gets
                    // a new empty list rather than keeping the old one.
                    owner.adapter.items = page.sections.isEmpty() ? new ArrayList() : ((ContentSection) page.sections.get(0)).items;
                    owner.adapter.notifyDataSetChanged();
                    // Runs after playListItem is assigned, so populateViews sees the new playlist.
                    PlayListViewAllActivity.populateViews(owner);
                    owner.flashMessage.hide(false);
                    // The empty message depends on the number of sections, not items, so a single
                    // section with no items shows an empty list without the message.
                    if (page.sections.size() == 0) {
                        owner.flashMessage.setSubTitleText(owner.getString(R.string.No_News_found_));
                        owner.flashMessage.show();
                    }
                    owner.hideLoading();
                    EventRecorder recorder = owner.getRecorder();
                    recorder.putAttribute(EventType.MF_WIDGET_LIST_SUCCESS.getValue(), "eventType");
                    recorder.putAttribute(owner.articleId, "sourceId");
                    recorder.putProperty("bradalor-widgetId", owner.articleId);
                    q2_2.v(recorder, this.request, true);
                    return;
                }
            // Failure for PlayListViewAllActivity. playListItem is cleared before populateViews so
            // the views drop the previous playlist, while the adapter keeps its old items.
            case 4:
                {
                    PlayListViewAllActivity owner = (PlayListViewAllActivity) ((RequestTarget) this.target).owner;
                    owner.swipeRefresh.setRefreshing(false);
                    owner.playListItem = null;
                    PlayListViewAllActivity.populateViews(owner);
                    owner.flashMessage.setTitleText(((ApiError) this.result).getTitle());
                    owner.flashMessage.setSubTitleText(((ApiError) this.result).getMessage());
                    owner.flashMessage.setReTryButtonText(owner.getString(R.string.re_try));
                    owner.flashMessage.setOnButtonClickListener(new FavouriteState(this, 21));
                    owner.flashMessage.show();
                    owner.hideLoading();
                    EventRecorder recorder = owner.getRecorder();
                    recorder.putErrorAttributes((ApiError) this.result);
                    recorder.putAttribute(EventType.MF_WIDGET_LIST_FAILURE.getValue(), "eventType");
                    recorder.putAttribute(owner.articleId, "sourceId");
                    recorder.putProperty("bradalor-widgetId", owner.articleId);
                    q2_2.v(recorder, this.request, false);
                    return;
                }
            // Paged success for RecentlyViewedActivity, where grouped items are interleaved with
            // label strings.
            case 5:
                {
                    RecentlyViewedActivity owner = (RecentlyViewedActivity) ((RequestTarget) this.target).owner;
                    // Clearing the flag lets the activity request the next page.
                    owner.loading = false;
                    ArrayList items = new ArrayList();
                    String lastLabel = "";
                    // Page 1 starts from a fresh list. Later pages append to the adapter's
                    // existing list object in place, so the earlier pages stay in it.
                    if (owner.pageNo != 1) {
                        items = owner.adapter.items;
                    }
                    // Seeds the label comparison from an existing entry, cast as a ContentItem, so
                    // a page that continues the previous page's group does not repeat its header.
                    if (items != null && !items.isEmpty()) {
                        lastLabel = ((ContentItem) ObjectUtils.listFromEnd(items, 1)).groupLabel;
                    }
                    ArrayList results = (ArrayList) this.result;
                    String previousLabel = lastLabel;
                    // An empty page marks the end, so the activity stops paging after a page with
                    // no results.
                    owner.endReached = results.isEmpty();
                    Iterator iterator = results.iterator();
                    // A label entry is inserted before each new group of items
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        ContentItem item = (ContentItem) next;
                        // Example: the last label is "Today" and the page's labels are Today,
                        // Today, Yesterday. The list gains item, item, "Yesterday", item, so a
                        // label string comes only before a change of group.
                        if (!previousLabel.equals(item.groupLabel)) {
                            String label = item.groupLabel;
                            items.add(label);
                        }
                        items.add(item);
                        previousLabel = item.groupLabel;
                    }
                    owner.swipeRefresh.setRefreshing(false);
                    owner.adapter.items = items;
                    owner.adapter.notifyDataSetChanged();
                    owner.flashMessage.hide(false);
                    // The empty state uses the search no-results text and hides the retry button,
                    // since nothing failed.
                    if (items == null || items.size() == 0) {
                        owner.flashMessage.setSubTitleText(owner.getString(R.string.search_no_results_title_label));
                        owner.flashMessage.hideRetryButton();
                        owner.flashMessage.show();
                    }
                    owner.hideLoading();
                    EventRecorder recorder = owner.getRecorder();
                    recorder.putAttribute(EventType.MF_RECENTLY_VIEWED_LOAD_SUCCESS.getValue(), "eventType");
                    recorder.putProperty("bradalor-widgetId", owner.bradaLorId);
                    q2_2.v(recorder, this.request, true);
                    return;
                }
            // Failure for RecentlyViewedActivity. Unlike the other failures, it empties the
            // adapter, dropping every page loaded so far, before showing the error.
            case 6:
                {
                    RecentlyViewedActivity owner = (RecentlyViewedActivity) ((RequestTarget) this.target).owner;
                    owner.loading = false;
                    ArrayList arrayList = new ArrayList();
                    owner.adapter.items = arrayList;
                    owner.adapter.notifyDataSetChanged();
                    owner.swipeRefresh.setRefreshing(false);
                    owner.flashMessage.setTitleText(((ApiError) this.result).getTitle());
                    owner.flashMessage.setSubTitleText(((ApiError) this.result).getMessage());
                    owner.flashMessage.setReTryButtonText(owner.getString(R.string.re_try));
                    owner.flashMessage.setOnButtonClickListener(new FavouriteState(this, 22));
                    owner.flashMessage.show();
                    owner.hideLoading();
                    EventRecorder recorder = owner.getRecorder();
                    recorder.putErrorAttributes((ApiError) this.result);
                    recorder.putAttribute(EventType.MF_RECENTLY_VIEWED_LOAD_FAILED.getValue(), "eventType");
                    recorder.putProperty("bradalor-widgetId", owner.bradaLorId);
                    q2_2.v(recorder, this.request, false);
                    return;
                }
            // Filter-count success for BradaLorFragment, reached through a FavouriteState holder.
            // The count is kept on the fragment and pushed into the filter fragment only if one is
            // open.
            case 7:
                {
                    BradaLorFragment owner = (BradaLorFragment) ((FavouriteState) this.target).owner;
                    owner.filterCount = (Integer) this.result;
                    if (owner.filterFragment != null) {
                        owner.filterFragment.count = owner.filterCount;
                        owner.filterFragment.refresh();
                    }
                    // Loading is turned off and the filters are refreshed whether or not a filter
                    // fragment exists.
                    owner.setLoading(false);
                    owner.refreshFilters();
                    FilterFragment filterFragment = owner.filterFragment;
                    EventRecorder recorder = owner.getRecorder();
                    // The event type depends on whether the fragment is in discover mode or
                    // tag-filter mode.
                    recorder.putAttribute((owner.isDiscover ? EventType.MF_DISCOVER_COUNT_LOAD_SUCCESS : EventType.MF_TAG_FILTER_COUNT_SUCCESS).getValue(), "eventType");
                    recorder.putAttribute(owner.bradaLorId, "sourceId");
                    recorder.putAttribute(owner.filterConfigId, "filterConfigId");
                    recorder.putRequestAttribute(this.request, true);
                    q2_2.u(recorder, "bradalorId", owner.bradaLorId);
                    return;
                }
            // Filter-count failure. The count falls back to 0 and flows through the same refresh
            // path as a success, with no flash message or retry button.
            case 8:
                {
                    BradaLorFragment owner = (BradaLorFragment) ((FavouriteState) this.target).owner;
                    owner.filterCount = 0;
                    if (owner.filterFragment != null) {
                        owner.filterFragment.count = owner.filterCount;
                        owner.filterFragment.refresh();
                    }
                    owner.setLoading(false);
                    owner.refreshFilters();
                    FilterFragment filterFragment = owner.filterFragment;
                    EventRecorder recorder = owner.getRecorder();
                    recorder.putErrorAttributes((ApiError) this.result);
                    recorder.putAttribute((owner.isDiscover ? EventType.MF_DISCOVER_COUNT_LOAD_FAILURE : EventType.MF_TAG_FILTER_COUNT_FAILURE).getValue(), "eventType");
                    recorder.putAttribute(owner.bradaLorId, "sourceId");
                    recorder.putAttribute(owner.filterConfigId, "filterConfigId");
                    recorder.putRequestAttribute(this.request, false);
                    q2_2.u(recorder, "bradalorId", owner.bradaLorId);
                    return;
                }
            // Tag-list success for BradaLorFragment, built by the kind-9 constructor with a
            // BradaLorListener target.
            case 9:
                {
                    BradaLorFragment owner = ((BradaLorListener) this.target).fragment;
                    // A filter id carried on the request becomes the fragment's filter config.
                    // When a filter fragment is open, it is also copied to its host, which must be
                    // a TagListActivity.
                    String filterId = ((TagFilterRequest) this.request).filterId;
                    if (filterId != null) {
                        owner.filterConfigId = filterId;
                        if (owner.filterFragment != null) {
                            ((TagListActivity) owner.filterFragment.getActivity()).filterConfigId = filterId;
                        }
                    }
                    ArrayList items = (ArrayList) this.result;
                    owner.swipeRefreshLayout.setRefreshing(false);
                    if (owner.selectedTag != null) {
                        // Only with a tag selected, entries are removed in place by an
                        // ItemRemovalPredicate built from this runnable and 7.
                        items.removeIf(new ItemRemovalPredicate(this, 7));
                    }
                    owner.adapter.items = items;
                    owner.adapter.notifyDataSetChanged();
                    // Only discover mode refreshes the filters after a list load.
                    if (owner.isDiscover) {
                        owner.refreshFilters();
                    }
                    owner.flashMessage.hide(false);
                    if (items == null || items.size() == 0) {
                        // The string comes from the application context, so this does not need the
                        // fragment to be attached the way Fragment.getString does.
                        owner.flashMessage.setSubTitleText(App.getAppContext().getString(R.string.No_News_found_));
                        owner.flashMessage.show();
                    }
                    owner.hideLoading();
                    EventRecorder recorder = owner.getRecorder();
                    recorder.putAttribute(EventType.MF_BRADALOR_LOAD_SUCCESS.getValue(), "eventType");
                    recorder.putAttribute(owner.bradaLorId, "sourceId");
                    recorder.putRequestAttribute(this.request, true);
                    q2_2.u(recorder, "bradalorId", owner.bradaLorId);
                    return;
                }
            // Tag-list failure for BradaLorFragment. Its retry listener is a RequestTarget with
            // 17, and the text comes from the application context as in the success branch.
            case 10:
                {
                    BradaLorFragment owner = ((BradaLorListener) this.target).fragment;
                    owner.swipeRefreshLayout.setRefreshing(false);
                    owner.flashMessage.setTitleText(((ApiError) this.result).getTitle());
                    owner.flashMessage.setSubTitleText(((ApiError) this.result).getMessage());
                    owner.flashMessage.setReTryButtonText(App.getAppContext().getString(R.string.re_try));
                    owner.flashMessage.setOnButtonClickListener(new RequestTarget(this, 17));
                    owner.flashMessage.show();
                    owner.hideLoading();
                    EventRecorder recorder = owner.getRecorder();
                    recorder.putErrorAttributes((ApiError) this.result);
                    recorder.putAttribute(EventType.MF_BRADALOR_LOAD_FAILED.getValue(), "eventType");
                    recorder.putAttribute(owner.bradaLorId, "sourceId");
                    recorder.putRequestAttribute(this.request, false);
                    q2_2.u(recorder, "bradalorId", owner.bradaLorId);
                    return;
                }
            // Header success for TagListActivity. A null TagFilterConfig is accepted: the title
            // becomes blank and the list becomes empty.
            case 11:
                {
                    TagListActivity owner = (TagListActivity) ((CallbackHolder) this.target).owner;
                    owner.headerItem = (TagFilterConfig) this.result;
                    // bindHeader runs after headerItem is assigned, so it binds the new config or
                    // its absence.
                    owner.bindHeader();
                    owner.getSupportActionBar().setTitle(owner.headerItem != null && owner.headerItem.title != null ? owner.headerItem.title : "");
                    owner.swipeRefresh.setRefreshing(false);
                    // The adapter shares the header's item list, so both always show the same
                    // items. With no config it gets an empty list.
                    owner.adapter.items = owner.headerItem != null ? owner.headerItem.items : new ArrayList();
                    owner.adapter.notifyDataSetChanged();
                    owner.flashMessage.hide(false);
                    // The empty state applies when there is no config, no list or an empty list,
                    // and it shows both no-results texts without retry.
                    if (owner.headerItem == null || owner.headerItem.items == null || owner.headerItem.items.size() == 0) {
                        owner.flashMessage.setTitleText(owner.getString(R.string.search_no_results_title_label));
                        owner.flashMessage.setSubTitleText(owner.getString(R.string.search_no_results_label));
                        owner.flashMessage.hideRetryButton();
                        owner.flashMessage.show();
                    }
                    owner.hideLoading();
                    EventRecorder recorder = owner.getRecorder();
                    recorder.putAttribute(EventType.MF_TAG_DETAIL_LOAD_SUCCESS.getValue(), "eventType");
                    recorder.putAttribute(owner.articleId, "sourceId");
                    recorder.putProperty("bradalor-widgetId", owner.bradaLorId);
                    recorder.putProperty("tagId", owner.articleId);
                    q2_2.v(recorder, this.request, true);
                    return;
                }
            // Header failure. headerItem is cleared and rebound before the error is shown, so the
            // header stops showing stale data.
            case 12:
                {
                    TagListActivity owner = (TagListActivity) ((CallbackHolder) this.target).owner;
                    owner.swipeRefresh.setRefreshing(false);
                    owner.headerItem = null;
                    owner.bindHeader();
                    owner.flashMessage.setTitleText(((ApiError) this.result).getTitle());
                    owner.flashMessage.setSubTitleText(((ApiError) this.result).getMessage());
                    owner.flashMessage.setReTryButtonText(owner.getString(R.string.re_try));
                    owner.flashMessage.setOnButtonClickListener(new RequestTarget(this, 18));
                    owner.flashMessage.show();
                    owner.hideLoading();
                    EventRecorder recorder = owner.getRecorder();
                    recorder.putErrorAttributes((ApiError) this.result);
                    recorder.putAttribute(EventType.MF_TAG_DETAIL_LOAD_FAILED.getValue(), "eventType");
                    recorder.putAttribute(owner.articleId, "sourceId");
                    recorder.putProperty("bradalor-widgetId", owner.bradaLorId);
                    recorder.putProperty("tagId", owner.articleId);
                    q2_2.v(recorder, this.request, false);
                    return;
                }
            // Item-list success for TagListActivity. headerItem must already be non-null, so a
            // header with a config has to have loaded first.
            case 13:
                {
                    ArrayList items = (ArrayList) this.result;
                    TagListActivity owner = (TagListActivity) ((RequestTarget) this.target).owner;
                    owner.swipeRefresh.setRefreshing(false);
                    // Writing the same list to the header and the adapter keeps the two on one
                    // list object.
                    owner.headerItem.items = items;
                    owner.adapter.items = items;
                    owner.adapter.notifyDataSetChanged();
                    owner.flashMessage.hide(false);
                    if (items == null || items.size() == 0) {
                        owner.flashMessage.setTitleText(owner.getString(R.string.search_no_results_title_label));
                        owner.flashMessage.setSubTitleText(owner.getString(R.string.search_no_results_label));
                        owner.flashMessage.hideRetryButton();
                        owner.flashMessage.show();
                    }
                    owner.hideLoading();
                    EventRecorder recorder = owner.getRecorder();
                    recorder.putAttribute(EventType.MF_WIDGET_LIST_SUCCESS.getValue(), "eventType");
                    recorder.putAttribute(owner.bradaLorId, "sourceId");
                    recorder.putProperty("bradalor-widgetId", owner.bradaLorId);
                    q2_2.v(recorder, this.request, true);
                    return;
                }
            // Item-list failure for TagListActivity, covering kind 14 and any other unmatched
            // value. It leaves the previous items in the adapter and offers retry through
            // FavouriteState with 25.
            default:
                {
                    TagListActivity owner = (TagListActivity) ((RequestTarget) this.target).owner;
                    owner.swipeRefresh.setRefreshing(false);
                    owner.flashMessage.setTitleText(((ApiError) this.result).getTitle());
                    owner.flashMessage.setSubTitleText(((ApiError) this.result).getMessage());
                    owner.flashMessage.setReTryButtonText(owner.getString(R.string.re_try));
                    owner.flashMessage.setOnButtonClickListener(new FavouriteState(this, 25));
                    owner.flashMessage.show();
                    owner.hideLoading();
                    EventRecorder recorder = owner.getRecorder();
                    recorder.putErrorAttributes((ApiError) this.result);
                    recorder.putAttribute(EventType.MF_WIDGET_LIST_FAILURE.getValue(), "eventType");
                    recorder.putAttribute(owner.bradaLorId, "sourceId");
                    recorder.putProperty("bradalor-widgetId", owner.bradaLorId);
                    q2_2.v(recorder, this.request, false);
                    return;
                }
        }
    }

    /**
     * Always builds a kind-9 runnable. The request comes before the result here, the reverse of
     * the general constructor.
     */
    public GetSessionRunnable(BradaLorListener target, ApiRequest request, Object result) {
        this.kind = 9;
        this.target = target;
        this.request = request;
        this.result = result;
    }
}
