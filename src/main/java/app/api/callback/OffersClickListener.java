/*
 * Handles two buttons on the attendee selection screen, chosen by kind. Kind 0 passes each
 * attendee to OfferActionConsumer(6), matches attendees against the screen's offers while copying
 * prices, pending flags and guest numbers, and then opens a LegendGuestSheet over the result. Any
 * other kind rebuilds checkoutOffers from the non-header offers. It then continues to checkout,
 * unless guests are included and the acknowledgement is not yet accepted; in that case it shows a
 * confirmation dialog whose AttendeeDialogListener buttons take the flow from there.
 */
package app.api.callback;

import android.view.View;

import app.billing.OfferActionConsumer;

import com.albelix.bettergll.R;
import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.albelix.legend.modal.Attendee;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.module.LegendModule;
import com.albelix.views.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.Iterator;

public final class OffersClickListener implements View.OnClickListener {
    public final int kind;
    public final LegendAttendeeSelectionActivity activity;

    public OffersClickListener(LegendAttendeeSelectionActivity legendAttendeeSelectionActivity, int kind) {
        this.kind = kind;
        this.activity = legendAttendeeSelectionActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                LegendAttendeeSelectionActivity legendAttendeeSelectionActivity = this.activity;
                legendAttendeeSelectionActivity.attendees.forEach(new OfferActionConsumer(6));
                Iterator it = legendAttendeeSelectionActivity.attendees.iterator();
                while (it.hasNext()) {
                    Attendee next = (Attendee) it.next();
                    Iterator it2 = legendAttendeeSelectionActivity.offers.iterator();
                    while (it2.hasNext()) {
                        LegendOffer next2 = (LegendOffer) it2.next();
                        // A member attendee and a member offer pair up by member id: a match is
                        // marked matched and no longer pending, and takes the offer's price. A
                        // member attendee with a guest offer, or a guest attendee with a member
                        // offer, falls through both branches.
                        if (!next.isGuest && !next2.isGuest()) {
                            if (next.getMemberId().equals(next2.getMemberId())) {
                                next.setMatched(Boolean.TRUE);
                                next.setPending(Boolean.FALSE);
                                next.setPrice(next2.getPrice());
                            }
                        } else if (next.isGuest && next2.isGuest()) {
                            next.setGuestNumber(next2.getGuestNumber());
                            next.setPending(Boolean.FALSE);
                            next.setPrice(((LegendOffer) legendAttendeeSelectionActivity.bookingDetails.getOffers().get(0)).getPrice());
                        }
                    }
                }
                LegendGuestSheet guestSheet = new LegendGuestSheet(legendAttendeeSelectionActivity.attendees, legendAttendeeSelectionActivity.bookingDetails, Boolean.FALSE);
                LegendModule module = (LegendModule) legendAttendeeSelectionActivity.getModule();
                guestSheet.show(legendAttendeeSelectionActivity.getSupportFragmentManager(), guestSheet.getTag());
                return;
            }
            default: {
                LegendAttendeeSelectionActivity legendAttendeeSelectionActivity2 = this.activity;
                ArrayList arrayList = legendAttendeeSelectionActivity2.checkoutOffers;
                // Clearing the list and resetting hasGuests first makes each tap rebuild the
                // checkout list from scratch.
                arrayList.clear();
                legendAttendeeSelectionActivity2.hasGuests = Boolean.FALSE;
                int i = 0;
                while (i < legendAttendeeSelectionActivity2.offers.size()) {
                    LegendOffer legendOffer = (LegendOffer) legendAttendeeSelectionActivity2.offers.get(i);
                    if (!legendOffer.getIsHeader()) {
                        if (legendOffer.isGuest()) {
                            legendAttendeeSelectionActivity2.hasGuests = Boolean.TRUE;
                            int i3 = 0;
                            // A guest offer is added once per guest, as the same object each time:
                            // guestNumber 3 gives three entries and 0 gives none, yet hasGuests is
                            // already TRUE.
                            while (i3 < legendOffer.getGuestNumber().intValue()) {
                                legendOffer.setLoggedUser(Boolean.FALSE);
                                arrayList.add(legendOffer);
                                i3++;
                            }
                        } else if (legendOffer.getContactMember()) {
                            arrayList.add(legendOffer);
                        } else {
                            legendOffer.setLoggedUser(Boolean.TRUE);
                            arrayList.add(legendOffer);
                        }
                    }
                    i++;
                }
                // The dialog is considered only when the list has entries and includes guests.
                // Example: a single guest offer with guestNumber 0 leaves the list empty, so
                // checkout continues with no dialog.
                if (arrayList.size() > 0 && legendAttendeeSelectionActivity2.hasGuests.booleanValue()) {
                    if (!legendAttendeeSelectionActivity2.acknowledgementAccepted.booleanValue()) {
                        // When the activity is finishing or destroyed, neither the dialog nor
                        // checkout happens.
                        if (!legendAttendeeSelectionActivity2.isFinishing() && !legendAttendeeSelectionActivity2.isDestroyed()) {
                            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(legendAttendeeSelectionActivity2);
                            String string = legendAttendeeSelectionActivity2.getString(R.string.legend_acknowledgment_alert_title);
                            // A blank title hides the title view (the builder shows a title only when set).
                            if (!string.trim().isEmpty()) {
                                alertDialogBuilder.setTitle(string);
                            } else {
                                alertDialogBuilder.setTitle(null);
                            }
                            alertDialogBuilder.setMessage(legendAttendeeSelectionActivity2.getString(R.string.legend_acknowledgment_alert_msg));
                            alertDialogBuilder.setIcon(R.drawable.ic_check_circle_banner_green);
                            // The positive button uses kind 0, which accepts and continues, and
                            // the negative button uses kind 1, which clears the selection.
                            alertDialogBuilder.addButton(legendAttendeeSelectionActivity2.getString(R.string.alert_dialog_positive_button), R.color.banner_green, new AttendeeDialogListener(legendAttendeeSelectionActivity2, alertDialogBuilder, 0));
                            alertDialogBuilder.addButton(legendAttendeeSelectionActivity2.getString(R.string.alert_dialog_negative_button), R.color.text_fg_gray, new AttendeeDialogListener(legendAttendeeSelectionActivity2, alertDialogBuilder, 1));
                            alertDialogBuilder.show();
                            return;
                        }
                        return;
                    }
                    legendAttendeeSelectionActivity2.continueToCheckout();
                    return;
                }
                legendAttendeeSelectionActivity2.continueToCheckout();
                return;
            }
        }
    }
}
