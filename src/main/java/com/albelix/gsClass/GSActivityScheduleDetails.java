package com.albelix.gsClass;

import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.fentelor.BookableItemPickerDialog;
import app.fentelor.ConfirmCancelClickListener;
import app.fentelor.ScheduleDetailsClickListener;
import com.albelix.gsActivity.SlotPickerActivity;
import com.albelix.gsClass.modal.AddOnOption;
import com.albelix.utils.AuthFlowHandler;
import java.util.ArrayList;
import parcel.ParcelHelper;

import app.fentelor.BookingActionCallback;
import app.fentelor.ScheduleBookingBase;
import app.ralrilix.GSBaseRequest;
import app.session.AppSession;

import com.albelix.bettergll.R;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.utils.ApiResultCode;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.LoginFlowListener;
import com.albelix.utils.SourceInfo;

import network.ApiError;

import org.parceler.Parcels;

/**
 * GS session details: title, time, site and capacity of one session or activity slot, with the
 * book, pay and cancel actions. Booking and login results come back through BookingActionCallback
 * and the ApiResultTask/ScheduleList* tasks, which call the methods below on the UI thread.
 */
public class GSActivityScheduleDetails extends ScheduleBookingBase {

    /** What to do once the member is logged in. */
    public enum PendingAction {
        None,
        Book,
        UpdatePrice
    }

    /** Request codes of the screens started from here. */
    public static final int REQUEST_LOGIN = 31;
    public static final int REQUEST_PAYMENT = 21;
    /** Request code of SlotPickerActivity.start. */
    public static final int REQUEST_SLOT = 5;
    public static final int REQUEST_TOP_UP = 33;

    public FenteLorItem scheduleItem;
    /** The member's booking shown here (cancel and analytics work on it). */
    public FenteLorItem booking;
    public Object activityDetails;
    public GSGlobalInfo globalInfo;
    public String scheduleId;
    public String selectedItemId;
    /** 333 for an activity (slot) booking, anything else for a class. */
    public int scheduleType;
    public int itemType;
    public boolean includeMe = true;
    public PendingAction pendingAction = PendingAction.None;
    public BookingActionCallback bookingCallback;
    public BookingActionCallback activityBookingCallback;
    /** The cancel request's callback (ScheduleListResultHandler's cancel kind). */
    public app.fentelor.ScheduleListResultHandler cancelCallback;
    /** Where deep links opened from this screen count as coming from (BookingActionCallback.openUrl). */
    public SourceInfo deepLinkListener;
    public FlashMessage flashMessage;
    /** The party booking dialog's rows: a first row for the member, then the item's add-ons. */
    public ArrayList addOnOptions = new ArrayList();
    public android.app.Dialog partyBookingDialog;
    /** Loyalty points the member chose to spend (the loyalty minus / plus buttons). */
    public int loyaltyPoints;

    /** The details' buttons and the ScheduleDetailsClickListener action each one runs. */
    private static final int[][] BUTTONS = {
            {R.id.main_action_button, 3}, {R.id.cancel_button, 4}, {R.id.share_button, 5},
            {R.id.add_to_calendar_button, 6}, {R.id.favourite_button, 7}, {R.id.pick_another_slot, 8},
            {R.id.loyalty_minus_button, 9}, {R.id.loyalty_plus_button, 10}, {R.id.top_up_button, 11},
            {R.id.add_more_item_button, 12}, {R.id.book_for_other_button, 2}};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gs_activity_schedule_details);
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        // 0 handles class bookings (GSBookingRequest), 1 prices (PriceResult), 2 activity reservations (BookingResult).
        bookingCallback = new BookingActionCallback(this, 0);
        activityBookingCallback = new BookingActionCallback(this, 2);
        cancelCallback = new app.fentelor.ScheduleListResultHandler(this, 0);
        deepLinkListener = getSourceInfo();
        Intent intent = getIntent();
        scheduleItem = (FenteLorItem) Parcels.unwrap(intent.getParcelableExtra("FenteLorItem.PARCEL_KEY"));
        globalInfo = (GSGlobalInfo) Parcels.unwrap(intent.getParcelableExtra("GSGlobalInfo.PARCEL_KEY"));
        scheduleId = intent.getStringExtra("detail_view_article_id");
        scheduleType = intent.getIntExtra("GS_DETAIL_TYPE_PARCEL_KEY", 0);
        itemType = scheduleType;
        if (scheduleItem != null) {
            scheduleId = scheduleItem.getId();
            selectedItemId = scheduleItem.getId();
        }
        for (int[] button : BUTTONS) {
            findViewById(button[0]).setOnClickListener(new ScheduleDetailsClickListener(this, button[1]));
        }
        updateViews();
        if (scheduleItem == null && scheduleId != null) {
            loadItem();
        }
    }

    /** Handed only the activity's id (a favourite, a module of one activity): the activity of that id from the module's activity list. */
    public void loadItem() {
        showProgress();
        app.requests.ActivityListRequest request = new app.requests.ActivityListRequest(new network.AsyncCallback() {
            @Override
            public void onSuccess(network.RequestInfo info, Object result) {
                runOnUiThread(() -> {
                    for (Object item : ((app.requests.ActivityListRequest) result).items) {
                        if (scheduleId.equals(((FenteLorItem) item).getId())) {
                            scheduleItem = (FenteLorItem) item;
                        }
                    }
                    globalInfo = ((app.requests.ActivityListRequest) result).globalInfo;
                    if (scheduleItem == null) {
                        hideContent();
                        showEmptyState(GSActivityScheduleDetails.this, null, null, false);
                        return;
                    }
                    onDetailsLoaded();
                });
            }

            @Override
            public void onFailure(network.RequestInfo info, ApiError error) {
                runOnUiThread(() -> {
                    hideContent();
                    showEmptyState(GSActivityScheduleDetails.this, error != null ? error.getTitle() : null,
                            error != null ? error.getDescription() : null, false);
                });
            }
        });
        request.url = AppSession.getInstance().getBaseUrl() + "/api/activity/list";
        request.providerId = getModule().getProviderIdAsString();
        request.addParam("globalInfo", "1");
        request.send();
    }

    /** The members the member may book for (the book-for-other sheet). */
    public ArrayList getLinkedMembers() {
        return loadLinkedMembers();
    }

    /** Book: an activity first needs a slot; the booking runs behind the module's licence check when it has one. */
    public void didClickOnMainActionButton(View view) {
        pendingAction = PendingAction.Book;
        if (scheduleType == 333 && scheduleItem.getSlot() == null) {
            didClickOnPickAnotherSlot(view);
        } else if (getModule().isLicenceCheckEnabled()) {
            AuthFlowHandler.getInstance().start(this, "module.open", String.valueOf(getModule().getId()), null, bookingCallback);
        } else {
            bookingCallback.handleAction(null);
        }
    }

    /** Cancel asks first; its confirm cancels the booking (ConfirmCancelClickListener 2). */
    public void didClickOnCancelButton(View view) {
        new AlertDialog.Builder(this)
                .setTitle(scheduleItem.getTitle())
                .setMessage(R.string.gs_cancel_booking_confirm)
                .setPositiveButton(R.string.ok, new ConfirmCancelClickListener(this, 2))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public void didClickOnShareButton(View view) {
        String text = getString(R.string.gs_class_share_template).replaceFirst("#classname#", java.util.regex.Matcher.quoteReplacement(scheduleItem.getTitle()))
                .replaceFirst("#clubname#", java.util.regex.Matcher.quoteReplacement(scheduleItem.getSite() != null ? scheduleItem.getSite().name : ""));
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.gs_share_title)).putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getString(R.string.Share_Heading)));
    }

    /** Adds the picked slot to the calendar. */
    public void didClickOnAddToCalender(View view) {
        if (scheduleItem.getSlot() == null || scheduleItem.getSlot().getStartTime() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, scheduleItem.getTitle())
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, scheduleItem.getSlot().getStartTime() * 1000L);
        if (scheduleItem.getSite() != null) {
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, scheduleItem.getSite().name);
        }
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            showAlertDialog(getString(R.string.GS_SHARE_ERROR_NO_CALENDAR), null, null);
        }
    }

    /** The slot picker of the activity's bookable item; with several items the member picks one first. */
    public void didClickOnPickAnotherSlot(View view) {
        ArrayList items = scheduleItem.getBookableItems();
        if (items.size() == 1) {
            SlotPickerActivity.start(this, getModule(), getSourceInfo(), scheduleItem, (com.albelix.gsActivity.entity.BookableItem) items.get(0));
            return;
        }
        BookableItemPickerDialog picker = new BookableItemPickerDialog();
        Bundle args = new Bundle();
        args.putParcelable("BookableItems", ParcelHelper.wrap(items));
        picker.setArguments(args);
        picker.show(getFragmentManager(), "BookableItemPickerDialog");
    }

    public void didClickOnLoyaltyMinus(View view) {
        loyaltyPoints = Math.max(0, loyaltyPoints - 1);
        scheduleItem.setSelectedLoyalty(loyaltyPoints);
        updatePrice();
    }

    public void didClickOnLoyaltyPlus(View view) {
        loyaltyPoints++;
        scheduleItem.setSelectedLoyalty(loyaltyPoints);
        updatePrice();
    }

    /** Opens the member's credits and their top-ups. */
    public void didClickOnTopUp(View view) {
        Intent intent = new Intent(this, GSTopUpCreditsActivity.class);
        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(com.albelix.module.Module.class, getModule()));
        intent.putExtra("FenteLorItem.PARCEL_KEY", Parcels.wrap(FenteLorItem.class, scheduleItem));
        startActivityForResult(intent, REQUEST_TOP_UP);
    }

    /** The party booking dialog: the member and the add-ons; OK (action 0) commits the counts, close (1) drops them. */
    public void didClickOnAddMoreItem(View view) {
        addOnOptions = new ArrayList();
        // The member's row ("include me") first: OK counts it by includeMe, then drops it.
        addOnOptions.add(new AddOnOption());
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        CheckBox includeMeBox = new CheckBox(this);
        includeMeBox.setText(R.string.gs_party_booking_include_me);
        includeMeBox.setChecked(includeMe);
        includeMeBox.setOnCheckedChangeListener((box, checked) -> includeMe = checked);
        content.addView(includeMeBox);
        for (AddOnOption option : scheduleItem.getAddonOptions()) {
            option.setTempSelectedCount(option.getSelectedCount());
            addOnOptions.add(option);
            TextView count = new TextView(this);
            count.setText(option.getName() + ": " + option.getTempSelectedCount());
            content.addView(count);
            for (int step : new int[] {-1, 1}) {
                Button button = new Button(this);
                button.setText(step < 0 ? "-" : "+");
                button.setOnClickListener(v -> {
                    option.setTempSelectedCount(Math.max(0, option.getTempSelectedCount() + step));
                    count.setText(option.getName() + ": " + option.getTempSelectedCount());
                });
                content.addView(button);
            }
        }
        Button ok = new Button(this);
        ok.setText(R.string.ok);
        ok.setOnClickListener(new ScheduleDetailsClickListener(this, 0));
        Button close = new Button(this);
        close.setText(R.string.cancel);
        close.setOnClickListener(new ScheduleDetailsClickListener(this, 1));
        content.addView(ok);
        content.addView(close);
        partyBookingDialog = new AlertDialog.Builder(this).setTitle(scheduleItem.getTitle()).setView(content).show();
    }

    /** Analytics event of the screen (the favourite button's events). */
    public EventRecorder createEventRecorder() {
        return createEventLogger();
    }

    public boolean isLoggedIn() {
        return GSSessionManager.getInstance().isLoggedIn();
    }

    /** Opens the GS login (only a booking asks for it); a good login books when it returns (onActivityResult). */
    public void openLogin() {
        Intent intent = new Intent(this, GSLoginActivity.class);
        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(com.albelix.module.Module.class, getModule()));
        startActivityForResult(intent, REQUEST_LOGIN);
    }

    /** Result of the licence login flow: reload the details so the booking state is current. */
    public void handleLoginResult(String status, String id, Object extra) {
        hideProgress();
        refreshBookingState();
    }

    /** Shows the current item (title, site, places) and the actions it allows. */
    public void updateViews() {
        TextView titleView = (TextView) findViewById(R.id.title);
        if (scheduleItem == null) {
            return;
        }
        if (titleView != null) {
            titleView.setText(scheduleItem.getTitle());
        }
        setTitle(scheduleItem.getTitle());
        updateActions();
    }

    public void updateUI() {
        updateViews();
    }

    public void onDetailsLoaded() {
        hideProgress();
        updateViews();
    }

    /** Rebuilds the options menu, whose items are the book/pay/cancel actions. */
    public void updateActions() {
        invalidateOptionsMenu();
    }

    /** Asks for the item's price again, e.g. after the member changed the add-ons. */
    public void updatePrice() {
        updateActions();
    }

    /** Reloads the list this screen was opened from when the booking changed. */
    public void reloadSchedule() {
        setResult(RESULT_OK);
    }

    /** A booking changed: tell the list and show the new state. */
    public void refreshBookingState() {
        reloadSchedule();
        updateViews();
    }

    public void onCancelFailed() {
        hideProgress();
        updateActions();
    }

    /** Opens the payment page of the booked item (its booking reference); the page's end comes back as request 21. */
    public void startPayment() {
        String url = AppSession.getInstance().getBaseUrl() + "/pay/booking?bookingRef=" + scheduleItem.getBookingRef();
        com.albelix.myfitapplib.gs.GSActivityPayment.launch(this, url, getModule(), scheduleItem, 2);
    }

    /** Reads the booking back by its reference (GSBookingFetchRequest; ScheduleListResultHandler's booking kind shows it). */
    public void fetchBooking() {
        showProgress();
        app.ralrilix.GSBookingFetchRequest request = new app.ralrilix.GSBookingFetchRequest(new app.fentelor.ScheduleListResultHandler(this, 2));
        request.bookingRef = scheduleItem.getBookingRef();
        request.url = AppSession.getInstance().getBaseUrl() + "/api/getbookings";
        request.authMode = GSBaseRequest.AUTHMODE_TOKEN;
        request.providerId = getModule().getProviderIdAsString();
        request.execute();
    }

    /** Shows the flash message in place of the details; retry reloads them when allowed. */
    public static void showEmptyState(GSActivityScheduleDetails details, String title, String message, boolean retry) {
        details.hideProgress();
        if (details.flashMessage == null) {
            return;
        }
        if (title != null) {
            details.flashMessage.setTitleText(title);
        }
        if (message != null) {
            details.flashMessage.setSubTitleText(message);
        }
        if (!retry) {
            details.flashMessage.hideRetryButton();
        }
        details.flashMessage.show();
    }

    /** Analytics event for a request of this screen. The other names are the same event. */
    public EventRecorder createEventRecorder(GSBaseRequest request) {
        return applyRequestParams(request);
    }

    public EventRecorder createRequestEventRecorder(GSBaseRequest request) {
        return createEventRecorder(request);
    }

    public EventRecorder eventRecorderFor(GSBaseRequest request) {
        return createEventRecorder(request);
    }

    public void addItemAttributes(FenteLorItem item, EventRecorder recorder) {
        putItemDetails(item, recorder);
    }

    public void addBookingDetails(FenteLorItem item, EventRecorder recorder) {
        if (item != null) {
            putItemDetails(item, recorder);
        }
    }

    /** Records a successful request of the screen. */
    public static void logSuccess(GSActivityScheduleDetails details, ApiResultCode code, String url) {
        EventRecorder recorder = details.createEventLogger();
        recorder.putHeadAttribute(code.toString(), "resultCode");
        recorder.putHeadAttribute(url, "url");
        recorder.recordEvent();
    }

    /** Records a failed request of the screen with its result code, error text and URL. */
    public static void logFailure(GSActivityScheduleDetails details, ApiResultCode code, String message, String url) {
        EventRecorder recorder = details.createEventLogger();
        recorder.putHeadAttribute(code.toString(), "resultCode");
        recorder.putHeadAttribute(message, "message");
        recorder.putHeadAttribute(url, "url");
        recorder.recordEvent();
    }

    /** Shows the error of a failed request to the user: its title and description in an alert. */
    public static void handleApiError(GSActivityScheduleDetails details, ApiError error) {
        if (error == null || details.isFinishing()) {
            return;
        }
        details.showAlertDialog(error.getDescription(), error.getTitle(), null);
    }

    public static void reportResult(GSActivityScheduleDetails details, ApiResultCode code, String message) {
        logSuccess(details, code, message);
    }

    /** Same as showEmptyState; the name ApiResultTask calls. */
    public static void showError(GSActivityScheduleDetails details, String title, String message, boolean retry) {
        showEmptyState(details, title, message, retry);
    }

    /** Same as handleApiError; the name ScheduleListErrorTask calls. */
    public static void showErrorMessage(GSActivityScheduleDetails details, ApiError error) {
        handleApiError(details, error);
    }

    /** Same as logFailure; the name ScheduleListErrorTask calls. */
    public static void logApiError(GSActivityScheduleDetails details, ApiResultCode code, String message, String url) {
        logFailure(details, code, message, url);
    }

    /** Same as logSuccess; the name ScheduleListSuccessTask calls. */
    public static void logApiSuccess(GSActivityScheduleDetails details, ApiResultCode code, String url) {
        logSuccess(details, code, url);
    }

    /** Same as addItemAttributes; the name ScheduleListErrorTask calls. */
    public void addScheduleItemAttributes(FenteLorItem item, EventRecorder recorder) {
        addItemAttributes(item, recorder);
    }

    /** Records the analytics event of a GS request of this screen (with the item's attributes). */
    public void logRequest(network.RequestInfo request) {
        if (!(request instanceof GSBaseRequest)) {
            return;
        }
        EventRecorder recorder = createEventRecorder((GSBaseRequest) request);
        if (scheduleItem != null) {
            addItemAttributes(scheduleItem, recorder);
        }
        recorder.recordEvent();
    }

    /** Asks for the price of the refreshed item (ApiResultTask after the activity info answer). */
    public void fetchPrice(network.RequestInfo request) {
        updatePrice();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAYMENT) {
            // the payment page ended (paid or not): the booking as it stands now
            refreshBookingState();
            fetchBooking();
        } else if (requestCode == REQUEST_SLOT && resultCode == RESULT_OK && data != null) {
            // The slot picker hands back the item with the picked slot set; a booking that waited for it goes on.
            scheduleItem = (FenteLorItem) Parcels.unwrap(data.getParcelableExtra("FenteLorItem.PARCEL_KEY"));
            updateViews();
            if (pendingAction == PendingAction.Book) {
                didClickOnMainActionButton(null);
            }
        } else if (requestCode == REQUEST_SLOT && resultCode == 7) {
            // the slot picker's login item: a good login goes on with the booking
            openLogin();
        } else if (requestCode == REQUEST_LOGIN && resultCode == 4) {
            // a good login (GSLoginActivity's result 4): the booking that asked for it goes on
            didClickOnMainActionButton(null);
        }
    }

    /** Hides the details content while the flash message is shown. */
    public void hideContent() {
        View content = findViewById(R.id.container);
        if (content != null) {
            content.setVisibility(View.GONE);
        }
    }
}
