/*
 * Takes a SubscriptionProduct, rebuilds it with the purchase details held in its fields, inserts
 * it asynchronously and returns a CompletableFuture. The future completes with null when the input
 * or the rebuilt product is null. Otherwise its value comes through ResultMapper kind 0 after the
 * insert finishes.
 */
package app.billing;

import androidx.compose.material3.t7_2;

import entities.IapSubscription;
import app.subscription.SubscriptionProduct;
import functions.ActionCallback2;

import java.util.concurrent.CompletableFuture;

public final class SubscriptionInsertFunction implements ActionCallback2 {
    //region Fields
    public final String platform;
    public final String orderReference;
    public final long purchaseTime;
    public final String developerPayload;
    public final int quantity;
    public final Boolean autoRenewFlag;
    //endregion
    //region Implementation
    public Object invoke(Object t) {
        var subscription = (SubscriptionProduct) t;
        if (subscription == null) {
            return CompletableFuture.completedFuture(null);
        } else {
            var entity = subscription.toEntity();
            // Id, product, status, method, amount, subscription id, auto-renew, user and currency
            // come from the existing entity, while platform, order reference, purchase time,
            // payload, quantity and autoRenewFlag come from this object; the argument after
            // autoRenewFlag is always FALSE.
            var entity2 = new IapSubscription(entity.getId(), entity.getProductId(), entity.getStatus(), entity.getMethodId(), entity.getAmount(), this.platform, this.orderReference, this.purchaseTime, entity.getSubscriptionId(), developerPayload, Integer.valueOf(this.quantity), entity.getAutoRenewing(), this.autoRenewFlag, Boolean.FALSE, entity.getUserId(), entity.getCurrency());
            var newSubscription = SubscriptionProduct.Companion.fromEntity(entity2);
            if (newSubscription == null) {
                return CompletableFuture.completedFuture(null);
            } else {
                var completion = ConversationHandler.insertAsync(newSubscription);
                var semaphore = new t7_2(newSubscription, 28);
                // Kind 0 discards the insert's result, so the future yields the value read from
                // the wrapper built just above.
                return completion.thenApply(new ResultMapper(semaphore, 0));
            }
        }
    }
    //endregion
    //region Constructor
    public SubscriptionInsertFunction(String platform, String orderReference, long purchaseTime, String developerPayload, int quantity, Boolean autoRenewFlag) {
        this.platform = platform;
        this.orderReference = orderReference;
        this.purchaseTime = purchaseTime;
        this.developerPayload = developerPayload;
        this.quantity = quantity;
        this.autoRenewFlag = autoRenewFlag;
    }
    //endregion
}
