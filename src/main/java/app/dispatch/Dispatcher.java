package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import api.ApiRequest;
import api.RequestListener;

import app.billing.BillingManager;
import app.billing.BillingUpdateListener;
import app.billing.IapJsBridge;
import app.billing.PendingTransaction;
import app.billing.PurchaseView;
import app.subscription.SubscriptionProduct;
import app.task.ApiResultTask;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.albelix.IAP.IapWebviewController;
import com.albelix.login.LoginViewButton;
import com.albelix.mfClass.ActionRunnable;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.ScheduleDetailLicenceCallbacks;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AppUtils;
import com.albelix.utils.EventType;
import com.albelix.views.AlertDialogBuilder;
import com.albelix.views.DialogClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import network.ApiError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object for several callbacks; `kind` picks the job and `primary`/`secondary` hold what that
 * job needs (the same merged class stands outside today's build as app.dispatch.AccountActions):
 * 13 paywall subscription create request, 14 owned-purchases query, 15 SKU details query,
 * 16 purchase validation request, 26 the shared login buttons (obtain()), 27 MF schedule detail
 * request, 28/29 OK button of the payment success / failure dialog.
 */
public final class Dispatcher implements RequestListener, DialogClickListener,
        SkuDetailsResponseListener, PurchasesResponseListener {

    public static Dispatcher instance = null;

    public final int kind;
    public Object primary;
    public Object secondary;
    /** The billing manager of kind 16. */
    public BillingManager manager;

    public Dispatcher(int kind) {
        this.kind = kind;
    }

    /** The flag only selects this overload, which stores the two objects in swapped fields. */
    public Dispatcher(int kind, Object primary, Object secondary, boolean isPrimary) {
        this.kind = kind;
        this.secondary = primary;
        this.primary = secondary;
    }

    /** Kind 16: the server validation of a Play purchase, reported to the purchase screen. */
    public Dispatcher(BillingManager manager, SubscriptionProduct transaction, PurchaseView view) {
        this.kind = 16;
        this.manager = manager;
        this.primary = transaction;
        this.secondary = view;
    }

    /** The shared kind-26 object whose `secondary` is the list of extra login buttons. */
    public static Dispatcher obtain() {
        if (instance == null) {
            Dispatcher dispatcher = new Dispatcher(26);
            dispatcher.secondary = new ArrayList<LoginViewButton>();
            instance = dispatcher;
        }
        return instance;
    }

    /**
     * Reads a loginSettings object: "loginText" into `primary` (kept when missing) and the
     * "buttons" array into the button list (cleared first; a malformed entry is skipped).
     */
    public void parseLoginButtons(JSONObject loginSettings) {
        ArrayList<LoginViewButton> buttons = (ArrayList<LoginViewButton>) this.secondary;
        try {
            this.primary = loginSettings.getString("loginText");
        } catch (JSONException ignored) {
        }
        buttons.clear();
        JSONArray array = loginSettings.optJSONArray("buttons");
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject button = array.optJSONObject(i);
            if (button != null) {
                buttons.add(new LoginViewButton(button));
            }
        }
    }

    @Override
    public void onRequestSucceeded(ApiRequest request, Object result) {
        switch (this.kind) {
            case 13: {
                IapWebviewController controller = (IapWebviewController) this.secondary;
                controller.runOnUiThread(new ApiResultTask(this, result, request, 2));
                break;
            }
            case 16: {
                final PurchaseView view = (PurchaseView) this.secondary;
                new Handler(Looper.getMainLooper()).post(view::dismiss2);
                break;
            }
            default: {
                MFActivityScheduleDetail detail = (MFActivityScheduleDetail) this.secondary;
                detail.runOnUiThread(new ActionRunnable((Object) this, result, request, 0));
                break;
            }
        }
    }

    @Override
    public void onRequestFailed(ApiRequest request, ApiError error) {
        switch (this.kind) {
            case 13: {
                IapWebviewController controller = (IapWebviewController) this.secondary;
                // Cleared before the UI task runs, so another purchase can start.
                controller.purchaseInProgress = false;
                controller.runOnUiThread(new ApiResultTask(this, request, error, 3));
                break;
            }
            case 16:
                new Handler(Looper.getMainLooper()).post(new ApiResultTask(this, request, error, 4));
                break;
            default: {
                MFActivityScheduleDetail detail = (MFActivityScheduleDetail) this.secondary;
                detail.runOnUiThread(new ActionRunnable((Object) this, error, request, 1));
                break;
            }
        }
    }

    /** Kinds 28/29: the dialog's OK button; 28 goes on with the payment status, 29 reloads. */
    @Override
    public void onClick() {
        ActionRunnable runnable = (ActionRunnable) this.secondary;
        MFActivityScheduleDetail detail = ((ScheduleDetailLicenceCallbacks) runnable.target).detail;
        if (this.kind == 28) {
            detail.handlePaymentStatus();
        } else {
            detail.showProgress();
            detail.reloadDetails(false);
        }
        ((AlertDialogBuilder) this.primary).dismiss();
    }

    /**
     * Kind 15: each SKU becomes a PendingTransaction of the manager (one load event each); the
     * priced products the paywall asked for are sent back to the page.
     */
    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        BillingManager billingManager = (BillingManager) this.secondary;
        AnalyticsEvent event = (AnalyticsEvent) this.primary;
        if (billingResult.getResponseCode() != 0 || skuDetailsList == null) {
            return;
        }
        ArrayList<PendingTransaction> pending = (ArrayList<PendingTransaction>) billingManager.pendingRequests;
        for (SkuDetails skuDetails : skuDetailsList) {
            PendingTransaction transaction = new PendingTransaction();
            transaction.title = skuDetails.getTitle();
            transaction.price = skuDetails.getPrice();
            transaction.productId = skuDetails.getSku();
            transaction.priceAmountMicros = Long.toString(skuDetails.getPriceAmountMicros());
            transaction.priceCurrencyCode = skuDetails.getPriceCurrencyCode();
            transaction.subscriptionPeriod = skuDetails.getSubscriptionPeriod();
            event.putHeadAttribute(EventType.MF_IAP_LOAD_PRODUCT_INFO_SUCCESS.getValue(), "eventType");
            HashMap<String, String> product = new HashMap<>();
            product.put("priceLocale", transaction.priceCurrencyCode);
            product.put("priceInMicros", transaction.priceAmountMicros);
            product.put("productIdentifier", transaction.productId);
            event.putDetailAttribute("providerProduct", product);
            event.recordEvent();
            event.flushEvents();
            JSONObject json = new JSONObject();
            try {
                json.put("price", transaction.price);
                json.put("productID", transaction.productId);
                json.put("title", transaction.title);
                json.put("subscriptionPeriod", transaction.subscriptionPeriod);
            } catch (JSONException ignored) {
            }
            transaction.json = json;
            pending.add(transaction);
        }
        IapWebviewController controller = billingManager.webviewController;
        if (controller == null || controller.bridge == null) {
            return;
        }
        JSONArray priced = new JSONArray();
        for (PendingTransaction transaction : pending) {
            if (transaction.price == null) {
                continue;
            }
            for (HashMap<String, String> requested : controller.productDetails) {
                if (transaction.productId != null && transaction.productId.equals(requested.get("productId"))) {
                    JSONObject entry = new JSONObject();
                    try {
                        entry.put("priceToDisplay", transaction.price);
                        entry.put("title", transaction.price);
                        entry.put("productId", transaction.productId);
                        entry.put("methodId", requested.get("methodId"));
                    } catch (JSONException ignored) {
                    }
                    priced.put(entry);
                }
            }
        }
        final IapJsBridge bridge = controller.bridge;
        if (AppUtils.isNetworkAvailable()) {
            bridge.sendProducts(priced.toString());
        } else {
            controller.runOnUiThread(() -> controller.setProgressVisible(false));
        }
    }

    /** Kind 14: the owned purchases queried after an update without a matching purchase. */
    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        BillingUpdateListener listener = (BillingUpdateListener) this.secondary;
        AnalyticsEvent event = (AnalyticsEvent) this.primary;
        if (purchases != null && purchases.size() > 0) {
            BillingManager billingManager = listener.billingManager;
            Purchase purchase = BillingManager.findPurchase(billingManager, purchases);
            billingManager.handlePurchase(purchase, BillingManager.mapResponseCode(billingManager, event, billingResult));
            event.recordAndFlush();
        } else {
            event.putHeadAttribute(EventType.MF_IAP_PURCHASED_ITEM_NOT_IN_CONTEXT.getValue(), "eventType");
            event.recordEvent();
            event.flushEvents();
        }
    }

    /** The query-purchases answer under the name the billing connection calls. */
    public void deliver(BillingResult billingResult, List<Purchase> purchases) {
        onQueryPurchasesResponse(billingResult, purchases);
    }
}
