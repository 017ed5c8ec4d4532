/*
 * Shows one news article. The article either arrives wrapped in the launching intent or, when only
 * an article id is given, is fetched through NewsItemRequest, which reports back to
 * responseCallback. bindArticle loads the featured image through Glide, sets the title and
 * formatted date, and renders a raw HTML template in a WebView with the article's CSS path and
 * body put in. trackArticleView records a view event, and the share menu item becomes visible once
 * news is set. The WebView follows the activity's pause, resume and destroy, and each of those
 * calls is skipped while the WebView is still null.
 */
package com.albelix.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.q2_2;

import network.RequestInfo;

import app.api.callback.ImageLoadCallback;

import app.session.AppSession;

import com.bumptech.glide.RequestBuilder;
import com.albelix.bettergll.R;
import com.albelix.eventTypeList.DetailWebViewClient;
import com.albelix.info.DispatchCallback;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.EventType;
import com.albelix.utils.FlashMessage;


import java.io.InputStream;
import java.util.Date;

import parcel.ParcelHelper;

public class NewsDetailActivity extends BaseActivity {
    /**
     * Null until the intent supplies an article or a fetch fills it. bindArticle and the menu
     * check it, and sharing relies on it.
     */
    public News news = null;
    public WebView webView = null;
    /**
     * Id taken from the intent extra. It is used as the event sourceId and as the last segment of
     * the fetch URL.
     */
    public String articleId;

    public FlashMessage flashMessage;

    final public DispatchCallback responseCallback = new DispatchCallback(this,8);

    final static public int UNSET_VALUE = 0;

    /**
     * Records a view-success event for the current article. news must not be null here, because
     * its id and title are read without a check.
     */
    public final void trackArticleView(RequestInfo requestInfo){
        EventRecorder ef = createEventLogger();
        ef.putHeadAttribute(EventType.NEWS_ARTICLE_VIEW_SUCCESS.getValue(),"eventType");
        ef.putHeadAttribute(articleId,"sourceId");
        ef.putDetailAttribute("newsArticleId",news.getId());
        ef.putDetailAttribute("newsArticleName",news.getTitle());
        // With no requestInfo, as when the article came from the intent, no API request details
        // are attached.
        if (requestInfo != null){
            ef.putApiRequestAttribute(requestInfo.url,"url");
            ef.putApiRequestAttribute(requestInfo.duration,"duration");
            // When the method value is 1, the payload goes under body and params is null. For any
            // other value, the payload goes under params and body is null.
            if (requestInfo.method == 1){
                ef.putApiRequestAttribute(requestInfo.payload,"body");
                ef.putApiRequestAttribute(null,"params");
            }else{
                ef.putApiRequestAttribute(null,"body");
                ef.putApiRequestAttribute(requestInfo.payload,"params");
            }
            // Success and status are fixed values here, not read from requestInfo.
            ef.putApiRequestAttribute(Boolean.TRUE,"success");
            ef.putApiRequestAttribute(200,"httpStatus");
        }
        ef.recordEvent();
        ef.flushEvents();
    }
    /**
     * Fills the screen from news, or shows the no-data flash message and hides the image when news
     * is null.
     */
    public final void bindArticle(){
        ImageView view = findViewById(R.id.featured_image);

        if (news == null){
            String title = getString(R.string.default_error_title_no_data);
            flashMessage =findViewById(R.id.flash_message);
            flashMessage.setTitleText(title);
            flashMessage.show();
            view.setVisibility(View.GONE);
        }else {
            if(view != null) {
                // An automatic featured image hides this view. Otherwise the article's image URL
                // is loaded into it as a bitmap.
                if (!news.getFeaturedImageAuto()) {
                    view.setVisibility(View.VISIBLE);
                    Uri imageUri = Uri.parse(news.getImageUrl());

                    // Glide is not started for an activity that is finishing or destroyed, so in
                    // that case the image simply stays empty.
                    if (!isFinishing() && !isDestroyed()) {
                        RequestBuilder request = com.bumptech.glide.Glide.with(NewsDetailActivity.this)
                                .asBitmap().load(imageUri);
                        request.into(new ImageLoadCallback(view, 1));
                    }
                }else{
                    view.setVisibility(View.GONE);
                }
            }

            // Any null in this block, such as a missing view, ends the
            // binding at that point and shows no message.
            try {

                TextView title = findViewById(R.id.title);
                title.setText(news.getTitle());


                TextView date = findViewById(R.id.date);
                Date newsDate = news.getPublishDate();
                if (newsDate != null) {
                    // Shows the date, year and time in the device's format, using the app context.
                    // With no publish date, the view keeps its layout text.
                    date.setText(DateUtils.formatDateTime(App.instance, newsDate.getTime(),
                            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME));
                }

                webView = findViewById(R.id.content);
                BaseActivity.configureWebView(webView);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new DetailWebViewClient(NewsDetailActivity.this, 2));

                // The raw template contains [CSS_FILE] and [BODY] markers. Each is replaced with
                // the article's value, or with an empty string when that value is null.
                InputStream is = NewsDetailActivity.this.getResources().openRawResource(R.raw.news_detal);
                String template = AppUtils.readStream(is);

                String cssToLoad = news.getCssPath();

                if (cssToLoad != null) {
                    template = template.replace("[CSS_FILE]", cssToLoad);
                } else {
                    template = template.replace("[CSS_FILE]", "");
                }

                String body = "";
                if (news.getBody() != null) {
                    template = template.replace("[BODY]", news.getBody());
                } else {
                    template = template.replace("[BODY]", body);
                }

                // The server URL is the base for resolving relative URLs inside the template HTML.
                String baseUrl = Preferences.getServerUrl(App.instance);

                webView.loadDataWithBaseURL(baseUrl, template, "text/html", "utf8", null);
            } catch (NullPointerException e) {
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_info_detail_activity);
        initToolbar();
        AppUtils.applyTheme(NewsDetailActivity.this, Boolean.TRUE);
        getDelegate().setTitle("");

        pendingRequest = AnalyticsEventType.NEWS_ARTICLE_VIEW;

        // The launcher can pass a wrapped article under this key, as NewsViewHolder does, or only
        // an article id.
        news = (News) ParcelHelper.unwrap(getIntent().getParcelableExtra("News_PARCEL_KEY"));
        try {
            articleId = getIntent().getStringExtra("detail_view_article_id");
        }catch (NullPointerException e){

        }

        // The source meta is the intent's id when there is no article, and the article's own id
        // otherwise.
        getSourceInfo().setMeta1(String.valueOf(news==null?articleId:news.getId()));

        // With only an id, the progress wheel shows and the article is fetched. With neither an
        // article nor an id, nothing is bound or fetched.
        if (news == null && articleId!=null) {
            attachProgressWheel();
            NewsItemRequest request = new NewsItemRequest(responseCallback);
            request.news = null;
            request.url = q2_2.l(Preferences.getApiBaseUrl(App.instance), "/proxy/news/item/", articleId);
            request.execute();
        } else if (news != null){
            bindArticle();
            // A passed-in article needs no fetch, so its view is tracked at once with no request
            // details.
            trackArticleView(null);
        }
        postDelayedTask();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.news_detail_menu, menu);
        // The share item starts hidden when there is no article. onPrepareOptionsMenu shows it on
        // a later prepare once news is set.
        if (news == null){
            menu.findItem(R.id.share_button).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        if (news != null){
            menu.findItem(R.id.share_button).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onDestroy(){
        try {
            // webView is set only when bindArticle gets that far, so this may run while it is
            // still null.
            webView.destroy();
        }catch (NullPointerException e){

        }
        super.onDestroy();
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share_button){
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // Reached only while the share item is visible, which requires news to be set.
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, news.getShareSubject());
            shareIntent.putExtra(Intent.EXTRA_TEXT, news.getShareBody());
            startActivity(Intent.createChooser(shareIntent,getString(R.string.Share_Heading)));

            // A share is reported twice: first through AppUtils.trackEvent with the current user's
            // id, then as a share-success event through the event recorder.
            AppUtils.trackEvent(AnalyticsEventType.SHARE, getModule(), AppSession.getInstance().getUser().id, EventSourceType.NATURAL,
                    news.getUrl(), String.valueOf(news.getId()), "NEWS_ARTICLE");
            EventRecorder ef = createEventLogger();
            ef.putHeadAttribute(EventType.NEWS_ARTICLE_SHARE_SUCCESS.getValue(),"eventType");
            ef.putHeadAttribute(articleId,"sourceId");
            ef.putHeadAttribute(Boolean.TRUE,"confirmed");
            ef.putDetailAttribute("sharedChannel",null);
            ef.putDetailAttribute("newsArticleId",news.getId());
            ef.putDetailAttribute("newsArticleName",news.getTitle());
            ef.recordEvent();
            ef.flushEvents();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            webView.onResume();
        }catch (NullPointerException e){

        }
    }

    @Override
    public final void onPause(){
        super.onPause();
        try {
            webView.onPause();
        }catch (NullPointerException e){

        }
    }

}
