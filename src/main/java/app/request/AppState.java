package app.request;

import app.billing.DialogMessage;
import app.billing.PurchaseView;

/**
 * Purchase side with no screen behind it, chosen by kind: 6 re-sends stored purchases to the
 * server in the background (OfferActionConsumer), 23 is the subscription-update part of a new
 * purchase flow (BillingUpdateListener). Errors have nowhere to be shown and are dropped.
 */
public final class AppState implements PurchaseView {

    public final int kind;

    public AppState(int kind) {
        this.kind = kind;
    }

    @Override
    public void showError(DialogMessage message) {
    }

    @Override
    public void dismiss2() {
    }
}
