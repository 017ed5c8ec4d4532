/*
 * Lists the user's recently viewed content one page at a time. onCreate reads the id from the
 * "bradaLorId" extra. It binds a FeedAdapter to the shared items list, adds a ScrollObserver to
 * the RecyclerView and a refresh listener, then posts a DispatchRunnable onto the refresh layout.
 * fetchPage sends a GET UserContentRequest carrying the client_* intent extras and the current
 * pageNo. The fields pageNo, loading and endReached hold the paging state: fetchPage reads all
 * three and sets loading before each request.
 */
package com.albelix.bradaLor;

import app.dispatch.DispatchRunnable;
import app.feed.FeedAdapter;
import api.requests.UserContentRequest;
import api.ApiRequest;
import handlers.ActivityListener;
import callbacks.ResponseCallback;
import scroll.ScrollObserver;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.bettergll.R;
import com.albelix.module.BradaLorModule;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.views.ItemSpacingDecoration;

import java.util.ArrayList;

public class RecentlyViewedActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public String bradaLorId;
    public FeedAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;
    /**
     * The adapter holds this same list instance, so whatever is added here is what the list shows.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * One-based page counter, sent as the "pageNo" parameter.
     */
    public int pageNo = 1;
    public boolean loading = false;
    /**
     * Once true, requests past the first page are refused by fetchPage.
     */
    public boolean endReached = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recently_viewed_videos_activity);
        AppUtils.enableBackNavigation(this, Boolean.TRUE);
        setupToolbar();

        getDelegate().setTitle("");

        if (bradaLorId == null) {
            try {
                bradaLorId = getIntent().getStringExtra("bradaLorId");
            } catch (NullPointerException ignored) {

            }
        }

        BradaLorModule bradaLorModule = (BradaLorModule) getModule();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        recyclerView.addItemDecoration(new ItemSpacingDecoration());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new FeedAdapter(4);
        new ArrayList<>();
        adapter.host = this;
        adapter.items = items;
        recyclerView.setAdapter(adapter);

        // Scroll events on the list are reported to this observer, which is bound to the activity.
        ScrollObserver scrollObserver = new ScrollObserver(this, 4);
        recyclerView.addOnScrollListener(scrollObserver);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        setupSwipeRefreshLayout(swipeRefresh);
        swipeRefresh.setOnRefreshListener(
                new ActivityListener(this, 20)
        );

        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        swipeRefresh.post(new DispatchRunnable(this, 27));

        float density = getResources().getDisplayMetrics().density;
        // Replaces the empty title set earlier with the localized "recently viewed" menu title.
        getDelegate().setTitle(App.instance.getString(R.string.My_Lib_landing_recently_viewed_menu_title));
    }

    public static void fetchPage(RecentlyViewedActivity host) {

        // past the first page, nothing is requested while loading or after the last page
        if (host.loading || host.endReached) {
            // The guard applies only past page 1, so a first-page fetch is still sent while
            // loading is set. For example, loading=true with pageNo=1 still sends the request,
            // while endReached=true with pageNo=3 returns early.
            if (host.pageNo > 1) {
                // Nothing will be requested, so the flash message and the progress indicator are
                // cleared here, and no loading indicator is left showing.
                host.flashMessage.hide(false);
                host.hideProgress();
                return;
            }
        }


        ResponseCallback callBack = new ResponseCallback(host, 16);

        ApiRequest request = new UserContentRequest(callBack, 3);
        request.method = "GET";

        Bundle bundle = host.getIntent().getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // Same filter as elsewhere: only non-null extras whose keys start with "client_"
                // are forwarded, as value first and key second.
                if (key.startsWith("client_") && bundle.get(key) != null) {
                    request.addParam(bundle.get(key), key );
                }
            }
        }

        // Added after the client_* extras; no forwarded key can collide with it, because every
        // forwarded key starts with "client_".
        request.addParam(host.pageNo, "pageNo");
        // Set before execute, so a call arriving before the response sees the flag (this only
        // blocks fetches past page 1).
        host.loading = true;
        request.execute();

    }
}
