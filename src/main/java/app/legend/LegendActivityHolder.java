package app.legend;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.albelix.IAP.IapWebviewController;
import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;

import app.billing.BillingManager;
import app.billing.DialogMessage;
import app.billing.IapErrorType;

/**
 * Play Billing helper for the paywall, by kind: 13 follows a BillingManager's connection (d is the
 * manager) and runs the query it was waiting for; 12 is the manager's setup listener (d is the
 * paywall, IapWebviewController) that shows billing errors.
 */
public final class LegendActivityHolder implements BillingClientStateListener {

    public final int kind;
    public final Object d;

    public LegendActivityHolder(Object target, int kind) {
        this.kind = kind;
        this.d = target;
    }

    /** Kind 13: once connected, the query it waited for is sent (stateCode 1 the page's products, 2 the purchase's product); a failed setup is shown on the paywall. */
    @Override
    public void onBillingSetupFinished(BillingResult result) {
        BillingManager manager = (BillingManager) d;
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            manager.isReady = true;
            if (manager.stateCode == 2) {
                manager.stateCode = 0;
                manager.querySingleProduct();
            } else if (manager.stateCode == 1) {
                manager.stateCode = 0;
                manager.queryProducts();
            }
            return;
        }
        manager.isReady = false;
        if (manager.setupListener != null) {
            String message = result.getDebugMessage();
            manager.setupListener.handleError(new DialogMessage(App.instance.getString(R.string.inapp_product_request_failed_title),
                    message == null || message.length() == 0 ? App.instance.getString(R.string.inapp_product_request_failed_message) : message,
                    IapErrorType.IAPERROR));
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        ((BillingManager) d).isReady = false;
    }

    /** Kind 12: ends the purchase in progress and shows the error on the paywall. */
    public void handleError(DialogMessage message) {
        IapWebviewController controller = (IapWebviewController) d;
        controller.purchaseInProgress = false;
        controller.showErrorDialog(message);
    }
}
