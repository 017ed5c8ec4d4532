package app.billing;

import app.dispatch.Dispatcher;
import app.dispatch3.LottieCacheHolder;
import app.session.AppSession;
import com.albelix.IAP.IapWebviewController;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventType;
import com.albelix.utils.SpacingConfig;
import d8.d_2;
import ff.SubscriptionProduct;
import g4.x0_2;
import app.member.MemberProfile;
import yd.LegendActivityHolder;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/*
 * Billing Manager for Google Play
 * */
public final class BillingManager {
    public t6.a_2 billingClient;
    public ArrayList<String> subscriptionIds;
    public LegendActivityHolder setupListener;
    public boolean isReady = false;
    public Application application;
    public PendingTransaction pendingTransaction;
    public final BillingUpdateListener purchasesListener = new BillingUpdateListener(this);
    public LottieCacheHolder listener;
    public IapWebviewController webviewController;
    public int stateCode = 0;
    public final ArrayList pendingRequests = new ArrayList<>();

    /**
     * Builds the client on first use and caches it, so later calls return the same instance.
     * Throws IllegalArgumentException while application is null, which is always the case after
     * the no-argument constructor.
     */
    public final t6.a_2 getBillingClient() {
        if (billingClient == null) {
            SpacingConfig spacingConfig = new SpacingConfig(23);
            // get listener
            BillingUpdateListener purchasesUpdatedListener = this.purchasesListener;
            // get context
            Application context = application;
            if (context == null)
                throw new IllegalArgumentException("Please provide a valid Context.");
            if (purchasesUpdatedListener == null)
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            billingClient = new t6.a_2(spacingConfig, context, purchasesUpdatedListener);
        }
        return billingClient;
    }

    public BillingManager(Application context, IapWebviewController controller) {
        this.application = context;
        this.webviewController = controller;
    }

    /**
     * Leaves application and webviewController null, so getBillingClient() throws until
     * application is assigned.
     */
    public BillingManager() {
    }

    /**
     * Each early exit reports its result to the listener synchronously and exactly once. After a
     * successful bind the listener is not called here; it is handed to the connection object
     * created below.
     */
    public final void startConnection() {
        t6.a_2 billingClient = getBillingClient();
        LegendActivityHolder listener = new LegendActivityHolder(this, 13);
        if (billingClient.a()) {
            com.google.android.gms.internal.play_billing.q_2.d("BillingClient",
                    "Service connection is valid. No need to re-initialize.");
            billingClient.g(t6.f_2.b(6));
            listener.h(t6.h_2.h);
            return;
        }
        // States 1 and 3 both refuse a new setup. They report failure codes 37 and 38 and leave
        // the state unchanged.
        int connectionState = billingClient.a;
        // Stays 1 when services resolve but the first entry has no serviceInfo.
        int errorCode = 1;
        if (connectionState == 1) {
            int logLevel = com.google.android.gms.internal.play_billing.q_2.a;
            Log.isLoggable("BillingClient", 5);
            x0_2 result = t6.h_2.c;
            billingClient.f(t6.f_2.a(37, 6, result));
            listener.h(result);
            return;
        }
        if (billingClient.a == 3) {
            int logLevel = com.google.android.gms.internal.play_billing.q_2.a;
            Log.isLoggable("BillingClient", 5);
            x0_2 result = t6.h_2.i;
            billingClient.f(t6.f_2.a(38, 6, result));
            listener.h(result);
            return;
        }
        // Set before binding so a second call during setup takes the state-1 exit above. Any
        // failure below resets it to 0 so a later call can retry.
        billingClient.a = 1;
        com.google.android.gms.internal.play_billing.q_2.d("BillingClient", "Starting in-app billing setup.");
        billingClient.h = new t6.e(billingClient, listener);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        List<ResolveInfo> services = billingClient.e_3.getPackageManager().queryIntentServices(intent, 0);
        // error codes: 39 bind failed, 40 unexpected service, 41 no service found
        if (services != null && !services.isEmpty()) {
            // Only the first resolved service is considered, even if more match.
            ServiceInfo serviceInfo = services.get(0).serviceInfo;
            if (serviceInfo != null) {
                String packageName = serviceInfo.packageName;
                String name = serviceInfo.name;
                // Rejects a resolved service outside the Play Store package, even though the
                // intent was limited to that package.
                if ("com.android.vending".equals(packageName) && name != null) {
                    ComponentName component = new ComponentName(packageName, name);
                    Intent bindIntent = new Intent(intent);
                    bindIntent.setComponent(component);
                    bindIntent.putExtra("playBillingLibraryVersion", billingClient.b);
                    // Flag 1 is Context.BIND_AUTO_CREATE.
                    if (billingClient.e_3.bindService(bindIntent, billingClient.h, 1)) {
                        com.google.android.gms.internal.play_billing.q_2.d("BillingClient",
                                "Service was bonded successfully.");
                        return;
                    }
                    Log.isLoggable("BillingClient", 5);
                    errorCode = 39;
                } else {
                    Log.isLoggable("BillingClient", 5);
                    errorCode = 40;
                }
            }
        } else {
            errorCode = 41;
        }
        billingClient.a = 0;
        com.google.android.gms.internal.play_billing.q_2.d("BillingClient", "Billing service unavailable on device.");
        x0_2 unavailable = t6.h_2.b;
        billingClient.f(t6.f_2.a(errorCode, 6, unavailable));
        listener.h(unavailable);
    }

    /**
     * Null purchases are ignored. A PURCHASED purchase is persisted asynchronously and its event
     * is handed to the completion callback, so nothing is recorded here for it. PENDING and
     * UNSPECIFIED_STATE overwrite the caller's purchaseState; any other state keeps it.
     */
    public final void handlePurchase(Purchase existingPurchase, String purchaseState) {
        if (existingPurchase == null) { return; }
        JSONObject purchaseJSON = existingPurchase.c;
        AnalyticsEvent event = createDefaultParams();
        event.putHeadAttribute(EventType.MF_IAP_UPDATE_TRANSACTION.getValue(), "eventType");

        if (existingPurchase.a() == Purchase.PurchaseState.PURCHASED) {
            // keep record
            ConversationHandler.persistPurchaseToLocalStoreAsync(existingPurchase.b().get(0),
                    (existingPurchase.c.optString("orderId").isEmpty() ? null : existingPurchase.c.optString("orderId")),
                    purchaseJSON.optString("token", purchaseJSON.optString("purchaseToken")),
                    purchaseJSON.optLong("purchaseTime"),
                    purchaseJSON.optString("packageName"),
                    existingPurchase.a(),
                    purchaseJSON.optBoolean("acknowledged", true))
                    .whenComplete(new PurchaseErrorConsumer(this, existingPurchase, event, purchaseState));
            return;
        }
        // process pending
        else if (existingPurchase.a() == Purchase.PurchaseState.PENDING) {
            purchaseState = "pending";
        }
        else if (existingPurchase.a() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            purchaseState = "unspecified_state";
        }

        // record the non-purchased state
        putPurchaseResult(event, existingPurchase, purchaseState);
        event.recordEvent();
        event.flushEvents();
    }

    /**
     * Every event built here starts with these six head attributes set to null.
     */
    public static AnalyticsEvent createDefaultParams() {
        AnalyticsEvent event = new AnalyticsEvent();

        event.putHeadAttribute(null, "sourceTypeId");
        event.putHeadAttribute(null, "sourceId");
        event.putHeadAttribute(null, "moduleName");
        event.putHeadAttribute(null, "moduleTypeId");
        event.putHeadAttribute(null, "moduleId");
        event.putHeadAttribute(null, "externalIdentityProvider");
        return event;
    }

    /**
     * Unknown response codes map to an empty string, which is still stored as transactionState and
     * returned. For example, code 7 stores and returns "ITEM_ALREADY_OWNED".
     */
    public static String mapResponseCode(BillingManager manager, AnalyticsEvent event, x0_2 billingResult) {
        String transactionState;
        switch (billingResult.b) {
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
            default:
                transactionState = "";
                break;
        }
        event.putDetailAttribute("transactionState", transactionState);
        event.putDetailAttribute("debugMessage", billingResult.c);
        return transactionState;
    }

    /**
     * Returns the first purchase with any product id equal to the pending transaction's productId.
     * Returns null when there is no pending transaction, the list is null, nothing matches, or
     * that productId is null.
     */
    public static Purchase findPurchase(BillingManager manager, List<Purchase> purchases) {
        final PendingTransaction transaction = manager.pendingTransaction;
        if (transaction == null || purchases == null)
            return null;
        for (Purchase p : purchases) {
            for (String sku : p.b()) {
                if (sku.equals(transaction.productId)) {
                    return p;
                }
            }
        }

        return null;
    }

    /**
     * Precondition: pendingTransaction and billingClient are already set. This reads the field
     * rather than getBillingClient(), so it never creates the client.
     */
    public final void querySingleProduct() {
        final PendingTransaction transaction = pendingTransaction;
        List<String> skuList = new ArrayList<>();
        skuList.add(transaction.productId);
        d_2 params = new d_2();
        params.a = new ArrayList<>(skuList);
        billingClient.c(params, new BillingUpdateListener(this));
    }

    /**
     * Does nothing when the subscription id is null: no request is sent and no progress is shown.
     */
    public final void sendPurchaseToServer(final SubscriptionProduct transaction, final PurchaseView ui) {

        // make request
        AnalyticsEvent event = new AnalyticsEvent();
        if (transaction.getSubscriptionId() != null) {
            // show progress
            if (application != null) { this.webviewController.setProgressVisible(true); }

            Dispatcher callback = new Dispatcher(this, transaction, ui);
            String subscriptionId = transaction.getSubscriptionId();
            ValidateTransactionService service = new ValidateTransactionService(callback);
            service.httpMethod = "POST";
            service.subscriptionId = subscriptionId;
            service.addParam("provider", "googleInAppPurchase");
            service.addParam("subscriptionId", transaction.getSubscriptionId());
            service.addParam("transactionStatus", "success");
            JSONObject providerDetails = new JSONObject();
            // If any put throws, the remaining keys are skipped and the partly filled object is
            // still sent.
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
            if (member != null) {
                // userId is sent only when the session has a current member.
                service.addParam("userId", member.getMemberId());
            }
            // tag whether this purchase belongs to the transaction in progress
            PendingTransaction pending = this.pendingTransaction;
            // "currentTransaction" applies when the pending transaction has no productId or the
            // same productId as this purchase. For example, pending "gold" with purchase "silver"
            // gives "oldTransaction", as does having no pending transaction.
            if (pending != null) {
                String productId = pending.productId;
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
     * Each field is read in its own try, so one failing getter drops only that key. Time and state
     * are stored as strings; for example, purchaseTime 1500 becomes "1500".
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
     * Follows the same rules as handlePurchase: an empty orderId becomes null, only the first
     * product id is kept, the token falls back to "purchaseToken", and acknowledged defaults to
     * true.
     */
    public static void putPurchaseResult(AnalyticsEvent event, Purchase toMap, String purchaseState) {
        HashMap<String, Object> purchaseMap = new HashMap<>();
        // put orderId (if present)
        try {
            String orderId = toMap.c.optString("orderId");
            purchaseMap.put("orderId", TextUtils.isEmpty(orderId) ? null : orderId);
        } catch (Exception ignored) {
        }
        // put packageName
        try {
            purchaseMap.put("packageName", toMap.c.optString("packageName"));
        } catch (Exception ignored) {
        }
        // get product id
        try {
            purchaseMap.put("productId", toMap.b().get(0));
        } catch (Exception ignored) {
        }
        // put purchase time
        try {
            purchaseMap.put("purchaseTime", String.valueOf(toMap.c.optLong("purchaseTime")));
        } catch (Exception ignored) {
        }
        // put purchase state
        try {
            purchaseMap.put("purchaseState", String.valueOf(toMap.a()));
        } catch (Exception ignored) {
        }
        // put token
        try {
            purchaseMap.put("purchaseToken", toMap.c.optString("token", toMap.c.optString("purchaseToken")));
        } catch (Exception ignored) {
        }
        // put auot renewing flag
        try {
            // Defaults to false when the key is missing.
            purchaseMap.put("autoRenewing", toMap.c.optBoolean("autoRenewing"));
        } catch (Exception ignored) {
        }
        // put acknowledged flag
        try {
            purchaseMap.put("acknowledged", toMap.c.optBoolean("acknowledged", true));
        } catch (Exception ignored) {
        }
        // put transaction state
        try {
            // Left out entirely when null or empty, rather than stored as an empty value.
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
     * Precondition: subscriptionIds and billingClient are set. Ids are queried in list order,
     * duplicates included.
     */
    public final void queryProducts() {
        AnalyticsEvent event = createDefaultParams();
        List<String> skusList = new ArrayList<>();
        for (String id : subscriptionIds) {
            skusList.add(id);
        }

        d_2 params = new d_2();
        params.a = new ArrayList<>(skusList);

        billingClient.c(
                params,
                new Dispatcher(15, this, event, false)
        );
    }
}
