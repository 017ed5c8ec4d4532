package app.billing;

import android.text.TextUtils;

import androidx.core.view.f1_2;

import app.dispatch.Dispatcher;
import app.dispatch5.BillingClientWrapper;
import app.dispatch5.BillingListener;
import app.flow.PurchaseFlowParams;
import app.legend.LegendActivityHolder;
import app.params.ParamsHolder;
import app.query.QueryPurchasesRequest;
import app.request.AppState;
import app.result.BillingResponse;
import app.session.AppSession;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.albelix.IAP.IapWebviewController;
import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles purchase and SKU-detail callbacks for one BillingManager, turning them into analytics
 * events, error dialogs or a purchase launch.
 */
public final class BillingUpdateListener implements BillingListener {
    public final BillingManager billingManager;

    public BillingUpdateListener(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    public void onPurchasesUpdated(
            BillingResponse transactionResult,
            List purchases
    ) {

        BillingManager this_ = billingManager;
        // One recorder collects the whole update, so each branch below ends in a single event.
        EventRecorder eventRecorder = BillingManager.createDefaultParams();
        eventRecorder.putHeadAttribute(EventType.MF_IAP_UPDATE_TRANSACTION.getValue(), "eventType");

        try {
            String responseCode = BillingManager.mapResponseCode(this_, eventRecorder, transactionResult);
            Purchase purchase = BillingManager.findPurchase(this_, purchases);
            BillingManager.putPurchaseResult(eventRecorder, purchase, responseCode);
            // With code 7 and no matching purchase, owned subscriptions are queried again and the
            // method returns. The recorder goes to the query callback instead of being flushed
            // here.
            if (purchase == null && transactionResult.responseCode == 7) {
                BillingClientWrapper billingClient = this_.billingClient;

                ParamsHolder params = new ParamsHolder(21, false);
                params.productType = "subs";
                billingClient.queryPurchases(
                        new QueryPurchasesRequest(params),
                        new Dispatcher(14, this, eventRecorder, false)
                );
                return;
            }


            switch (transactionResult.responseCode) {
                case 0:
                    // Code 0 without a matching purchase is only logged, as an item outside the
                    // current context.
                    if (purchase != null) {
                        this_.handlePurchase(purchase, responseCode);
                        break;
                    }
                    eventRecorder.putHeadAttribute(EventType.MF_IAP_PURCHASED_ITEM_NOT_IN_CONTEXT.getValue(), "eventType");
                    eventRecorder.recordEvent();
                    eventRecorder.flushEvents();
                    break;
                case 1:
                    // Code 1 only clears the controller's in-progress flag; no error dialog is
                    // shown.
                    LegendActivityHolder holder = this_.setupListener;
                    if (holder != null) {
                        ((IapWebviewController) holder.d).purchaseInProgress = false;
                    }
                    eventRecorder.recordAndFlush();
                    break;
                default:
                    // Any other code shows an error. It uses the billing debug message and falls
                    // back to the generic text when that is null or empty.
                    DialogMessage dialogMessage = new DialogMessage(App.instance.getString(R.string.inapp_product_request_failed_title),
                            (transactionResult.debugMessage == null || transactionResult.debugMessage.length() == 0) ? App.instance.getString(R.string.inapp_product_request_failed_message)
                                    : transactionResult.debugMessage, IapErrorType.IAPERROR);
                    holder = this_.setupListener;
                    if (holder != null) {
                        holder.handleError(dialogMessage);
                    }
                    eventRecorder.recordAndFlush();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            eventRecorder.putDetailAttribute("error", e.getLocalizedMessage());
            eventRecorder.recordAndFlush();
        }
    }


    @Override
    public void onSkuDetailsResponse(
            BillingResponse transactionResult,
            ArrayList skuDetailsList
    ) {

        // Nothing happens unless the response code is 0 and a list came back.
        if (transactionResult.responseCode == 0 && skuDetailsList != null) {
            int c = 0;
            while (c < skuDetailsList.size()) {
                SkuDetails current = (SkuDetails) skuDetailsList.get(c);
                // Every entry whose productId matches the pending transaction launches its own
                // flow, so duplicate matches launch more than once.
                if (current.b.optString("productId").equals(billingManager.pendingTransaction.productId)) {
                    String str = AppSession.getInstance().getMember().getMemberId();
                    // The list holds exactly one SKU. That means the empty and null checks always
                    // pass and the type and package checks below are skipped.
                    List skudetails1 = new ArrayList();
                    skudetails1.add(current);
                    boolean empty = skudetails1.isEmpty();
                    if (empty) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    if (empty) {
                        throw null;
                    }
                    if (skudetails1.contains(null)) {
                        throw new IllegalArgumentException("SKU cannot be null.");
                    }
                    if (skudetails1.size() > 1) {
                        SkuDetails first = (SkuDetails) skudetails1.get(0);
                        String type = first.getType();
                        int size = skudetails1.size();
                        for (int index = 0; index < size; index++) {
                            SkuDetails other = (SkuDetails) skudetails1.get(index);
                            if (!type.equals("play_pass_subs") && !other.getType().equals("play_pass_subs")
                                    && !type.equals(other.getType())) {
                                throw new IllegalArgumentException("SKUs should have the same type.");
                            }
                        }
                        String packageName = first.b.optString("packageName");
                        int packageCount = skudetails1.size();
                        for (int index = 0; index < packageCount; index++) {
                            SkuDetails other = (SkuDetails) skudetails1.get(index);
                            if (!type.equals("play_pass_subs") && !other.getType().equals("play_pass_subs")
                                    && !packageName.equals(other.b.optString("packageName"))) {
                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                            }
                        }
                    }
                    PurchaseFlowParams params = new PurchaseFlowParams();
                    // hasPackageName is true only when the first SKU has a non-empty packageName.
                    params.hasPackageName = !empty && !((SkuDetails) skudetails1.get(0)).b.optString("packageName").isEmpty();
                    // The signed-in member's id becomes the purchase account id.
                    params.accountId = str;
                    int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                    boolean noExternalTransaction = TextUtils.isEmpty(null);
                    if (hasOldPurchase != 0 && !noExternalTransaction) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    params.updateParams = new AppState(23);
                    params.skuDetails = new ArrayList<>(skudetails1);
                    params.productDetails = com.google.android.gms.internal.play_billing.e.k();
                    // The purchase flow is started on the activity's UI thread.
                    billingManager.activity.runOnUiThread(new f1_2(7, this, params, false));
                }
                c++;
            }
        }
    }
}
