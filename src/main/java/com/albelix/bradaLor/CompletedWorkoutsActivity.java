/*
 * Shows a vertical, pull-to-refresh list of completed workouts, loaded page by page from a
 * user-content request. onCreate wires the RecyclerView, adapter, scroll observer and refresh
 * listener, then posts a runnable on the refresh view so that loading starts only after onCreate
 * has finished. fetchPage builds the GET request from every "client_" intent extra plus the
 * current page number, and marks the screen as loading before it sends the request. The loading,
 * endReached and pageNo fields are the state that fetchPage checks and sets.
 */
package com.albelix.bradaLor;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiRequest;

import callbacks.RefreshCallback;

import com.albelix.bettergll.R;
import com.albelix.module.BradaLorModule;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import app.feed.FeedAdapter;

import java.util.ArrayList;
import java.util.Set;

import listeners.ResponseListener;

import api.requests.UserContentRequest;

import scroll.ScrollObserver;

import app.dispatch.DispatchRunnable;

public class CompletedWorkoutsActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public FeedAdapter adapter;
    /**
     * The adapter is given this same list instance in onCreate, so anything added here is what the
     * adapter draws.
     */
    public final ArrayList items = new ArrayList<>();
    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;

    public String bradaLorId;

    /**
     * pageNo starts at 1, and that value bypasses the loading and endReached guard in fetchPage;
     * loading is set there before each request is sent.
     */
    public int pageNo = 1;
    public boolean loading = false;
    public boolean endReached = false;

    public static void fetchPage(CompletedWorkoutsActivity activity) {
        // Further pages are skipped while a request is in flight or after the end is reached, but
        // page 1 always goes through. For example, with loading true and pageNo 3, the method only
        // hides the flash message and progress; with pageNo 1 it sends the request anyway.
        if ((activity.loading || activity.endReached) && activity.pageNo > 1) {
            activity.flashMessage.hide(false);
            activity.hideProgress();
            return;
        }
        ApiRequest request = new UserContentRequest(new ResponseListener(activity, 8), 0);
        request.method = "GET";
        Bundle bundle = activity.getIntent().getExtras();
        if (bundle != null) {
            Set s = bundle.keySet();
            for (Object o : s) {
                String key = (String) o;
                // Only extras whose key starts with "client_" are forwarded as query parameters,
                // keeping their full key; null values are dropped. Note that addQueryParam takes
                // the value first and the name second.
                if (key.startsWith("client_")) {
                    Object value = bundle.get(key);
                    if (value != null) {
                        request.addQueryParam(value, key);
                    }
                }
            }
        }
        request.addQueryParam(activity.pageNo, "pageNo");
        // loading is set before execute, so a second call made while this page is pending is
        // caught by the guard above (for pages beyond 1).
        activity.loading = true;
        request.execute();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.completed_workouts_activity);
        AppUtils.configureActivity(this, true);
        setupToolbar();
        getSupportActionBar().setTitle("");

        // A new activity always has a null id here, so this reads the "bradaLorId" extra; if it
        // is absent, the id stays null.
        if (bradaLorId == null) {
            try {
                bradaLorId = getIntent().getStringExtra("bradaLorId");
            } catch (NullPointerException e) {
                // lets hope bradalor id is set elsewhere
            }
        }

        BradaLorModule module = (BradaLorModule) getModule();

        // Setup RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layout);

        adapter = new FeedAdapter(0);
        new ArrayList<>();
        adapter.host = this;
        // Assigning the final items list, rather than a copy, keeps the activity and the adapter
        // on one shared list.
        adapter.items = items;
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ScrollObserver(this, 2));

        // Refresh on top of list
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);

        setupSwipeRefresh(swipeRefresh);

        swipeRefresh.setOnRefreshListener(new RefreshCallback(this, 12));
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);

        // The runnable is queued on the view, so it runs after onCreate returns, when flashMessage
        // and the other views have been assigned.
        swipeRefresh.post(new DispatchRunnable(this, 18));

        float d = getResources().getDisplayMetrics().density;
    }
}
