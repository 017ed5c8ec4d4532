/*
 * Shows a bottom sheet of attendees in a RecyclerView and sets their prices and age approval
 * before display. The three-argument constructor fixes either guest or member mode and takes
 * remaining capacity from the schedule item. onViewCreated builds the AttendeeAdapter; when both
 * mode flags are false, it prices attendees from selectedOffer instead of the schedule item.
 * selectedOffer, baseCount, memberCount and hasMemberPrice only take effect if set before the view
 * is created. onAttach picks up listeners from the host context, and the apply button is wired to
 * ClickHandler2 with tag 5.
 */
package app.api.callback;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickHandler2;
import com.albelix.bettergll.R;
import com.albelix.legend.modal.Attendee;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendScheduleItem;

import app.legend.ui.AttendeeAdapter;
import app.legend.ui.ItemCounter;

import java.util.ArrayList;

import sheet.BottomSheetBase;

public final class LegendGuestSheet extends BottomSheetBase {

    public LegendScheduleItem scheduleItem;
    /**
     * Null unless the constructor receives a schedule item; passed to the adapter as its capacity.
     */
    public Integer remainingCapacity;
    /**
     * After the three-argument constructor, exactly one of guestMode and memberMode is true. The
     * no-argument constructor leaves both null, and onViewCreated unboxes them, so they must be
     * set before the view is created.
     */
    public Boolean guestMode;
    public Boolean memberMode;
    public AttendeeAdapter adapter;
    public LegendOffer selectedOffer;
    public Integer baseCount;
    public Integer memberCount;
    public FrameLayout container;
    public GuestSheetListener guestListener;
    public MemberSheetListener scheduleListener;
    public Boolean hasMemberPrice;

    public ArrayList<Attendee> pendingGuests;
    // The offers list of the screen that opened the sheet; the apply button adds the chosen attendees to it.
    public ArrayList<LegendOffer> offers = new ArrayList<>();
    public ArrayList<Attendee> guests;

    public LegendGuestSheet() {
    }

    public LegendGuestSheet(ArrayList<Attendee> guests, LegendScheduleItem item, Boolean isGuest) {
        this.pendingGuests = new ArrayList<>();
        this.guests = new ArrayList();
        new ArrayList<>();
        this.baseCount = 0;
        this.guestMode = false;
        this.memberMode = false;
        this.hasMemberPrice = false;
        this.memberCount = 0;
        // The caller's list reference is stored, so the Attendee objects edited in onViewCreated
        // are the caller's own.
        this.guests = guests;
        this.scheduleItem = item;
        if (isGuest) {
            this.guestMode = true;
        } else {
            this.memberMode = true;
        }
        this.hasMemberPrice = false;
        if (item != null) {
            this.remainingCapacity = item.getRemainingAttendeeCapacity();
        }
    }

    public final void onStart() {
        super.onStart();
        ((View) this.getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
        DisplayMetrics metrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Long lists are capped at three fifths of the screen height.
        int height = metrics.heightPixels * 3 / 5;
        // For example, heightPixels 2000 gives 2000 * 3 / 5 = 1200. Multiplying first keeps
        // integer division from truncating 3/5 to zero.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, height);
        // Only lists of more than six attendees get the fixed height; six or fewer keep the
        // container's own layout height.
        if (this.guests.size() > 6) {
            params.height = height;
            this.container.setLayoutParams(params);
        }

        this.getDialog().setCanceledOnTouchOutside(true);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.legend_guest_bottom_sheet, group, false);
    }

    public void onViewCreated(View v, Bundle b) {
        Integer capacity = this.remainingCapacity;
        Boolean isGuestMode = this.guestMode;
        Boolean isMemberMode = this.memberMode;
        ArrayList attendees = this.guests;
        AttendeeAdapter newAdapter = new AttendeeAdapter();
        newAdapter.attendees = new ArrayList();
        newAdapter.hasDetails = false;
        newAdapter.noSpaceShown = false;
        newAdapter.allowGuests = false;
        newAdapter.allowMembers = false;
        // The adapter reports selections back to this sheet through its selection field.
        newAdapter.selection = this;
        this.adapter = newAdapter;
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.bottom_sheet_recycler_view);
        getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), 1, false);
        layoutManager.setOrientation(1);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        this.container = (FrameLayout) v.findViewById(R.id.view_container);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this.adapter);
        // Both flags false means attendees are repriced from selectedOffer; otherwise counts and
        // age checks come from the schedule item.
        if (!isGuestMode && !isMemberMode) {
            int count = 0;
            AttendeeAdapter listAdapter = this.adapter;
            LegendOffer offer = this.selectedOffer;
            Integer base = this.baseCount;
            Integer members = this.memberCount;
            Boolean memberPrice = this.hasMemberPrice;
            listAdapter.attendees = attendees;
            listAdapter.offer = offer;
            listAdapter.capacity = capacity;
            listAdapter.booked = members;
            listAdapter.count = base;
            listAdapter.hasDetails = memberPrice;
            // With no selectedOffer, the attendees are passed through unchanged and keep their
            // prices and approvals.
            if (offer != null) {
                while (count < listAdapter.attendees.size()) {
                    // The birth date is read before reset(), so the age check uses the value the
                    // attendee had on entry.
                    String birthDate = ((Attendee) attendees.get(count)).getDateOfBirth();
                    ((Attendee) attendees.get(count)).reset();
                    ((Attendee) attendees.get(count)).currency = listAdapter.offer.getCurrency();
                    // Guests get the offer's ticket type and guest price. Members get the regular
                    // price and keep their ticket type.
                    if (((Attendee) attendees.get(count)).isGuest) {
                        ((Attendee) attendees.get(count)).setTicketTypeId(listAdapter.offer.getTicketTypeId());
                        ((Attendee) attendees.get(count)).setPrice(listAdapter.offer.getGuestPrice());
                    } else {
                        ((Attendee) attendees.get(count)).setPrice(listAdapter.offer.getPrice());
                    }

                    // The age check runs when ageMax is positive or ageMin is zero or above. For
                    // example, ageMin 0 with ageMax 0 still runs it, while ageMin -1 with ageMax 0
                    // approves without checking. Attendees with no birth date are always approved.
                    if (birthDate != null && (offer.getAgeMax() > 0.0 || offer.getAgeMin() >= 0.0)) {
                        ((Attendee) listAdapter.attendees.get(count)).isApproved = AttendeeAdapter.isEligibleForAge(birthDate, offer);
                    } else {
                        ((Attendee) listAdapter.attendees.get(count)).isApproved = true;
                    }

                    ++count;
                }
            }
        } else {
            AttendeeAdapter listAdapter = this.adapter;
            LegendScheduleItem item = this.scheduleItem;
            listAdapter.attendees = attendees;
            listAdapter.capacity = capacity;
            // The adapter's count comes from the first attendee passing ItemFilter(17), or is 0
            // when none does.
            Attendee first = (Attendee) attendees.stream().filter(new ItemFilter(17)).findFirst().orElse(null);
            if (first != null) {
                listAdapter.count = first.getCount();
            } else {
                listAdapter.count = 0;
            }

            // booked adds that count to the summed ItemCounter values of attendees passing
            // ItemFilter(18); for example, count 2 and sum 3 give booked 5.
            listAdapter.booked = (int) attendees.stream().filter(new ItemFilter(18)).mapToInt(new ItemCounter(0)).sum();
            listAdapter.booked = listAdapter.count + listAdapter.booked;
            // Guest mode allows only guests and member mode only members; both are never allowed
            // together.
            if (isGuestMode) {
                listAdapter.allowGuests = true;
                listAdapter.allowMembers = false;
            } else {
                listAdapter.allowMembers = true;
                listAdapter.allowGuests = false;
            }

            for (int i = 0; i < attendees.size(); i++) {
                String birthDate = ((Attendee) attendees.get(i)).getDateOfBirth();
                // scheduleItem must be non-null here whenever an attendee has a birth date. An
                // empty offer list leaves the attendee's approval as it is.
                if (birthDate != null && (item.getAgeMax() > 0.0 || item.getAgeMin() >= 0.0)) {
                    // Only the first offer's age limits decide approval, while the condition above
                    // uses the schedule item's own limits.
                    LegendOffer firstOffer = item.getOffers().isEmpty() ? null : (LegendOffer) item.getOffers().get(0);
                    if (firstOffer != null) {
                        ((Attendee) listAdapter.attendees.get(i)).isApproved = AttendeeAdapter.isEligibleForAge(birthDate, firstOffer);
                    }
                } else {
                    ((Attendee) listAdapter.attendees.get(i)).isApproved = true;
                }
            }
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        ((Button) v.findViewById(R.id.apply_button)).setOnClickListener(new ClickHandler2(this, 5));
    }

    public final void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A context that does not implement the interface throws ClassCastException, which is
            // swallowed and leaves that listener null. Each listener is tried separately, so a
            // host may implement either or both.
            this.scheduleListener = (MemberSheetListener) context;
        } catch (Exception e) {
        }

        try {
            this.guestListener = (GuestSheetListener) context;
        } catch (Exception e) {
        }

    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The sheet-level flag is always set; the dialog is updated only if getDialog() already
        // returns one at this point.
        this.setCancelable(false);
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }

    }
}
