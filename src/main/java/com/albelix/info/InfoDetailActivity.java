/*
 * Shows a single info article in a WebView, with an optional featured image and a share action.
 * The Info either arrives as a parcel in the launching intent, and is then shown and logged at
 * once, or is fetched by article id through InfoDetailResponseHandler, with infoCallback as its
 * callback. loadArticle fills the title and injects the CSS path and body into a raw HTML
 * template. The WebView's pause, resume and destroy follow the activity lifecycle.
 */
package com.albelix.info;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.q2_2;

import app.session.AppSession;

import com.albelix.bettergll.R;
import com.albelix.eventTypeList.DetailWebViewClient;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.EventType;
import com.albelix.utils.FlashMessage;

import network.RequestInfo;

import parcel.ParcelHelper;

public class InfoDetailActivity extends BaseActivity {

    // Default constants
    public static final int DEFAULT_ID = 0;

    /**
     * Held as a field and passed to the fetch request in onCreate as its callback.
     */
    public final DispatchCallback infoCallback = new DispatchCallback(this, DEFAULT_ID);

    // Model
    public String articleId = null;
    /**
     * Null until set from the intent or a fetch; loadArticle checks for null, while the share and
     * logging code use it directly.
     */
    public Info info = null;

    // Subviews
    public WebView webView = null;

    public FlashMessage flashMessage;




    /**
     * Records a successful article view. requestInfo is null when the article came from the
     * intent, so only fetched articles add API request details.
     */
    public final void logArticleView(final RequestInfo requestInfo) {
        EventRecorder recorder = getEventRecorder();
        recorder.putHeadAttribute(EventType.INFO_ARTICLE_VIEW_SUCCESS.getValue(), "eventType");
        recorder.putHeadAttribute(info.getId(), "sourceId");
        recorder.putDetailAttribute("infoArticleId", info.getId());
        recorder.putDetailAttribute("infoArticleName", info.getTitle());

        if(requestInfo != null) {
            recorder.putApiRequestAttribute(requestInfo.url, "url");
            recorder.putApiRequestAttribute(requestInfo.duration, "duration");
            // Method 1 records the request payload as body; any other method records it as params,
            // with the other slot set to null.
            if (requestInfo.method == 1) {
                recorder.putApiRequestAttribute(requestInfo.body, "body");
                recorder.putApiRequestAttribute(null, "params");
            } else {
                recorder.putApiRequestAttribute(null, "body");
                recorder.putApiRequestAttribute(requestInfo.body, "params");
            }
            recorder.putApiRequestAttribute(true, "success");
            recorder.putApiRequestAttribute(200, "httpStatus");
        }

        recorder.recordEvent();
        recorder.flushEvents();
    }

    public final void loadArticle() {
        // Without an Info there is nothing to render, so the error flash view is shown instead.
        if (info == null) {
            this.showError(getString(R.string.default_error_title_no_data), null);
            return;
        }

        AppUtils.setupStatusBar(this, true);
        getDelegate().setTitle("");


        ImageView imageView = (ImageView) findViewById(R.id.featured_image);

        if (imageView != null) {
            // First check if the featued image should be auto or not
            if (info.getFeaturedImageAuto() == false) {
                imageView.setVisibility(View.VISIBLE);

                Uri imageUri = Uri.parse(info.getImageUrl());
                // Glide rejects loads for a destroyed activity, so the image is skipped once the
                // activity is finishing or destroyed.
                if (this.isFinishing() || this.isDestroyed()) {
                    // Do nothing
                } else {
                    com.bumptech.glide.Glide.with(this).load(imageUri).into(imageView);
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        try {
            TextView dateView = (TextView) findViewById(R.id.date);
            dateView.setVisibility(View.GONE);
        } catch (NullPointerException ignored) {}

        // Any NullPointerException in this block, such as one from a missing view, abandons the
        // remaining steps and leaves the WebView unloaded.
        try {
            TextView titleView = (TextView) findViewById(R.id.title);
            titleView.setText(info.getTitle());

            // The template carries [CSS_FILE] and [BODY] placeholders. A null CSS path or body
            // replaces them with empty text, so no placeholder stays visible.
            String html = AppUtils.readStream(getResources().openRawResource(R.raw.news_detal));
            String cssFilePath = info.getCssPath();

            if (cssFilePath != null) {
                html = html.replace("[CSS_FILE]", cssFilePath);
            } else {
                html = html.replace("[CSS_FILE]", "");
            }

            if (info.getBody() != null) {
                html = html.replace("[BODY]", info.getBody());
            } else {
                html = html.replace("[BODY]", "");
            }

            webView = (WebView) findViewById(R.id.content);

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);

            BaseActivity.configureWebView(webView);

            webView.setWebViewClient(new DetailWebViewClient(this, 1));
            // Using the server URL as the base URL lets relative links and images in the body
            // resolve against the server.
            webView.loadDataWithBaseURL(Preferences.getServerUrl(App.instance), html, "text/html", "utf8", null);

        } catch (NullPointerException ignored) {

        }
    }




    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout is set and pendingRequest assigned before super.onCreate, so both are already
        // in place when the base class's onCreate runs.
        this.setContentView(R.layout.news_info_detail_activity);
        removeProgressWheel();

        this.pendingRequest = AnalyticsEventType.INFO_ARTICLE_VIEW;
        super.onCreate(savedInstanceState);
        getDelegate().setTitle("");

        Intent intent = getIntent();

        // A parcel in the intent takes precedence; the article id extra is used only when no Info
        // was passed.
        this.info = (Info) ParcelHelper.unwrap(intent.getParcelableExtra(Info.PARCEL_KEY));
        try {
            this.articleId = intent.getStringExtra("detail_view_article_id");
        } catch (NullPointerException ignored) { }

        // With neither an Info nor an id, nothing is loaded or shown. With only an id, the article
        // is fetched and its handler starts with no Info.
        if (this.info == null && this.articleId != null) {
            this.attachProgressWheel();

            InfoDetailResponseHandler responseHandler = new InfoDetailResponseHandler(infoCallback);
            responseHandler.info = null;
            responseHandler.url = q2_2.l(Preferences.getApiBaseUrl(App.instance), "/proxy/info/item/", this.articleId);
            responseHandler.execute();
        } else if (this.info != null) {
            // invalidateOptionsMenu rebuilds the menu, so the share button becomes visible now
            // that info is set.
            loadArticle();
            this.invalidateOptionsMenu();

            this.logArticleView(null);
        }

        // Meta1 gets the article id when no Info is loaded yet, otherwise the Info's id;
        // String.valueOf turns a missing value into the text "null".
        this.getSourceInfo().setMeta1(String.valueOf(this.info == null ? (Object) this.articleId : (Object) this.info.getId()));
        this.postDelayedTask();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.news_detail_menu, menu);

        MenuItem shareButton = menu.findItem(R.id.share_button);

        // Share stays hidden while info is null, because the share handler reads info without a
        // check.
        if (this.info != null) {
            shareButton.setVisible(true);
        } else {
            shareButton.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        try {
            // webView is still null if loadArticle never reached it, hence the caught
            // NullPointerException. The WebView is destroyed before the base class teardown.
            webView.destroy();
        } catch (NullPointerException ignored) { }

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share_button) {
            // Plain-text share through the system chooser, using the article's share subject and
            // body. Either may be null if the JSON had no complete type-1 sharing entry.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, info.getShareSubject());

            intent.putExtra(Intent.EXTRA_TEXT, info.getShareBody());
            startActivity(Intent.createChooser(intent, getString(R.string.Share_Heading)));


            // The share is logged twice: once through AppUtils.logEvent and once as an event
            // record carrying the same article id and title.
            AppUtils.logEvent(
                    AnalyticsEventType.SHARE,
                    getModule(),
                    AppSession.getInstance().getUser().id,
                    EventSourceType.NATURAL,
                    info.getUrl(),
                    String.valueOf(info.getId()), "INFO_ARTICLE");

            EventRecorder recorder = getEventRecorder();
            recorder.putHeadAttribute(EventType.INFO_ARTICLE_SHARE_SUCCESS.getValue(), "eventType");
            recorder.putHeadAttribute(String.valueOf(info.getId()), "sourceId");
            recorder.putHeadAttribute(true, "confirmed");

            recorder.putDetailAttribute("sharedChannel", null);
            recorder.putDetailAttribute("infoArticleId", info.getId());
            recorder.putDetailAttribute("infoArticleName", info.getTitle());
            recorder.recordEvent();
            recorder.flushEvents();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();

        try {
            webView.onPause();
        } catch (NullPointerException ignored) { }
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            webView.onResume();
        } catch (NullPointerException ignored) { }
    }

    /**
     * Called when no article can be shown; a null subtitle leaves the flash message's subtitle
     * unchanged.
     */
    public final void showError(String title, String subTitle) {
        removeProgressWheel();
        AppUtils.setupStatusBar(this, true);
        getDelegate().setTitle("");

        // Load flash message view
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        flashMessage.setTitleText(title);
        if (subTitle != null) {
            flashMessage.setSubTitleText(subTitle);
        }
        flashMessage.show();
    }
}
