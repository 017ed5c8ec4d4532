/*
 * Starts an in-app subscription purchase from a web paywall in two steps chosen by kind. Kind 0
 * reposts a kind 1 copy onto the IapWebviewController's UI thread. Kind 1 logs the
 * subscription-create success and the method click, then hands the pending transaction to the
 * controller's BillingManager. That manager is created on first use and reused, so each new flow
 * replaces its pendingTransaction and setupListener before querying the product or, if the client
 * is not ready, connecting first.
 */
package app.billing;

import androidx.compose.runtime.q2_2;

import app.dispatch.AccountActions;
import app.legend.LegendActivityHolder;
import api.ApiRequest;
import app.subscription.SubscriptionProduct;
import app.task.ApiResultTask;

import com.albelix.IAP.IapWebviewController;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import java.util.HashMap;

public final class PurchaseFlowRunnable implements Runnable {
    public final int kind;
    public final ApiResultTask owner;
    public final SubscriptionProduct product;
    public final ApiRequest state;
    public final PendingTransaction subscriptionInfo;

    public PurchaseFlowRunnable(
            ApiResultTask owner,
            SubscriptionProduct product,
            ApiRequest state,
            PendingTransaction subscriptionInfo,
            int kind
    ) {
        this.kind = kind;
        this.owner = owner;
        this.product = product;
        this.state = state;
        this.subscriptionInfo = subscriptionInfo;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ApiResultTask this_ = this.owner;
                ((IapWebviewController) ((AccountActions) this_.source).secondary).runOnUiThread(new PurchaseFlowRunnable(this_, this.product, this.state, this.subscriptionInfo, 1));
                break;
            // Every kind other than 0 runs the flow itself.
            default:
                IapWebviewController c = (IapWebviewController) ((AccountActions) this.owner.source).secondary;

                EventRecorder eventRecorder = c.createEventRecorder();
                eventRecorder.putHeadAttribute(EventType.MF_IAP_SUBSCRIPTION_CREATE_SUCCESS.getValue(), "eventType");

                HashMap<String, Object> subscription = new HashMap<>();
                subscription.put("methodId", this.product.getMethodId());
                subscription.put("productId", this.product.getProductId());
                subscription.put("provider", "googleInAppPurchase");
                eventRecorder.putDetailAttribute("subscriptionId", this.product.getSubscriptionId());
                eventRecorder.putDetailAttribute("subscription", subscription);
                // The request state is attached as a successful result before the event is sent.
                eventRecorder.putRequestResult(this.state, true);
                eventRecorder.recordEvent();
                eventRecorder.flushEvents();

                // A second recorder holds the click event, with the paywall URL, and with method
                // and product ids taken from the pending transaction rather than the product.
                eventRecorder = c.createEventRecorder();
                eventRecorder.putHeadAttribute(EventType.MF_IAP_DID_CLICK_ON_SUBSCRIPTION_METHOD.getValue(), "eventType");
                eventRecorder.putDetailAttribute("paywallUrl", c.url);
                eventRecorder.putDetailAttribute("methodId", this.subscriptionInfo.methodId);
                q2_2.u(eventRecorder, "productId", this.subscriptionInfo.productId);

                if (c.billingManager == null) {
                    c.billingManager = new BillingManager(c.getApplication(), c);
                }

                BillingManager billingManager = c.billingManager;
                LegendActivityHolder listener = new LegendActivityHolder(c, 12);
                // Set before either branch because BillingUpdateListener matches returned SKUs
                // against pendingTransaction.productId and reports through setupListener.
                billingManager.pendingTransaction = this.subscriptionInfo;
                billingManager.setupListener = listener;
                // Query right away when the client is ready, otherwise connect first
                if (billingManager.isReady && billingManager.getBillingClient().isReady()) {
                    billingManager.querySingleProduct();
                } else {
                    billingManager.stateCode = 2;
                    billingManager.startConnection();
                }
                break;
        }
    }
}
