/*
 * Per-item actions meant for forEach, with the kind chosen at construction deciding what happens
 * to each value. Most kinds reset booking state on an Attendee, one sets member-price updating on
 * a LegendOffer from its guest flag, and kind 0 sends each SubscriptionProduct in a list to the
 * server. A kind with no case does nothing.
 */
package app.billing;

import app.request.AppState;
import app.subscription.SubscriptionProduct;

import com.albelix.legend.modal.Attendee;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.mfClass.model.MFScheduleFilter;
import com.albelix.mfClass.model.ScheduleGroup;

import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

public final class OfferActionConsumer implements Consumer {
    public final int kind;

    public OfferActionConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                // A null or empty list sends nothing; each product gets its own new BillingManager
                // and AppState(6).
                List l2 = (List) value;
                if (l2 != null && !l2.isEmpty()) {
                    Iterator<SubscriptionProduct> it = l2.iterator();
                    while (it.hasNext()) {
                        new BillingManager().sendPurchaseToServer(it.next(), new AppState(6));
                    }
                }
                break;
            case 1:
                ((Attendee) value).setChecked(Boolean.FALSE);
                break;
            case 2:
                ((Attendee) value).setOffer(null);
                break;
            case 3:
                Attendee a = (Attendee) value;
                a.isBooked = Boolean.FALSE;
                a.isReserved = Boolean.FALSE;
                break;
            case 4:
                // Only attendees that are not reserved lose their reservation object.
                if (!((Attendee) value).isReserved) {
                    ((Attendee) value).setReservation(null);
                }
                break;
            case 5:
                LegendOffer offer = (LegendOffer) value;
                offer.setUpdateMemberPrice(!offer.isGuest);
                break;
            case 6:
                ((Attendee) value).setChecked(Boolean.FALSE);
                break;
            case 7:
                ((ScheduleGroup) value).items.forEach(new OfferActionConsumer(8));
                break;
            case 8:
                MFScheduleFilter h3 = (MFScheduleFilter) value;

                h3.setSelected(Boolean.FALSE);
                break;
        }
    }
}
