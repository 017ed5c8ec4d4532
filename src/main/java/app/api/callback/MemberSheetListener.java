package app.api.callback;

import com.albelix.legend.modal.LegendOffer;

import java.util.ArrayList;

/** Told by the guest sheet (LegendGuestSheet, members-only mode) which offers the member picked. */
public interface MemberSheetListener {
    void updateOffers(ArrayList<LegendOffer> offers);
}
