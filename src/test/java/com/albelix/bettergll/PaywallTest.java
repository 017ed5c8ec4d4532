package com.albelix.bettergll;

import static com.albelix.bettergll.Screens.home;
import static com.albelix.bettergll.Screens.open;
import static com.albelix.bettergll.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import app.billing.SubscriptionManager;
import app.session.AppSession;
import app.subscription.SubscriptionProduct;
import backend.BackendServer;
import backend.SubscriptionService;
import com.albelix.IAP.IapWebviewController;
import com.albelix.home.MainActivity;
import com.android.billingclient.api.BillingClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import keystore.AndroidKeyStoreStandIn;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The paywall (IapWebviewController), the screen behind a stream's licence gate, opened with the intent the video
 * player builds on the licence refusal; its page's script calls NativeBridge (IapJsBridge), as the tests do here.
 * Play billing is the store stand-in (no payment unless a test pays), the subscriptions the backend's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    private static final String PAYWALL = "https://frontdesk.backend.example/paywall/videos";
    private static final String PRODUCTS = "[{\"productId\":\"videos_monthly\",\"methodId\":\"m-1\"},"
            + "{\"productId\":\"videos_yearly\",\"methodId\":\"m-2\"}]";

    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
        BillingClient.payNext(null);
        // the device is online (the paywall checks for an internet connection first)
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity.getNetworkCapabilities(connectivity.getActiveNetwork())).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** The paywall as the player opens it when the licence is refused (url extra, request code 23). */
    private static IapWebviewController paywall() throws Exception {
        MainActivity main = home();
        main.startActivityForResult(new Intent(main, IapWebviewController.class).putExtra("url", PAYWALL), 23);
        IapWebviewController paywall = (IapWebviewController) open(main);
        assertEquals(PAYWALL, shadowOf(paywall.webView).getLastLoadedUrl());
        return paywall;
    }

    @Test
    public void paywallListsTheStoresProductsAndItsLinkGoesBack() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            IapWebviewController paywall = paywall();
            paywall.bridge.loadProductsDetails(PRODUCTS);
            waitFor(() -> shadowOf(paywall.webView).getLastEvaluatedJavascript() != null);
            String handedBack = shadowOf(paywall.webView).getLastEvaluatedJavascript();
            assertTrue(handedBack, handedBack.startsWith("loadProductsDetails(") && handedBack.contains("\"productId\":\"videos_monthly\"")
                    && handedBack.contains("\"methodId\":\"m-1\"") && handedBack.contains("£7.99"));
            // the store sells no yearly product
            assertFalse(handedBack, handedBack.contains("videos_yearly"));
            // the page's link closes the paywall and goes back to the player
            paywall.bridge.openLink(PAYWALL + "/done");
            assertTrue(paywall.isFinishing());
            assertEquals(46, shadowOf(paywall).getResultCode());
            assertEquals(PAYWALL + "/done", shadowOf(paywall).getResultIntent().getStringExtra("link"));
        }
    }

    /** A purchase: its subscription is created at the backend, then the store's purchase flow runs. */
    private static JsonArray purchase(BackendServer backend, IapWebviewController paywall, String member) throws Exception {
        paywall.bridge.purchaseProduct("{\"productId\":\"videos_monthly\",\"methodId\":\"m-1\"}");
        assertTrue(paywall.purchaseInProgress);
        waitFor(() -> SubscriptionService.of(backend.api).subscriptions(member).size() == 1);
        return SubscriptionService.of(backend.api).subscriptions(member);
    }

    @Test
    public void aPurchaseWithoutPaymentStaysUnpaid() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            IapWebviewController paywall = paywall();
            String member = AppSession.getInstance().getMember().getMemberId();
            Dialog shown = ShadowDialog.getLatestDialog();
            purchase(backend, paywall, member);
            // the store's flow ends cancelled: the purchase is over, with no error shown
            waitFor(() -> !paywall.purchaseInProgress);
            assertSame(shown, ShadowDialog.getLatestDialog());
            JsonObject subscription = SubscriptionService.of(backend.api).subscriptions(member).get(0).getAsJsonObject();
            assertEquals("videos_monthly", subscription.get("productId").getAsString());
            assertEquals("pending", subscription.get("status").getAsString());
            assertEquals(0, subscription.getAsJsonArray("transactions").size());
            // it stays pending on the device, without the store's order
            List<SubscriptionProduct> pending = SubscriptionManager.getAllPendingSubscriptionAsync().get();
            assertEquals(1, pending.size());
            assertNull(pending.get(0).getOrderId());
        }
    }

    @Test
    public void aPaidPurchaseIsSentToTheBackend() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            IapWebviewController paywall = paywall();
            String member = AppSession.getInstance().getMember().getMemberId();
            BillingClient.payNext("videos_monthly");
            purchase(backend, paywall, member);
            waitFor(() -> SubscriptionService.of(backend.api).subscriptions(member).get(0).getAsJsonObject()
                    .getAsJsonArray("transactions").size() == 1);
            JsonObject subscription = SubscriptionService.of(backend.api).subscriptions(member).get(0).getAsJsonObject();
            assertEquals("active", subscription.get("status").getAsString());
            JsonObject transaction = subscription.getAsJsonArray("transactions").get(0).getAsJsonObject();
            assertEquals(subscription.get("id").getAsString(), transaction.get("subscriptionId").getAsString());
            assertEquals(member, transaction.get("userId").getAsString());
            JsonObject details = transaction.getAsJsonObject("providerDetails");
            assertEquals("videos_monthly", details.get("productIdentifier").getAsString());
            assertTrue(details.toString(), details.get("orderId").getAsString().startsWith("GPA.") && details.has("purchaseToken"));
            // the server took it: nothing is left pending for the next start to send again
            waitFor(() -> SubscriptionManager.getAllPendingSubscriptionAsync().join().isEmpty());
        }
    }
}
