/*
 * Relays login-flow callbacks and network-request callbacks to the GSActivityScheduleDetails held
 * in details. actionType is fixed at construction. It picks the type that onSuccess casts the
 * response to and the code that onSuccess and onError pass to ApiResultTask, which is posted
 * through details.runOnUiThread. handleAction completes whatever action was pending. For Book it
 * sends a booking request, or opens login if the user is not logged in. For UpdatePrice it
 * refreshes the price. In every case it then resets pendingAction to None.
 */
package app.fentelor;

import androidx.compose.runtime.q2_2;

import com.albelix.gsActivity.entity.BookingResult;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.modal.AddOnOption;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.LoginFlowListener;
import com.albelix.utils.NotificationPayload;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.session.AppSession;
import app.agreement.ui.ApiResultTask;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import app.results.PriceResult;
import pg.GSReserveRequest;
import app.ralrilix.BookingStatus;
import app.ralrilix.GSBookingRequest;

public final class BookingActionCallback implements  LoginFlowListener, AsyncCallback {
    /**
     * Chooses the branch in onSuccess and onError: 0, 1, or any other value.
     */
    public final int actionType;
    public final GSActivityScheduleDetails details;

    public BookingActionCallback(GSActivityScheduleDetails details, int actionType) {
        this.actionType = actionType;
        this.details = details;
    }

    @Override
    public void openUrl(final String url) {
        // Wraps the URL as a deep link marked as a licence check and hands it to the details
        // screen along with that screen's own deep-link listener.
        DeepLinkInfo scheduleItemSessionInfo = new DeepLinkInfo(url);
        scheduleItemSessionInfo.isLicenceCheck = true;
        this.details.openDeepLink(scheduleItemSessionInfo, this.details.deepLinkListener);
    }

    @Override
    public void onResult(String status, String id) {
        this.details.handleLoginResult(status, id,null);
    }

    @Override
    public void setLoading(boolean enable) {
        if (enable) {
            this.details.showProgress();
        } else {
            this.details.hideProgress();
        }
    }

    @Override
    public void onError(RequestInfo requestInfo, ApiError errorInfo) {
        // The error codes 20, 23 and 27 differ from the success codes, so the task can tell a
        // failure from a success for the same actionType.
        switch (actionType) {
            case 0:
                ApiResultTask formResultTask = new ApiResultTask(this, errorInfo, requestInfo, 20);
                details.runOnUiThread(formResultTask);
                return;
            case 1:
                ApiResultTask formResultTask2 = new ApiResultTask(this, errorInfo, requestInfo, 23);
                details.runOnUiThread(formResultTask2);
                return;
            default:
                ApiResultTask formResultTask3 = new ApiResultTask(this, errorInfo, requestInfo, 27);
                details.runOnUiThread(formResultTask3);
                return;
        }
    }

    @Override
    public void onComplete() {
        this.details.invalidateOptionsMenu();
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, Object response) {
        // The cast has to match the request this callback was attached to: 0 expects a
        // GSBookingRequest, 1 a PriceResult, and any other value a BookingResult. A mismatch
        // throws ClassCastException on the calling thread before anything is posted to the UI
        // thread.
        switch (actionType) {
            case 0:
                GSBookingRequest bookingRequest = (GSBookingRequest) response;
                ApiResultTask formResultTask = new ApiResultTask(this, bookingRequest, requestInfo, 19);
                details.runOnUiThread(formResultTask);
                return;
            case 1:
                PriceResult bookingResponse = (PriceResult) response;
                ApiResultTask formResultTask2 = new ApiResultTask(this, bookingResponse, requestInfo, 22);
                details.runOnUiThread(formResultTask2);
                return;
            default:
                BookingResult paymentBooking = (BookingResult) response;
                ApiResultTask formResultTask3 = new ApiResultTask(this, paymentBooking, requestInfo, 26);
                details.runOnUiThread(formResultTask3);
                return;
        }
    }

    @Override
    public void openPaywall(String resultInfo) {}

    @Override
    public void handleAction(NotificationPayload payload) {
        this.details.hideProgress();
        this.details.invalidateOptionsMenu();
        // pendingAction is reset to None at the end regardless. So when this branch opens login
        // instead of booking, the Book action is not retried by this call.
        if (details.pendingAction == GSActivityScheduleDetails.PendingAction.Book) {
            if (this.details.isLoggedIn()) {
                // Schedule type 333 without the activity party booking capability goes to the
                // dedicated activity endpoint. If no slot is chosen, nothing is sent and no
                // progress is shown.
                if(details.scheduleType == 333 && !GSSessionManager.getInstance().getCapabilities().getBoolean("SUPPORT_ACTIVITY_PARTY_BOOKING_CAPABILITY", false)){
                    if(details.scheduleItem.getSlot()!=null) {
                        // This request reports to details.activityBookingCallback, not to this
                        // object.
                        GSReserveRequest bookingRequest = new GSReserveRequest(details.activityBookingCallback, 0);
                        bookingRequest.response = null;
                        bookingRequest.url = q2_2.C(AppSession.getInstance().getBaseUrl(), "/api/activity/book");
                        bookingRequest.authMode = 1;
                        bookingRequest.addParam("activityId", details.scheduleItem.getId());
                        bookingRequest.addParam("bookableItemId", details.scheduleItem.getSlot().getBookableItem().id);
                        bookingRequest.addTimeParam("startTimeUTC", details.scheduleItem.getSlot().getStartTime());

                        // When a linked member is selected on the schedule list, that member's id
                        // is sent as bookForLinkedMemberId.
                        if (GSActivityScheduleList.selectedMemberId != null) {
                            bookingRequest.addParam("bookForLinkedMemberId", GSActivityScheduleList.selectedMemberId);
                        }

                        bookingRequest.providerId = details.getModule().getProviderIdAsString();
                        bookingRequest.execute();

                        // Here progress is shown after execute. The /api/Book path below shows it
                        // before building the request.
                        details.showProgress();
                    }
                } else if (details.scheduleType != 333 || details.scheduleItem.getSlot() != null) {
                    details.showProgress();
                    GSBookingRequest bookingRequest = new GSBookingRequest(this.details.bookingCallback);
                    // The booking is sent as unpaid with status None, and its result goes to
                    // details.bookingCallback.
                    bookingRequest.paymentRequired = false;
                    bookingRequest.bookingStatus = BookingStatus.None;

                    bookingRequest.url = q2_2.C(AppSession.getInstance().getBaseUrl(), "/api/Book");
                    bookingRequest.authMode = 1;
                    bookingRequest.body = null;
                    //  fill booking params either from session Id or Items
                    if ((GSSessionManager.getInstance().getCapabilities().getBoolean("SUPPORT_PARTY_BOOKING_CAPABILITY", false)
                            || GSSessionManager.getInstance().getCapabilities().getBoolean("SUPPORT_ACTIVITY_PARTY_BOOKING_CAPABILITY", false))
                    ) {
                        JSONObject item = new JSONObject();
                        try {
                            item.put("includeKeyBookee", details.scheduleItem.isIncludedMe());

                            JSONArray subitems = new JSONArray();
                            // Only add-ons with a positive selected count are sent. For example,
                            // counts of 2, 0 and 1 produce two subitems. When none are selected,
                            // the "addons" key is left out.
                            for (int i = 0; i < details.scheduleItem.getAddonOptions().size(); ++i) {
                                AddOnOption addOnOption = (AddOnOption) details.scheduleItem.getAddonOptions().get(i);
                                if (addOnOption.getSelectedCount() > 0) {
                                    JSONObject subitem = new JSONObject();
                                    subitem.put("id", addOnOption.getId());
                                    subitem.put("count", addOnOption.getSelectedCount());
                                    subitems.put(subitem);
                                }
                            }
                            if (subitems.length() > 0) {
                                item.put("addons", subitems);
                            }

                            // A selected slot is required here. Without one, no request is
                            // sent.
                            if (details.scheduleType == 333) {
                                // activity booking
                                item.put("type", "activity");
                                // getSlot() cannot be null here, because the enclosing condition
                                // already requires a slot when scheduleType is 333.
                                JSONObject item1 = new JSONObject();
                                item1.put("activityId", details.scheduleItem.getId());
                                item1.put("bookableItemId", details.scheduleItem.getSlot().getBookableItem().id);
                                item1.put("startTimeUTC", details.scheduleItem.getSlot().getStartTime());

                                item.put("activity", item1);
                            } else {
                                // class booking
                                item.put("type", "class");
                                item.put("sessionId", details.scheduleItem.getId());
                            }

                            if (GSActivityScheduleList.selectedMemberId != null) {
                                item.put("bookForLinkedMemberId", GSActivityScheduleList.selectedMemberId);
                            }

                        } catch (JSONException e) {
                            // A JSONException is only printed. The request is still sent, carrying
                            // whatever keys were put before the failure.
                            e.printStackTrace();
                        }
                        JSONArray items = new JSONArray();
                        items.put(item);
                        bookingRequest.addJsonParam("items", items);
                        bookingRequest.bodyType = 1;
                    } else {
                        bookingRequest.addParam("sessionId", details.scheduleItem.getId());
                    }
                    bookingRequest.providerId = details.getModule().getProviderIdAsString();
                    bookingRequest.execute();
                }
            } else
                this.details.openLogin();
        }
        // Checked after the Book branch. Since pendingAction holds a single value, at most one of
        // the two branches runs per call.
        if (details.pendingAction == GSActivityScheduleDetails.PendingAction.UpdatePrice)
            this.details.updatePrice();
        details.pendingAction = GSActivityScheduleDetails.PendingAction.None;

    }
}
