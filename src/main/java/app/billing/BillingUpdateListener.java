/*
 * Receives Play Billing callbacks for one BillingManager. Purchase updates are logged through an
 * EventRecorder and routed to purchase handling, a subscription re-query, cancellation cleanup or
 * an error dialog. SKU detail replies start the purchase flow for the manager's pending product.
 * Both methods read state on the shared manager: pendingTransaction must be set before SKU details
 * arrive, while setupListener may be null and is then skipped.
 */
package app.billing;

import androidx.core.view.f1_2;

import app.dispatch.AccountActions;
import app.legend.LegendActivityHolder;
import app.session.AppSession;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.albelix.IAP.IapWebviewController;
import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import java.util.ArrayList;
import java.util.List;

public final class BillingUpdateListener implements PurchasesUpdatedListener, SkuDetailsResponseListener {
    public final BillingManager billingManager;

    public BillingUpdateListener(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    public void onPurchasesUpdated(
            BillingResult transactionResult,
            List purchases
    ) {

        BillingManager this_ = billingManager;
        EventRecorder eventRecorder = BillingManager.createDefaultParams();
        // Tags the record as a transaction update; the not-in-context branch later overwrites the
        // same eventType key.
        eventRecorder.putHeadAttribute(EventType.MF_IAP_UPDATE_TRANSACTION.getValue(), "eventType");

        try {
            String responseCode = BillingManager.mapResponseCode(this_, eventRecorder, transactionResult);
            Purchase purchase = BillingManager.findPurchase(this_, purchases);
            BillingManager.putPurchaseResult(eventRecorder, purchase, responseCode);
            // Code 7 with no matching purchase is not judged here: owned subscriptions are queried
            // with the recorder passed along, and this call returns without recording.
            if (purchase == null && transactionResult.getResponseCode() == 7) {
                BillingClient billingClient = this_.billingClient;

                QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType("subs").build();
                billingClient.queryPurchasesAsync(
                        params,
                        new AccountActions(14, this, eventRecorder, false)
                );
                return;
            }


            // Code 0 hands a found purchase to handlePurchase, code 1 only clears the in-progress
            // flag, and every other code shows an error.
            switch (transactionResult.getResponseCode()) {
                case 0:
                    if (purchase != null) {
                        this_.handlePurchase(purchase, responseCode);
                        break;
                    }
                    eventRecorder.putHeadAttribute(EventType.MF_IAP_PURCHASED_ITEM_NOT_IN_CONTEXT.getValue(), "eventType");
                    eventRecorder.recordEvent();
                    eventRecorder.flushEvents();
                    break;
                case 1:
                    LegendActivityHolder holder = this_.setupListener;
                    // The holder's d field is read as the IapWebviewController, whose
                    // purchaseInProgress flag is reset.
                    if (holder != null) {
                        ((IapWebviewController) holder.d).purchaseInProgress = false;
                    }
                    eventRecorder.recordAndFlush();
                    break;
                default:
                    // A null or empty debug message falls back to the localized failure text.
                    DialogMessage dialogMessage = new DialogMessage(App.instance.getString(R.string.inapp_product_request_failed_title),
                            (transactionResult.getDebugMessage() == null || transactionResult.getDebugMessage().length() == 0) ? App.instance.getString(R.string.inapp_product_request_failed_message)
                                    : transactionResult.getDebugMessage(), IapErrorType.IAPERROR);
                    holder = this_.setupListener;
                    if (holder != null) {
                        holder.handleError(dialogMessage);
                    }
                    eventRecorder.recordAndFlush();
                    break;
            }
        } catch (Exception e) {
            // Any exception while mapping or handling is recorded under the error attribute
            // instead of reaching the billing library.
            e.printStackTrace();
            eventRecorder.putDetailAttribute("error", e.getLocalizedMessage());
            eventRecorder.recordAndFlush();
        }
    }


    @Override
    public void onSkuDetailsResponse(
            BillingResult transactionResult,
            List skuDetailsList
    ) {

        if (transactionResult.getResponseCode() == 0 && skuDetailsList != null) {
            int c = 0;
            // Every SKU is checked without stopping at the first match, so a duplicate entry for
            // the pending product posts one flow per copy.
            while (c < skuDetailsList.size()) {
                SkuDetails current = (SkuDetails) skuDetailsList.get(c);
                if (current.getSku().equals(billingManager.pendingTransaction.productId)) {
                    String str = AppSession.getInstance().getMember().getMemberId();
                    // One SKU per flow; the signed-in member's id becomes the purchase account id.
                    BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(current).setObfuscatedAccountId(str).build();
                    // The flow parameters are posted to the web view controller's UI thread.
                    billingManager.webviewController.runOnUiThread(new f1_2(7, this, params, false));
                }
                c++;
            }
        }
    }
}
