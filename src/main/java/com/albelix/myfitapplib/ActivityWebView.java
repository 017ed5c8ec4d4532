package com.albelix.myfitapplib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;

import app.billing.ActivityWebClient;
import app.sso.ActivityWebChromeClient;
import app.sso.NativeActionBridge;

import com.albelix.bettergll.R;
import com.albelix.mfClass.model.MFPaymentTemplate;
import com.albelix.module.Module;
import com.albelix.module.WebModule;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.FlashMessage;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import parcel.ParcelHelper;

/**
 * Screen that shows the web page of a WebModule (extra "Module_PARCEL_KEY") in a WebView: it
 * loads the module's inject JS/CSS first, sends the request headers, routes in-app links through
 * ActivityWebClient and reports page events. Base of the SSO, payment and cockpit web screens.
 */
public class ActivityWebView extends BaseActivity {

    /** Request code of the file chooser / camera started from the page. */
    public static int requestCode = 1;

    public WebView webView;
    /** The page URL the screen opens (the module's URL, possibly rewritten by a login flow). */
    public String url;
    public FlashMessage flashMessage;
    /** The same view as flashMessage. */
    public FlashMessage errorView;
    public View progressView;
    public View scriptView;

    /** Script run once after the first page load (from the module's injected JS). */
    public String customScript;
    /** CSS added to the first page (and to every page with applyCssToAllPages). */
    public String customCss;
    /** Content of the module's inject JS URL once loaded, else null. */
    public String injectJs;
    /** Content of the module's inject CSS URL once loaded, else null. */
    public String injectCss;

    public boolean firstLoadDone;
    public boolean showNavigationBar = true;
    public boolean ssoFlow;
    public boolean bridgeEnabled;
    public boolean isSsoPage;
    /** The "hideReload" query parameter of the last page, when given. */
    public String hideReload;
    public MFPaymentTemplate paymentTemplate;
    public final HashMap<String, String> requestHeaders = new HashMap<>();

    public String providerId;
    public String memberToken;
    public String passthroughToken;
    public PermissionRequest permissionRequest;
    public boolean allowMultipleFiles;
    public String cameraPhotoPath;
    public ValueCallback<Uri[]> filePathCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        this.webView = findViewById(R.id.webView);
        this.flashMessage = findViewById(R.id.flash_message);
        this.errorView = this.flashMessage;
        this.progressView = findViewById(R.id.progress);
        this.scriptView = findViewById(R.id.script_view);
        findViewById(R.id.titlebar_btn_back).setOnClickListener(v -> webView.goBack());
        findViewById(R.id.titlebar_btn_forward).setOnClickListener(v -> webView.goForward());
        this.paymentTemplate = (MFPaymentTemplate) ParcelHelper.unwrap(getIntent().getParcelableExtra("paymentTemplate"));
        this.bridgeEnabled = getIntent().getBooleanExtra("isFromPayment", false);
        this.ssoFlow = getIntent().getBooleanExtra("ssoFlow", false);
        WebModule module = getWebModule();
        if (module != null) {
            if (this.url == null) {
                this.url = module.getWebViewUrl();
            }
            this.providerId = module.getProviderIdAsString();
            if (module.getName() != null) {
                setTitle(module.getName());
            }
        }
        setupWebView();
        loadPage(url);
    }

    /** Settings, clients and the native bridge of the web view. */
    public void setupWebView() {
        if (webView == null) {
            return;
        }
        configureWebView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new ActivityWebClient(this, 1));
        webView.setWebChromeClient(new ActivityWebChromeClient(this));
        webView.addJavascriptInterface(new NativeActionBridge(this), "NativeBridge");
    }

    /** The module this screen shows, or null. */
    public WebModule getWebModule() {
        Module module = getModule();
        return module instanceof WebModule ? (WebModule) module : null;
    }

    /** The module the SSO flow logs in with (this screen's module). */
    public Module getSsoModule() {
        return getModule();
    }

    /** Options of the module's injected CSS. */
    public WebOptions getWebOptions() {
        return new WebOptions(getWebModule());
    }

    /**
     * Loads the module's inject JS and CSS first (each once), then opens the page with the
     * request headers.
     */
    public void loadPage(String pageUrl) {
        WebModule module = getWebModule();
        if (module != null && module.getInjectJsUrl() != null && injectJs == null) {
            loadInjection("js", module.getInjectJsUrl());
            return;
        }
        if (module != null && module.getInjectCssUrl() != null && injectCss == null) {
            loadInjection("css", module.getInjectCssUrl());
            return;
        }
        applyInjectJs();
        if (injectJs != null) {
            customScript = injectJs;
        }
        if (injectCss != null) {
            customCss = injectCss;
        }
        loadUrl(pageUrl);
    }

    /**
     * Prepares the loaded inject JS before the page opens (the SSO screen fills in the member's
     * credentials); the page runs it after its first load.
     */
    public void applyInjectJs() {
    }

    /** Opens the URL in the web view with the request headers. */
    public void loadUrl(String pageUrl) {
        if (webView == null || pageUrl == null) {
            return;
        }
        webView.loadUrl(pageUrl, requestHeaders);
    }

    public static void loadUrl(ActivityWebView activity, String pageUrl) {
        activity.loadUrl(pageUrl);
    }

    public static void openUrl(ActivityWebView activity, String pageUrl) {
        activity.loadPage(pageUrl);
    }

    /** Adds customCss to the current page. */
    public static void applyCustomCss(ActivityWebView activity) {
        if (activity.customCss == null || activity.webView == null) {
            return;
        }
        String encodedCss = Base64.encodeToString(activity.customCss.getBytes(), Base64.NO_WRAP);
        activity.webView.loadUrl("javascript:(function() {"
                + " var parent = document.getElementsByTagName('head').item(0);"
                + " var style = document.createElement('style');"
                + " style.type = 'text/css';"
                + " style.innerHTML = window.atob('" + encodedCss + "');"
                + " parent.appendChild(style)})()");
    }

    /**
     * Downloads an inject file ("js" or "css") off the main thread, keeps its text (an empty
     * text when it can't be read) and loads the page again.
     */
    public void loadInjection(final String type, final String injectionUrl) {
        showLoading();
        new Thread(() -> {
            String content = "";
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(injectionUrl).openConnection();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                    StringBuilder text = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        text.append(line).append('\n');
                    }
                    content = text.toString();
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String loaded = content;
            runOnUiThread(() -> {
                hideLoading();
                if ("js".equals(type)) {
                    injectJs = loaded;
                } else {
                    injectCss = loaded;
                }
                loadPage(url);
            });
        }).start();
    }

    /** Adds the values of a settings post-data object to the request headers. */
    public void applyPostData(JSONObject postData) {
        Iterator<String> keys = postData.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            requestHeaders.put(key, postData.optString(key));
        }
    }

    /** The event of this page, with the module. */
    /** The member login behind this page (ActivityWebClient signs out on a failed face check). */
    public login.LoginSession getLoginSession() {
        return new login.LoginSession(this);
    }

    public EventRecorder getEventRecorder() {
        return createEvent();
    }

    public EventRecorder createEventRecorder() {
        return createEvent();
    }

    public EventRecorder newEventRecorder() {
        return createEvent();
    }

    public void hideLoader() {
        hideLoading();
    }

    public void showProgressDialog() {
        showLoading();
    }

    public void showAlert(String title, String message, android.content.DialogInterface.OnClickListener listener) {
        showAlertDialog(message, title, listener);
    }

    /** Called once after the first page finished loading. */
    public void onFirstLoadFinished() {
        if (progressView != null) {
            progressView.setVisibility(View.INVISIBLE);
        }
    }

    /** A licence/grant session was confirmed by the page: report success and close. */
    public void onSessionVerified() {
        hideLoading();
        Intent result = new Intent();
        result.putExtra("LICENCE_CHECK_ACTION", getIntent().getBooleanExtra("LICENCE_CHECK_ACTION", false));
        setResult(RESULT_OK, result);
        finish();
    }

    /** The web login of the page succeeded: reload the page with the new session. */
    public void onWebLoginSuccess() {
        loadPage(url);
    }

    /** The provider token could not be refreshed: show the error with a retry. */
    public void handleTokenError() {
        if (flashMessage != null) {
            flashMessage.setTitleText(getString(R.string.sso_web_login_request_title));
            flashMessage.setSubTitleText(getString(R.string.sso_web_login_request_message));
            flashMessage.show();
        }
    }

    /** Opens an in-app URL (an app link) through the deep link handling. */
    public void openInternalUrl(String internalUrl) {
        openAppLink(internalUrl);
    }

    /** Asks for the camera so that a page's capture request can be granted. */
    public void cameraTask() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(code, permissions, grantResults);
        if (code == requestCode && permissionRequest != null) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                permissionRequest.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
            } else {
                permissionRequest.deny();
            }
            permissionRequest = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    /** Options of the module's injected CSS, as JSON. */
    public static final class WebOptions {

        private final WebModule module;

        WebOptions(WebModule module) {
            this.module = module;
        }

        /** The CSS options ("applyCssToAllPages", ...) of the module's SSO template, else {}. */
        public JSONObject injectCssParams() throws JSONException {
            JSONObject template = module != null ? module.getSSOTemplate() : null;
            if (template != null && template.has("injectCssParams")) {
                return template.getJSONObject("injectCssParams");
            }
            return new JSONObject();
        }
    }
}
