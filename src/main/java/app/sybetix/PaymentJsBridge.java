/*
 * JavaScript callbacks from the payment page in a WebView, each ending the payment activity with
 * one outcome. Every callback builds a result Intent whose status extra comes from SyncResult,
 * fills the activity's EventRecorder, records and flushes the event, then sets RESULT_OK and
 * finishes. The URL data they log is shared state on the activity: PaymentWebViewClient keeps the
 * first two loaded URLs in visitedUrls and overwrites postPaymentRedirectUrl on every navigation.
 * So the activity field must be set, and the page must have navigated at least once, before a
 * callback fires. The success path also logs details of the booked item, while failure and abort
 * log the page's title and message.
 */
package app.sybetix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import androidx.compose.runtime.q2_2;

import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.myfitapplib.gs.GSActivityPayment;
import com.albelix.myfitapplib.model.gs.BookingStatus;
import com.albelix.myfitapplib.model.gs.SyncResult;
import com.albelix.utils.DateHelper;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class PaymentJsBridge {

    /**
     * Set by the caller before the page can call back; every method reads all its state through
     * it.
     */
    public GSActivityPayment activity;

    /**
     * Handles a successful payment. It logs booking, top-up and item details, then returns the
     * SyncResult.SUCCESS status to the calling activity.
     */
    @JavascriptInterface
    public void sybeTixSuccess(String title, String message) {
        GSActivityPayment activity = this.activity;
        Intent result = new Intent();
        result.putExtra("status", SyncResult.SUCCESS.getToString());
        // Any exception while adding the extras is swallowed, so the event is still recorded and
        // the activity still finishes.
        try {
            result.putExtra("title", title);
            result.putExtra("message", message);
        } catch (Exception ignored) {

        }

        EventRecorder eventRecorder = activity.getEventRecorder();
        q2_2.t(
                EventType.GS_PAYMENT_SUCCESS,
                eventRecorder,
                "eventType",
                "sourceId",
                null
        );
        //attach request
        ArrayList<String> visitedUrls = activity.visitedUrls;
        // The URLs are attached only when exactly two were captured, so index 0 is the first page
        // and index 1 the first redirect; with one URL, neither is logged.
        if (visitedUrls.size() == 2) {
            eventRecorder.putApiRequestAttribute(visitedUrls.get(0), "url");
            eventRecorder.putApiRequestAttribute(visitedUrls.get(1), "redirectUrl");
        }

        // This holds the most recent URL the web client saw, and the query parameters below come
        // from it; any parameter missing from it is read as null.
        Uri postPaymentRedirectURI = Uri.parse(activity.postPaymentRedirectUrl);
        String topUpId = postPaymentRedirectURI.getQueryParameter("topUpId");
        String bookingRef = postPaymentRedirectURI.getQueryParameter("bookingRef");

        //put sourceid
        if (topUpId != null) {
            // topUpId wins over bookingRef for sourceId. With both present, topUpId is used; with
            // neither, no sourceId is set here, though both detail attributes below are still
            // written, possibly as null.
            eventRecorder.putHeadAttribute(topUpId, "sourceId");
        } else if (bookingRef != null) {
            eventRecorder.putHeadAttribute(bookingRef, "sourceId");
        }
        eventRecorder.putDetailAttribute("bookingRef", bookingRef);
        eventRecorder.putDetailAttribute("topUpId", topUpId);
        eventRecorder.putDetailAttribute("usePoints", postPaymentRedirectURI.getQueryParameter("usePoints"));
        eventRecorder.putDetailAttribute("useCashless", postPaymentRedirectURI.getQueryParameter("useCashless"));

        //register itemDetail
        FenteLorItem item = activity.scheduleItem;
        Map<String, Object> itemDetail = new HashMap<>();
        itemDetail.put("itemId", item.getId());
        itemDetail.put("itemName", item.getTitle());

        if (item.getSite() != null) {
            itemDetail.put("siteId", item.getSite().id);
            itemDetail.put("siteName", item.getSite().name);
        } else {
            // Null values are put explicitly so the siteId and siteName keys are always present in
            // the map.
            itemDetail.put("siteId", null);
            itemDetail.put("siteName", null);
        }

        if (item.getSlot() != null && item.getSlot().getStartTime() != null) {
            // The start time is multiplied by 1000 to turn seconds into milliseconds for Date, for
            // example 90 becomes 90000. The long literal keeps that product in long arithmetic.
            itemDetail.put("StartTimeUTC", DateHelper.formatUtcSeconds(new Date(item.getSlot().getStartTime() * 1000L)));
        }
        //slot info
        itemDetail.put("Capacity", item.slotsTotal);

        // A value of -1 skips the booking count. Otherwise the count is total minus available, for
        // example 20 total and 5 available gives 15.
        if (item.slotsAvailable != -1) {
            itemDetail.put("NumberOfBookings", item.slotsTotal - item.slotsAvailable);
        }
        itemDetail.put("NumberOnWaitingList", item.waitListPos);
        itemDetail.put("NumberOfReservations", item.waitListCount);

        String userBookingStatus;
        // Each known status maps to a fixed label. Any other value, including null, falls through
        // to "Unknown".
        if (item.getBookingStatus() == BookingStatus.UNBOOKED) {
            userBookingStatus = "Unbooked";
        } else if (item.getBookingStatus() == BookingStatus.BOOKED_WAITLIST) {
            userBookingStatus = "BookedWaitingList";
        } else if (item.getBookingStatus() == BookingStatus.BOOKED_UNPAID) {
            userBookingStatus = "BookedUnpaid";
        } else if (item.getBookingStatus() == BookingStatus.UNKNOWN) {
            userBookingStatus = "Unknown";
        } else if (item.getBookingStatus() == BookingStatus.BOOKED_PAID) {
            userBookingStatus = "BookedPaid";
        } else if (item.getBookingStatus() == BookingStatus.BOOKED_PAID_USAGE) {
            userBookingStatus = "BookedPaidUsage";
        } else if (item.getBookingStatus() == BookingStatus.BOOKED_PAID_NON_USAGE) {
            userBookingStatus = "BookedPaidNonUsage";
        } else {
            userBookingStatus = "Unknown";
        }
        itemDetail.put("UserBookingStatus", userBookingStatus);

        if (item.getReservationId() != null) {
            itemDetail.put("bookingId", item.getReservationId());
        } else {
            // As with the site fields, the bookingId key is always present, even when there is no
            // reservation.
            itemDetail.put("bookingId", null);
        }

        if (item.getSlot() != null) {
            itemDetail.put("price", item.getSlot().getPrice());
        }
        itemDetail.put("activityGroupID", item.getActivityGroupID());

        eventRecorder.putDetailAttribute(
                "itemDetail",
                itemDetail
        );

        //register itemType
        if (activity.detailType == 332) {

            // The item type is "class" only when detailType equals 332; any other value logs
            // "activity".
            eventRecorder.putDetailAttribute("itemType", "class");
        } else {
            eventRecorder.putDetailAttribute("itemType", "activity");
        }

        // Every attribute must be set before recordEvent. Flushing before finish sends the event
        // before the activity goes away.
        eventRecorder.recordEvent();
        eventRecorder.flushEvents();
        // All three callbacks return RESULT_OK, so the caller tells the outcomes apart only by the
        // status extra.
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    /**
     * Handles a failed payment. It follows the success steps but logs the page's title and message
     * instead of item details.
     */
    @JavascriptInterface
    public void sybeTixFailure(String title, String message) {

        GSActivityPayment activity = this.activity;
        Intent result = new Intent();
        result.putExtra("status", SyncResult.FAILED.getToString());
        try {
            result.putExtra("title", title);
            result.putExtra("message", message);
        } catch (Exception ignored) {
        }

        final EventRecorder eventRecorder = activity.getEventRecorder();
        q2_2.t(
                EventType.GS_PAYMENT_FAILURE,
                eventRecorder,
                "eventType",
                "sourceId",
                null);
        ArrayList<String> visitedUrls = activity.visitedUrls;
        if (visitedUrls.size() == 2) {
            eventRecorder.putApiRequestAttribute(visitedUrls.get(0), "url");
            eventRecorder.putApiRequestAttribute(visitedUrls.get(1), "redirectUrl");
        }

        Uri postPaymentRedirectURI = Uri.parse(activity.postPaymentRedirectUrl);
        String topUpId = postPaymentRedirectURI.getQueryParameter("topUpId");
        String bookingRef = postPaymentRedirectURI.getQueryParameter("bookingRef");

        //put sourceid
        if (topUpId != null) {
            eventRecorder.putHeadAttribute(topUpId, "sourceId");
        } else if (bookingRef != null) {
            eventRecorder.putHeadAttribute(bookingRef, "sourceId");
        }
        eventRecorder.putDetailAttribute("bookingRef", bookingRef);
        eventRecorder.putDetailAttribute("topUpId", topUpId);
        eventRecorder.putDetailAttribute("usePoints", postPaymentRedirectURI.getQueryParameter("usePoints"));
        eventRecorder.putDetailAttribute("useCashless", postPaymentRedirectURI.getQueryParameter("useCashless"));

        // The page's own title and message are logged so the failure reason travels with the
        // event.
        eventRecorder.putDetailAttribute("failureTitle", title);
        eventRecorder.putDetailAttribute("failureMessage",message);

        eventRecorder.recordEvent();
        eventRecorder.flushEvents();

        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    /**
     * Handles a payment the user abandoned. It matches the failure path except for the ABORTED
     * status and the abort event type.
     */
    @JavascriptInterface
    public void sybeTixAbort(String title, String message) {

        GSActivityPayment activity = this.activity;

        Intent result = new Intent();
        result.putExtra("status", SyncResult.ABORTED.getToString());
        try {
            result.putExtra("title", title);
            result.putExtra("message", message);
        } catch (Exception ignored) {
        }

        final EventRecorder eventRecorder = activity.getEventRecorder();
        q2_2.t(
                EventType.GS_PAYMENT_ABORT, 
                eventRecorder,
                "eventType",
                "sourceId", 
                null
        );
        ArrayList<String> visitedUrls = activity.visitedUrls;
        if (visitedUrls.size() == 2) {
            eventRecorder.putApiRequestAttribute(visitedUrls.get(0), "url");
            eventRecorder.putApiRequestAttribute(visitedUrls.get(1), "redirectUrl");
        }

        Uri postPaymentRedirectURI = Uri.parse(activity.postPaymentRedirectUrl);
        String topUpId = postPaymentRedirectURI.getQueryParameter("topUpId");
        String bookingRef = postPaymentRedirectURI.getQueryParameter("bookingRef");

        //put sourceid
        if (topUpId != null) {
            eventRecorder.putHeadAttribute(topUpId, "sourceId");
        } else if (bookingRef != null) {
            eventRecorder.putHeadAttribute(bookingRef, "sourceId");
        }
        eventRecorder.putDetailAttribute("bookingRef", bookingRef);
        eventRecorder.putDetailAttribute("topUpId", topUpId);
        eventRecorder.putDetailAttribute("usePoints", postPaymentRedirectURI.getQueryParameter("usePoints"));
        eventRecorder.putDetailAttribute("useCashless", postPaymentRedirectURI.getQueryParameter("useCashless"));

        // Abort reuses the failureTitle and failureMessage keys, so these attributes appear under
        // the same names for both outcomes.
        eventRecorder.putDetailAttribute("failureTitle", title);
        eventRecorder.putDetailAttribute("failureMessage", message);

        eventRecorder.recordEvent();
        eventRecorder.flushEvents();

        // Abort still returns RESULT_OK; the ABORTED status extra is what marks the outcome.
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
