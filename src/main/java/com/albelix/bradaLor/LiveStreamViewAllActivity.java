/*
 * Lists live streams for a widget one day at a time, with arrows in the toolbar that step a day
 * offset between 0 and displayDays - 1. loadStreams sends a widget-content request with the
 * article id as the widget id, the "client_" extras, and, while the offset is in range, a UTC
 * start and end time for that day. updateDateLabel shows the chosen day and shows or hides each
 * arrow from the same offset. onCreate wires the list, the refresh control and the arrow
 * listeners. It reads an optional "display_days" override and then draws the label once, while the
 * posted load runs after onCreate returns.
 */
package com.albelix.bradaLor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import callbacks.RefreshCallback;

import com.albelix.bettergll.R;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.AppUtils;
import com.albelix.utils.DateHelper;
import com.albelix.utils.FlashMessage;
import com.albelix.views.ItemSpacingDecoration;

import app.feed.FeedAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import listeners.ResponseListener;

import api.requests.WidgetContentRequest;

import bradalor.DateArrowListener;

import app.dispatch.DispatchRunnable;

public class LiveStreamViewAllActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public FeedAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;
    public Toolbar toolbar;
    public TextView dateLabel;
    public TextView prevDateButton;
    public TextView nextDateButton;

    public String articleId;

    /**
     * Days counted from today; the previous and next arrows move it, and both loadStreams and
     * updateDateLabel read it.
     */
    public int dayOffset = 0;
    public static final int defaultOffset = 0;
    /**
     * The number of days the arrows can reach; the extra "display_days" replaces it in onCreate
     * when that value is positive.
     */
    public int displayDays = 14;

    public final void loadStreams() {
        WidgetContentRequest request = new WidgetContentRequest(new ResponseListener(this, 11), 0);

        // The article id from the intent serves as the widget id for the request.
        request.widgetId = this.articleId;

        // Add any optional variables for dynamic page loading
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Set s = bundle.keySet();
            for (Object o : s) {
                String key = (String) o;
                if (key.startsWith("client_")) {
                    Object value = bundle.get(key);
                    if (value != null) {
                        request.addQueryParam(value, key);
                    }
                }
            }
        }

        // Fetch streams only equal or greater than the fromDate
        if (this.dayOffset < this.displayDays) {
            // The start is shifted by dayOffset; the end is the end of that same day.
            Date fBase = DateHelper.startOfDayOffset(new Date(), this.dayOffset, null);
            Date tBase = DateHelper.endOfDay(null, fBase);

            // Both formats print in UTC with a literal Z suffix, so a local midnight in UTC+1 is
            // sent as 23:00 of the previous day. Both formats pin an English locale.
            DateFormat localZulu = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
            localZulu.setTimeZone(TimeZone.getTimeZone("UTC"));

            DateFormat utcZulu = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
            utcZulu.setTimeZone(TimeZone.getTimeZone("UTC"));

            String fromTime = localZulu.format(fBase);
            String toTime = utcZulu.format(tBase);

            request.addQueryParam(fromTime, "startTime");
            request.addQueryParam(toTime, "endTime");
        }

        request.execute();
    }

    public final void updateDateLabel() {

        String formattedCriteria = "";

        if (this.dayOffset < this.displayDays) {
            Date fBase = DateHelper.startOfDayOffset(new Date(), this.dayOffset, null);
            // This format has no time zone set, so it prints in the device's zone, unlike the UTC
            // strings in loadStreams. It gives an abbreviated weekday, a two-digit day and an
            // abbreviated month, in English.
            DateFormat classic = new SimpleDateFormat("E dd MMM", Locale.ENGLISH);
            formattedCriteria = classic.format(fBase);
            try {
                this.dateLabel.setText(formattedCriteria);
            } catch (NullPointerException e) {
                this.dateLabel.setText("");
            }
        }

        // set visibility of buttons
        prevDateButton.setVisibility(this.dayOffset > 0 ? View.VISIBLE : View.INVISIBLE);
        nextDateButton.setVisibility(this.dayOffset < (this.displayDays-1) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mf_livestreams_list_activity);
        AppUtils.configureActivity(this,true);
        setupToolbar();
        getSupportActionBar().setTitle("");

        // The article id comes from "detail_view_article_id" and stays null when that extra is
        // absent.
        if (articleId == null) {
            try {
                articleId = getIntent().getStringExtra("detail_view_article_id");
            } catch (NullPointerException e) {
            }
        }

        // Setup RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new ItemSpacingDecoration());
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layout);

        adapter = new FeedAdapter(3);
        adapter.items = new ArrayList<>();
        adapter.host = this;
        adapter.items = new ArrayList<>();
        recyclerView.setAdapter(adapter);

        // Refresh on top of list
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);

        setupSwipeRefresh(swipeRefresh);

        swipeRefresh.setOnRefreshListener(new RefreshCallback(this, 15));
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);


        // Load after the refresh animation shows
        swipeRefresh.post(new DispatchRunnable(this, 21));

        float d = getResources().getDisplayMetrics().density;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        dateLabel = (TextView) toolbar.findViewById(R.id.date_label);
        prevDateButton = (TextView) toolbar.findViewById(R.id.date_left);
        nextDateButton = (TextView) toolbar.findViewById(R.id.date_right);

        prevDateButton.setOnClickListener(new DateArrowListener(this, 0));
        nextDateButton.setOnClickListener(new DateArrowListener(this, 1));

        // overwrite display days
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Set s = bundle.keySet();
            for (Object o : s) {
                String key = (String) o;
                if (key.equals("display_days") && bundle.get(key) != null) {
                    // Bundle.getInt gives 0 when the value is not an int, so for example a string
                    // "7" gives 0, which the check below ignores.
                    int days = bundle.getInt(key);
                    // Override default option if greater than zero
                    if (days > 0) {
                        this.displayDays = days;
                    }
                }
            }
        }

        // Called after the override, so the arrow visibility on first display uses the final
        // displayDays.
        this.updateDateLabel();
    }
}
