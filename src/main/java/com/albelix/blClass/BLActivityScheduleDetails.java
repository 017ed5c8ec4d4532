package com.albelix.blClass;

import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import api.ApiRequest;
import api.RequestListener;

import app.activity.callbacks.BaseScheduleActivity;
import app.activity.callbacks.ScheduleCallback;
import app.activity.callbacks.ScheduleClickListener;
import app.activity.callbacks.ScheduleDeepLinkCallback;
import app.api.callback.ToggleCheckUpdater;
import app.booking.CancelResult;
import app.favourite.FavouriteStore;
import app.member.MemberProfile;
import app.ralrilix.BookingStatus;

import blapi.BLActionResponse;
import blapi.BLBookingResponse;

import callbacks.FavouriteState;

import com.albelix.bettergll.R;
import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.module.BLModule;
import com.albelix.myfitapplib.Preferences;
import com.albelix.myfitapplib.App;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.FlashMessage;

import java.text.DateFormat;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

import org.json.JSONObject;

import parcel.ParcelHelper;

/**
 * Details of one BL class (the BLScheduleItem of the "BLScheduleItem_PARCEL_KEY" extra): time,
 * club and places, and its actions. The main button books the class (ScheduleCallback 0 ->
 * ResponseRunnable 7 / BookErrorTask); the cancel button cancels the member's booking
 * (FavouriteState 11 -> ResponseRunnable 8 / CancelErrorTask); share and add-to-calendar first
 * create the class's deep link (ScheduleDeepLinkCallback 0 -> ShareTask / DeepLinkErrorTask); the
 * details are read again from the BL API (ScheduleCallback 1 -> ResponseRunnable 9 / 10). An
 * expired BL token (error 1007) logs in again and runs the pending action. The BL urls below the
 * module's base url (/class, /book, /cancel) and the deep-link path are inferred from the class
 * list's /classes and the MF screen's /event/createDeepLink: the tree shows none.
 */
public class BLActivityScheduleDetails extends BaseScheduleActivity {

    /** The screen that opened the details. */
    public enum SourceScreen { BL_SCHEDULE_LIST, BL_MY_BOOKINGS, BL_FAVOURITES }

    /** What runs once the current request (or a renewed login) has finished. */
    public enum PendingAction { None, Book, Cancel, Share, AddToCalendar }

    /** How refreshView shows the class: the first render, or an update after an action. */
    public enum ViewMode { InitialView, UpdateView }

    public static int defaultFlag = 0;
    public static final int DEFAULT_ERROR_CODE = 0;

    public BLScheduleItem scheduleItem;
    public String scheduleId;
    public String sourceId;
    public SourceScreen sourceScreen = SourceScreen.BL_SCHEDULE_LIST;
    public PendingAction pendingAction = PendingAction.None;
    public ViewMode viewMode = ViewMode.InitialView;
    public FlashMessage flashMessage;
    public ToggleButton favouriteButton;
    /** A booking or cancellation was sent; when it runs again the BL token was refused. */
    private boolean actionSent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bl_activity_schedule_details);
        setupToolbar();
        scheduleItem = (BLScheduleItem) ParcelHelper.unwrap(getIntent().getParcelableExtra("BLScheduleItem_PARCEL_KEY"));
        Object from = getIntent().getSerializableExtra("from");
        if (from instanceof SourceScreen) {
            sourceScreen = (SourceScreen) from;
        }
        if (scheduleItem != null) {
            scheduleId = scheduleItem.getId();
            sourceId = scheduleItem.getId();
            setTitle(scheduleItem.getTitle());
        }
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        favouriteButton = (ToggleButton) findViewById(R.id.favourite_button);
        findViewById(R.id.cancel_button).setOnClickListener(new ScheduleClickListener(this, 0));
        findViewById(R.id.share_button).setOnClickListener(new ScheduleClickListener(this, 1));
        findViewById(R.id.add_to_calendar_button).setOnClickListener(new ScheduleClickListener(this, 2));
        favouriteButton.setOnClickListener(new ScheduleClickListener(this, 3));
        findViewById(R.id.main_action_button).setOnClickListener(new ScheduleClickListener(this, 4));
        if (scheduleItem != null) {
            renderDetails();
            refreshFavouriteState();
            loadDetails();
        }
    }

    // ---- the class on screen ----

    /** Shows the class: title, club, start time, places and the buttons its booking state allows. */
    public void renderDetails() {
        flashMessage.hide(false);
        setText(R.id.title, scheduleItem.getTitle());
        setText(R.id.site_name, scheduleItem.getSite() != null ? scheduleItem.getSite().getName() : null);
        setText(R.id.start_time, scheduleItem.getSlot() != null && scheduleItem.getSlot().getStartTime() != null
                ? DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(scheduleItem.getSlot().getStartTime())
                : null);
        Integer total = scheduleItem.getSlotsTotal();
        Integer booked = scheduleItem.getSlotsBooked();
        setText(R.id.places, total != null && booked != null ? (total - booked) + " / " + total : null);
        updateUi();
    }

    /** Shows the buttons of the booking state: book while not booked, cancel once booked. */
    public void updateUi() {
        boolean booked = scheduleItem != null && scheduleItem.getMyBookingId() != null && scheduleItem.getMyBookingId().length() > 0;
        Button mainButton = (Button) findViewById(R.id.main_action_button);
        mainButton.setVisibility(booked ? View.GONE : View.VISIBLE);
        mainButton.setText(isFull() && scheduleItem.isWaitingListEnabled()
                ? R.string.bl_class_waiting_list_button : R.string.bl_class_book_button);
        findViewById(R.id.cancel_button).setVisibility(booked ? View.VISIBLE : View.GONE);
    }

    /** After a renewed login or a refresh: renders the class again and reloads it. */
    public void refreshView() {
        if (scheduleItem != null) {
            renderDetails();
            if (viewMode == ViewMode.UpdateView) {
                loadDetails();
            }
        }
    }

    /** The details answer was shown (ResponseRunnable 9): an action waiting for them runs now. */
    public void fetchDetails(RequestInfo request) {
        if (pendingAction != PendingAction.None) {
            executePending();
        }
    }

    /** The toggle shows whether the class's activity is a favourite (ToggleCheckUpdater kind 2). */
    public void refreshFavouriteState() {
        if (scheduleItem == null || favouriteButton == null) {
            return;
        }
        FavouriteStore.getByIdAndTypeAsync(scheduleItem.getActivityId(), 1)
                .thenAccept(item -> runOnUiThread(new ToggleCheckUpdater(favouriteButton, item, 2)));
    }

    // ---- buttons ----

    public void didClickOnMainActionButton(View view) {
        pendingAction = PendingAction.Book;
        actionSent = false;
        executePending();
    }

    public void didClickOnCancelButton(View view) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.GS_CANCEL_MSGTITLE_CONFIRM)
                .setMessage(R.string.GS_CANCEL_MSG_CONFIRM)
                .setPositiveButton(R.string.YES, (dialog, which) -> {
                    pendingAction = PendingAction.Cancel;
                    actionSent = false;
                    executePending();
                })
                .setNegativeButton(R.string.NO, null)
                .show();
    }

    public void didClickOnShareButton(View view) {
        pendingAction = PendingAction.Share;
        executePending();
    }

    public void didClickOnAddToCalender(View view) {
        pendingAction = PendingAction.AddToCalendar;
        executePending();
    }

    /**
     * Runs the pending action. Booking and cancelling need a BL login: without one the login
     * opens. When they run again after being sent (BookErrorTask / CancelErrorTask on a refused
     * token, 1007) the login is renewed first, and onLoginRetry sends them again.
     */
    public void executePending() {
        switch (pendingAction) {
            case Book:
            case Cancel:
                if (!hasProviderUser()) {
                    pendingAction = PendingAction.None;
                    BLLoginActivity.startLogin(this, getModule(), getSourceInfo());
                    return;
                }
                if (actionSent) {
                    actionSent = false;
                    retryLogin();
                    return;
                }
                actionSent = true;
                PendingAction action = pendingAction;
                pendingAction = PendingAction.None;
                if (action == PendingAction.Book) {
                    book();
                } else {
                    cancel();
                }
                return;
            case Share:
            case AddToCalendar:
                // ShareTask / DeepLinkErrorTask read the action and clear it.
                createDeepLink();
                return;
            default:
                return;
        }
    }

    /** A renewed login (ScreenUpdateTask 0) stored a fresh token: the pending action runs again. */
    @Override
    public void onLoginRetry() {
        executePending();
    }

    @Override
    public void onLoginFailed(ApiError error) {
        pendingAction = PendingAction.None;
        hideLoading();
        handleError(this, error);
    }

    /** Back to the state before the action: nothing pending, the buttons of the booking state. */
    public void resetState() {
        pendingAction = PendingAction.None;
        hideLoading();
        updateUi();
    }

    /** Opens the calendar's new-event screen for the class, with the deep link in the description. */
    public void addToCalendar(DeepLinkInfo deepLink) {
        if (scheduleItem == null || scheduleItem.getSlot() == null || scheduleItem.getSlot().getStartTime() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, scheduleItem.getSlot().getStartTime().getTime())
                .putExtra(CalendarContract.Events.TITLE, scheduleItem.getTitle());
        if (scheduleItem.getSite() != null) {
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, scheduleItem.getSite().getName());
        }
        if (deepLink != null && deepLink.getDeepLinkUrl() != null) {
            intent.putExtra(CalendarContract.Events.DESCRIPTION, deepLink.getDeepLinkUrl());
        }
        startActivity(intent);
    }

    /** Analytics event of this screen (the BL module and member, as createEventRecorder). */
    public AnalyticsEvent createAnalyticsEvent() {
        return createEventRecorder();
    }

    // ---- errors ----

    /** Shows an error of an action over the details, or the login when the BL session is gone. */
    public static void handleError(BLActivityScheduleDetails details, ApiError error) {
        details.showAlert(error.getTitle(), error.getMessage(), null);
    }

    /** A failed reload while a class is shown: the class stays, the error shows as an alert. */
    public static void applyErrorState(BLActivityScheduleDetails details, ApiError error) {
        details.renderDetails();
        handleError(details, error);
    }

    /** No class to show: the error fills the screen. */
    public void showError(String title, String message) {
        flashMessage.setTitleText(title);
        flashMessage.setSubTitleText(message);
        flashMessage.hideRetryButton();
        flashMessage.show();
    }

    // ---- requests ----

    private void loadDetails() {
        showProgress();
        BLRequest request = new BLRequest(this, "/class", new ScheduleCallback(this, 1), BLRequest.DETAILS);
        request.execute();
    }

    private void book() {
        showLoading();
        BLRequest request = new BLRequest(this, "/book", new ScheduleCallback(this, 0), BLRequest.BOOK);
        request.execute();
    }

    private void cancel() {
        showLoading();
        CancelRequest request = new CancelRequest(new FavouriteState(this, 11));
        BLModule module = (BLModule) getModule();
        request.url = module.getBaseUrl() + "/cancel";
        request.addParam("apikey", module.getApiKey());
        request.addParam("token", getProviderUser().getToken());
        request.addParam("bookingId", scheduleItem.getMyBookingId());
        request.execute();
    }

    private void createDeepLink() {
        showLoading();
        DeepLinkRequest request = new DeepLinkRequest(new ScheduleDeepLinkCallback(this, 0));
        request.addParam("externalId", scheduleItem.getId());
        if (getModule() != null && getModule().getId() != null) {
            request.addParam("moduleId", getModule().getId().toString());
        }
        request.execute();
    }

    private boolean isFull() {
        Integer total = scheduleItem.getSlotsTotal();
        Integer booked = scheduleItem.getSlotsBooked();
        return total != null && booked != null && booked >= total;
    }

    private void setText(int id, String text) {
        TextView view = (TextView) findViewById(id);
        if (view != null) {
            view.setText(text != null ? text : "");
        }
    }

    /** A BL request for the shown class: the details (BLActionResponse) or a booking (BLBookingResponse). */
    public static final class BLRequest extends RequestInfo {
        static final int DETAILS = 0;
        static final int BOOK = 1;
        final int type;

        BLRequest(BLActivityScheduleDetails details, String path, AsyncCallback callback, int type) {
            super(callback);
            this.type = type;
            BLModule module = (BLModule) details.getModule();
            url = module.getBaseUrl() + path;
            method = POST;
            addParam("apikey", module.getApiKey());
            MemberProfile user = details.getProviderUser();
            if (user != null) {
                addParam("token", user.getToken());
            }
            addParam("timeSlotId", details.scheduleItem.getTimeSlotId());
            addParam("classId", details.scheduleItem.getId());
        }

        @Override
        public void prepareRequest() {
            super.prepareRequest();
            addHeader("Content-Type", "application/json");
        }

        @Override
        public void handleSuccessResponse(JSONObject response) {
            super.handleSuccessResponse(response);
            JSONObject data = response.optJSONObject("data") != null ? response.optJSONObject("data") : response;
            Object result;
            if (type == BOOK) {
                BLBookingResponse booking = new BLBookingResponse();
                booking.bookingId = data.optString("bookingId", null);
                booking.status = BookingStatus.fromString(data.optString("status", ""));
                booking.title = data.optString("title", null);
                booking.message = data.optString("message", null);
                booking.suppressDialog = data.optBoolean("suppressDialog", false);
                result = booking;
            } else {
                BLActionResponse details = new BLActionResponse();
                JSONObject item = data.optJSONObject("class");
                details.item = new BLScheduleItem(item != null ? item : data);
                result = details;
            }
            if (callback != null) {
                callback.onSuccess(this, result);
            }
        }
    }

    /** Cancels the member's booking of the class; the listener gets the CancelResult. */
    public static final class CancelRequest extends ApiRequest {
        CancelRequest(RequestListener listener) {
            super(listener);
            this.method = "POST";
        }

        @Override
        public void prepareRequest() {
            super.prepareRequest();
            addHeader("Content-Type", "application/json");
        }

        @Override
        public void handleSuccessResponse(JSONObject response) {
            super.handleSuccessResponse(response);
            JSONObject data = response.optJSONObject("data") != null ? response.optJSONObject("data") : response;
            CancelResult result = new CancelResult();
            result.title = data.optString("title", null);
            result.message = data.optString("message", null);
            if (listener != null) {
                listener.onRequestSuccess(this, result);
            }
        }
    }

    /** Creates the deep link of the class (app API); the callback gets the DeepLinkInfo. */
    public static final class DeepLinkRequest extends RequestInfo {
        DeepLinkRequest(AsyncCallback callback) {
            super(callback);
            url = Preferences.getApiBaseUrl(App.instance) + "/event/createDeepLink";
            method = POST;
        }

        @Override
        public void handleSuccessResponse(JSONObject response) {
            super.handleSuccessResponse(response);
            JSONObject data = response.optJSONObject("data") != null ? response.optJSONObject("data") : response;
            DeepLinkInfo info = new DeepLinkInfo(data.optString("deepLinkUrl", data.optString("url", null)));
            if (callback != null) {
                callback.onSuccess(this, info);
            }
        }
    }
}
