package app.api.callback;

import com.albelix.legend.modal.LegendOffer;

import java.util.ArrayList;

/**
 * Told by the guest sheet (LegendGuestSheet) when its attendees were confirmed: the offers list with
 * the chosen attendees, and whether the member price is to be recalculated.
 */
public interface GuestSheetListener {
    void updateAttendees(ArrayList<LegendOffer> offers, Boolean updateMemberPrice);
}
