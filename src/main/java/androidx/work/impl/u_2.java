package androidx.work.impl;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.billing.BillingManager;
import app.dispatch.DispatchHolder;
import app.home.TileActionListener;
import app.request.AppState;
import app.subscription.SubscriptionProduct;
import app.task.AlertDialogBuilder;

import com.albelix.IAP.IapWebviewController;
import com.albelix.utils.BaseActivity;

/**
 * App step R8 grouped under a library-package name (its body was lost), run on the UI thread once
 * the pending Play subscription has been looked up for a paywall licence answer (ResultConsumer):
 * kind 4 for a home tile (owner a TileActionListener), kind 5 for a module (owner an
 * app.dispatch.DispatchHolder whose secondary is the AlertDialogBuilder of the screen). The
 * progress shown before the lookup is hidden; a purchase still waiting to reach the server is sent
 * there first (as OfferActionConsumer does) instead of selling again [judgement]; otherwise the
 * paywall page opens in the in-app purchase screen (IapWebviewController reads it from "url").
 */
public final class u_2 implements Runnable {
    public final Object owner;
    public final SubscriptionProduct product;
    public final Object item;
    public final String url;
    public final int kind;

    public u_2(Object owner, SubscriptionProduct product, Object item, String url, int kind) {
        this.owner = owner;
        this.product = product;
        this.item = item;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void run() {
        Activity activity = kind == 4
                ? ((TileActionListener) owner).host.getActivity()
                : (FragmentActivity) ((AlertDialogBuilder) ((DispatchHolder) owner).secondary).owner;
        if (activity == null) {
            return;
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgress();
        }
        if (product != null) {
            new BillingManager().sendPurchaseToServer(product, new AppState(6));
            return;
        }
        Intent intent = new Intent(activity, IapWebviewController.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
