package attendee;

import android.app.Activity;

import api.ReservationResponse;
import com.albelix.legend.AddToCartFailureRunnable;
import com.albelix.legend.AddToCartSuccessRunnable;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

/**
 * The attendee screen's add-to-cart request (LegendAttendeeSelectionActivity): its answer runs
 * AddToCartSuccessRunnable, its failure AddToCartFailureRunnable, on the screen (`target`). Written
 * from those callers.
 */
public final class AttendeeRequestHolder implements AsyncCallback {
    public final Object target;

    public AttendeeRequestHolder(Object target) {
        this.target = target;
    }

    @Override
    public void onSuccess(RequestInfo request, Object result) {
        ((Activity) target).runOnUiThread(new AddToCartSuccessRunnable(this, (ReservationResponse) result, request));
    }

    @Override
    public void onFailure(RequestInfo request, ApiError error) {
        ((Activity) target).runOnUiThread(new AddToCartFailureRunnable(this, error, request));
    }
}
