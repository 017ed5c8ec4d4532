/*
 * One listener class with two behaviours, chosen by the constructor. Mode 0 handles a ticket
 * header tap: it copies guest numbers from the matching guest offers onto the guest attendees,
 * fills a LegendGuestSheet with offers, attendees, selected offer, schedule item, capacity and
 * computed counts, and shows it through the TicketAdapter's fragment manager. Mode 1 searches the
 * view's context and its base contexts for a public method with the given name that takes a View,
 * stores it, and invokes it on each click. The generic fields are reused by both modes, so their
 * types depend on the mode.
 */
package app.legend.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.api.callback.ActionConsumer;
import app.api.callback.LegendGuestSheet;
import app.billing.OfferActionConsumer;

import com.albelix.legend.modal.Attendee;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendScheduleItem;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class ModeClickListener implements View.OnClickListener {
    /* 0 = opens the guest sheet for a ticket header, 1 = resolves an android:onClick handler by reflection */
    public final int mode;

    public final Object data;
    public final Serializable extra;
    /**
     * These are not final because mode 1 fills them on the first click and reuses them afterwards.
     * In mode 0, receiver holds the header holder and method holds the tapped offer.
     */
    public Object receiver;
    public Object method;

    public ModeClickListener(TicketHeaderViewHolder view, ArrayList offers, LegendOffer offer, ArrayList attendees) {
        this.mode = 0;
        this.receiver = view;
        this.data = offers;
        this.method = offer;
        this.extra = attendees;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                LegendOffer guestOffer = (LegendOffer) this.method;
                ArrayList attendees = (ArrayList) this.extra;
                ArrayList offers = (ArrayList) this.data;

                TicketAdapter adapter = ((TicketHeaderViewHolder) this.receiver).adapter;

                // Every offer is checked against every attendee. A guest offer whose ticket type
                // id matches the tapped offer's gives its guest number to each guest attendee.
                // Objects.equals also treats two null ids as a match.
                for (int x = 0; x < offers.size(); ++x) {
                    if (java.util.Objects.equals(((LegendOffer) offers.get(x)).getTicketTypeId(), guestOffer.getTicketTypeId())) {
                        for (int y = 0; y < attendees.size(); ++y) {
                            if (((Attendee) attendees.get(y)).isGuest && ((LegendOffer) offers.get(x)).isGuest()) {
                                ((Attendee) attendees.get(y)).setGuestNumber(((LegendOffer) offers.get(x)).getGuestNumber());
                            }
                        }
                    }
                }


                // 1. Get scheduleItem
                LegendScheduleItem scheduleItem = (LegendScheduleItem) adapter.scheduleItem;

                // 2. Initialize LegendGuestSheet
                LegendGuestSheet sheet = new LegendGuestSheet();
                sheet.pendingGuests = new ArrayList<>();
                sheet.guests = new ArrayList<>();
                new ArrayList<>();

                // 3. Assign inputs
                sheet.offers = offers;
                // The sheet gets the listener's own lists rather than copies, so changes made by
                // the consumers below or by the sheet show up in those lists.
                sheet.guests = attendees;
                sheet.selectedOffer = guestOffer;
                sheet.scheduleItem = scheduleItem;

                // 4. Initialize flags
                sheet.guestMode = false;
                sheet.memberMode = false;
                sheet.hasMemberPrice = true;

                // 5. Remaining capacity (guard NPE)
                if (scheduleItem != null) {
                    sheet.remainingCapacity = scheduleItem.getRemainingAttendeeCapacity();
                }

                // 6. Recompute baseCount & memberCount
                sheet.baseCount = 0;
                sheet.memberCount = 0;

                // baseCount takes the guest number of the last matching guest offer. memberCount
                // adds up every non-header offer: a guest offer adds guestNumber times space, and
                // any other offer adds its space. For example, a member offer with space 1, a
                // guest offer with 2 guests and space 1, and a header give 1 + 2 = 3.
                for (int x = 0; x < sheet.offers.size(); x++) {
                    if (((LegendOffer) sheet.offers.get(x)).isGuest() && ((LegendOffer) sheet.offers.get(x)).guestNumber != null
                            && java.util.Objects.equals(((LegendOffer) sheet.offers.get(x)).getTicketTypeId(), guestOffer.getTicketTypeId())) {
                        sheet.baseCount = ((LegendOffer) sheet.offers.get(x)).guestNumber;
                    }

                    Integer space = ((LegendOffer) sheet.offers.get(x)).getSpace();
                    if (!((LegendOffer) sheet.offers.get(x)).isHeader) {
                        if (((LegendOffer) sheet.offers.get(x)).isGuest()) {
                            sheet.memberCount += ((LegendOffer) sheet.offers.get(x)).getGuestNumber() * space;
                        } else {
                            sheet.memberCount += space;
                        }
                    }
                }

                // 7. Apply the per-item consumers
                sheet.guests.forEach(new OfferActionConsumer(4));
                sheet.offers.forEach(new ActionConsumer(sheet, 0));

                // 8. Show the bottom sheet
                sheet.show((FragmentManager) adapter.manager, sheet.getTag());

                break;
            default:
                // In mode 1, data is the view that declares the handler and extra is the method's
                // name.
                final View view = (View) this.data;
                lookup: {
                    // The lookup only runs while no method is cached, so later clicks go straight
                    // to the invoke.
                    if (this.method == null) {
                        Context context = view.getContext();
                        final String str = (String) this.extra;
                        // walk up the context chain until a public handler with that name is found
                        while (context != null) {
                            try {
                                // Restricted contexts are skipped. getMethod finds only public
                                // methods, inherited ones included. A ContextWrapper leads on to
                                // its base context, and any other context ends the search.
                                if (!context.isRestricted()) {
                                    Method found = context.getClass().getMethod(str, View.class);
                                    if (found != null) {
                                        this.method = found;
                                        this.receiver = context;
                                        break lookup;
                                    }
                                }
                            } catch (NoSuchMethodException ignored) {}
                            if (context instanceof ContextWrapper) {
                                context = ((ContextWrapper) context).getBaseContext();
                                continue;
                            }
                            context = null;
                        }

                        // When no context has the method, the exception names it and adds the
                        // view's resource entry name if the view has an id.
                        final int resId = view.getId();
                        final String idText = resId == View.NO_ID ? "" :
                            (" with id '" + view.getContext().getResources().getResourceEntryName(resId) + "'");
                        throw new IllegalStateException("Could not find method " + str
                           + "(View) in a parent or ancestor Context for android:onClick "
                           + "attribute defined on view " + view.getClass() + idText);
                    }
                }
                try {
                    ((Method) this.method).invoke((Context) this.receiver, v);
                    return;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Could not execute method for android:onClick", e);
                }
        }
    }

    /**
     * receiver and method stay null here, so the first click performs the lookup.
     */
    public ModeClickListener(View view, String str) {
        this.mode = 1;
        this.data = view;
        this.extra = str;
    }
}
