/*
 * Displays a schedule's offers as expandable ticket rows, each with an icon that opens the
 * attendee bottom sheet. setData must run before the list is shown. It builds the attendee list
 * from the member profile, using the name from the profile's JSON metadata and the member id, and
 * adds a "Guest" entry when the schedule allows guest booking. It then adopts the schedule's
 * offers, marking each one as a header and collapsed. Binding a row sets the offer name, an add or
 * edit icon depending on how many offers share that name, and the detail state stored on the
 * offer. Tapping the icon opens LegendAttendeeFragment through the FragmentManager supplied at
 * construction.
 */
package com.albelix.legend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.bettergll.R;
import com.albelix.legend.LegendAttendeeFragment;
import com.albelix.legend.modal.Attendee;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendScheduleItem;
import app.member.MemberProfile;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendeeSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType is not overridden, and RecyclerView's default returns 0 for every position,
     * so every row is created as a header.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    public Context context;
    FragmentManager fragmentManager;
    private ArrayList<LegendOffer> rows = new ArrayList<>();
    private boolean showBottomSheet = false;
    /**
     * setData appends to this list, so calling it twice adds the member, and the guest, a second
     * time.
     */
    public ArrayList<Attendee> users  = new ArrayList<>();

    public String memberId;
    public MemberProfile legendUser;
    public String userName;
    public String firstName;
    public String lastName;

    public AttendeeSelectionAdapter(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Replaces the constructor's context with the parent's context on every holder creation.
        this.context = parent.getContext();

        if (viewType == VIEW_TYPE_HEADER) {
            View headerView = inflater.inflate(R.layout.attendee_selection_header, parent, false);
            return new HeaderViewHolder(headerView);
        } else if (viewType == VIEW_TYPE_ITEM) {
            View itemView = inflater.inflate(R.layout.attendee_selection_item, parent, false);
            return new ItemViewHolder(itemView);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bindData(this.rows.get(position),position, rows, users);

        } else if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bindData(this.rows.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when setData has set rows to null because the schedule had no offer list.
        try
        {
            return this.rows.size();
        }catch (NullPointerException err)
        {
            return 0;
        }

    }
    /**
     * Returns null for an out-of-range index instead of throwing.
     */
    public LegendOffer getItem(int index) {
        try {

            return   rows.get(index);
        }
        catch ( Exception err )
        {

        }
        return  null;
    }

    /**
     * Builds the attendee list with the member first and the optional guest second, then takes the
     * offers; the offers are taken even when legendUser is null, but the schedule must not be
     * null.
     */
    public void setData(LegendScheduleItem schedule , MemberProfile legendUser) {
        this.legendUser = legendUser;
        if(legendUser != null){
            memberId = this.legendUser.getMemberId();
            userName = this.legendUser.getUserName();

            // If the metadata is not valid JSON or lacks "fName", the exception is caught and
            // lastName is not read; any name not found keeps its previous value, which is null on
            // the first call.
            try {
                JSONObject metaData = new JSONObject(this.legendUser.getMetaData());
                firstName = metaData.getString("fName");
                lastName = metaData.getString("lName");

            } catch (JSONException e) {

            }

            Attendee user = new Attendee();

            user.setFirstName(firstName);
            user.setLastName(lastName);
            user.setIdentifier(memberId);
            users.add(user); // Add the newly created user object to the list

            if (schedule.allowGuestBooking){

                // The guest gets only a first name and no identifier; its null last name makes the
                // bottom sheet show plain "Guest" without the "(Me)" suffix.
                Attendee guestUser = new Attendee();
                guestUser.setFirstName("Guest");
                users.add(guestUser);

            }


        }
        // Uses the schedule's own list, so the flags set below change the schedule's offers in
        // place; rows.set writes the same object back.
        this.rows = schedule.getOffers();
        for(int i = 0; i < rows.size();i++) {
            LegendOffer currentRow = rows.get(i);
            currentRow.setIsHeader(true); // Set isHeader to true for all items
            currentRow.setIsShowDetail(false); // Start with the detail view collapsed
            rows.set(i, currentRow);

        }
    }

    /**
     * Counts the offers whose name equals this offer's name, itself included. For offers named A,
     * B, A it returns 2 for either A, which gets the edit icon, and 1 for B, which gets the add
     * icon.
     */
    public int getHeaderIconType(LegendOffer item) {
        int count = 0;
        for (int i = 0; i < rows.size(); i++) {
            LegendOffer row = rows.get(i);
            if (item.name.equals(row.name)) {
                count++;
            }
        }
        return count;
    }



    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView addMemberIcon;
        private TextView ticketName;
        private ImageView editMemberIcon;
        private View ticketDetailView;
        private TextView ticketDetail;
        private ImageView expandIcon;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            ticketName = itemView.findViewById(R.id.ticket_header_name);
            editMemberIcon = itemView.findViewById(R.id.edit_icon);
            ticketDetailView = itemView.findViewById(R.id.ticket_detail_view);
            ticketDetail = itemView.findViewById(R.id.ticket_detail);
            expandIcon = itemView.findViewById(R.id.drop_down_detail_view);
            // The detail starts hidden, and bindData then sets it from the offer's flag.
            ticketDetail.setVisibility(View.GONE);


        }

        public void bindData(LegendOffer row , int position, ArrayList<LegendOffer> rows, ArrayList<Attendee> legendUser) {

            ticketName.setText(row.getName());
            // Only one offer has this name
            if (getHeaderIconType(row) == 1) {
                // Set the add icon for ImageView
                editMemberIcon.setImageResource(R.drawable.ic_attendee_add);
            } else {
                // Set the edit icon for ImageView
                editMemberIcon.setImageResource(R.drawable.ic_np_edit_filled3);
            }

            // Recycled holders may carry another offer's visibility, so each bind restores it from
            // isShowDetail.
            if (row.isShowDetail) {

                ticketDetail.setVisibility(View.VISIBLE);
                expandIcon.setImageResource(R.drawable.ic_up);
            } else {
                ticketDetail.setVisibility(View.GONE);
                expandIcon.setImageResource(R.drawable.ic_down);
            }



            editMemberIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){


                    showBottomSheet = true;

                    // A new sheet is created on each tap and receives this adapter's lists by
                    // reference, not copies.
                    LegendAttendeeFragment bottomSheetFragment = new LegendAttendeeFragment(rows,legendUser,row);
                    // The tag of a fragment that has not been added is null, so the sheet is shown
                    // without a tag.
                    bottomSheetFragment.show(fragmentManager, bottomSheetFragment.getTag());


                }
            });



            ticketDetailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle is stored on the offer itself rather than the holder, so a row
                    // scrolled away and rebound keeps its expanded state; the adapter is not
                    // notified because the views are updated directly.
                    Boolean isOpen = row.getIsShowDetail();
                    row.setIsShowDetail(!isOpen);

                    if (row.getIsShowDetail()){
                        ticketDetail.setVisibility(View.VISIBLE);
                        expandIcon.setImageResource(R.drawable.ic_up);
                    }else {
                        ticketDetail.setVisibility(View.GONE);
                        expandIcon.setImageResource(R.drawable.ic_down);
                    }

                }
            });

        }

    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView guestName;
        private TextView guestPrice;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bindData(LegendOffer row) {

        }
    }




}
