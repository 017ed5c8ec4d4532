package app.sybetix;

import android.webkit.WebView;

import app.billing.ActivityWebClient;

import com.albelix.myfitapplib.gs.GSActivityPayment;

import java.util.ArrayList;

public final class PaymentWebViewClient extends ActivityWebClient {

    public final GSActivityPayment activity;

    public PaymentWebViewClient(GSActivityPayment activity) {
        super(activity, 1);
        this.activity = activity;
    }

    /**
     * The list keeps at most two entries, the first URL and its redirect, which the payment bridge
     * reads back; every load still defers to the superclass.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        ArrayList<String> visitedUrls = activity.visitedUrls;
        //if total urls is less than 2 then log url and redirectUrl
        if (visitedUrls.size() < 2) {
            visitedUrls.add(url);
        }
        // The last page the payment flow navigated to; the bridge reads its topUpId/bookingRef.
        activity.postPaymentRedirectUrl = url;
        return super.shouldOverrideUrlLoading(view, url);
    }
}
