/*
 * Shows attendees as rows of a list in which members can be ticked for a booking and guests get a
 * plus and minus counter. Binding a row writes the name, with the logged-in user's label, shows or
 * hides the guest counter, and picks the selection icon from the attendee's flags. The offer's
 * ticket type decides the icon when hasDetails is set, and the allowGuests and allowMembers flags
 * decide it otherwise. Click listeners bound to each row read and change the capacity, booked,
 * guestsAdded and noSpaceShown fields here, so every row shares one booking total. The boxed
 * fields are unboxed while binding, so they must be set before rows are bound. Static helpers turn
 * a yyyy-MM-dd birth date into whole years and check it against an offer's age limits, which are
 * given in months.
 */
package app.legend.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.compose.runtime.q2_2;

import app.api.callback.LegendGuestSheet;
import app.listeners.ClickHandler;

import com.albelix.bettergll.R;
import com.albelix.legend.modal.Attendee;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.rewards.RewardsTaskRunnable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import androidx.recyclerview.widget.RecyclerView;

public final class AttendeeAdapter extends RecyclerView.Adapter {
    /**
     * One row per element, and getItemCount reads its size, so the list must be non-null once the
     * adapter is attached.
     */
    public ArrayList<Attendee> attendees;

    /**
     * hasDetails, allowGuests and allowMembers are unboxed during binding and clicks, so a null
     * value throws there. While noSpaceShown is true, both kinds of GuestCounterClickListener
     * ignore taps.
     */
    public Boolean allowGuests, allowMembers, hasDetails, noSpaceShown;
    /**
     * The remaining space is capacity minus booked, and the click handlers add or subtract an
     * offer's space (or 1) from booked. count is the number written into every row's guest
     * counter, and guestsAdded receives the counter's latest value from the plus button.
     */
    public Integer capacity, booked, guestsAdded, count;

    /**
     * When hasDetails is true, the attendees' selected ticket type ids are compared with this
     * offer's ticket type id, and its space is what a selection costs.
     */
    public LegendOffer offer;
    public LegendGuestSheet selection;

    @Override
    public final int getItemCount() {
        return attendees.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A failed lookup leaves attendee null, and the next blocks swallow the
        // NullPointerException that this causes.
        Attendee attendee = null;

        try {attendee = (Attendee) attendees.get(position);}
        catch (Exception e) {}

        Context context = holder.itemView.getContext();

        // The cast holds because onCreateViewHolder only creates MemberViewHolder instances.
        MemberViewHolder memberHolder = (MemberViewHolder) holder;

        View guestDetails = memberHolder.guestDetails;
        View counter = memberHolder.counter;
        TextView nameView = memberHolder.nameView;
        ImageView selectionIcon = memberHolder.selectionIcon;
        TextView guestCountView = memberHolder.guestCountView;

        // This is the same adapter, because onCreateViewHolder passes this to each holder.
        AttendeeAdapter adapter = memberHolder.adapter;

        // count is unboxed here, so it must be non-null before any row is bound.
        guestCountView.setText(Integer.toString(adapter.count));

        // The next block overwrites the name text in each of its branches, so the text set here
        // only remains if that block throws.
        try {
            String firstName = attendee.firstName;

            if (attendee.isloggedUser) {
                firstName = firstName + " " + context.getString(R.string.legend_bottom_sheet_user_label);
            } else {
                boolean isGuest = attendee.isGuest;
                if (isGuest) {
                    counter.setVisibility(View.VISIBLE);
                    guestDetails.setClickable(false);
                }
            }

            nameView.setText(firstName);
        } catch (NullPointerException e) {}

    try {
        String firstName = attendee.firstName;
        String lastName = attendee.lastName;
        String userLabel = context.getString(R.string.legend_bottom_sheet_user_label);
        if (!attendee.isGuest) {
            if (attendee.isloggedUser) {
                // Only a logged-in member gets the full name plus the label. Other members get
                // first and last name, and guests get the first name alone.
                firstName = firstName + " " + lastName + " " + userLabel;

                // the user label starts at '(' and its first five characters get a smaller size
                int start = firstName.indexOf('(');
                int end = start + 5;
                // The span is skipped when there is no '(' (start is -1) or fewer than five
                // characters remain from it. For example, start 8 in a 10-character string gives
                // end 13, which is past 10, so plain text is set. indexOf finds the first '('
                // anywhere, so a '(' inside the name itself moves the span there.
                if (start >= 0 && end <= firstName.length()) {
                    SpannableStringBuilder spannable = new SpannableStringBuilder(firstName);

                    ForegroundColorSpan greyColor = new ForegroundColorSpan(Color.GRAY);

                    spannable.setSpan(new RelativeSizeSpan(0.95f), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                    // The smaller size applies to every logged-in user, but the grey colour only
                    // to approved ones.
                    if (attendee.isApproved) {
                        spannable.setSpan(greyColor, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }

                    nameView.setText(spannable);
                } else {
                    nameView.setText(firstName);
                }
            } else {
                nameView.setText(firstName + " " + lastName);
            }
        } else {
            nameView.setText(firstName);
        }
    } catch (NullPointerException e) {}

        // Setting GONE for non-guests matters because RecyclerView reuses holders, and a reused
        // row would otherwise keep a guest's visible counter.
        try {
            String firstName = attendee.firstName;
            boolean isGuest = attendee.isGuest;
            if (isGuest) {
                // Only guests see the counter.
                counter.setVisibility(View.VISIBLE);
                guestDetails.setClickable(false);
            } else {
                counter.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
        }

        // differs is true when the attendee holds a selected ticket type other than the offer's.
        // For example, a selected id that does not equal the offer's id gives true. reserved is
        // true when a reserved attendee's ticket type differs in the same way. A reserved attendee
        // with no selected id throws here, and the catch below ends this block.
        if (adapter.hasDetails) {
            try {
                boolean differs = false;
                if (attendee.getSelectedTicketTypeId() != null) differs = !attendee.getSelectedTicketTypeId().equals(adapter.offer.getTicketTypeId());
                boolean reserved = false;
                if (attendee.isReserved) reserved = !attendee.getSelectedTicketTypeId().equals(adapter.offer.getTicketTypeId());

                Boolean differsObj = differs;

                // The selected flag is overwritten with differs, so an attendee booked on another
                // ticket type counts as selected. The second icon pass below reads that flag, and
                // so do the selection taps in GuestCounterClickListener.
                attendee.setSelected(differsObj);
                if (!attendee.isGuest) {
                    // For members, a reservation on this ticket type gives the reserved checkbox.
                    // An approved, free member gets the unselected icon, and anyone else gets the
                    // disabled icon with the muted text colour.
                    if (attendee.isReserved && !reserved) {
                        nameView.setTextColor(context.getResources().getColor(R.color.flash_message_text_color));
                        selectionIcon.setImageResource(R.drawable.ic_bottom_sheet_checkbox_reserved);
                    } else {
                        if (attendee.isApproved && !reserved && !differs) {
                            selectionIcon.setImageResource(R.drawable.ic_lg_member_unselected);
                        } else {
                            nameView.setTextColor(context.getResources().getColor(R.color.flash_message_text_color));
                            selectionIcon.setImageResource(R.drawable.lg_member_disabled);
                        }
                    }
                }
            } catch (NullPointerException e) {
            }
        }

        if (attendee.isGuest) {
            selectionIcon.setVisibility(View.GONE);
        }

            // This second pass runs after the first and replaces its icon. With details, an
            // attendee already on this offer's ticket type shows the ticked checkbox. Because the
            // selected flag now equals differs, a member on another ticket type falls through to
            // the disabled icon.
            if (adapter.hasDetails) {

                boolean reserved = false;
                if (attendee.isReserved) reserved = !attendee.getSelectedTicketTypeId().equals(adapter.offer.getTicketTypeId());

                if (attendee.isGuest) {
                    selectionIcon.setVisibility(View.GONE);
                } else if (attendee.getSelectedTicketTypeId() != null && attendee.getSelectedTicketTypeId().equals(adapter.offer.getTicketTypeId())) {
                    selectionIcon.setImageResource(R.drawable.ic_bottom_sheet_checkbox);
                } else {
                    if (attendee.isReserved && !reserved) {
                        selectionIcon.setImageResource(R.drawable.ic_bottom_sheet_checkbox_reserved);
                    } else {
                        if (attendee.isApproved && !attendee.isSelected() && !reserved) {
                            selectionIcon.setImageResource(R.drawable.ic_lg_member_unselected);
                        } else {
                            selectionIcon.setImageResource(R.drawable.lg_member_disabled);
                        }
                    }
                }
            } else {
                // Without details, the icon comes from approval, then reservation, then the
                // selected flag. When neither allowGuests nor allowMembers is set, the icon is not
                // touched.
                if (adapter.allowGuests || adapter.allowMembers) {
                    if (!attendee.isGuest) {
                        if (!attendee.isApproved) {
                            nameView.setTextColor(context.getResources().getColor(R.color.flash_message_text_color));
                            selectionIcon.setImageResource(R.drawable.lg_member_disabled);
                        } else if (attendee.isReserved) {
                            nameView.setTextColor(context.getResources().getColor(R.color.flash_message_text_color));
                            selectionIcon.setImageResource(R.drawable.ic_bottom_sheet_checkbox_reserved);
                        } else {

                            if (attendee.isSelected()) selectionIcon.setImageResource(R.drawable.ic_bottom_sheet_checkbox);
                            else selectionIcon.setImageResource(R.drawable.ic_lg_member_unselected);
                        }
                    } else {
                        selectionIcon.setVisibility(View.GONE);
                    }
                }
            }

        // Listeners are rebuilt on every bind so that they capture this position's attendee. The
        // plus button gets kind 0 of GuestCounterClickListener to add a guest, and the guest
        // details area gets kind 1 to toggle the selection.
        memberHolder.minusButton.setOnClickListener(new ClickHandler(8, memberHolder, attendee));
        memberHolder.plusButton.setOnClickListener(new GuestCounterClickListener(memberHolder, attendee, context, 0));
        memberHolder.guestDetails.setOnClickListener(new GuestCounterClickListener(memberHolder, attendee, context, 1));
    }

    /**
     * Subtracts the birth year from the current year, then takes one off if this year's birthday
     * has not come yet. For example, a year difference of 24 in the birth month, with today's day
     * 10 before the birth day 15, gives 23. Text that does not parse as yyyy-MM-dd throws
     * ParseException.
     */
    public static int ageInYears(String birthDate) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = formatter.parse(birthDate);

        Calendar dateOfBirth = Calendar.getInstance();
        dateOfBirth.setTime(date);

        Calendar today = Calendar.getInstance();

        int age = today.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR);

        if (today.get(Calendar.MONTH) < dateOfBirth.get(Calendar.MONTH)) {
            age--;
        } else if (today.get(Calendar.MONTH) == dateOfBirth.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < dateOfBirth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }

        return age;
    }

    public static Boolean isEligibleForAge(String dob, LegendOffer offer) {
        // Step 1: Get today's date
        Date todayDate = new Date();

        // Step 2: Define the date format
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        int age = 0;
        try {
            // A birth date that cannot be parsed is treated as eligible.
            age = ageInYears(dob);
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }

        // the offer's age limits are given in months
        if (offer.getAgeMin() != null && offer.getAgeMax() != null) {
            // Whole years are compared with fractional limits. ageMin 18 gives 1.5, so age 1 fails
            // and age 2 passes. ageMax 30 gives 2.5, so age 2 passes and age 3 fails. With both
            // limits null, any age passes.
            if (age >= offer.getAgeMin() / 12.0 && age <= offer.getAgeMax() / 12.0) {
                return true;
            } else {
                return false;
            }
        } else if (offer.getAgeMin() != null) {
            if (age >= offer.getAgeMin() / 12.0) {
                return true;
            } else {
                return false;
            }
        } else if (offer.getAgeMax() != null) {
            if (age <= offer.getAgeMax() / 12.0) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Shows a custom short toast with the no-space message, then sets noSpaceShown, which makes
     * both kinds of GuestCounterClickListener ignore taps. It also posts a RewardsTaskRunnable on
     * this adapter after 2000 ms. new Handler() uses the calling thread's Looper, so this must run
     * on a thread that has one, such as the UI thread that delivers clicks.
     */
    public final void showNoSpaceToast(Context context, View view) {
        View layout = LayoutInflater.from(context).inflate(R.layout.mf_cart_toast,
                (ViewGroup) view.findViewById(R.id.mf_toast_layout_root));

        int m = attendees.size();

        // the toast is raised above the list, by 60 per attendee
        int dynamicGravityY = 200 + (m * 60);


        TextView toastMessage = layout.findViewById(R.id.toast_message);
        toastMessage.setText(context.getString(R.string.legend_attendee_selection_no_space_message));

        Toast t = new Toast(context);
        t.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, dynamicGravityY);
        t.setDuration(Toast.LENGTH_SHORT);
        t.setView(layout);
        t.show();

        noSpaceShown = true;
        new Handler().postDelayed(new RewardsTaskRunnable(this, 8), 2000);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = q2_2.f(parent, R.layout.legend_member_item, parent, false);
        // Passing this adapter lets each row's listeners reach the shared booking fields.
        return new MemberViewHolder(this, inflate);
    }
}
