/*
 * Hosts an in-app purchase web page and links it to Google Play billing and the subscription
 * backend. onCreate wires up the views and registers an IapJsBridge under the name "NativeBridge".
 * It then loads the "url" intent extra through openUrl. loadProductsDetails takes a JSON product
 * list, records it in productDetails and passes the product ids to billingManager. startPurchase
 * posts a subscription-create request, and purchaseInProgress makes any further call return early
 * while it is set. The activity ends with result code 46 and a "link" extra from finishWithResult,
 * or with 44 from the back button.
 */
package com.albelix.IAP;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.billing.ActionClickListener;
import app.billing.ActivityWebClient;
import app.billing.BillingManager;
import app.billing.ControllerTask;
import app.billing.CreateSubscriptionRequest;
import app.billing.DialogMessage;
import app.billing.IapErrorType;
import app.billing.IapJsBridge;
import app.billing.IapWebChromeClient;
import app.billing.PendingTransaction;
import app.dispatch.AccountActions;
import app.dispatch.LottieCacheHolder;
import app.listeners.ClickHandler2;
import app.session.AppSession;
import app.task.AlertDialogBuilder;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.CustomWebView;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import alert.AlertDialogParams;

import app.member.MemberProfile;
import api.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IapWebviewController extends BaseActivity{

    public CustomWebView webView;
    public ProgressBar progressBar;
    public LinearLayout progressView;
    public ImageButton closeButton;
    public FlashMessage flashMessage;
    /**
     * Created in onCreate, and created again in loadProductsDetails if it is null at that point.
     */
    public BillingManager billingManager;
    /**
     * Set to true by startPurchase just before its request is sent. Nothing in this class sets it
     * back to false, so until other code clears it, every later startPurchase call returns at the
     * guard.
     */
    public boolean purchaseInProgress = false;

    /**
     * Replaced in onCreate by the "url" extra, which is null when the extra is absent. A null
     * value then makes openUrl show the unknown-error flash instead of loading a page.
     */
    public String url = "";


    /**
     * Passed with every loadUrl call. Nothing in this class fills it, so page loads carry no extra
     * headers unless other code adds some.
     */
    public final HashMap headers =  new HashMap<String,String>();
    public IapJsBridge bridge = null;
    /**
     * Appended to on every loadProductsDetails call and never cleared here, so entries from
     * earlier calls stay in list order.
     */
    public final ArrayList<HashMap<String,String>> productDetails = new ArrayList<>();


    public void finishWithResult(String link) {
        // hand the chosen link back to the calling activity
        Intent result = new Intent();
        result.putExtra("link",link);
        // Code 46 lets the caller tell a returned link apart from the 44 that onBackPressed sets.
        this.setResult(46,result);
        super.finish();
    }

    public void startPurchase(final String data) {
        // The offline check comes before the in-progress guard, so an offline call always gets the
        // ControllerTask code 1 response, even while a purchase is pending.
        if (!AppUtils.isNetworkAvailable()) {
            runOnUiThread(new ControllerTask(this, 1));
            return;
        }
        if(purchaseInProgress)
            return;
        runOnUiThread(new ControllerTask(this, 0));
        JSONObject params =  new JSONObject();


        // A malformed string is ignored and params stays empty, so both getString calls below
        // throw and methodId and productId keep their PendingTransaction defaults.
        try{
            params = new JSONObject(data);
        }catch (Exception ex) {

        }

        PendingTransaction transaction = new PendingTransaction();
        transaction.payload = new JSONObject();
        try{
            transaction.methodId = params.getString("methodId");
        }catch (Exception ex) {
        }

        try{
            transaction.productId = params.getString("productId");
        }catch (Exception ex) {
        }


        // Set before execute, so a second call made while the request is in flight stops at the
        // guard above. Example: data {"methodId":"m1","productId":"p1"} posts
        // provider=googleInAppPurchase, methodId=m1 and productId=p1, plus userId when a session
        // profile exists.
        purchaseInProgress = true;
        ApiRequest req = new CreateSubscriptionRequest(new AccountActions(13,this,transaction,false));
        req.httpMethod = "POST";
        req.addParam("provider","googleInAppPurchase");
        req.addParam("methodId", transaction.methodId);
        req.addParam("productId", transaction.productId);
        MemberProfile l_profile = AppSession.getInstance().getMemberProfile();
        if(l_profile!=null) {
            req.addParam("userId",l_profile.getMemberId());
        }
        req.execute();

    }



    /**
     * A null url shows the unknown-error flash with no retry button. Offline, it shows the
     * no-network flash, whose retry listener is built with this same url. Otherwise it hides the
     * overlay, loads the page with headers and resets the page progress bar to 0.
     */
    public void openUrl(String url) {
        if(url != null){
            if (!AppUtils.isNetworkAvailable()) {
                flashMessage.setTitleText(getString(R.string.default_error_title_no_networks));
                flashMessage.setSubTitleText(getString(R.string.default_error_description_no_networks));
                flashMessage.setReTryButtonText(getString(R.string.re_try));
                flashMessage.setOnButtonClickListener(new AccountActions(12,this,url,false));
                flashMessage.show();
                return;
            }
            setProgressVisible(false);

            webView.loadUrl(url,headers);
            onUrlLoadStarted();
        }else{
            flashMessage.setTitleText(getString(R.string.default_error_title_unknown));
            flashMessage.setSubTitleText(getString(R.string.default_error_description_unknown));
            flashMessage.hideRetryButton();
            flashMessage.show();
        }
    }

    /**
     * A null errorMessage falls back to the no-network title and text. Both catch blocks only
     * print the stack trace, so a dialog that cannot be shown is dropped, for example when the
     * window token is no longer valid.
     */
    public void showErrorDialog(DialogMessage errorMessage) {

        try {

            setProgressVisible(false);
            String customMessage =  getString(R.string.default_error_description_no_networks);
            String customTitle = getString(R.string.default_error_title_no_networks);
            if (errorMessage != null) {
                customTitle = errorMessage.title;
                customMessage = errorMessage.message;
            }
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            AlertDialogParams params = (AlertDialogParams) builder.params;
            params.message = customMessage;
            params.title = customTitle;
            builder.setPositiveButton(R.string.ok, new ActionClickListener(this, 0));

            builder.create().show();
        }catch(WindowManager.BadTokenException ex)
        {ex.printStackTrace();}
        catch (Exception ex)
        {ex.printStackTrace();}
    }



    /** Shows the page progress bar from 0 when a page load starts. */
    public void onUrlLoadStarted() {
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    /** Moves the progress bar to the web view's progress, and hides it once the page has loaded. */
    public void refreshProgress() {
        int progress = webView.getProgress();
        progressBar.setProgress(progress);
        progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    /**
     * Drives progressView, the full overlay, which is separate from progressBar and its page-load
     * progress.
     */
    public void setProgressVisible(Boolean aBoolean) {
        if(aBoolean)
            progressView.setVisibility(View.VISIBLE);
        else
            progressView.setVisibility(View.GONE);
    }


    public void loadProductsDetails(final String list) {



        if (!AppUtils.isNetworkAvailable()) {
            setProgressVisible(false);
            // errorType is fixed to NETWORK, so the switch picks the no-network strings and the
            // flash is shown without a retry button.
            IapErrorType errorType = IapErrorType.NETWORK;
            String highlightedText = "" ;
            String normalText = "";
            switch (errorType){
                case SLAPIERROR:
                    highlightedText = getString(R.string.default_error_title_unknown);
                    normalText = getString(R.string.default_error_description_unknown);
                    break;
                case NETWORK:
                    highlightedText = getString(R.string.default_error_title_no_networks);
                    normalText = getString(R.string.default_error_description_no_networks);
                    break;

            }
            flashMessage.setTitleText(highlightedText);
            flashMessage.setSubTitleText(normalText);
            flashMessage.hideRetryButton();
            flashMessage.show();
            return;
        }

        ArrayList<String> productIds = new ArrayList<>() ;
        JSONArray docs = null;
        // Each item needs both "productId" and "methodId", and a missing key throws and ends the
        // loop. Because productIds is filled before methodId is read,
        // [{"productId":"a","methodId":"x"},{"productId":"b"}] gives productIds [a, b] but
        // productDetails only {a, x}. A malformed list adds nothing, and the query then runs with
        // an empty id list.
        try {
            docs = new JSONArray(list);

            for (int i = 0; i < docs.length(); i++) {
                JSONObject item = (JSONObject) docs.get(i);
                productIds.add(item.getString("productId"));

                HashMap<String,String> productInfo = new HashMap<String,String>();
                productInfo.put("productId",item.getString("productId"));
                productInfo.put("methodId",item.getString("methodId"));


                productDetails.add(productInfo);

            }

        } catch (JSONException ex){
            ex.printStackTrace();

        } catch (Exception ex){
            ex.printStackTrace();
        }
        String.valueOf(productIds.size());
        if(billingManager == null){
            billingManager = new BillingManager(this.getApplication(), this);
        }
        // The listener and subscription ids are set again on every call, including for a manager
        // that already existed.
        this.billingManager.listener = new LottieCacheHolder(this, 10);
        billingManager.subscriptionIds = productIds;
        // A query runs here only when both the manager's own isReady flag and its billing client
        // are ready. Otherwise stateCode is set to 1 before startConnection is called.
        if(billingManager.isReady && billingManager.getBillingClient().isReady()){
            billingManager.queryProducts();
        }else{
            this.billingManager.stateCode = 1;
            billingManager.startConnection();
        }


    }


    @Override
    public void onBackPressed() {
        // The result has to be set before finish so that the caller receives code 44.
        this.setResult(44, new Intent());
        super.finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.iap_webview);
        // WebView remote debugging is turned on only when the application is built as debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        Application application = this.getApplication();
        billingManager = new BillingManager(application, this);
        try {
            url = getIntent().getStringExtra("url");
        } catch (Exception ex){
            ex.printStackTrace();
        }

        this.webView = (CustomWebView) this.findViewById(R.id.webview);
        this.flashMessage = (FlashMessage) this.findViewById(R.id.flash_message);
        this.progressView = (LinearLayout) this.findViewById(R.id.progress_view);
        // The overlay starts hidden, and only setProgressVisible(true) shows it.
        this.progressView.setVisibility(View.GONE);
        this.closeButton = (ImageButton) this.findViewById(R.id.close_button);
        this.progressBar = (ProgressBar) this.findViewById(R.id.prgrass_bar);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.closeButton.setOnClickListener(new ClickHandler2(this, 4));
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        this.webView.setScrollbarFadingEnabled(false);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        CustomWebView view = this.webView;
        // The bridge holds this controller in both controller and iapController, and also holds
        // the web view.
        IapJsBridge iapJsBridge  = new IapJsBridge();
        iapJsBridge.controller = this;
        iapJsBridge.webView = view;
        this.bridge = iapJsBridge;
        iapJsBridge.iapController = this;
        // The interface is added before openUrl runs at the end of onCreate, so script on the
        // first loaded page can already reach NativeBridge.
        webView.addJavascriptInterface(iapJsBridge,"NativeBridge");
        this.webView.setWebChromeClient(new IapWebChromeClient(this, 0));
        this.webView.setWebViewClient(new ActivityWebClient(this, 0));
        // Runs last because openUrl needs webView, flashMessage, progressView and progressBar,
        // which are all assigned above.
        this.openUrl(IapWebviewController.this.url);


    }

    @Override
    public AnalyticsEvent createAnalyticsEvent() {
        AnalyticsEvent event = super.createAnalyticsEvent();
        // Each of the four head attributes is added with null as the first argument.
        event.putHeadAttribute(null , "sourceId");
        event.putHeadAttribute(null , "moduleId");
        event.putHeadAttribute(null , "moduleTypeId");
        event.putHeadAttribute(null , "moduleName");

        return event;
    }
}
