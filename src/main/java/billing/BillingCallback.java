package billing;

import app.billing.DialogMessage;

/** Listener of the billing flow: a message for the purchase view, and the purchase flow closing. */
public interface BillingCallback {

    void onDialogMessage(DialogMessage message);

    void onPurchaseFlowClosed();
}
