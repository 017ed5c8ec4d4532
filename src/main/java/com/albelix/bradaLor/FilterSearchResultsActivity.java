/*
 * Shows search results for a set of tag filters, and sends the chosen filters as a POST-style body
 * on a user-content request. onCreate reads the tag-group sections from a parcel extra, the filter
 * config id and the shop-front id from string extras, then sets up the title, the filter button,
 * the list and the pull-to-refresh control. It posts a runnable on the refresh view so that work
 * starts after onCreate. submitFilter turns the selected tags of each section into one array per
 * section, then adds the account id, the shop-front id, the "client_" extras and the config id,
 * and sends the request.
 */
package com.albelix.bradaLor;

import app.login.ui.ClickDispatcher;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiRequest;

import callbacks.RefreshCallback;

import com.albelix.bettergll.R;
import com.albelix.bradaLor.modal.TagGroupListItem;
import com.albelix.bradaLor.modal.TagGroupSection;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.views.ItemSpacingDecoration;

import app.feed.FeedAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import listeners.ResponseListener;

import org.json.JSONArray;

import parcel.ParcelHelper;

import api.requests.UserContentRequest;

import app.session.AppSession;

import app.dispatch.DispatchRunnable;

public class FilterSearchResultsActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public String bradaLorId;
    public String filterConfigId;
    public FeedAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;
    /**
     * Filled from the "TagGroupSection_PARCEL_KEY" extra in onCreate, and iterated by
     * submitFilter, which needs it to be non-null.
     */
    public ArrayList tagGroupSections;
    public TextView titleLabel;
    public TextView filterButton;

    public static void submitFilter(FilterSearchResultsActivity activity) {
        // Unlike the list screens, all values here go into the request body through
        // addBodyParam(key, value), which takes the name first.
        ApiRequest request = new UserContentRequest(new ResponseListener(activity, 10));

        // Build grouped params based on TagGroupSections
        Iterator i = activity.tagGroupSections.iterator();
        while (i.hasNext()) {
            TagGroupSection section = (TagGroupSection) i.next();

            ArrayList selectedIds = new ArrayList<>();
            Iterator i1 = section.items.iterator();
            while (i1.hasNext()) {
                TagGroupListItem item = (TagGroupListItem) i1.next();
                if (item.isSelected) {
                    // A selected item brings its own id and then each of its relativeTagIds. For
                    // example, if item A is selected with relatives [B] and item C is not
                    // selected, the group gets ["A","B"]. Duplicates are kept, so if B is also
                    // selected on its own, B appears twice.
                    selectedIds.add(item.id);

                    // add any items with relativeIds for additional relativeIds
                    for (String id : item.relativeTagIds) {
                        selectedIds.add(id);
                    }
                }
            }
            // if none of the items in the groups are selected, don't include the group
            if (selectedIds.isEmpty()) {
                continue;
            }

            // set the selection array with group id as key name
            request.addBodyParam(section.id, new JSONArray(selectedIds));
        }

        // Authenticated user account
        String accountId = AppSession.getAccountId();
        // The account id and the shop-front id are added only when they are non-null, so a
        // signed-out user sends no accountId key.
        if (accountId != null) {
            request.addBodyParam("accountId", accountId);
        }

        // Relevant shop front
        if (activity.bradaLorId != null) {
            request.addBodyParam("bradalorId", activity.bradaLorId);
        }

        // client variables
        Bundle bundle = activity.getIntent().getExtras();
        if (bundle != null) {
            Set s = bundle.keySet();
            for (Object o : s) {
                String key = (String) o;
                if (key.startsWith("client_")) {
                    Object value = bundle.get(key);
                    if (value != null) {
                        // Each "client_" extra goes into the body under its full key, and null
                        // values are skipped.
                        request.addBodyParam(key, value);
                    }
                }
            }
        }
        // Add config id.
        if (activity.filterConfigId != null) {
            request.addBodyParam("filterConfigId", activity.filterConfigId);
        }

        request.execute();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_serach_results_activity);
        AppUtils.configureActivity(this, true);
        setupToolbar();
        getSupportActionBar().setTitle("");

        // ParcelHelper.unwrap turns the parcel extra back into the section list that submitFilter
        // walks.
        tagGroupSections = (ArrayList) ParcelHelper.unwrap(getIntent().getParcelableExtra("TagGroupSection_PARCEL_KEY"));

        try {
            // The filter config id is read as a plain string extra, even though its key is named
            // like a parcel key.
            filterConfigId = getIntent().getStringExtra("TagGroupConfig_PARCEL_KEY");
        } catch (NullPointerException e) {
        }
        if (bradaLorId == null) {
            try {
                // This screen takes its shop front id from "detail_view_article_id", not from
                // "bradaLorId" as the list screens do.
                bradaLorId = getIntent().getStringExtra("detail_view_article_id");
            } catch (NullPointerException e) {
                // lets hope bradalor id is set elsewhere
            }
        }
        titleLabel = (TextView) findViewById(R.id.title);
        filterButton = (TextView) findViewById(R.id.filter);

        titleLabel.setText(getResources().getString(R.string.bradalor_filter_results));
        filterButton.setText(getResources().getString(R.string.filter_button_label));

        filterButton.setOnClickListener(new ClickDispatcher(this, 17));

        // setup search results recycler view
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new ItemSpacingDecoration());
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layout);

        adapter = new FeedAdapter(2);
        new ArrayList<>();
        adapter.host = this;
        // The adapter starts with no item list of its own.
        adapter.items = null;
        recyclerView.setAdapter(adapter);

        // setup refresh control on top of list (for manually refreshing)
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        setupSwipeRefresh(swipeRefresh);
        swipeRefresh.setOnRefreshListener(new RefreshCallback(this, 14));
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);

        // Queued on the view, so it runs only after onCreate has assigned flashMessage and the
        // other views.
        swipeRefresh.post(new DispatchRunnable(this, 20));

        float d = getResources().getDisplayMetrics().density;
    }

}
