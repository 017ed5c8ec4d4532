/*
 * Feeds a ListView of bookings that mixes String section headers with booking rows built from
 * GSSlot or FenteLorItem objects. The list shown is one of two lists in data, picked by
 * selectedTab, and every count, item and view-type lookup goes through getDisplayedItems. Header
 * rows are disabled and use their own layout. Booking rows show time, activity, site, item and
 * either booking status or waiting-list details. FenteLorItem rows also get a friend badge, found
 * in items by member id.
 */
package app.schedule;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.albelix.bettergll.R;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.gsClass.modal.ScheduleFriendsView;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.model.gs.BookingStatus;
import com.albelix.utils.RegionResolver;

import java.util.ArrayList;
import java.util.Iterator;

public final class BookingsAdapter extends BaseAdapter {
    /**
     * Tab 0 shows data.first and any other value shows data.second; with no data a fresh empty
     * list is returned, so callers never get null.
     */
    public ArrayList getDisplayedItems() {
        if (data == null) {
            return new ArrayList();
        }
        return selectedTab == 0 ? data.first : data.second;
    }

    /**
     * Friends used for the badge on FenteLorItem rows; each element must be a ScheduleFriendsView,
     * since getView casts it.
     */
    public ArrayList items;

    /** The bookings shown now (getDisplayedItems, never null); ApiResultTask reads its size before replacing the data. */
    public ArrayList getItems() {
        return getDisplayedItems();
    }

    /**
     * Null until a response is set, which getDisplayedItems treats as an empty list.
     */
    public ResponseData data;
    public int selectedTab;
    public FragmentActivity context;

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers (type 0) are disabled. An out-of-range position yields ITEM_VIEW_TYPE_IGNORE,
        // which is not 0, so it reports enabled.
        try { return (getItemViewType(position) != 0); }
        catch (IndexOutOfBoundsException ignored) {}
        return true;
    }

    @Override
    public int getCount() {
        // Any failure while reading the list counts as an empty list.
        try { return getDisplayedItems().size(); }
        catch (Exception ignored) { return 0; }
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range or failing lookups give null instead of throwing.
        try { return getDisplayedItems().get(position); }
        catch (Exception ignored) { return null; }
    }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public int getViewTypeCount() { return 2; }

    @Override
    public int getItemViewType(int position) {
        Object item;
        // Positions outside the shown list return ITEM_VIEW_TYPE_IGNORE, which getView handles in
        // its default branch.
        try { item = getDisplayedItems().get(position); }
        catch (IndexOutOfBoundsException e) { return AdapterView.ITEM_VIEW_TYPE_IGNORE; }
        // Only Strings are headers; every other object, null included, is treated as a booking
        // row.
        if (item instanceof String) { return 0; } else { return 1; }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ScheduleFriendsView friend;
        View cellView;
        Object item = getItem(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        switch (getItemViewType(position)) {
            case 0:
                // The header layout's root must be a TextView, since it is cast and given the
                // section title.
                cellView = inflater.inflate(R.layout.gs_activity_booking_list_section, null);
                ((TextView) cellView).setText((String) item);
                break;
            case 1:
                cellView = inflater.inflate(R.layout.gs_activity_bookings_cell, null);
                TextView timeView = (TextView) cellView.findViewById(R.id.time);
                TextView meridiemView = (TextView) cellView.findViewById(R.id.gs_schedule_list_item_time_meridiem);
                TextView activityNameView = (TextView) cellView.findViewById(R.id.activity_name);
                TextView activitySiteView = (TextView) cellView.findViewById(R.id.activity_site);
                TextView itemNameView = (TextView) cellView.findViewById(R.id.item_name);
                TextView bookingStatusView = (TextView) cellView.findViewById(R.id.booking_status);
                TextView waitingListCountView = (TextView) cellView.findViewById(R.id.waiting_list_count);
                TextView waitingListPosView = (TextView) cellView.findViewById(R.id.waiting_list_pos);
                TextView scheduleFriendsView = (TextView) cellView.findViewById(R.id.iconTextView);
                // mutate() gives this cell its own copy of the badge background, so coloring it
                // later does not recolor other views that share the drawable.
                GradientDrawable background = (GradientDrawable) scheduleFriendsView.getBackground().mutate();
                // Slot rows hide both waiting-list labels and show the slot's status with its own
                // background color; the friend badge is left as the layout defines it.
                if (item instanceof GSSlot){
                    GSSlot slot = (GSSlot) item;
                    timeView.setText(slot.getTimeForList(timeView.getContext()));
                    // The meridiem label is shown only when the device uses a 12-hour clock, and
                    // in 24-hour mode the time text stands alone.
                    if (!android.text.format.DateFormat.is24HourFormat(meridiemView.getContext())) {
                        meridiemView.setVisibility(View.VISIBLE);
                        meridiemView.setText(slot.getMeridiem());
                    } else {
                        meridiemView.setVisibility(View.GONE);
                    }
                    activityNameView.setText(slot.getActivity().getTitle());
                    activitySiteView.setText(slot.getActivity().getSite().name);
                    itemNameView.setText(slot.getBookableItem().name);



                    waitingListPosView.setVisibility(View.GONE);
                    waitingListCountView.setVisibility(View.GONE);
                    bookingStatusView.setText(slot.getBookingStatusDisplayShortName());
                    GradientDrawable background2 = (GradientDrawable) bookingStatusView.getBackground().mutate();
                    background2.setColor(slot.getBookingStatusBg());


                }
                else{

                // Any non-String item that is not a GSSlot must be a FenteLorItem, or this cast
                // throws.
                FenteLorItem scheduleItem = (FenteLorItem) item;
                timeView.setText(scheduleItem.getTimeForBookingsList(timeView.getContext()));
                if (!android.text.format.DateFormat.is24HourFormat(meridiemView.getContext())) {
                    meridiemView.setVisibility(View.VISIBLE);
                    meridiemView.setText(scheduleItem.getMeridiem());
                } else {
                    meridiemView.setVisibility(View.GONE);
                }
                activityNameView.setText(scheduleItem.title);
                // A null site throws here, and the site text is left as inflated.
                try {
                    activitySiteView.setText(scheduleItem.getSite().name);
                } catch (NullPointerException unused) {
                }
                // Category type 2 shows the bookable item's name when both slot and item exist.
                // All other rows, and type 2 rows without them, show the activity type name.
                if (scheduleItem.categoryType == 2 && scheduleItem.getSlot() != null && scheduleItem.getSlot().getBookableItem() != null) {
                    itemNameView.setText(scheduleItem.getSlot().getBookableItem().name);
                } else {
                    itemNameView.setText(scheduleItem.getType().name);
                }
                // Wait-listed bookings show count and position with fixed colors and hide the
                // status label. All others show their status with its own color and hide both
                // waiting-list labels.
                if (scheduleItem.getBookingStatus() == BookingStatus.BOOKED_WAITLIST) {
                    waitingListCountView.setText(scheduleItem.getWaitingListCountString());
                    ((GradientDrawable) waitingListCountView.getBackground().mutate()).setColor(App.instance.getResources().getColor(R.color.booking_waiting_list_count_bg));
                    waitingListPosView.setText(scheduleItem.getWaitingListPositionStatus());
                    ((GradientDrawable) waitingListPosView.getBackground().mutate()).setColor(App.instance.getResources().getColor(R.color.booking_waiting_list_pos_bg));
                    bookingStatusView.setVisibility(View.GONE);
                } else {
                    bookingStatusView.setText(scheduleItem.getBookingStatusDisplayShortName());
                    ((GradientDrawable) bookingStatusView.getBackground().mutate()).setColor(scheduleItem.getBookingStatusBgColor());
                    waitingListPosView.setVisibility(View.GONE);
                    waitingListCountView.setVisibility(View.GONE);
                }

                    ArrayList items = this.items;
                    // With no friends loaded the badge is hidden.
                    if (items == null || items.size() <= 0) {
                        scheduleFriendsView.setVisibility(View.GONE);
                    } else {
                        // first friend whose member id matches the booking's member
                        Iterator it = items.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                friend = null;
                                break;
                            }
                            friend = (ScheduleFriendsView) it.next();
                            // The match ignores case. Each friend's memberId must be non-null,
                            // while a null booking memberId simply never matches.
                            if (friend.memberId.equalsIgnoreCase(scheduleItem.memberId)) {
                                break;
                            }
                        }
                        // No match, or a friend flagged excluded, hides the badge. Otherwise its
                        // label and color come from RegionResolver, with the color keyed on the
                        // friend's member id.
                        if (friend == null || friend.excluded) {
                            scheduleFriendsView.setVisibility(View.GONE);
                        } else {
                            scheduleFriendsView.setVisibility(View.VISIBLE);
                            scheduleFriendsView.setText(RegionResolver.resolveLabel(friend.getDisplayName()));
                            background.setColor(RegionResolver.resolveColor(friend.memberId));
                            scheduleFriendsView.setBackground(background);
                        }
                    }
                }
                break;
            default:
                // Reached for ITEM_VIEW_TYPE_IGNORE, that is, for a position outside the list, so
                // an empty booking cell is returned.
                cellView = inflater.inflate(R.layout.gs_activity_bookings_cell, null);
                break;
        }
        return cellView;
    }
}
