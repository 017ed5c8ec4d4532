package com.albelix.legend;

import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendScheduleItem;

import callback.OfferMatcher;
import app.dispatch.AccountActions;

import java.util.ArrayList;

/**
 * Legend: Encapsulates offer price update logic for a schedule item.
 * Updates LegendAttendeeSelectionActivity state: sets the price on the matching selected offer,
 * clears updateMemberPrice, removes the first entry from the pending price updates, and
 * hides the progress once none remain before refreshing the view.
 */
public final class OfferPriceUpdateTask implements Runnable {

    public final AccountActions context;
    public final LegendScheduleItem item;

    public OfferPriceUpdateTask(AccountActions context, LegendScheduleItem item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public void run() {
        // If no offer matches, amount stays 0 and that 0 is written as the price.
        Double amount = 0d;
        // primary must be the offer being priced and secondary the attendee activity, or the casts
        // throw.
        LegendOffer aItem = (LegendOffer) this.context.primary;
        LegendAttendeeSelectionActivity activity = (LegendAttendeeSelectionActivity) this.context.secondary;
        // In guest or group mode the first offer's price is used, whatever its ticket type.
        if (activity.guestMode || activity.groupMode) {
            if (!this.item.getOffers().isEmpty()) {
                amount = ((LegendOffer) this.item.getOffers().get(0)).getPrice();
            }
        } else {
            new ArrayList<>();
            // If several offers share the ticket type, the last one wins.
            for (LegendOffer offer : this.item.getOffers()) {
                if (aItem.getTicketTypeId().equals(offer.getTicketTypeId())) {
                    amount = offer.getPrice();
                }
            }
        }
        ArrayList offers = activity.selectedOffers;

        // A selected offer matching aItem must be present. Otherwise orElse gives null, indexOf
        // returns -1 and get throws.
        int i = offers.indexOf(offers.stream().filter(new OfferMatcher(aItem, 0)).findFirst().orElse(null));
        ((LegendOffer) activity.selectedOffers.get(i)).setPrice(amount);
        ((LegendOffer) activity.selectedOffers.get(i)).setUpdateMemberPrice(Boolean.valueOf(false));
        // The head entry is removed, one per response, whichever item this response is for.
        activity.pendingPriceUpdates.remove(0);
        // When the last update lands, GetMemberPrice is cleared, progress hidden and pricesLoaded
        // set. updateView runs on every response.
        if (activity.pendingPriceUpdates.size() <= 0) {
            activity.pendingRequests.remove(LegendActivityScheduleDetails.PendingRequest.GetMemberPrice);
            activity.hideProgress();
            activity.pricesLoaded = Boolean.valueOf(true);
        }
        activity.updateView();
    }
}
