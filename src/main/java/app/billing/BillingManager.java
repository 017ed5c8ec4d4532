/*
 * Connects the app to Google Play Billing and reports purchase results to analytics and the app's
 * server. getBillingClient builds the client once, with the application context and
 * purchasesListener. startConnection goes through getBillingClient, so it builds the client first.
 * querySingleProduct and queryProducts read the billingClient field directly, so the client must
 * already exist when they run. handlePurchase saves purchased items before a completion handler
 * takes over, and records other states at once. pendingTransaction is the transaction in progress:
 * findPurchase matches against it, querySingleProduct queries its product, and
 * sendPurchaseToServer tags each request as current or old by comparing with it.
 */
package app.billing;

import app.dispatch.AccountActions;
import app.dispatch.LottieCacheHolder;
import app.session.AppSession;
import com.albelix.IAP.IapWebviewController;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import app.subscription.SubscriptionProduct;
import app.member.MemberProfile;
import app.legend.LegendActivityHolder;

import android.app.Application;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/*
 * Billing Manager for Google Play
 * */
public final class BillingManager {
    /**
     * Null until getBillingClient first runs; after that the same instance is returned and reused.
     */
    public BillingClient billingClient;
    /**
     * Ids sent by queryProducts; the loop there throws NullPointerException if this is still null.
     */
    public ArrayList<String> subscriptionIds;
    public LegendActivityHolder setupListener;
    public boolean isReady = false;
    public Application application;
    /**
     * Transaction in progress. Its productId is what findPurchase matches, what querySingleProduct
     * queries and what sendPurchaseToServer compares against.
     */
    public PendingTransaction pendingTransaction;
    /**
     * Given to the client as its purchases-updated listener when getBillingClient builds it.
     */
    public final BillingUpdateListener purchasesListener = new BillingUpdateListener(this);
    public LottieCacheHolder listener;
    public IapWebviewController webviewController;
    public int stateCode = 0;
    public final ArrayList pendingRequests = new ArrayList<>();

    /**
     * Builds the client on first call only. It throws IllegalArgumentException while application
     * is null, as after the no-arg constructor, and no client is cached in that case.
     */
    public final BillingClient getBillingClient() {
        if (billingClient == null) {
            PendingPurchasesParams pendingPurchases = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
            // get listener
            BillingUpdateListener purchasesUpdatedListener = this.purchasesListener;
            // get context
            Application context = application;
            if (context == null)
                throw new IllegalArgumentException("Please provide a valid Context.");
            if (purchasesUpdatedListener == null)
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            // enablePendingPurchases with one-time products lets the client deliver purchases
            // still in the PENDING state, which handlePurchase then records.
            billingClient = BillingClient.newBuilder(context).setListener(purchasesUpdatedListener).enablePendingPurchases(pendingPurchases).build();
        }
        return billingClient;
    }

    public BillingManager(Application context, IapWebviewController controller) {
        this.application = context;
        this.webviewController = controller;
    }

    /**
     * Leaves application and webviewController null; getBillingClient fails until application is
     * assigned.
     */
    public BillingManager() {
    }

    public final void startConnection() {
        BillingClient billingClient = getBillingClient();
        LegendActivityHolder listener = new LegendActivityHolder(this, 13);
        // The client reports an already valid connection, a setup in progress or a missing
        // billing service straight to the listener.
        billingClient.startConnection(listener);
    }

    /**
     * A null purchase is ignored. A PURCHASED purchase is saved asynchronously and handed to
     * PurchaseErrorConsumer with the event and the caller's state. PENDING and UNSPECIFIED_STATE
     * replace purchaseState with their own label, and those purchases are recorded here.
     */
    public final void handlePurchase(Purchase existingPurchase, String purchaseState) {
        if (existingPurchase == null) { return; }
        EventRecorder event = createDefaultParams();
        event.putHeadAttribute(EventType.MF_IAP_UPDATE_TRANSACTION.getValue(), "eventType");

        if (existingPurchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // keep record
            SubscriptionManager.persistPurchaseToLocalStoreAsync(existingPurchase.getProducts().get(0),
                    existingPurchase.getOrderId(),
                    existingPurchase.getPurchaseToken(),
                    existingPurchase.getPurchaseTime(),
                    existingPurchase.getPackageName(),
                    existingPurchase.getPurchaseState(),
                    existingPurchase.isAcknowledged())
                    .whenComplete(new PurchaseErrorConsumer(this, existingPurchase, event, purchaseState));
            // Returning here leaves recording the event to the completion handler, so it is not
            // recorded twice.
            return;
        }
        // process pending
        else if (existingPurchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            purchaseState = "pending";
        }
        else if (existingPurchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            purchaseState = "unspecified_state";
        }

        // record the non-purchased state
        putPurchaseResult(event, existingPurchase, purchaseState);
        event.recordEvent();
        event.flushEvents();
    }

    /**
     * Builds a fresh recorder with each source and module head attribute explicitly set to null.
     */
    public static EventRecorder createDefaultParams() {
        EventRecorder event = new EventRecorder();

        event.putHeadAttribute(null, "sourceTypeId");
        event.putHeadAttribute(null, "sourceId");
        event.putHeadAttribute(null, "moduleName");
        event.putHeadAttribute(null, "moduleTypeId");
        event.putHeadAttribute(null, "moduleId");
        event.putHeadAttribute(null, "externalIdentityProvider");
        return event;
    }

    /**
     * Turns the numeric response code into a name, writes that name and the debug message as
     * detail attributes, and returns the name. For example, 1 gives "USER_CANCELED", and an
     * unlisted code such as 12 gives "".
     */
    public static String mapResponseCode(BillingManager manager, AnalyticsEvent event, BillingResult billingResult) {
        String transactionState;
        switch (billingResult.getResponseCode()) {
            case 0:
                transactionState = "PURCHASING";
                break;
            case 1:
                transactionState = "USER_CANCELED";
                break;
            case 2:
                transactionState = "SERVICE_UNAVAILABLE";
                break;
            case 3:
                transactionState = "BILLING_UNAVAILABLE";
                break;
            case 4:
                transactionState = "ITEM_UNAVAILABLE";
                break;
            case 5:
                transactionState = "DEVELOPER_ERROR";
                break;
            case 6:
                transactionState = "ERROR";
                break;
            case 7:
                transactionState = "ITEM_ALREADY_OWNED";
                break;
            case 8:
                transactionState = "ITEM_NOT_OWNED";
                break;
            case -3:
                transactionState = "SERVICE_TIMEOUT";
                break;
            case -2:
                transactionState = "FEATURE_NOT_SUPPORTED";
                break;
            case -1:
                transactionState = "SERVICE_DISCONNECTED";
                break;
            // The empty name is still written to the event as transactionState.
            default:
                transactionState = "";
                break;
        }
        event.putDetailAttribute("transactionState", transactionState);
        event.putDetailAttribute("debugMessage", billingResult.getDebugMessage());
        return transactionState;
    }

    /**
     * Returns the first purchase, in list order, that has any product equal to the pending
     * productId. It returns null when there is no pending transaction, when the list is null, or
     * when nothing matches.
     */
    public static Purchase findPurchase(BillingManager manager, List<Purchase> purchases) {
        final PendingTransaction transaction = manager.pendingTransaction;
        if (transaction == null || purchases == null)
            return null;
        for (Purchase p : purchases) {
            for (String sku : p.getProducts()) {
                // When the pending productId is null, equals is always false, so the result is
                // null.
                if (sku.equals(transaction.productId)) {
                    return p;
                }
            }
        }

        return null;
    }

    /**
     * Needs pendingTransaction to be non-null and billingClient to be built, or it throws
     * NullPointerException. It queries a single id as a subscription, and a new
     * BillingUpdateListener receives the result.
     */
    public final void querySingleProduct() {
        final PendingTransaction transaction = pendingTransaction;
        List<String> skuList = new ArrayList<>();
        skuList.add(transaction.productId);
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(new ArrayList<>(skuList)).setType(BillingClient.SkuType.SUBS).build();
        billingClient.querySkuDetailsAsync(params, new BillingUpdateListener(this));
    }

    public final void sendPurchaseToServer(final SubscriptionProduct transaction, final PurchaseView ui) {

        // make request
        AnalyticsEvent event = new AnalyticsEvent();
        // A product without a subscription id produces no request.
        if (transaction.getSubscriptionId() != null) {
            // show progress
            if (application != null) { this.webviewController.setProgressVisible(true); }

            AccountActions callback = new AccountActions(this, transaction, ui);
            String subscriptionId = transaction.getSubscriptionId();
            UpdateTransactionRequest service = new UpdateTransactionRequest(callback);
            service.httpMethod = "POST";
            service.subscriptionId = subscriptionId;
            service.addParam("provider", "googleInAppPurchase");
            service.addParam("subscriptionId", transaction.getSubscriptionId());
            service.addParam("transactionStatus", "success");
            JSONObject providerDetails = new JSONObject();
            // If a put fails, the stack trace is printed and the request still goes out with the
            // fields added before the failure.
            try {
                providerDetails.put("orderId", transaction.getOrderId());
                providerDetails.put("packageName", transaction.getPackageName());
                providerDetails.put("productIdentifier", transaction.getProductId());
                providerDetails.put("purchaseTime", transaction.getPurchaseTime());
                providerDetails.put("purchaseState", transaction.getPurchaseState());
                providerDetails.put("purchaseToken", transaction.getPurchaseToken());
                providerDetails.put("autoRenewing", transaction.autoRenewing);
                providerDetails.put("acknowledged", transaction.acknowledged);
            } catch (Exception e) {
                e.printStackTrace();
            }
            service.addParam("providerDetails", providerDetails);
            MemberProfile member = AppSession.getInstance().getCurrentMember();
            // userId is added only while the session has a current member.
            if (member != null) {
                service.addParam("userId", member.getMemberId());
            }
            // tag whether this purchase belongs to the transaction in progress
            PendingTransaction pending = this.pendingTransaction;
            if (pending != null) {
                String productId = pending.productId;
                // A null pending productId counts as a match. For example, pending "a" with
                // product "a" gives currentTransaction, and with product "b" it gives
                // oldTransaction.
                if (productId == null || productId.equals(transaction.getProductId())) {
                    service.requestTag = "currentTransaction";
                } else {
                    service.requestTag = "oldTransaction";
                }
            } else {
                service.requestTag = "oldTransaction";
            }

            // produce event
            putPurchaseDetails(event, transaction);
            service.execute();
        }

    }

    /**
     * Each getter has its own try, so a failure drops only that key. Time and state are stored as
     * strings, and the map goes under providerTransaction.
     */
    public static void putPurchaseDetails(AnalyticsEvent event, SubscriptionProduct toMap) {
        HashMap<String, Object> purchaseMap = new HashMap<>();
        // put orderId (if present)
        try {
            purchaseMap.put("orderId", toMap.getOrderId());
        } catch (Exception ignored) {
        }
        // put packageName
        try {
            purchaseMap.put("packageName", toMap.getPackageName());
        } catch (Exception ignored) {
        }
        // get product id
        try {
            purchaseMap.put("productId", toMap.getProductId());
        } catch (Exception ignored) {
        }
        // put purchase time
        try {
            purchaseMap.put("purchaseTime", String.valueOf(toMap.getPurchaseTime()));
        } catch (Exception ignored) {
        }
        // put purchase state
        try {
            purchaseMap.put("purchaseState", String.valueOf(toMap.getPurchaseState()));
        } catch (Exception ignored) {
        }
        // put token
        try {
            purchaseMap.put("purchaseToken", toMap.getPurchaseToken());
        } catch (Exception ignored) {
        }
        // put auot renewing flag
        try {
            purchaseMap.put("autoRenewing", toMap.autoRenewing);
        } catch (Exception ignored) {
        }
        // put acknowledged flag
        try {
            purchaseMap.put("acknowledged", toMap.acknowledged);
        } catch (Exception ignored) {
        }
        // put everything
        try {
            event.putDetailAttribute("providerTransaction", purchaseMap);
        } catch (Exception ignored) {
        }
    }

    /**
     * Same layout as putPurchaseDetails, built from a Play Purchase. It also adds transactionState
     * when the given state is non-empty.
     */
    public static void putPurchaseResult(AnalyticsEvent event, Purchase toMap, String purchaseState) {
        HashMap<String, Object> purchaseMap = new HashMap<>();
        // put orderId (if present)
        try {
            String orderId = toMap.getOrderId();
            // TextUtils.isEmpty is true for both null and "", so both are stored as null.
            purchaseMap.put("orderId", TextUtils.isEmpty(orderId) ? null : orderId);
        } catch (Exception ignored) {
        }
        // put packageName
        try {
            purchaseMap.put("packageName", toMap.getPackageName());
        } catch (Exception ignored) {
        }
        // get product id
        try {
            // If the product list is empty, get(0) throws, the exception is swallowed, and
            // productId is left out.
            purchaseMap.put("productId", toMap.getProducts().get(0));
        } catch (Exception ignored) {
        }
        // put purchase time
        try {
            purchaseMap.put("purchaseTime", String.valueOf(toMap.getPurchaseTime()));
        } catch (Exception ignored) {
        }
        // put purchase state
        try {
            purchaseMap.put("purchaseState", String.valueOf(toMap.getPurchaseState()));
        } catch (Exception ignored) {
        }
        // put token
        try {
            purchaseMap.put("purchaseToken", toMap.getPurchaseToken());
        } catch (Exception ignored) {
        }
        // put auot renewing flag
        try {
            purchaseMap.put("autoRenewing", toMap.isAutoRenewing());
        } catch (Exception ignored) {
        }
        // put acknowledged flag
        try {
            purchaseMap.put("acknowledged", toMap.isAcknowledged());
        } catch (Exception ignored) {
        }
        // put transaction state
        try {
            if (purchaseState != null && purchaseState.length() > 0) {
                purchaseMap.put("transactionState", purchaseState);
            }
        } catch (Exception ignored) {
        }
        // put everything
        try {
            event.putDetailAttribute("providerTransaction", purchaseMap);
        } catch (Exception ignored) {
        }
    }

    /**
     * Copies every subscription id into one subscription query. The result goes to AccountActions
     * together with a freshly built default event.
     */
    public final void queryProducts() {
        AnalyticsEvent event = createDefaultParams();
        List<String> skusList = new ArrayList<>();
        for (String id : subscriptionIds) {
            skusList.add(id);
        }

        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(new ArrayList<>(skusList)).setType(BillingClient.SkuType.SUBS).build();

        billingClient.querySkuDetailsAsync(
                params,
                new AccountActions(15, this, event, false)
        );
    }
}
