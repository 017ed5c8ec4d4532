/*
 * A plain data holder: every field is public and readable through getters, except autoRenewing and
 * acknowledged, which have none. withProductId and withUserId each return a new object built by
 * copy() with one field replaced, so the receiver keeps its old value. Chaining
 * withProductId(p).withUserId(u) makes two copies.
 */
package app.subscription;

/**
 * A subscription bought through Google Play and registered with the server: the server's
 * subscription and method ids, the member, and the Play purchase details (order, token, state).
 */
public class SubscriptionProduct {

    public String id;
    public String subscriptionId;
    public String methodId;
    public String productId;
    public String userId;
    public String status;
    public String orderId;
    public String packageName;
    public long purchaseTime;
    public int purchaseState;
    public String purchaseToken;
    /**
     * Boxed Booleans, so these two can be null, while the primitive purchaseTime and purchaseState
     * default to 0.
     */
    public Boolean autoRenewing;
    public Boolean acknowledged;

    public String getId() {
        return id;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getMethodId() {
        return methodId;
    }

    public String getProductId() {
        return productId;
    }

    public String getUserId() {
        return userId;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** A copy with the given Play product id. */
    public SubscriptionProduct withProductId(String productId) {
        // Changes only the copy; the object this is called on keeps its productId.
        SubscriptionProduct copy = copy();
        copy.productId = productId;
        return copy;
    }

    /** A copy for the given member. */
    public SubscriptionProduct withUserId(String userId) {
        SubscriptionProduct copy = copy();
        copy.userId = userId;
        return copy;
    }

    /**
     * Copies all thirteen fields one by one, so a field added to the class must be added here too
     * or both with-methods will leave it at its default. Every field is a String, a Boolean or a
     * primitive, so sharing the references lets neither object change the other's values.
     */
    private SubscriptionProduct copy() {
        SubscriptionProduct copy = new SubscriptionProduct();
        copy.id = id;
        copy.subscriptionId = subscriptionId;
        copy.methodId = methodId;
        copy.productId = productId;
        copy.userId = userId;
        copy.status = status;
        copy.orderId = orderId;
        copy.packageName = packageName;
        copy.purchaseTime = purchaseTime;
        copy.purchaseState = purchaseState;
        copy.purchaseToken = purchaseToken;
        copy.autoRenewing = autoRenewing;
        copy.acknowledged = acknowledged;
        return copy;
    }
}
