package com.albelix.legend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.bettergll.R;
import com.albelix.legend.modal.CartSummary;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.SourceInfo;

import org.parceler.Parcels;

import api.ApiRequestData;
import api.ReservationResponse;
import app.api.callback.GuestSheetListener;
import app.api.callback.MemberSheetListener;
import app.dispatch.LottieCacheHolder;
import models.AttendeeListResponse;
import app.api.callback.OffersClickListener;
import attendee.AttendeeRequestHolder;
import app.dispatch.AccountActions;
import app.holder.LegendActivityHolder;
import app.session.AppSession;
import app.task.ApiResultTask;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

import java.util.ArrayList;

/**
 * Legend: picks who attends a session (the member, linked contacts, guests) and books them: a
 * cart is created, each chosen attendee's offer is added to it, then the cart opens.
 */
public class LegendAttendeeSelectionActivity extends LegendScheduleBaseActivity implements GuestSheetListener, MemberSheetListener {
    /** The static R8 read before the UI work (as LegendActivityScheduleDetails.defaultFlag). */
    public static final int defaultFlag = 0;

    public final ArrayList<LegendActivityScheduleDetails.ApiCall> pendingCalls = new ArrayList<>();
    public final ArrayList<LegendActivityScheduleDetails.PendingRequest> pendingRequests = new ArrayList<>();
    public LegendActivityScheduleDetails.ItemType itemType = LegendActivityScheduleDetails.ItemType.CLASS;

    /** The attendees the member may book for (members, contacts and guests). */
    public ArrayList attendees = new ArrayList();
    /** The offer rows shown: ticket-type headers and the attendees added under them. */
    public ArrayList offers = new ArrayList();
    /** The attendee rows of offers (no headers), whose prices are shown and booked. */
    public ArrayList selectedOffers = new ArrayList();
    /** Rows selected for the current step (cleared when the guest acknowledgement is declined). */
    public ArrayList selectedItems = new ArrayList();
    /** The offers checkout books, a guest offer once per guest. */
    public ArrayList checkoutOffers = new ArrayList();
    /** Offers still to add to the cart, first one next. */
    public ArrayList attendeesToAdd = new ArrayList();
    /** Offers whose member price was asked for and has not come back (AccountActions 18). */
    public ArrayList pendingPriceUpdates = new ArrayList();

    /** The session booked (same as scheduleItem). */
    public LegendScheduleItem selectedItem;
    /** The session whose offers price the guests. */
    public LegendScheduleItem bookingDetails;
    public CartSummary cartSummary;
    public String guestId;
    public boolean guestMode;
    public boolean groupMode;
    public Boolean pricesLoaded = Boolean.FALSE;
    public Boolean hasGuests = Boolean.FALSE;
    public Boolean acknowledgementAccepted = Boolean.FALSE;
    /** Source info that links opened from the licence flow carry. */
    public SourceInfo deepLinkListener;

    public FlashMessage flashMessage;
    public RecyclerView recyclerView;
    public Button checkoutButton;
    public final OfferRowAdapter adapter = new OfferRowAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legend_attendee_selection_activity);
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        checkoutButton = (Button) findViewById(R.id.checkout_button);
        deepLinkListener = getSourceInfo();

        Intent intent = getIntent();
        scheduleItem = (LegendScheduleItem) Parcels.unwrap(intent.getParcelableExtra("LegendScheduleItem.PARCEL_KEY"));
        selectedItem = scheduleItem;
        bookingDetails = scheduleItem;
        guestMode = intent.getBooleanExtra("guestMode", false);
        groupMode = intent.getBooleanExtra("groupMode", false);
        if (scheduleItem != null) {
            itemType = scheduleItem.getBookableItemType() == LegendActivityScheduleDetails.BookableItemType.ACTIVITY
                    ? LegendActivityScheduleDetails.ItemType.ACTIVITY : LegendActivityScheduleDetails.ItemType.CLASS;
            offers.addAll(scheduleItem.getOffers());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        checkoutButton.setOnClickListener(new OffersClickListener(this, 1));
        // The attendee sheet (LegendGuestSheet, members mode) opens on the attendees loaded below.
        findViewById(R.id.add_attendees_button).setOnClickListener(new OffersClickListener(this, 0));
        updateAttendees(offers, Boolean.TRUE);
        loadAttendees();
    }

    /** Asks whom the member may book for (AttendeeSuccessTask fills attendees); the url is inferred. */
    public void loadAttendees() {
        LegendActivityScheduleDetails.ModelRequest request = new LegendActivityScheduleDetails.ModelRequest(
                AppSession.getInstance().getApiBaseUrl() + "/attendees", RequestInfo.GET, AttendeeListResponse.class, false,
                new LottieCacheHolder(this, 13));
        request.providerId = getModule().getProviderIdAsString();
        request.send();
    }

    /** The attendee sheet's pick: its offers become the rows booked. */
    @Override
    public void updateOffers(ArrayList<LegendOffer> newOffers) {
        updateAttendees(newOffers, Boolean.FALSE);
    }

    /** The guest sheet handed back the rebuilt offer rows; member prices are asked for when told. */
    @Override
    public void updateAttendees(ArrayList<LegendOffer> newOffers, Boolean updateMemberPrice) {
        if (newOffers != offers) {
            offers.clear();
            offers.addAll(newOffers);
        }
        selectedOffers.clear();
        for (Object o : offers) {
            if (!((LegendOffer) o).getIsHeader()) {
                selectedOffers.add(o);
            }
        }
        if (updateMemberPrice.booleanValue()) {
            fetchMemberPrices();
        }
        updateView();
    }

    /**
     * Asks the session again for each member offer still marked updateMemberPrice; each answer
     * (OfferPriceUpdateTask) sets that offer's price. The member is passed as memberId [inferred].
     */
    public void fetchMemberPrices() {
        if (scheduleItem == null) {
            return;
        }
        for (Object o : selectedOffers) {
            LegendOffer offer = (LegendOffer) o;
            if (offer.getUpdateMemberPrice() == null || !offer.getUpdateMemberPrice().booleanValue() || offer.isGuest()) {
                continue;
            }
            pendingPriceUpdates.add(offer);
            String url = AppSession.getInstance().getApiBaseUrl() + "/sessions/" + scheduleItem.getId() + "?memberId=" + offer.getMemberId();
            LegendActivityScheduleDetails.ModelRequest request = new LegendActivityScheduleDetails.ModelRequest(url, RequestInfo.GET,
                    LegendScheduleItem.class, false, new AccountActions(18, offer, this));
            request.providerId = getModule().getProviderIdAsString();
            request.send();
        }
        if (!pendingPriceUpdates.isEmpty()) {
            pendingRequests.add(LegendActivityScheduleDetails.PendingRequest.GetMemberPrice);
            showProgress();
        }
    }

    public EventRecorder createEventRecorder(ApiRequestData request) {
        return createAuthEvent(request);
    }

    /** Redraws the rows and enables checkout once nothing is loading and a row is chosen. */
    public void updateView() {
        adapter.notifyDataSetChanged();
        if (checkoutButton != null) {
            checkoutButton.setEnabled(!selectedOffers.isEmpty() && pendingRequests.isEmpty() && pendingCalls.isEmpty());
        }
    }

    /** The attendee list changed (loaded, or cleared after a failed cart). */
    public void refreshAttendees() {
        updateView();
    }

    /** The cart it opened (request 32) was paid: the booking is done, and the result goes on to the slot picker. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 32 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /** The selection changed (cleared when the guest acknowledgement was declined). */
    public void refreshSelection() {
        updateView();
    }

    /** Creates the cart (unless one is held) and adds each checkout offer to it. */
    public void continueToCheckout() {
        attendeesToAdd.clear();
        attendeesToAdd.addAll(checkoutOffers);
        pendingCalls.clear();
        if (cartSummary == null) {
            pendingCalls.add(LegendActivityScheduleDetails.ApiCall.CreateCart);
        }
        if (!attendeesToAdd.isEmpty()) {
            pendingCalls.add(LegendActivityScheduleDetails.ApiCall.AddToCart);
        }
        showProgress();
        runNextCall();
    }

    /** Runs the first call left in pendingCalls; with none left the cart opens. */
    public void runNextCall() {
        if (pendingCalls.contains(LegendActivityScheduleDetails.ApiCall.CreateCart)) {
            LegendActivityScheduleDetails.ModelRequest request = new LegendActivityScheduleDetails.ModelRequest(
                    AppSession.getInstance().getApiBaseUrl() + "/orders", RequestInfo.POST, CartSummary.class, false, new LegendActivityHolder(this, 0));
            request.providerId = getModule().getProviderIdAsString();
            request.send();
            return;
        }
        if (pendingCalls.contains(LegendActivityScheduleDetails.ApiCall.AddToCart) && !attendeesToAdd.isEmpty()) {
            LegendOffer offer = (LegendOffer) attendeesToAdd.get(0);
            String kind = itemType == LegendActivityScheduleDetails.ItemType.ACTIVITY ? "activity" : "class";
            LegendActivityScheduleDetails.ModelRequest request = new LegendActivityScheduleDetails.ModelRequest(
                    AppSession.getInstance().getApiBaseUrl() + "/orders/" + cartSummary.id + "/orderitems/" + kind,
                    RequestInfo.POST, ReservationResponse.class, false, new AttendeeRequestHolder(this));
            request.addParam("identifier", scheduleItem.getId());
            if (scheduleItem.getSlot() != null) {
                request.addParam("slotId", scheduleItem.getSlot().getId());
            }
            request.addParam("ticketTypeId", offer.getTicketTypeId());
            if (offer.isGuest()) {
                if (guestId != null) {
                    request.addParam("guestId", guestId);
                }
            } else {
                request.addParam("memberId", offer.getMemberId());
            }
            request.providerId = getModule().getProviderIdAsString();
            request.send();
            return;
        }
        hideProgress();
        updateView();
        if (cartSummary != null) {
            openCart(Boolean.FALSE);
        }
    }

    /** The offer rows: a ticket type's header, or an attendee with the offer's price. */
    public final class OfferRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return offers.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LegendOffer offer = (LegendOffer) offers.get(position);
            TextView title = (TextView) holder.itemView.findViewById(android.R.id.text1);
            TextView detail = (TextView) holder.itemView.findViewById(android.R.id.text2);
            title.setText(offer.getName());
            detail.setText(offer.getIsHeader() || offer.getPrice() == null ? null : String.valueOf(offer.getPrice()));
        }
    }
}
