package app.activity;

import android.content.Intent;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ralrilix.GSBaseRequest;
import app.schedule.BookingsAdapter;
import com.albelix.bettergll.R;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.utils.ApiResultCode;
import com.albelix.utils.BaseFragment;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

/**
 * The GS "my bookings" list fragment's state that the bookings request callbacks update
 * (ApiResultTask 11/12): the bookings, their adapter and list, the pull-to-refresh and the flash
 * message.
 */
public class FragmentHolder extends BaseFragment {
    /** Request code of the GS login opened from the not-logged-in message. */
    public static final int REQUEST_LOGIN = 112;

    public ArrayList bookings;
    public BookingsAdapter adapter;
    public ListView listView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public FlashMessage flashMessage;

    /** The not-logged-in message, with a button that opens the GS login. */
    public void showLoginPrompt() {
        flashMessage.setTitleText(getString(R.string.gs_activity_booking_list_not_logged_in_error_description));
        flashMessage.setSubTitleText("");
        flashMessage.setButtonText(getString(R.string.gs_activity_login_title));
        flashMessage.setOnButtonClickListener(fl -> {
            Intent intent = new Intent(getActivity(), GSLoginActivity.class);
            intent.putExtra("Module_PARCEL_KEY", org.parceler.Parcels.wrap(com.albelix.module.Module.class, getModule()));
            startActivityForResult(intent, REQUEST_LOGIN);
        });
        flashMessage.show();
    }

    /**
     * Retry of the bookings list (ActivityFlashListener 5): hides the error and shows the refresh
     * spinner until the list screen's bookings answer (ApiResultTask 11/12) arrives.
     */
    public void loadBookings() {
        if (flashMessage != null) {
            flashMessage.hide(false);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /** The analytics event of a bookings request: the screen's event with the request's url, duration and auth. */
    public EventRecorder createEventRecorder(GSBaseRequest request) {
        EventRecorder recorder = getBaseActivity().createEventLogger();
        if (request != null) {
            recorder.putApiRequestAttribute(request.url, "url");
            recorder.putApiRequestAttribute(request.duration, "duration");
            recorder.putHeadAttribute(request.authType, "authType");
        }
        return recorder;
    }

    /** Records a successful request of the list. */
    public static void logSuccess(FragmentHolder holder, ApiResultCode code, String url) {
        EventRecorder recorder = holder.getBaseActivity().createEventLogger();
        recorder.putHeadAttribute(code.toString(), "resultCode");
        recorder.putHeadAttribute(url, "url");
        recorder.recordEvent();
    }

    /** Records a failed request of the list with its result code, error text and url. */
    public static void logFailure(FragmentHolder holder, ApiResultCode code, String message, String url) {
        EventRecorder recorder = holder.getBaseActivity().createEventLogger();
        recorder.putHeadAttribute(code.toString(), "resultCode");
        recorder.putHeadAttribute(message, "message");
        recorder.putHeadAttribute(url, "url");
        recorder.recordEvent();
    }
}
