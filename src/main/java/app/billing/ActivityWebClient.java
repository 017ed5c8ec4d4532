/*
 * Routes WebView page and navigation callbacks to one of several screens, picked by an integer
 * mode fixed at construction, with the stored target cast to that screen's type in each branch.
 * Mode 0 serves a paywall controller, which gets an offline retry banner and a load-success event.
 * Mode 1 serves a general web screen, which gets navigation buttons, analytics, one-time script
 * and CSS injection and a long ordered chain of URL interception rules. Modes 2 and 3 only report
 * page loads and handle language-change links, and other modes drive a scan screen's progress bar.
 * Helper objects get this client plus an integer tag.
 */
package app.billing;

import app.callbacks.TaggedHolder;
import app.dispatch.AccountActions;
import listeners.ActivityRef;
import app.heartbeat.HeartBeatStore;
import app.language.LanguageRunnable;
import login.LoginSession;
import api.ApiRequest;
import parcel.ParcelHelper;
import api.requests.RequestFactory;
import app.session.AppSession;
import app.sso.FinishActivityTask;
import webviews.WebActivityCallbacks;
import webviews.WebActivityCallbacks2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.albelix.IAP.IapWebviewController;
import com.albelix.legend.LegendAzureLoginActivity;
import com.albelix.mfClass.model.MFPaymentTemplateResult;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.utils.AppUtils;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FetchProfileRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityWebClient extends WebViewClient {
    // Selects the kind of screen this client serves; target is cast accordingly.
    public final int mode;
    /**
     * Stored as Object and cast in every callback without a type check, so the caller must pair
     * each mode with the matching target type or the first callback throws ClassCastException.
     */
    public final Object target;

    /**
     * No range check on mode: values outside 0–4 reach the default branches, and in onPageFinished
     * the default branch casts the target to QRCodeScannActivity.
     */
    public ActivityWebClient(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Only modes 0 and 1 act here, and mode 1 skips the superclass call.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (mode) {
            case 0: {
                IapWebviewController target = (IapWebviewController) this.target;
                super.onPageStarted(view, url, favicon);
                // Checked when each page starts, so an offline device sees the banner before the
                // load fails, rather than waiting for an error callback.
                if (!AppUtils.isNetworkAvailable()) {
                    target.flashMessage.setTitleText(target.getString(com.albelix.bettergll.R.string.default_error_title_no_networks));
                    target.flashMessage.setSubTitleText(target.getString(com.albelix.bettergll.R.string.default_error_description_no_networks));
                    target.flashMessage.setReTryButtonText(target.getString(com.albelix.bettergll.R.string.re_try));
                    // The retry listener is given this client and the URL that was starting, so a
                    // retry is tied to that page and not to whatever the view shows later.
                    target.flashMessage.setOnButtonClickListener(new AccountActions(11, this, url, false));
                    target.flashMessage.show();
                }
                break;
            }
            case 1: {
                ActivityWebView target = (ActivityWebView) this.target;
                target.progressView.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                super.onPageStarted(view, url, favicon);
                break;
            }
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        switch (mode) {
            case 0: {
                IapWebviewController iapWebviewController = (IapWebviewController) this.target;
                // Every analytics event in this class follows the same order: set the event type,
                // add properties, prepare, then send.
                super.onPageFinished(view, url);
                iapWebviewController.progressView.setVisibility(View.INVISIBLE);
                EventRecorder recorder = iapWebviewController.getEventRecorder();
                recorder.setProperty(EventType.MF_PAYWALL_LOAD_SUCCESS.getValue(), "eventType");
                recorder.addProperty("paywallUrl", url);
                recorder.prepare();
                recorder.send();
                break;
            }
            case 1: {
                ActivityWebView activityWebView = (ActivityWebView) this.target;
                // The title-bar buttons and bottom bar are found by id on each finish; if the
                // layout lacks one, findViewById yields null and the NullPointerException is
                // caught, so analytics and injection below still run.
                try {
                    activityWebView.progressView.setVisibility(View.INVISIBLE);
                    if (activityWebView.webView.canGoBack()) {
                        activityWebView.findViewById(com.albelix.bettergll.R.id.titlebar_btn_back).setVisibility(View.VISIBLE);
                    } else {
                        activityWebView.findViewById(com.albelix.bettergll.R.id.titlebar_btn_back).setVisibility(View.GONE);
                    }
                    if (activityWebView.webView.canGoForward()) {
                        activityWebView.findViewById(com.albelix.bettergll.R.id.titlebar_btn_forward).setVisibility(View.VISIBLE);
                    } else {
                        activityWebView.findViewById(com.albelix.bettergll.R.id.titlebar_btn_forward).setVisibility(View.GONE);
                    }
                    // The bar needs both the flag and some history. For example, on the first page
                    // with nothing behind or ahead, it stays hidden even when showNavigationBar is
                    // true.
                    if (activityWebView.showNavigationBar && (activityWebView.webView.canGoBack() || activityWebView.webView.canGoForward())) {
                        activityWebView.findViewById(com.albelix.bettergll.R.id.bottom_navigation_bar).setVisibility(View.VISIBLE);
                    } else {
                        activityWebView.findViewById(com.albelix.bettergll.R.id.bottom_navigation_bar).setVisibility(View.GONE);
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                EventRecorder recorder = activityWebView.getEventRecorder();
                // Within an SSO flow a finished page is counted as SSO success; otherwise as a
                // plain impression.
                if (activityWebView.ssoFlow) {
                    recorder.setProperty(EventType.SSO_WEB_SUCCESS.getValue(), "eventType");
                } else {
                    recorder.setProperty(EventType.WEB_IMPRESSION.getValue(), "eventType");
                }
                recorder.addProperty("webViewUrl", url);
                recorder.addProperty("webViewTitle", view.getTitle());
                recorder.prepare();
                recorder.send();
                // Runs on every finished page, not only the first.
                if (activityWebView.customScript == null) {
                    activityWebView.scriptView.setVisibility(View.GONE);
                }
                // The flag is set before injection, so the custom script and CSS are injected only
                // after the first page of this screen finishes; later pages get CSS only through
                // the applyCssToAllPages option below.
                if (!activityWebView.firstLoadDone) {
                    activityWebView.firstLoadDone = true;
                    activityWebView.onFirstLoadFinished();
                    try {
                        String script = activityWebView.customScript;
                        if (script != null) {
                            // Wrapping the script in an immediately invoked function keeps its
                            // variables out of the page's global scope.
                            activityWebView.webView.loadUrl("javascript:(function f() { " + activityWebView.customScript + "})()");
                        }
                        String css = activityWebView.customCss;
                        if (css != null) {
                            // Base64 with NO_WRAP yields one line of letters, digits, '+', '/' and
                            // '=', so the CSS can sit inside the single-quoted JavaScript literal
                            // below without its quotes or newlines ending the string; window.atob
                            // decodes it in the page.
                            String encodedCss = Base64.encodeToString(css.getBytes(), Base64.NO_WRAP);
                            WebView webView = activityWebView.webView;
                            StringBuilder sb = new StringBuilder();
                            // The built URL runs a function that creates a style element holding
                            // the decoded CSS and appends it to the document head.
                            sb.append("javascript:(function() {  ");
                            sb.append("          var parent = document.getElementsByTagName('head').item(0);  ");
                            sb.append("          var style = document.createElement('style');  ");
                            sb.append("          style.type = 'text/css';  ");
                            sb.append("          style.innerHTML = window.atob('");
                            sb.append(encodedCss);
                            sb.append("');  ");
                            sb.append("          parent.appendChild(style)})");
                            sb.append("()");
                            webView.loadUrl(sb.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // JSONObject.getBoolean throws JSONException when the key is missing or not a
                    // boolean; the catch returns, which here ends the method just as break would.
                    if (activityWebView.getWebOptions().injectCssParams().getBoolean("applyCssToAllPages")) {
                        ActivityWebView.applyCustomCss(activityWebView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                break;
            }
            case 2: {
                ((WebActivityCallbacks) this.target).onPageLoaded();
                break;
            }
            case 3: {
                ((WebActivityCallbacks2) this.target).onPageLoaded();
                break;
            }
            // Reached by mode 4 and any other unlisted mode; it only hides the scan screen's
            // progress bar, which mode 4 shows while it loads a URL.
            default: {
                QRCodeScannActivity scanActivity = (QRCodeScannActivity) this.target;
                if (scanActivity.progressBar.getVisibility() == View.VISIBLE) {
                    scanActivity.progressBar.setVisibility(View.GONE);
                    return;
                }
                break;
            }
        }
    }

    /**
     * Returning true means the WebView does not load the URL itself; false lets it proceed. Modes
     * 0 and any mode above 4 defer to the superclass.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (mode) {
            case 0: {
                return super.shouldOverrideUrlLoading(view, url);
            }
            case 1: {
                ActivityWebView activityWebView = (ActivityWebView) this.target;
                Boolean matched = false;
                // Every expression is tried with find(), so a match anywhere in the URL counts,
                // and the last matching one wins. Example: with regexes "success" and
                // "status=success" and URL ".../pay?status=success", both match and the second
                // one's type and regex are returned.
                if (activityWebView.paymentTemplate != null) {
                    MFPaymentTemplateResult matchedResult = new MFPaymentTemplateResult();
                    ArrayList<MFPaymentTemplateResult> expressions = activityWebView.paymentTemplate.paymentExpressions;
                    if (expressions != null) {
                        Iterator<MFPaymentTemplateResult> it = expressions.iterator();
                        while (it.hasNext()) {
                            MFPaymentTemplateResult next = it.next();
                            if (Pattern.compile(next.regex).matcher(url).find()) {
                                matchedResult = next;
                                matched = true;
                            }
                        }
                    }
                    // The screen's own launching intent is reused as the result, filled with the
                    // match details and the template's metadata, returned with result code -1, and
                    // loading stops before the screen finishes.
                    if (matched) {
                        Intent intent = activityWebView.getIntent();
                        intent.putExtra("type", matchedResult.type);
                        intent.putExtra("expr", matchedResult.regex);
                        intent.putExtra("matchedExpression", ParcelHelper.serialize(MFPaymentTemplateResult.class, matchedResult));
                        intent.putExtra("ssoTemplate", activityWebView.paymentTemplate.ssoTemplateString);
                        intent.putExtra("url", url);
                        intent.putExtra("shouldCallUpdateAPI", activityWebView.paymentTemplate.shouldCallUpdateTransactionAPI);
                        intent.putExtra("paymentMeta", activityWebView.paymentTemplate.paymentMetaString);
                        activityWebView.setResult(-1, intent);
                        activityWebView.webView.stopLoading();
                        activityWebView.finish();
                    }
                }
                // After a match a finish task is also posted 2000 ms later, and the method keeps
                // going through the rules below even though finish() was already called.
                if (matched) {
                    new Handler().postDelayed(new FinishActivityTask(this, 0), 2000L);
                }
                // Only overwrites hideReload when the parameter is present; parse failures are
                // dropped.
                try {
                    Uri uri = Uri.parse(url);
                    if (uri.getQueryParameter("hideReload") != null) {
                        activityWebView.hideReload = uri.getQueryParameter("hideReload");
                    }
                } catch (Exception e) {
                    String localizedMessage = e.getLocalizedMessage();
                }
                // Internal URLs are handled by the screen and never loaded in this view; this
                // check comes before every scheme rule below.
                if (AppUtils.isInternalUrl(url)) {
                    activityWebView.openInternalUrl(url);
                    return true;
                }
                // For an intent: URL the parsed intent is limited to browsable targets and
                // stripped of component and selector, so it is resolved by its action, data and
                // categories alone. A parse or launch failure, or a URL with no scheme, is caught
                // and the URL falls through to the rules below.
                try {
                    if (Uri.parse(url).getScheme().equalsIgnoreCase("intent")) {
                        try {
                            Intent schemeIntent = Intent.parseUri(url, 1);
                            if (schemeIntent != null) {
                                schemeIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                                schemeIntent.setComponent(null);
                                schemeIntent.setSelector(null);
                                view.getContext().startActivity(schemeIntent);
                                return true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    String localizedMessage = e.getLocalizedMessage();
                }
                // Always consumed, even when the text parameter is missing and nothing launches; a
                // launch failure only shows a toast.
                if (url.startsWith("whatsapp:")) {
                    Uri whatsappUri = Uri.parse(url);
                    if (whatsappUri.getQueryParameter("text") != null) {
                        try {
                            Intent whatsappIntent = new Intent("android.intent.action.VIEW", whatsappUri);
                            whatsappIntent.setFlags(805306368);
                            activityWebView.startActivity(whatsappIntent);
                        } catch (Exception e) {
                            Toast.makeText(activityWebView, "WhatsApp not Installed", 0).show();
                        }
                    }
                    return true;
                } else if (url.startsWith("tel:")) {
                    Uri telUri = Uri.parse(url);
                    activityWebView.startActivity(new Intent("android.intent.action.DIAL", telUri));
                    return true;
                } else if (url.startsWith("mailto:")) {
                    MailTo mailTo = MailTo.parse(url);
                    Uri mailUri = Uri.parse("mailto:");
                    Intent mailIntent = new Intent("android.intent.action.SENDTO", mailUri);
                    if (mailTo.getTo() != null) {
                        mailIntent.putExtra("android.intent.extra.EMAIL", mailTo.getTo().split(","));
                    }
                    mailIntent.putExtra("android.intent.extra.TEXT", mailTo.getBody());
                    mailIntent.putExtra("android.intent.extra.SUBJECT", mailTo.getSubject());
                    if (mailTo.getCc() != null) {
                        mailIntent.putExtra("android.intent.extra.CC", mailTo.getCc().split(","));
                    }
                    activityWebView.startActivity(mailIntent);
                    return true;
                } else if (url.endsWith(".pdf")) {
                    Intent pdfIntent = new Intent("android.intent.action.VIEW");
                    pdfIntent.setDataAndType(Uri.parse(url), "application/pdf");
                    Intent chooser = Intent.createChooser(pdfIntent, "Open File");
                    chooser.addFlags(268435456);
                    try {
                        activityWebView.startActivity(chooser);
                    } catch (ActivityNotFoundException ignored) {
                    }
                    return false;
                } else if (url.contains("play.google.com")) {
                    Uri storeUri = Uri.parse(url);
                    activityWebView.startActivity(new Intent("android.intent.action.VIEW", storeUri));
                    return true;
                } else if (url.contains("#openexternal")) {
                    Uri externalUri = Uri.parse(url);
                    activityWebView.startActivity(new Intent("android.intent.action.VIEW", externalUri));
                    activityWebView.finish();
                    return true;
                } else if (url.contains("mfalegend") || url.contains("mfauobsport") || url.contains("mfastmarysuniversity") || url.contains("mfasurreysportspark") || url.contains("mfahullsport") || url.contains("mfasportlincoln")) {
                    if (!(view.getContext() instanceof LegendAzureLoginActivity)) {
                        return true;
                    }
                    LegendAzureLoginActivity loginActivity = (LegendAzureLoginActivity) view.getContext();
                    Uri callbackUri = Uri.parse(url);
                    if (!callbackUri.getHost().equalsIgnoreCase("oauth-callback")) {
                        return true;
                    }
                    if (callbackUri.getQueryParameter("ErrorMessage") != null) {
                        loginActivity.showAlert(loginActivity.getString(com.albelix.bettergll.R.string.legend_login_invalid_credentials_title), callbackUri.getQueryParameter("ErrorMessage"), null);
                        return true;
                    }
                    if (callbackUri.getQueryParameter("AuthToken") != null && callbackUri.getQueryParameter("Code") != null) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("AuthToken", callbackUri.getQueryParameter("AuthToken"));
                        resultIntent.putExtra("Code", callbackUri.getQueryParameter("Code"));
                        loginActivity.setResult(-1, resultIntent);
                        loginActivity.finish();
                    }
                    return true;
                } else if (!url.contains("mfa")) {
                    return false;
                } else {
                    Uri mfaUri = Uri.parse(url);
                    if (mfaUri.getScheme().equalsIgnoreCase("mfa") && mfaUri.getHost().equalsIgnoreCase("closeview")) {
                        long delay = 3000;
                        if (mfaUri.getQueryParameter("faStatus") != null) {
                            boolean scanned = mfaUri.getBooleanQueryParameter("faStatus", false);
                            AppSession.getInstance().scanStatus.setScanned(Boolean.valueOf(scanned));
                            AppSession.getInstance().scanStatus.setScanning(Boolean.FALSE);
                            if (!scanned) {
                                LoginSession loginSession = activityWebView.getLoginSession();
                                loginSession.clearSession();
                                loginSession.signOut(true);
                                return true;
                            }
                            delay = 500;
                        }
                        new Handler().postDelayed(new FinishActivityTask(this, 1), delay);
                        return true;
                    } else if (url.contains("payment")) {
                        String status = mfaUri.getQueryParameter("status");
                        String title = mfaUri.getQueryParameter("title");
                        String message = mfaUri.getQueryParameter("message");
                        String lastPathSegment = mfaUri.getLastPathSegment();
                        EventRecorder recorder = activityWebView.getEventRecorder();
                        switch (status) {
                            case "Cancelled":
                                recorder.setProperty(EventType.LEGEND_WEB_PAYMENT_ABORTED.getValue(), "eventType");
                                break;
                            case "Success":
                                recorder.setProperty(EventType.LEGEND_WEB_PAYMENT_SUCCESS.getValue(), "eventType");
                                break;
                            case "Failed":
                                recorder.setProperty(EventType.LEGEND_WEB_PAYMENT_FAILURE.getValue(), "eventType");
                                break;
                            default:
                                break;
                        }
                        try {
                            JSONObject paymentInfo = new JSONObject(activityWebView.getIntent().getStringExtra("LEGEND_PAYMENT_INFO"));
                            recorder.setProperty(paymentInfo.get("sourceId"), "sourceId");
                            recorder.addProperty("price", paymentInfo.get("price"));
                            recorder.addProperty("cartItemsCount", paymentInfo.get("cartItemsCount"));
                            recorder.addProperty("cardId", paymentInfo.get("cardId"));
                            recorder.setProperty(paymentInfo.get("externalIdentityProvider"), "externalIdentityProvider");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        recorder.addProperty("url", url);
                        recorder.prepare();
                        recorder.send();
                        // The URL's last path segment must equal the stored payment return id.
                        // Example: stored "r1" and a URL ending "/r2" show the generic failed
                        // dialog with status "Failed". A match shows the URL's own title and
                        // message, if either is present, and passes the real status.
                        if (!lastPathSegment.equals(
                                AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_PAYMENT_RETURN_ID", null))) {
                            androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activityWebView);
                            String failedTitle = App.getAppContext().getString(com.albelix.bettergll.R.string.legend_payment_failed_title);
                            dialogBuilder.setTitle(failedTitle);
                            dialogBuilder.setMessage("");
                            dialogBuilder.setPositiveButton(android.R.string.ok, new com.albelix.utils.DialogClickHandler(2, this, "Failed"));
                            dialogBuilder.create().show();
                        } else if (!(title == null && message == null)) {
                            androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activityWebView);
                            dialogBuilder.setTitle(title);
                            dialogBuilder.setMessage(message);
                            dialogBuilder.setPositiveButton(android.R.string.ok, new com.albelix.utils.DialogClickHandler(2, this, status));
                            dialogBuilder.create().show();
                        }
                    } else if (url.contains("mfa") && url.contains("grantSuccess")) {
                        activityWebView.showProgressDialog();
                        Uri grantUri = Uri.parse(url);
                        if (grantUri.getQueryParameter("sessionId") != null) {
                            String currentSessionId = AppSession.getInstance().sessionId;
                            grantUri.getQueryParameter("sessionId");
                            if (AppSession.getInstance().sessionId != null && AppSession.getInstance().sessionId.equalsIgnoreCase(grantUri.getQueryParameter("sessionId"))) {
                                if (grantUri.getQueryParameter("code") != null) {
                                    String code = grantUri.getQueryParameter("code");
                                    activityWebView.showProgressDialog();
                                    new FetchProfileRequest(code, new ActivityRef(activityWebView, 3)).execute();
                                    return true;
                                }
                                activityWebView.onSessionVerified();
                                return true;
                            }
                        }
                        activityWebView.showAlert(App.instance.getResources().getString(com.albelix.bettergll.R.string.mf_licence_invalid_session_title), App.instance.getResources().getString(com.albelix.bettergll.R.string.mf_licence_invalid_session_msg), null);
                        new Handler().postDelayed(new FinishActivityTask(this, 2), 3000L);
                        return true;
                    } else if (url.contains("mfa") && url.contains("setlanguage")) {
                        Uri languageUri = Uri.parse(url);
                        String languageCode = languageUri.getLastPathSegment();
                        activityWebView.showProgressDialog();
                        TaggedHolder action = new TaggedHolder(18, this, languageCode);
                        ApiRequest volleyRequest = new RequestFactory(action, RequestFactory.LANGUAGE);
                        volleyRequest.addParam("languagePreference", languageCode);
                        volleyRequest.execute();
                        return true;
                    } else if (url.contains("mfa") && url.contains("logout")) {
                        HeartBeatStore logoutCallback = new HeartBeatStore(this, 13);
                        AppUtils.logout(null, logoutCallback);
                        return true;
                    } else {
                        return false;
                    }
                }
                // The payment branch ends here, so after its dialogs the WebView still loads the
                // payment URL.
                return false;
            }
            // Modes 2 and 3 consume only URLs containing both "mfa" and "setlanguage", with the
            // same language request as mode 1. A loading view is shown on the target's root view,
            // and the result goes to a runnable tagged with the mode.
            case 2: {
                WebActivityCallbacks webActivityCallbacks = (WebActivityCallbacks) this.target;
                if (!url.contains("mfa") || !url.contains("setlanguage")) {
                    return false;
                }
                Uri languageUri = Uri.parse(url);
                String languageCode = languageUri.getLastPathSegment();
                webActivityCallbacks.showLoading((ViewGroup) webActivityCallbacks.rootView);
                LanguageRunnable action = new LanguageRunnable(2, webActivityCallbacks, languageCode);
                ApiRequest volleyRequest = new RequestFactory(action, RequestFactory.LANGUAGE);
                volleyRequest.addParam("languagePreference", languageCode);
                volleyRequest.execute();
                return true;
            }
            case 3: {
                WebActivityCallbacks2 webActivityCallbacks2 = (WebActivityCallbacks2) this.target;
                if (!url.contains("mfa") || !url.contains("setlanguage")) {
                    return false;
                }
                Uri languageUri = Uri.parse(url);
                String languageCode = languageUri.getLastPathSegment();
                webActivityCallbacks2.showLoading((ViewGroup) webActivityCallbacks2.rootView);
                LanguageRunnable action = new LanguageRunnable(3, webActivityCallbacks2, languageCode);
                ApiRequest volleyRequest = new RequestFactory(action, RequestFactory.LANGUAGE);
                volleyRequest.addParam("languagePreference", languageCode);
                volleyRequest.execute();
                return true;
            }
            // Every URL is loaded in this same view and consumed, with the progress bar shown
            // until onPageFinished hides it.
            case 4: {
                view.loadUrl(url);
                QRCodeScannActivity scanActivity = (QRCodeScannActivity) this.target;
                if (scanActivity.progressBar.getVisibility() == View.GONE) {
                    scanActivity.progressBar.setVisibility(View.VISIBLE);
                }
                return true;
            }
            default: {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }

    /**
     * Only mode 1 adds behaviour; every other mode defers to the superclass.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        switch (mode) {
            case 0: {
                super.onReceivedError(view, errorCode, description, failingUrl);
                break;
            }
            case 1: {
                ActivityWebView activityWebView = (ActivityWebView) this.target;
                // Error code -11 is the one case given the SSL handshake banner; every error still
                // replaces the content with about:blank, and only SSO flows record a failure event
                // with the failing URL.
                if (-11 == errorCode) {
                    activityWebView.flashMessage.setTitleText(activityWebView.getString(com.albelix.bettergll.R.string.ssl_handshake_error_title));
                    activityWebView.flashMessage.setSubTitleText(activityWebView.getString(com.albelix.bettergll.R.string.ssl_handshake_error_message));
                    activityWebView.flashMessage.show();
                }
                activityWebView.webView.loadUrl("about:blank");
                if (activityWebView.ssoFlow) {
                    EventRecorder recorder = activityWebView.getEventRecorder();
                    recorder.setProperty(EventType.SSO_WEB_FAILURE.getValue(), "eventType");
                    recorder.setProperty(failingUrl, "webViewUrl");
                    recorder.setProperty(view.getTitle(), "webViewTitle");
                    recorder.prepare();
                    recorder.send();
                    break;
                }
                break;
            }
            default: {
                super.onReceivedError(view, errorCode, description, failingUrl);
                break;
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, android.net.http.SslError error) {
        switch (mode) {
            case 0: {
                super.onReceivedSslError(view, handler, error);
                break;
            }
            case 1: {
                ActivityWebView activityWebView = (ActivityWebView) this.target;
                // The inlined AlertDialog.Builder constructor (dialog theme and themed inflater).
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activityWebView);
                // The SSL error is cancelled before the dialog is built, so the page never loads
                // whatever the user does; the OK button has no listener and only dismisses.
                handler.cancel();
                builder.setTitle(activityWebView.getString(com.albelix.bettergll.R.string.ssl_handshake_error_title));
                builder.setMessage(activityWebView.getString(com.albelix.bettergll.R.string.ssl_handshake_error_message));
                builder.setPositiveButton(android.R.string.ok, null);
                builder.create().show();
                break;
            }
            default: {
                super.onReceivedSslError(view, handler, error);
                break;
            }
        }
    }
}
