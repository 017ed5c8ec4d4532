/*
 * Handles taps in an attendee row. Kind 0, the plus button, adds a guest: it raises the row's
 * counter and charges space to the adapter's booked total. Any other kind toggles a member's
 * selection and adds or frees space. Both kinds work on the row's AttendeeAdapter, so every row
 * shares one capacity and booked pair. When the remaining space is too small, they call
 * showNoSpaceToast instead, and while its noSpaceShown flag is true every tap is ignored. With
 * hasDetails, the space and ticket type come from the adapter's offer. Without it, each step costs
 * one.
 */
package app.legend.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.bettergll.R;
import com.albelix.legend.modal.Attendee;

public final class GuestCounterClickListener implements View.OnClickListener {
    /**
     * 0 means add a guest. Any other value means toggle the selection, and AttendeeAdapter binds 1
     * to the guest details area.
     */
    public final int kind;
    public final MemberViewHolder holder;
    public final Attendee attendee;
    public final Context context;


    public GuestCounterClickListener(MemberViewHolder holder, Attendee attendee, Context context, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.attendee = attendee;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                MemberViewHolder member = holder;

                // For example, with capacity 10, booked 8 and an offer space of 3, only 2 remain,
                // which is less than 3, so the toast is shown instead of adding a guest.
                int space = 1;
                if (member.adapter.hasDetails) {
                    space = member.adapter.offer.getSpace();
                }

                if (!member.adapter.noSpaceShown) {
                    if (member.adapter.capacity - member.adapter.booked >= space) {
                        TextView guest = member.guestCountView;
                        if (guest.getText() != null) {

                            // For example, a counter showing 2 becomes 3, booked grows by space,
                            // and guestsAdded records 3.
                            int i = Integer.parseInt((String) guest.getText()) + 1;

                            AttendeeAdapter adapter = member.adapter;
                            adapter.booked = adapter.booked + space;
                            member.adapter.guestsAdded = i;
                            if (member.adapter.hasDetails) {
                                attendee.setSelectedTicketTypeId(member.adapter.offer.getTicketTypeId());
                            }
                            Attendee attendeeObj = attendee;
                            // Marking the attendee as a guest makes the next bind show the counter
                            // and hide the selection icon.
                            attendeeObj.isGuest = true;
                            guest.setText(Integer.toString(i));
                        }
                    } else {
                        Context context = this.context;
                        member.adapter.showNoSpaceToast(context, member.itemView);
                    }
                }
                break;
            }
            default:
                Attendee current = attendee;
                MemberViewHolder holder = this.holder;
                ImageView selectionIcon = holder.selectionIcon;
                AttendeeAdapter adapter = holder.adapter;

                if (adapter.noSpaceShown) {
                    return;
                }

                if (adapter.hasDetails) {
                    // Only approved, non-guest, unreserved members whose selected flag is false
                    // can be toggled. Binding sets that flag when the attendee holds a different
                    // ticket type, so such attendees are skipped here.
                    if (!current.isGuest && current.isApproved && !current.isSelected() && !current.isReserved) {
                        Integer space = adapter.offer.getSpace();
                        if (current.getSelectedTicketTypeId() != null) {
                            current.setSelectedTicketTypeId(null);
                            // Deselecting frees the offer's space. For example, booked 6 with
                            // space 2 becomes 4.
                            adapter.booked -= space;
                        } else if (adapter.capacity - adapter.booked >= space) {
                            current.setSelectedTicketTypeId(adapter.offer.getTicketTypeId());
                            current.isGuest = false;
                            adapter.booked = space + adapter.booked;
                        } else {
                            Context context = this.context;
                            adapter.showNoSpaceToast(context, holder.itemView);
                        }

                        // The icon is refreshed directly on the holder, without asking the adapter
                        // to rebind the row.
                        if (current.getSelectedTicketTypeId() != null && current.getSelectedTicketTypeId().equals(adapter.offer.getTicketTypeId())) {
                            selectionIcon.setImageResource(R.drawable.ic_bottom_sheet_checkbox);
                        } else if (current.isApproved && !current.isSelected()) {
                            if (current.isApproved && !current.isSelected()) {
                                selectionIcon.setImageResource(R.drawable.ic_lg_member_unselected);
                            }
                        } else {
                            selectionIcon.setImageResource(R.drawable.lg_member_disabled);
                        }
                    }

                } else {
                    Context context = this.context;
                    if (adapter.allowGuests || adapter.allowMembers) {
                        // Without details, each selection costs one place. For example, capacity 4
                        // with booked 4 leaves 0, so selecting shows the toast and leaves the flag
                        // unchanged.
                        if (!current.isGuest && current.isApproved && !current.isReserved) {
                            if (current.isSelected()) {
                                current.setSelected(false);
                                adapter.booked = (adapter.booked - 1);
                            } else if (adapter.capacity - adapter.booked >= 1) {
                                current.setSelected(true);
                                current.isGuest = false;
                                adapter.booked = adapter.booked + 1;
                            } else if (adapter.capacity - adapter.booked < 1) {
                                adapter.showNoSpaceToast(context, holder.itemView);
                            }

                            if (current.isSelected()) {
                                selectionIcon.setImageResource(R.drawable.ic_bottom_sheet_checkbox);
                            } else {
                                if (current.isReserved) {
                                    selectionIcon.setImageResource(R.drawable.ic_bottom_sheet_checkbox_reserved);
                                } else {
                                    boolean isApproved = current.isApproved;

                                    if (!isApproved || current.isSelected() || current.isReserved) {
                                        if (!isApproved) {
                                            selectionIcon.setImageResource(R.drawable.lg_member_disabled);
                                        }
                                    } else {
                                        selectionIcon.setImageResource(R.drawable.ic_lg_member_unselected);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
