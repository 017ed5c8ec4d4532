/*
 * Shows one event type: title, featured image, a schedule button, and the long description
 * rendered into an HTML template in a WebView. The Event normally arrives parcelled in the
 * launching intent. Without it, an article id from the intent starts an EventTypesRequest, and
 * this class does not show the article or record the screen view itself on that path. showArticle
 * is what looks up the WebView, so the lifecycle overrides swallow the NullPointerException raised
 * while it is still null. The share menu item is hidden whenever no event is held.
 */
package com.albelix.eventTypeList;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.bettergll.R;
import com.albelix.module.EventTypeModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.EventType;
import com.albelix.utils.FlashMessage;

import app.dispatch.LottieCacheHolder;
import app.listeners.ClickHandler2;
import app.session.AppSession;

import org.parceler.Parcels;

import api.ApiRequest;

public class EventTypeDetailActivity extends EventTypeBaseActivity {

    public EventTypeModule module;
    public Event event = null;
    public WebView webView = null;
    public String articleId;
    public FlashMessage flashMessage;
    public static final int viewType = 0;

    public EventTypeDetailActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before setupToolbar and the findViewById calls in
        // showArticle can find their views.
        setContentView(R.layout.event_type_detail_activity);
        setupToolbar();
        AppUtils.setEdgeToEdge(this,true);
        getActionBarHelper().setTitle("");
        pendingRequest = AnalyticsEventType.NEWS_ARTICLE_VIEW;
        // If the extra is absent, getParcelableExtra returns null and unwrap gives null, so event
        // stays null and the code falls back to the article id.
        event = (Event) Parcels.unwrap(getIntent().getParcelableExtra(Event.PARCEL_KEY));
        module =(EventTypeModule) Parcels.unwrap(getIntent().getParcelableExtra("Module_PARCEL_KEY"));
        try {
            articleId = getIntent().getStringExtra("detail_view_article_id");
        } catch (NullPointerException e) {
            //Do Nothing
        }
        // meta1 holds the event id, or the article id when there is no event. String.valueOf turns
        // a null id into the text "null".
        getSourceInfo().setMeta1(String.valueOf(event == null ? articleId : event.getId()));
        // With neither an event nor an article id, nothing is loaded and the screen stays empty
        // apart from the toolbar.
        if (event == null) {
            if (articleId != null) {
                attachProgressWheel();
                EventTypesRequest loader = new EventTypesRequest(new LottieCacheHolder(this, 27));
                loader.event = null;
                Preferences.getServerUrl(App.instance);
                AppSession.getInstance().getPrefs().getString("SHARED_PREFERENCE_SL_API_URL", null);
                // The article id becomes a path segment, so an id of 42 gives the suffix /42.
                loader.pathSuffix = "/" + articleId;
                loader.execute();
            }
        } else {
            // The article is shown before tracking, and trackScreen gets null because no request
            // was made on this path.
            showArticle();
            trackScreen(null);
        }
        postDelayedTask();
        EventTypeModule  module =(EventTypeModule) this.getModule();

    }

    @Override
    public final void onDestroy() {
        try {
            // webView is null until showArticle finds it, for example when the screen was closed
            // while a fetch was still pending.
            webView.destroy();
        } catch (NullPointerException ignored) {}
        super.onDestroy();
    }

    /**
     * sourceId is the event id with item details when the event has one. Otherwise it is the
     * article id, which may be null. A non-null request is attached as a successful result, and
     * the event is recorded and then flushed at once.
     */
    public final void trackScreen(ApiRequest request) {
        final AnalyticsEvent logger = createEventLogger();
        logger.putHeadAttribute(EventType.MF_SCHEDULE_EVENT_DETAIL_SUCESS.getValue(), "eventType");

        if(event!=null && event.getId()!=null){
            logger.putHeadAttribute(event.getId(), "sourceId");
            addItemAnalytics(this.event,logger);
        }else{
            logger.putHeadAttribute(articleId, "sourceId");
        }
        if (request != null) {
            logger.putRequestResult(request, true);
        }
        logger.recordEvent();
        logger.flushEvents();
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.news_detail_menu, menu);
        // The share handler reads the event's name and short description, so the item is hidden
        // while there is no event. onPrepareOptionsMenu repeats this check each time the menu is
        // shown.
        if (event == null) {
            MenuItem item = menu.findItem(R.id.share_button);
            item.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id ==R.id.share_button){
            // The share intent carries the name as subject and the short description as plain
            // text, and goes through a chooser.
            Intent shareIntent = new Intent(Intent.ACTION_SEND).setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, event.getName());
            shareIntent.putExtra(Intent.EXTRA_TEXT, event.getShortDescription());
            startActivity(Intent.createChooser(shareIntent, getString(R.string.Share_Heading)));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    public final void showArticle() {
        ImageView imageView = findViewById(R.id.featured_image);
        // A missing event shows the no-data flash message and hides the image slot.
        if (this.event==null) {
            // No article data was found.
            showFlashMessage(getString(R.string.default_error_title_no_data), null);
            imageView.setVisibility(View.GONE);
            return;
        }
        // Set the image.
        if (imageView != null) {
            if (this.event.getImage() != null) {
                imageView.setVisibility(View.VISIBLE);
                final Uri imageUri = Uri.parse(this.event.getImage());
                // Glide refuses to start a load for a destroyed activity, so the image is skipped
                // when the screen is finishing or destroyed.
                if (!isFinishing() && !isDestroyed()) {
                    com.bumptech.glide.Glide.with(this)
                            .load(imageUri)
                            .into(imageView);
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
        // Any NullPointerException from a missing view or null value in this block stops the
        // remaining setup without an error being shown.
        try {
            // Set the title.
            TextView titleLabel = findViewById(R.id.title);
            titleLabel.setText(this.event.getName());

            webView = findViewById(R.id.content);
            String localButtonTitle = getString(R.string.mf_times_button_title);
            // The button title is changed to sentence case, so "SEE TIMES" becomes "See times".
            // The text set just before from the resource is then replaced.
            String capitalizedButtonTitle = localButtonTitle.substring(0, 1).toUpperCase() + localButtonTitle.substring(1).toLowerCase();
            Button scheduleButton = findViewById(R.id.seeScheduleButton);
            scheduleButton.setText(R.string.mf_times_button_title);
            if (capitalizedButtonTitle != null) {
                scheduleButton.setText(capitalizedButtonTitle);
            }
            // Only the exact value "NONE" hides the schedule button. A null eventSource shows it.
            if (!"NONE".equals(this.event.getEventSource())) {
                scheduleButton.setVisibility(View.VISIBLE);
            } else {
                scheduleButton.setVisibility(View.GONE);
            }

            // The schedule button's visibility is set before its click handler is attached.
            scheduleButton.setOnClickListener(new ClickHandler2(this, 11));
            // JavaScript is enabled before the template is loaded so scripts in the page can run.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new DetailWebViewClient(this, 0));

            // The raw HTML template contains the placeholders [CSS_FILE] and [BODY], and each is
            // replaced below with a value or an empty string.
            String newsDetailStringTemplate = AppUtils.readStream(getResources().openRawResource(R.raw.news_detal));

            String cssPath = this.event.getCssPath();
            if (cssPath != null) {
                newsDetailStringTemplate = newsDetailStringTemplate.replace("[CSS_FILE]", cssPath);
            } else {
                newsDetailStringTemplate = newsDetailStringTemplate.replace("[CSS_FILE]", "");
            }
            // A JSON null read with getString arrives as the text "null", so that text is treated
            // as an absent description.
            if (this.event.getLongDescription() != null && !this.event.getLongDescription().toString().equals("null") ) {
                newsDetailStringTemplate = newsDetailStringTemplate.replace("[BODY]", this.event.getLongDescription());
            }else{
                newsDetailStringTemplate = newsDetailStringTemplate.replace("[BODY]", "");
            }
            String serverUrl = Preferences.getServerUrl(App.instance);
            // The server URL is the base URL, so relative links and resources in the body resolve
            // against it.
            webView.loadDataWithBaseURL(serverUrl, newsDetailStringTemplate, "text/html", "utf8", null);
        } catch (NullPointerException npe) {
            // Do nothing.
        }
    }

    public final void showFlashMessage(String titleText, String subtitleText) {
        // The view is looked up on each call, so this works even when showArticle returned early.
        flashMessage = findViewById(R.id.flash_message);
        flashMessage.setTitleText(titleText);
        if (subtitleText != null) {
            flashMessage.setSubTitleText(subtitleText);
        }
        flashMessage.show();
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // The WebView is paused and resumed together with the activity. Before showArticle has
            // set it, the calls fail on null and are ignored.
            webView.onPause();
        } catch (NullPointerException ignored) {}
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        if (event == null) {
            MenuItem item = (MenuItem) menu.findItem(R.id.share_button);
            item.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            webView.onResume();
        } catch (NullPointerException ignored) {}
    }
}
