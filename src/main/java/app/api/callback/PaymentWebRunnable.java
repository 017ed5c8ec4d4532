/*
 * Opens the payment web view for a payment item and records an analytics event for it. It copies
 * the module's id and type into a new WebModule pointing at the item's payment URL and builds the
 * event from the request. When a cart exists, it adds cart details both to the event and to a JSON
 * extra. It then starts ActivityWebView for request code 22.
 */
package app.api.callback;

import android.content.Intent;

import com.albelix.bettergll.R;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.modal.CartSummary;
import com.albelix.module.LegendModule;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FlagHolder;

import api.ApiRequestData;
import eh.ItemData;
import app.account.EventHelper;
import network.RequestInfo;
import parcel.ParcelHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentWebRunnable implements Runnable {
    public final LegendPaymentOwner outer;
    public final ItemData item;
    public final RequestInfo request;

    public PaymentWebRunnable(LegendPaymentOwner outer, ItemData item, RequestInfo request) {
        this.outer = outer;
        this.item = item;
        this.request = request;
    }

    public final void run() {
        FlagHolder.INSTANCE.flagA = true;
        LegendPaymentActivity activity = this.outer.activity;
        activity.hideProgress();
        Intent intent = new Intent(activity, ActivityWebView.class);
        WebModule module = new WebModule();
        module.setId(((LegendModule) activity.getModule()).getId());
        module.setType(((LegendModule) activity.getModule()).getType());
        module.setName(activity.getString(R.string.legend_pay_now_button_text));
        module.setWebViewUrl(this.item.paymentUrl);
        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule.class, module));

        // request must be an ApiRequestData, or this cast throws ClassCastException.
        ApiRequestData apiRequestData = (ApiRequestData) this.request;
        EventRecorder eventRecorder = activity.createAuthEvent(apiRequestData);
        eventRecorder.putHeadAttribute(EventType.LEGEND_WEB_PAYMENT_TRIGGER_SUCCESS.getValue(), "eventType");
        // selectedCard must be non-null here, even when there is no cart.
        eventRecorder.putDetailAttribute("cardId", activity.selectedCard.id);
        JSONObject jsonObject = new JSONObject();
        CartSummary cart = activity.cart;
        if (cart != null) {
            eventRecorder.putHeadAttribute(cart.id, "sourceId");
            // Locale-independent symbols so the formatted price always parses back.
            Double price = Double.valueOf((new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US))).format(activity.cart.getTotal()));
            eventRecorder.putDetailAttribute("price", price);
            eventRecorder.putDetailAttribute("cartItemsCount", activity.cart.items.size());

            // If any put fails, the JSONException is swallowed and the LEGEND_PAYMENT_INFO extra
            // is not added; with no cart it is never added.
            try {
                jsonObject.put("sourceId", activity.cart.id);
                jsonObject.put("price", price);
                jsonObject.put("cartItemsCount", activity.cart.items.size());
                jsonObject.put("cardId", activity.selectedCard.id);
                jsonObject.put("externalIdentityProvider", ((LegendModule) activity.getModule()).getProviderIdAsString());
                intent.putExtra("LEGEND_PAYMENT_INFO", jsonObject.toString());
            } catch (JSONException e) {
            }
        }

        eventRecorder.putApiRequestAttribute(this.request.url, "url");
        eventRecorder.putApiRequestAttribute(this.request.duration, "duration");
        eventRecorder.putApiRequestAttribute(this.request.url, "url");
        // The result is always recorded as success with HTTP status 200.
        EventHelper.putResult(eventRecorder, "success", Boolean.TRUE, 200, "httpStatus");
        // Request code 22 identifies the web view's result in the activity's onActivityResult.
        activity.startActivityForResult(intent, 22);
    }
}
