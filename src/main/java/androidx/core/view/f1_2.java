package androidx.core.view;

import android.app.AlertDialog;

import androidx.compose.runtime.q2_2;

import com.android.billingclient.api.BillingFlowParams;

import api.ApiRequest;
import api.ApiRequestData;
import app.api.callback.CartCallback;
import app.api.callback.LoginCallback;
import app.api.callback.OrderCallback;
import app.api.callback.SlotListFragment;
import app.billing.ActionClickListener;
import app.billing.BillingManager;
import app.billing.BillingUpdateListener;
import app.billing.IapJsBridge;
import app.billing.PurchaseView;
import app.dispatch.AccountActions;
import app.dispatch.DispatchAdapter;
import app.dispatch.LottieCacheHolder;
import app.feed.ActionRunnable;
import mfapi.CartRequest;
import com.albelix.bettergll.R;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.LegendLoginActivity;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import models.ActivityDetailResponse;
import network.ApiError;

/**
 * App UI-thread runnables that R8 grouped under this library name: built as
 * (kind, owner, payload, false), posted with runOnUiThread/post, each kind finishing one request.
 */
public final class f1_2 implements Runnable {
    public final int kind;
    /** The payload: the request, response, error or value the kind hands over. */
    public final Object d;
    /** The owner that posted it (the callback holding the screen). */
    public final Object e;

    public f1_2(int kind, Object owner, Object payload, boolean unused) {
        this.kind = kind;
        this.e = owner;
        this.d = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6: {
                // The priced products go back to the IAP page that asked for them through
                // NativeBridge.loadProductsDetails. The page's script is not in the tree: its
                // receiving function is taken to be the global of the same name.
                IapJsBridge bridge = (IapJsBridge) e;
                bridge.webView.evaluateJavascript("loadProductsDetails(" + d + ")", null);
                return;
            }
            case 7: {
                // A SKU of the pending transaction was found: start Play's purchase flow over the
                // IAP screen.
                BillingManager manager = ((BillingUpdateListener) e).billingManager;
                manager.getBillingClient().launchBillingFlow(manager.webviewController, (BillingFlowParams) d);
                return;
            }
            case 8:
                // The server validated the purchase: the purchase side is done (its failure is
                // ApiResultTask 4, which shows the error on the same PurchaseView).
                ((PurchaseView) ((AccountActions) e).secondary).dismiss2();
                return;
            case 9:
                // The Legend profile request of the details screen completed; ActionRunnable 10
                // reads this runnable's owner and request.
                new ActionRunnable(this, 10).run();
                return;
            case 10:
                // Credit applied: reload the cart; the fetched cart then shows the credit dialog
                // (ResponseTask 2 runs the pending-credit step).
                ((CartCallback) e).activity.creditPending = true;
                ((CartCallback) e).activity.loadCart();
                return;
            case 11:
                // Credit removed (CreditNoteClickListener): reload the cart.
                ((LegendCartListActivity) ((LottieCacheHolder) e).target).loadCart();
                return;
            case 12:
            case 13:
            case 14:
                // Voucher applied / voucher removed / item removed (OrderCallback kinds 0, 1,
                // other; their failures are ResponseTask 0, 1, 4): reload the cart.
                ((OrderCallback) e).activity.loadCart();
                return;
            case 15: {
                // Zero-balance checkout confirmed (CartCallback kind 2; failure ResponseTask 5):
                // as the details screen's order success, record it and show the success dialog,
                // whose button (ActionClickListener 3) closes the cart.
                LegendCartListActivity activity = ((CartCallback) e).activity;
                activity.hideProgress();
                EventRecorder recorder = activity.createAuthEvent((ApiRequestData) d);
                recorder.putHeadAttribute(EventType.LEGEND_ORDER_CONFIRM_SUCCESS.getValue(), "eventType");
                if (activity.cart != null) {
                    recorder.putHeadAttribute(activity.cart.id, "sourceId");
                    recorder.putHeadAttribute(activity.cart.items.size(), "cartItemsCount");
                }
                recorder.recordEvent();
                recorder.flushEvents();
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    new AlertDialog.Builder(activity).setTitle(R.string.legend_place_order_success_title).setMessage(R.string.legend_place_order_success_message).setCancelable(false).setPositiveButton(R.string.ok, new ActionClickListener(this, 3)).show();
                }
                return;
            }
            case 16:
            case 17: {
                // Profile (kind 1) / profile sync (other kinds) succeeded: as their failures
                // (ResponseTask 12/13) the external login goes ahead, and the success is recorded.
                LoginCallback callback = (LoginCallback) e;
                LegendLoginActivity.submitExternalLogin(callback.activity, callback.provider);
                EventRecorder recorder = callback.activity.getEventRecorder();
                q2_2.t(kind == 16 ? EventType.MF_PROFILE_SUCCESS : EventType.MF_PROFILE_SYNC_SUCCESS, recorder, "eventType", "sourceId", null);
                q2_2.v(recorder, (ApiRequest) d, true);
                return;
            }
            case 20: {
                // Payment card removed (ItemClickHandler 3 set selectedCardIndex; failure
                // ResponseTask 22): drop it from the shown list.
                LegendPaymentActivity activity = (LegendPaymentActivity) ((AccountActions) e).secondary;
                activity.hideProgress();
                activity.cards.remove(activity.selectedCardIndex);
                activity.adapter.items = activity.cards;
                activity.adapter.notifyDataSetChanged();
                return;
            }
            case 23: {
                // One page of slots arrived (SlotListFragment.loadSlots): store it; loadSlots then
                // fetches the next page or shows all slots.
                SlotListFragment fragment = (SlotListFragment) ((LottieCacheHolder) e).target;
                ActivityDetailResponse response = (ActivityDetailResponse) d;
                if (response != null) {
                    fragment.slotData.pages.put(String.valueOf(response.pageNo), response.slots);
                    fragment.slotData.totalSlots = response.totalSlots;
                }
                fragment.loadSlots(fragment.slotData.dayOffset);
                return;
            }
            case 24: {
                // The slot page request failed: stop refreshing and show the error.
                SlotListFragment fragment = (SlotListFragment) ((LottieCacheHolder) e).target;
                ApiError error = (ApiError) d;
                fragment.swipeRefresh.setRefreshing(false);
                fragment.flashMessage.setTitleText(error.getTitle());
                fragment.flashMessage.setSubTitleText(error.getDescription());
                fragment.flashMessage.show();
                return;
            }
            case 29: {
                // The cart of the schedule cart screen arrived (DispatchAdapter 28; failure
                // ActionRunnable 12): the cart is kept for the buttons and events (logEvent), its
                // items are the list's cart rows (FeedAdapter's MF cart mode), and an empty or missing cart shows the empty state.
                MFCartListActivity activity = (MFCartListActivity) ((DispatchAdapter) e).target;
                CartRequest response = (CartRequest) d;
                activity.hideProgress();
                activity.swipeRefreshLayout.setRefreshing(false);
                activity.cartResponse = response != null ? response.cart : null;
                if (activity.cartResponse == null || activity.cartResponse.g.isEmpty()) {
                    activity.showEmptyState(Boolean.TRUE, null, null);
                    return;
                }
                androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.mf_cart_recycler_view);
                app.feed.FeedAdapter rows = new app.feed.FeedAdapter(13);
                rows.host = activity;
                rows.items = new java.util.ArrayList(activity.cartResponse.g);
                list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
                list.setAdapter(rows);
                list.setVisibility(android.view.View.VISIBLE);
                activity.findViewById(R.id.empty_cart_container).setVisibility(android.view.View.GONE);
                return;
            }
            default:
                return;
        }
    }
}
