/*
 * Shows one playlist's header and its section list. onCreate builds a vertical RecyclerView backed
 * by a SectionAdapter, reads the widget id from the "detail_view_article_id" extra and wires
 * swipe-to-refresh. It then posts a DispatchRunnable onto the refresh layout, so that work runs
 * later on the UI thread, after onCreate returns. loadPlayList sends a WidgetContentRequest for
 * that id, and its response goes to a ResponseCallback bound to the activity. populateViews fills
 * the header from playListItem. Both helpers are static and act on the activity passed in as host.
 */
package com.albelix.bradaLor;

import app.dispatch.DispatchRunnable;
import app.feed.SectionAdapter;
import api.requests.WidgetContentRequest;
import app.api.callback.ImageLoadCallback;
import models.PlayListItem;
import handlers.ActivityListener;
import callbacks.ResponseCallback;

import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.albelix.bettergll.R;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.views.ItemSpacingDecoration;

import java.util.ArrayList;

public class PlayListViewAllActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public String articleId;
    public SectionAdapter adapter;
    /**
     * Source of every header value in populateViews; while it is null, the image, title, subtitle
     * and description are all hidden.
     */
    public PlayListItem playListItem;
    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mf_playlist_viewall_activity);
        AppUtils.enableBackNavigation(this, Boolean.TRUE);
        setupToolbar();

        getDelegate().setTitle("");

        if (articleId == null) {
            try {
                articleId = getIntent().getStringExtra("detail_view_article_id");
            } catch (NullPointerException ignored) {

            }
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        recyclerView.addItemDecoration(new ItemSpacingDecoration());
        // Orientation 1 is LinearLayoutManager.VERTICAL, and setOrientation below sets the same
        // value again.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SectionAdapter(1);
        adapter.items = new ArrayList<>();
        adapter.activity = this;
        adapter.fragment = null;
        adapter.items = new ArrayList<>();
        recyclerView.setAdapter(adapter);


        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        setupSwipeRefreshLayout(swipeRefresh);
        swipeRefresh.setOnRefreshListener(
                new ActivityListener(this, 19)
        );

        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        // Posting defers the runnable until the refresh layout's queued work runs, instead of
        // running it inside onCreate.
        swipeRefresh.post(new DispatchRunnable(this, 26));

        float density = getResources().getDisplayMetrics().density;
    }

    public static void loadPlayList(PlayListViewAllActivity host) {
        String widgetId = host.articleId;
        // The request's response is delivered through this callback, which holds a reference to
        // host.
        ResponseCallback callBack = new ResponseCallback(host, 15);

        WidgetContentRequest request = new WidgetContentRequest(callBack, 1);
        request.widgetId = widgetId;
        // forward the client_* intent extras as request parameters
        Bundle bundle = host.getIntent().getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // Only non-null extras whose keys start with "client_" pass this check. For
                // example, extras {"client_region": "eu", "detail_view_article_id": "42"} add just
                // "client_region" with value "eu"; addParam takes the value first and the key
                // second.
                if (key.startsWith("client_") && bundle.get(key) != null) {
                    request.addParam(bundle.get(key), key );
                }

            }
        }

        request.execute();
    }
    public static void populateViews(PlayListViewAllActivity host) {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        host.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int deviceWidth = displaymetrics.widthPixels;
        // image height is 56% of the screen width
        int videoHeight =  (int) (deviceWidth * 0.56);
        ImageView articleImage = host.findViewById(R.id.mf_palyitem_image);
        // -1 is MATCH_PARENT, so the image spans the full width at the computed height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, videoHeight);

        if (articleImage != null) {
            articleImage.setLayoutParams(layoutParams);
        }

        // A URL of five characters or fewer counts as no image, and the image view is hidden.
        if (host.playListItem != null && host.playListItem.imageUrl != null && host.playListItem.imageUrl.length() > 5) {
            articleImage.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(host.playListItem.imageUrl);
            // Glide refuses to start a load for a destroyed activity, so no load is started once
            // the host is finishing or destroyed.
            if (!host.isFinishing() && !host.isDestroyed()) {

                RequestBuilder requestBuilder = Glide.with(host).asBitmap().load(uri);
                // The bitmap is delivered to an ImageLoadCallback wrapping the image view, rather
                // than loaded straight into the view.
                requestBuilder.into(new ImageLoadCallback(articleImage, 4));

            }
        } else {

            articleImage.setVisibility(View.GONE);

        }
        TextView titleView = host.findViewById(R.id.mf_playitem_title);
        // Title, subtitle and description follow one rule: the view is shown with the text only
        // when the value is non-null and non-empty, and is otherwise removed from layout with
        // GONE.
        if (host.playListItem != null && host.playListItem.title != null && host.playListItem.title.length() > 0) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(host.playListItem.title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        TextView subView = host.findViewById(R.id.sub_view);
        if (host.playListItem != null && host.playListItem.subtitle != null && host.playListItem.subtitle.length() > 0) {
            subView.setVisibility(View.VISIBLE);
            subView.setText(host.playListItem.subtitle);
        } else {
            subView.setVisibility(View.GONE);
        }

        TextView descriptionView = host.findViewById(R.id.description_view);
        if (host.playListItem != null && host.playListItem.description != null && host.playListItem.description.length() > 0) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(host.playListItem.description);
        } else {
            descriptionView.setVisibility(View.GONE);
        }

    }
}
