package com.albelix.legend;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.compose.runtime.q2_2;

import com.albelix.bettergll.R;
import com.albelix.legend.modal.BookingStatus;
import com.albelix.legend.modal.CallbackDispatcher;
import com.albelix.legend.modal.CartSummary;
import com.albelix.legend.modal.DebtItem;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.SelectionData;
import com.albelix.module.LegendModule;
import com.albelix.utils.AppUtils;
import com.albelix.utils.AuthFlowHandler;
import com.albelix.utils.DateHelper;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.SourceInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import api.ApiRequestData;
import api.ReservationResponse;
import api.ReserveItemResponse;

import app.api.callback.ScheduleCallback;
import app.api.callback.ScheduleDetailsCallback;
import app.api.callback.ScheduleDetailsClickListener;
import app.api.callback.ScheduleDetailsRequestCallback;
import app.api.request.ReservationDetails;
import app.billing.ActionClickListener;
import app.dispatch.AccountActions;
import app.member.MemberProfile;
import app.model.BookingInfo;
import app.model.FacilityBookingUpdateCount;
import app.model.FacilityResponse;
import app.model.ScheduleDetailsResponse;
import app.session.AppSession;
import app.store.UserStore;

import network.AsyncCallback;
import network.RequestInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcels;

import profile.SyncProfileRequest;

import legendapi.ContactGroupBookingsRequest;

import requests.CheckoutRequest;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * Legend session/booking details: shows one schedule item and runs its booking actions (book,
 * add to cart, wait list, cancel) as queued steps whose results come back through
 * ScheduleCallback, ScheduleDetailsCallback, ScheduleDetailsRequestCallback and AccountActions(17).
 */
public class LegendActivityScheduleDetails extends LegendScheduleBaseActivity {

    public static final int defaultFlag = 0;
    /** Request code of the screens opened from here (login, cart) whose result reloads the item. */
    public static final int REQUEST_CODE = 113;
    /** Request code of the cancellation flow; a result reloads the item. */
    public static final int CANCEL_REQUEST_CODE = 114;
    /** Url (below the API base) that creates a session's deep link; inferred from the MF screen's /event/createDeepLink. */
    public static final String DEEP_LINK_PATH = "/session/createDeepLink";
    /** Request code LegendLoginActivity.startLegendLogin starts the login with. */
    private static final int LOGIN_REQUEST_CODE = 112;

    /** Steps of the debt sheet and of the post-load queue (processPendingActions). */
    public enum PendingAction {
        CreateCart, GetDebtItem, AddToCart, ConfirmOrder, RemoveFromWaitList, ReservationDetails, LicenceCheck,
        GetSessionIfUserBooked, GetSessionFromDeeplink
    }

    /** Loads in flight whose results re-render the screen (contacts, bookings, cart). */
    public enum ScheduleAction {
        GetContactMembers, GetContactsBooking, GetUserBooking, CreateCart, AddToCart, ConfirmOrder, debt
    }

    /** Booking requests in flight. */
    public enum PendingRequest {
        AddToCart, GetContactMembers, GetGuestId, ReserveItem, GetMemberPrice
    }

    /** Steps of one booking, run in list order by processBookingSteps. */
    public enum BookingStep {
        LicenceCheck, CreateCart, AddToCart, ReservationDetails, GetSession, ConfirmOrder, ReserveItem
    }

    /** Session loads and order calls in flight. */
    public enum ApiCall {
        GetSession, LicenceCheck, GetSessionIfUserBooked, GetSessionFromDeeplink, CreateCart, ConfirmOrder, Cancel,
        AddToWaitingList, AddToCart
    }

    public enum ScheduleType { ACTIVITY, CLASS }

    public enum BookingMode { DIRECT_BOOK, ADD_TO_CART }

    public enum BookingAction { ADD_TO_CART, BOOK }

    public enum ItemType { CLASS, ACTIVITY }

    public enum BookableItemType { ACTIVITY, CLASS }

    /** Holds the selection dialog's data (a SelectionData) for the screen. */
    public static final class SelectionHolder {
        public Object data = new SelectionData();
    }

    /** The screen that opened the details (extra "from"). */
    public enum EntryPoint { LEGEND_MY_BOOKINGS, LEGEND_SCHEDULE }

    public final ArrayList<PendingAction> pendingActions = new ArrayList<>();
    public final ArrayList<ApiCall> pendingCalls = new ArrayList<>();
    public final ArrayList<ScheduleAction> loadingActions = new ArrayList<>();
    public final ArrayList<PendingRequest> pendingRequests = new ArrayList<>();
    public final ArrayList<BookingStep> bookingSteps = new ArrayList<>();
    /** The step processBookingSteps sent last and waits for. */
    public BookingStep currentStep;

    /** The item the booking works on (the same item as scheduleItem once bound). */
    public LegendScheduleItem schedule;
    public ScheduleType scheduleType = ScheduleType.CLASS;
    public ItemType itemType = ItemType.CLASS;
    public BookingMode bookingMode;
    public BookingAction action = BookingAction.BOOK;
    public EntryPoint entryPoint = EntryPoint.LEGEND_SCHEDULE;
    public MemberProfile memberProfile;
    /** Strike state read from the member's metadata (target is a StrikeStatus). */
    public CallbackDispatcher strikeInfo;
    public String scheduleId;
    public String scheduleItemId;
    public String sessionId;
    public String guestId;
    public String fallbackSourceId;
    public CartSummary cart;
    public ArrayList members = new ArrayList();
    public ArrayList contactBookings = new ArrayList();
    public ArrayList userBookings = new ArrayList();
    public int contactsIndex = 0;
    public boolean reloadRequired;
    public boolean onWaitList;
    public boolean dataLoaded;
    public boolean initialLoadDone;
    public Boolean sessionLoaded = Boolean.FALSE;
    public boolean loadingFromDeepLink;
    public boolean keepBookingStatus;
    public boolean finishOnCancel;
    /** The contact members' bookings were asked for (loadContactBookings). */
    public boolean contactsRequested;
    /** A login was opened for this screen and has not returned yet. */
    public boolean loginPending;
    public BookingStatus bookingStatus;
    public FlashMessage flashMessage;
    /** The same FlashMessage as flashMessage. */
    public FlashMessage flashMessageView;
    /** The details content, shown once the session is loaded. */
    public View contentContainer;
    /** The member's unpaid debts the debt sheet lists (ScheduleDetailsClickListener's default kind). */
    public ArrayList<DebtItem> viewContainer = new ArrayList<>();
    /** The selection dialog's data (ScheduleDetailsClickListener 5). */
    public final SelectionHolder selectionHolder = new SelectionHolder();
    /** Source info that links opened from the licence flow carry. */
    public SourceInfo deepLinkListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legend_activity_schedule_details);
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        flashMessageView = flashMessage;
        contentContainer = findViewById(R.id.container);
        deepLinkListener = getSourceInfo();

        Intent intent = getIntent();
        scheduleItem = (LegendScheduleItem) Parcels.unwrap(intent.getParcelableExtra("LegendScheduleItem.PARCEL_KEY"));
        if (intent.getSerializableExtra("from") instanceof EntryPoint) {
            entryPoint = (EntryPoint) intent.getSerializableExtra("from");
        }
        LegendOffer offer = (LegendOffer) intent.getSerializableExtra("offerFromBookings");
        if (offer != null && scheduleItem != null && scheduleItem.getOffers().isEmpty()) {
            scheduleItem.getOffers().add(offer);
        }
        sessionId = intent.getStringExtra("sessionId");
        if (scheduleItem != null) {
            sessionId = scheduleItem.getId();
            bindScheduleItem();
        }
        scheduleId = sessionId;
        scheduleItemId = sessionId;
        fallbackSourceId = sessionId;

        Button mainButton = (Button) findViewById(R.id.main_action_button);
        if (mainButton != null) {
            mainButton.setOnClickListener(new ScheduleDetailsClickListener(this, 0));
        }
        View shareButton = findViewById(R.id.share_button);
        if (shareButton != null) {
            shareButton.setOnClickListener(new ScheduleDetailsClickListener(this, 2));
        }
        View calendarButton = findViewById(R.id.add_to_calendar_button);
        if (calendarButton != null) {
            calendarButton.setOnClickListener(new ScheduleDetailsClickListener(this, 3));
        }
        // the favourite toggle (saved or removed in the favourites that the Legend favourites list shows)
        View favouriteButton = findViewById(R.id.favourite_button);
        if (favouriteButton != null) {
            favouriteButton.setOnClickListener(new ScheduleDetailsClickListener(this, 4));
        }

        if (scheduleItem == null && sessionId != null) {
            // Opened from a link: only the session id is known.
            loadingFromDeepLink = true;
            pendingActions.add(PendingAction.GetSessionFromDeeplink);
            loadSession(Boolean.FALSE);
        } else if (scheduleItem != null) {
            // The list item may be stale: fetch the current state of the session.
            pendingActions.add(PendingAction.GetSessionIfUserBooked);
            loadSession(Boolean.TRUE);
        }
        loadProfile();
        loadBookings();
        loadDebts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_REQUEST_CODE) {
            loginPending = false;
            if (resultCode == 5 && hasLoggedInUser()) {
                loadProfile();
                loadBookings();
                loadDebts();
                if (!bookingSteps.isEmpty()) {
                    processBookingSteps();
                    return;
                }
            }
            return;
        }
        if (requestCode == REQUEST_CODE || requestCode == CANCEL_REQUEST_CODE || requestCode == 32) {
            reloadDetails();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadRequired) {
            reloadRequired = false;
            reloadDetails();
        }
    }

    // ---- state ----

    public boolean isLoginPending() {
        return loginPending;
    }

    /** Same check as isLoginPending; the name the request-failure steps use. */
    public boolean hasSession() {
        return loginPending;
    }

    /** Same check as isLoginPending; the name the cart steps use. */
    public boolean isLoggedIn() {
        return loginPending;
    }

    public MemberProfile getProfile() {
        return findUser();
    }

    public String getSessionId() {
        return sessionId;
    }

    public EventRecorder createEventRecorder(ApiRequestData request) {
        return createAuthEvent(request);
    }

    public EventRecorder newRecorder() {
        return createEvent();
    }

    // ---- login ----

    /** Opens the Legend login once; the steps left in bookingSteps run when it returns. */
    public void requestLogin() {
        if (loginPending) {
            return;
        }
        loginPending = true;
        hideProgress();
        openLogin();
    }

    public void showLogin() {
        requestLogin();
    }

    public void showLoginRequired() {
        requestLogin();
    }

    public void refreshSession() {
        requestLogin();
    }

    /** The stored Legend session was refused: forget the token and user, then ask for a login. */
    public void clearSession() {
        String providerId = getModule().getProviderIdAsString();
        AppUtils.storeToken(providerId, null);
        UserStore.removeUserByProvider(providerId);
        requestLogin();
    }

    // ---- loading ----

    /** Loads the item again (after a login, the cart or a cancellation). */
    public void reloadDetails() {
        if (flashMessage != null) {
            flashMessage.hide(true);
        }
        pendingActions.remove(PendingAction.GetSessionIfUserBooked);
        loadSession(Boolean.FALSE);
        loadBookings();
    }

    /**
     * Loads the session sessionId; the answer comes to GetItemSuccessTask / GetItemErrorTask.
     * pendingItemOnly keeps the shown item and only stores the answer in pendingItem.
     * The url (apiBase + "/sessions/" + id) is inferred from the sessions list request.
     */
    public void loadSession(Boolean pendingItemOnly) {
        if (sessionId == null) {
            return;
        }
        showProgress();
        pendingCalls.add(ApiCall.GetSession);
        ModelRequest request = new ModelRequest(AppSession.getInstance().getApiBaseUrl() + "/sessions/" + sessionId,
                RequestInfo.GET, LegendScheduleItem.class, false, new AccountActions(17, pendingItemOnly, this));
        request.providerId = getModule().getProviderIdAsString();
        request.send();
    }

    /** Refreshes the member profile, whose metadata holds the strike state (ActionRunnable 10). */
    public void loadProfile() {
        MemberProfile user = findUser();
        if (user == null) {
            return;
        }
        SyncProfileRequest request = new SyncProfileRequest(getModule().getProviderIdAsString(),
                AppSession.getInstance().getClubId(), new ScheduleCallback(this, 0));
        request.addParam("username", user.getUserName());
        request.addParam("password", user.getPassword());
        request.addParam("providerId", getModule().getProviderIdAsString());
        request.addParam("clubId", String.valueOf(AppSession.getInstance().getClubId()));
        request.addParam("synProfile", Boolean.TRUE);
        request.execute();
    }

    /**
     * With contact group bookings on, loads the member's bookings, then the contact group members
     * and their bookings (the *Success/*Failure tasks chain them). The urls below the member's
     * sub identifier are inferred from the cart count request ({userSubIdentifier}/orders/...).
     */
    public void loadBookings() {
        if (!hasLoggedInUser() || !((LegendModule) getModule()).isContactGroupBookingsEnabled()) {
            return;
        }
        String userSub = AppSession.getInstance().getUserSubIdentifier();
        loadingActions.add(ScheduleAction.GetUserBooking);
        loadingActions.add(ScheduleAction.GetContactsBooking);
        sendModelRequest(q2_2.C(userSub, "/reservations"), RequestInfo.GET, LegendScheduleItem.class, true,
                new ScheduleDetailsRequestCallback(this, 2));
        loadingActions.add(ScheduleAction.GetContactMembers);
        pendingRequests.add(PendingRequest.GetContactMembers);
        contactsRequested = false;
        ContactGroupBookingsRequest membersRequest = new ContactGroupBookingsRequest(userSub, new ScheduleDetailsCallback(this, 1));
        membersRequest.providerId = getModule().getProviderIdAsString();
        membersRequest.send();
    }

    /**
     * Asks for the member's unpaid debts (DebtsCallback, whose DebtsSuccess shows them in the debt
     * sheet). The url (apiBase + "/debts") is inferred, as the debt sheet's billing-debt items are.
     */
    public void loadDebts() {
        if (!hasLoggedInUser()) {
            return;
        }
        loadingActions.add(ScheduleAction.debt);
        sendModelRequest(AppSession.getInstance().getApiBaseUrl() + "/debts", RequestInfo.GET, DebtItem.class, true,
                new DebtsCallback(this));
    }

    /** Loads the bookings of each contact group member (answers counted in contactsIndex). */
    public void loadContactBookings() {
        contactsIndex = 0;
        for (Object member : members) {
            Object id = member instanceof Map ? ((Map) member).get("id") : member instanceof JSONObject ? ((JSONObject) member).opt("id") : member;
            String memberId = String.valueOf(id);
            sendModelRequest(q2_2.C(memberId, "/reservations"), RequestInfo.GET, LegendScheduleItem.class, true,
                    new ScheduleDetailsCallback(this, 3));
        }
    }

    // ---- rendering ----

    /** Shows scheduleItem: title, time, place, places left, price and the booking state. */
    public void bindScheduleItem() {
        LegendScheduleItem item = scheduleItem;
        schedule = item;
        if (item == null) {
            return;
        }
        sessionId = item.getId();
        scheduleId = sessionId;
        scheduleItemId = sessionId;
        fallbackSourceId = sessionId;
        scheduleType = item.getBookableItemType() == BookableItemType.ACTIVITY ? ScheduleType.ACTIVITY : ScheduleType.CLASS;
        itemType = scheduleType == ScheduleType.ACTIVITY ? ItemType.ACTIVITY : ItemType.CLASS;
        if (!keepBookingStatus) {
            bookingStatus = item.getBookingStatus();
        }
        onWaitList = bookingStatus == BookingStatus.ON_WAITING;
        setTitle(item.getTitle());
        setText(R.id.title, item.getTitle());
        setText(R.id.description_view, item.getDescription());
        if (item.getStartTime() != null) {
            setText(R.id.date_and_time_view, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(item.getStartTime()));
        }
        setText(R.id.location_view, item.getSite() != null ? item.getSite().getName() : null);
        if (item.getRemainingAttendeeCapacity() != null) {
            setText(R.id.availability_view, getString(R.string.legend_places_left, item.getRemainingAttendeeCapacity()));
        }
        if (item.getPrice() != null && item.getPrice() > 0.0) {
            setText(R.id.price_view, String.format("%.2f", item.getPrice()));
        } else {
            setText(R.id.price_view, getString(R.string.legend_price_free));
        }
        setText(R.id.status_view, statusText());
        Button mainButton = (Button) findViewById(R.id.main_action_button);
        if (mainButton != null) {
            mainButton.setText(mainActionText());
            mainButton.setEnabled(pendingCalls.isEmpty() && pendingRequests.isEmpty());
        }
    }

    private void setText(int id, String text) {
        TextView view = (TextView) findViewById(id);
        if (view != null) {
            view.setText(text != null ? text : "");
            view.setVisibility(text != null ? View.VISIBLE : View.GONE);
        }
    }

    private String statusText() {
        if (bookingStatus == BookingStatus.BOOKED) {
            return getString(R.string.legend_status_booked);
        } else if (bookingStatus == BookingStatus.RESERVED) {
            return getString(R.string.legend_status_reserved);
        } else if (bookingStatus == BookingStatus.ON_WAITING) {
            return getString(R.string.legend_status_waiting_list);
        } else if (bookingStatus == BookingStatus.CANCELLED) {
            return getString(R.string.legend_status_cancelled);
        }
        return null;
    }

    private String mainActionText() {
        if (bookingStatus == BookingStatus.BOOKED || bookingStatus == BookingStatus.RESERVED) {
            return getString(R.string.legend_cancel_booking);
        } else if (bookingStatus == BookingStatus.ON_WAITING) {
            return getString(R.string.legend_remove_from_waitlist);
        } else if (isFull()) {
            return getString(R.string.legend_add_to_waitlist);
        } else if (showBasket && scheduleItem.getPrice() != null && scheduleItem.getPrice() > 0.0) {
            return getString(R.string.legend_add_to_cart);
        }
        return getString(R.string.legend_book);
    }

    private boolean isFull() {
        return scheduleItem.getRemainingAttendeeCapacity() != null && scheduleItem.getRemainingAttendeeCapacity() <= 0;
    }

    /**
     * The members' bookings are asked for once the member's own bookings and the member list are
     * in (the *Success/*Failure tasks clear those loads and call refreshUi / refreshView).
     */
    private void loadContactsWhenReady() {
        boolean membersDone = !loadingActions.contains(ScheduleAction.GetContactMembers)
                || !pendingRequests.contains(PendingRequest.GetContactMembers);
        if (membersDone) {
            loadingActions.remove(ScheduleAction.GetContactMembers);
            pendingRequests.remove(PendingRequest.GetContactMembers);
        }
        if (membersDone && !contactsRequested && !loadingActions.contains(ScheduleAction.GetUserBooking)
                && loadingActions.contains(ScheduleAction.GetContactsBooking) && !members.isEmpty()) {
            contactsRequested = true;
            loadContactBookings();
        }
    }

    /** Re-renders the item and moves a booking on whose step has finished. */
    public void refreshUi() {
        loadContactsWhenReady();
        bindScheduleItem();
        if (currentStep == BookingStep.CreateCart && cart != null && !loadingActions.contains(ScheduleAction.CreateCart)) {
            stepDone(BookingStep.CreateCart);
        }
    }

    public void refreshView() {
        loadContactsWhenReady();
        bindScheduleItem();
        if (currentStep == BookingStep.ReserveItem && !pendingRequests.contains(PendingRequest.ReserveItem)) {
            stepDone(BookingStep.ReserveItem);
        }
    }

    public void updateUi() {
        bindScheduleItem();
        if (currentStep == BookingStep.ConfirmOrder && !pendingCalls.contains(ApiCall.ConfirmOrder)) {
            stepDone(BookingStep.ConfirmOrder);
        }
    }

    public void updateViews() {
        bindScheduleItem();
    }

    /** Shows the strike state of the member (active strikes, ban) above the details. */
    public void showStrikeInfo() {
        if (strikeInfo == null || !(strikeInfo.target instanceof com.albelix.legend.modal.StrikeStatus)) {
            return;
        }
        com.albelix.legend.modal.StrikeStatus status = (com.albelix.legend.modal.StrikeStatus) strikeInfo.target;
        if (status.banned != null && status.banned) {
            setText(R.id.strike_info, getString(R.string.legend_strike_banned, status.banEndDate));
        } else if (status.activeStrikes != null && status.activeStrikes > 0) {
            setText(R.id.strike_info, getString(R.string.legend_strike_active, status.activeStrikes, status.leftUntilBanned));
        } else {
            setText(R.id.strike_info, null);
        }
    }

    /** Offers picked on the attendee sheet replace the item's offers. */
    public void updateOffers(ArrayList<LegendOffer> offers) {
        if (scheduleItem != null) {
            scheduleItem.offers = offers;
        }
        bindScheduleItem();
    }

    public void showSuccessDialog(int titleRes, int messageRes) {
        showActionDialog(titleRes, messageRes);
    }

    /** Shows a load error in place of the details; retry (ScheduleDetailsCallback) reloads them. */
    public static void showLoadError(LegendActivityScheduleDetails details, String message, String title) {
        details.hideProgress();
        if (details.contentContainer != null) {
            details.contentContainer.setVisibility(View.GONE);
        }
        if (details.flashMessage == null) {
            return;
        }
        details.flashMessage.setTitleText(title);
        details.flashMessage.setSubTitleText(message);
        details.flashMessage.setReTryButtonText(details.getString(R.string.re_try));
        details.flashMessage.setOnButtonClickListener(new ScheduleDetailsCallback(details, 1));
        details.flashMessage.show();
    }

    // ---- session callbacks ----

    /** A session load of the booking (GetSession step) or of the screen finished. */
    public void onSessionLoaded(RequestInfo request) {
        dataLoaded = true;
        if (contentContainer != null) {
            contentContainer.setVisibility(View.VISIBLE);
        }
        stepDone(BookingStep.GetSession);
    }

    /** The session a link named is loaded: show it, then load what depends on it. */
    public void onDeepLinkSessionLoaded() {
        initialLoadDone = true;
        dataLoaded = true;
        hideProgress();
        bindScheduleItem();
        if (contentContainer != null) {
            contentContainer.setVisibility(View.VISIBLE);
        }
        loadBookings();
    }

    /**
     * ScheduleCallback kind 0 succeeded (ScheduleRequestSuccessTask): either the order confirm of
     * the ConfirmOrder step (the item is booked, the cart is used up) or the profile sync.
     */
    public void onScheduleRequestDone(RequestInfo request) {
        if (pendingCalls.remove(ApiCall.ConfirmOrder)) {
            bookingStatus = BookingStatus.BOOKED;
            cart = null;
            EventRecorder recorder = createAuthEvent((ApiRequestData) request);
            recorder.putHeadAttribute(EventType.LEGEND_ORDER_CONFIRM_SUCCESS.getValue(), "eventType");
            if (scheduleItem != null && scheduleItem.getId() != null) {
                recorder.putHeadAttribute(scheduleItem.getId(), "sourceId");
                LegendScheduleBaseActivity.addItemDetailsToEvent(scheduleItem, request, recorder);
            }
            recorder.recordEvent();
            recorder.flushEvents();
            fetchCartItemCount();
            stepDone(BookingStep.ConfirmOrder);
        } else {
            hideProgress();
            showStrikeInfo();
            bindScheduleItem();
        }
    }

    /** The reservation (cart item) of the booking changed: the AddToCart step is done. */
    public void onReservationUpdated() {
        bookingStatus = BookingStatus.RESERVED;
        // the item holds it too, as bindScheduleItem reads the status from the item
        scheduleItem.bookingStatus = BookingStatus.RESERVED;
        stepDone(BookingStep.AddToCart);
    }

    /** The cancellation message was stored: the booking is cancelled. */
    public void onCancelMessageSaved() {
        bookingStatus = BookingStatus.CANCELLED;
        // the item holds it too, as bindScheduleItem reads the status from the item
        scheduleItem.bookingStatus = BookingStatus.CANCELLED;
        bindScheduleItem();
        if (finishOnCancel) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public void onFavouriteChanged() {
        bindScheduleItem();
    }

    /** Runs the head of pendingActions; an empty queue lets a waiting booking step move on. */
    public void processPendingActions() {
        if (pendingActions.isEmpty()) {
            hideProgress();
            if (currentStep == BookingStep.LicenceCheck || currentStep == BookingStep.ReservationDetails) {
                stepDone(currentStep);
            }
            return;
        }
        PendingAction next = pendingActions.get(0);
        switch (next) {
            case LicenceCheck:
                startLicenceCheck();
                break;
            case ReservationDetails:
                loadReservationDetails();
                break;
            case RemoveFromWaitList:
                removeFromWaitList();
                break;
            default:
                // Session loads and debt steps are run by their own requests.
                break;
        }
    }

    // ---- booking ----

    /** Starts (or resumes) the steps in bookingSteps. */
    public void processBookingSteps() {
        currentStep = null;
        runNextStep();
    }

    private void stepDone(BookingStep step) {
        if (currentStep == step) {
            currentStep = null;
            runNextStep();
        }
    }

    private void runNextStep() {
        if (bookingSteps.isEmpty()) {
            currentStep = null;
            hideProgress();
            bindScheduleItem();
            return;
        }
        if (!hasLoggedInUser()) {
            // The steps stay queued; onActivityResult resumes them after the login.
            requestLogin();
            return;
        }
        BookingStep step = bookingSteps.remove(0);
        currentStep = step;
        showProgress();
        switch (step) {
            case LicenceCheck:
                if (getModule().isLicenceCheckEnabled()) {
                    pendingActions.add(PendingAction.LicenceCheck);
                    startLicenceCheck();
                } else {
                    stepDone(step);
                }
                break;
            case CreateCart:
                if (cart != null) {
                    stepDone(step);
                } else {
                    createCart();
                }
                break;
            case AddToCart:
                addToCart();
                break;
            case ReservationDetails:
                pendingActions.add(PendingAction.ReservationDetails);
                loadReservationDetails();
                break;
            case GetSession:
                loadSession(Boolean.FALSE);
                break;
            case ConfirmOrder:
                confirmOrder();
                break;
            case ReserveItem:
                reserveItem();
                break;
        }
    }

    /** Books the item through the current session (no GetSession step needed). */
    public void useExistingSession() {
        sessionLoaded = Boolean.TRUE;
    }

    /** The licence check of the module; LegendActivityCallback clears LicenceCheck when allowed. */
    private void startLicenceCheck() {
        AuthFlowHandler.getInstance().start(this, "module.open", String.valueOf(getModule().getId()), null,
                new LegendActivityCallback(this));
    }

    /** Creates the member's cart; the answer comes to CreateCartSuccess (ScheduleCallback 4). */
    private void createCart() {
        loadingActions.add(ScheduleAction.CreateCart);
        sendModelRequest(AppSession.getInstance().getApiBaseUrl() + "/orders", RequestInfo.POST, CartSummary.class, false,
                new ScheduleCallback(this, 4));
    }

    /**
     * Adds the item to the cart; the answer comes to AddToCartSuccessTask. The url
     * (/orders/{cartId}/orderitems/{class|activity}) is inferred from the debt sheet's
     * /orders/{cartId}/orderitems/billing-debt.
     */
    private void addToCart() {
        pendingRequests.add(PendingRequest.AddToCart);
        String kind = itemType == ItemType.ACTIVITY ? "activity" : "class";
        ModelRequest request = new ModelRequest(AppSession.getInstance().getApiBaseUrl() + "/orders/" + cart.id + "/orderitems/" + kind,
                RequestInfo.POST, ReservationResponse.class, false, new ScheduleDetailsRequestCallback(this, 3));
        request.addParam("identifier", scheduleItem.getId());
        if (scheduleItem.getSlot() != null) {
            request.addParam("slotId", scheduleItem.getSlot().getId());
        }
        if (guestId != null) {
            request.addParam("guestId", guestId);
        }
        request.providerId = getModule().getProviderIdAsString();
        request.send();
    }

    /** Checks the cart out (as the cart screen does); ScheduleCallback 0 reports it. */
    private void confirmOrder() {
        pendingCalls.add(ApiCall.ConfirmOrder);
        CheckoutRequest request = new CheckoutRequest(AppSession.getInstance().getApiBaseUrl(), cart.cartId != null ? cart.cartId : cart.id,
                new ScheduleCallback(this, 0));
        request.putString("orderStatus", "Active");
        request.providerId = getModule().getProviderIdAsString();
        request.send();
    }

    /** Reserves a free class; ReserveItemSuccessTask shows the result. Url inferred (/reservations). */
    private void reserveItem() {
        pendingRequests.add(PendingRequest.ReserveItem);
        ModelRequest request = new ModelRequest(AppSession.getInstance().getApiBaseUrl() + "/reservations",
                RequestInfo.POST, ReserveItemResponse.class, false, new ScheduleCallback(this, 3));
        request.addParam("identifier", scheduleItem.getId());
        request.providerId = getModule().getProviderIdAsString();
        request.send();
    }

    /** Loads the booked item of the reservation. Url inferred (/reservations/{reservationId}). */
    private void loadReservationDetails() {
        if (scheduleItem == null || scheduleItem.getReservationId() == null) {
            pendingActions.remove(PendingAction.ReservationDetails);
            processPendingActions();
            return;
        }
        sendModelRequest(AppSession.getInstance().getApiBaseUrl() + "/reservations/" + scheduleItem.getReservationId(),
                RequestInfo.GET, ReservationDetails.class, false, new ScheduleCallback(this, 2));
    }

    /** Url inferred (/reservations/{reservationId}/waitinglist, DELETE); RemoveFromWaitListSuccessTask. */
    private void removeFromWaitList() {
        showProgress();
        sendModelRequest(AppSession.getInstance().getApiBaseUrl() + "/reservations/" + scheduleItem.getReservationId() + "/waitinglist",
                RequestInfo.DELETE, FacilityResponse.class, false, new ScheduleDetailsRequestCallback(this, 1));
    }

    /** Url inferred (/reservations/waitinglist); BookingInfoSuccessTask (ScheduleDetailsCallback 0). */
    private void addToWaitingList() {
        showProgress();
        pendingCalls.add(ApiCall.AddToWaitingList);
        ModelRequest request = new ModelRequest(AppSession.getInstance().getApiBaseUrl() + "/reservations/waitinglist",
                RequestInfo.POST, BookingInfo.class, false, new ScheduleDetailsCallback(this, 0));
        request.addParam("identifier", scheduleItem.getId());
        request.providerId = getModule().getProviderIdAsString();
        request.send();
    }

    /** Url inferred (/reservations/{reservationId}/cancel); FacilityBookingUpdateSuccessTask. */
    private void cancelBooking() {
        showProgress();
        pendingCalls.add(ApiCall.Cancel);
        sendModelRequest(AppSession.getInstance().getApiBaseUrl() + "/reservations/" + scheduleItem.getReservationId() + "/cancel",
                RequestInfo.POST, FacilityBookingUpdateCount.class, false, new ScheduleDetailsRequestCallback(this, 0));
    }

    /** Stores the member's cancellation message (ApiResultTask 12/13). Url inferred. */
    public void saveCancelMessage(String message) {
        showProgress();
        ModelRequest request = new ModelRequest(AppSession.getInstance().getApiBaseUrl() + "/reservations/" + scheduleItem.getReservationId() + "/cancellationmessage",
                RequestInfo.POST, ScheduleDetailsResponse.class, false, new ScheduleDetailsCallback(this, 2));
        request.addParam("message", message);
        request.providerId = getModule().getProviderIdAsString();
        request.send();
    }

    private void sendModelRequest(String url, int method, Class<?> type, boolean list, AsyncCallback callback) {
        ModelRequest request = new ModelRequest(url, method, type, list, callback);
        request.providerId = getModule().getProviderIdAsString();
        request.send();
    }

    // ---- clicks ----

    /** The main button: book / add to cart / join or leave the wait list / cancel, by the item's state. */
    public void didClickOnMainActionButton(View view) {
        handleActionClick(this);
    }

    public static void handleActionClick(LegendActivityScheduleDetails details) {
        if (details.scheduleItem == null) {
            return;
        }
        if (!details.hasLoggedInUser()) {
            details.requestLogin();
            return;
        }
        BookingStatus status = details.bookingStatus;
        if (status == BookingStatus.BOOKED || status == BookingStatus.RESERVED) {
            new AlertDialog.Builder(details)
                    .setTitle(R.string.legend_cancel_booking_title)
                    .setMessage(R.string.legend_cancel_booking_message)
                    .setPositiveButton(R.string.ok, (dialog, which) -> details.cancelBooking())
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else if (status == BookingStatus.ON_WAITING) {
            details.pendingActions.add(PendingAction.RemoveFromWaitList);
            details.processPendingActions();
        } else if (details.isFull() && details.scheduleItem.showAddToWaitingList) {
            details.addToWaitingList();
        } else if (details.showBasket && details.scheduleItem.getPrice() != null && details.scheduleItem.getPrice() > 0.0) {
            // Into the cart only: the member pays in the cart screen.
            details.action = BookingAction.ADD_TO_CART;
            details.bookingMode = BookingMode.ADD_TO_CART;
            details.bookingSteps.clear();
            details.bookingSteps.add(BookingStep.LicenceCheck);
            details.bookingSteps.add(BookingStep.CreateCart);
            details.bookingSteps.add(BookingStep.AddToCart);
            details.processBookingSteps();
        } else {
            details.action = BookingAction.BOOK;
            new AlertDialog.Builder(details)
                    .setTitle(details.scheduleItem.getTitle())
                    .setMessage(R.string.legend_book_confirm_message)
                    .setPositiveButton(R.string.legend_book, new ActionClickListener(details, 2))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    /** Share needs the session's deep link first (ApiResultTask 26 shares it). Url inferred. */
    public void didClickOnShareButton(View view) {
        fetchSessionDetails("share", DEEP_LINK_PATH);
    }

    public void didClickOnAddToCalender(View view) {
        fetchSessionDetails("add_to_calendar", DEEP_LINK_PATH);
    }

    /**
     * Legend request that reads its JSON answer (the "data" value when present) into resultType,
     * or into a list of resultType, and hands that to the callback.
     */
    public static class ModelRequest extends ApiRequestData {
        private static final Gson GSON = new GsonBuilder()
                .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> DateHelper.parseUtcMillis(json.getAsString()))
                .create();

        public final Class<?> resultType;
        public final boolean list;

        public ModelRequest(String url, int method, Class<?> resultType, boolean list, AsyncCallback callback) {
            super(callback);
            this.url = url;
            this.method = method;
            this.resultType = resultType;
            this.list = list;
        }

        @Override
        public void handleSuccessResponse(JSONObject json) {
            this.response = json;
            Object result;
            try {
                Object data = json.has("data") ? json.get("data") : json;
                if (list) {
                    ArrayList<Object> items = new ArrayList<>();
                    JSONArray array = data instanceof JSONArray ? (JSONArray) data : new JSONArray();
                    for (int i = 0; i < array.length(); i++) {
                        items.add(GSON.fromJson(array.get(i).toString(), resultType));
                    }
                    result = items;
                } else {
                    result = GSON.fromJson(data.toString(), resultType);
                }
            } catch (Exception e) {
                getError().setCode(1004);
                getError().applyDefaultTitle();
                getError().applyDefaultDescription();
                handleErrorResponse(getError());
                return;
            }
            if (callback != null) {
                callback.onSuccess(this, result);
            }
        }
    }
}
