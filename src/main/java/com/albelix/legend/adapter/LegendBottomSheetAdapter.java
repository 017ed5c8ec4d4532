/*
 * Lists the attendees in the bottom sheet, one row per attendee, showing a name and initials
 * placed over a profile icon. setData stores the offers, the attendees and the current offer, and
 * clears every attendee's selection flag. Rows are produced from the attendees alone. An attendee
 * with a last name is shown as "First Last (Me)", with "(Me)" smaller and gray. One without a last
 * name shows only the first name.
 */
package com.albelix.legend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.bettergll.R;
import com.albelix.legend.modal.Attendee;
import com.albelix.legend.modal.LegendOffer;

import java.util.ArrayList;

public class LegendBottomSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so the count is 0 until setData supplies the list.
     */
    public ArrayList<Attendee> members = new ArrayList<>();
    public LegendOffer row;
    public Context context;

    private ArrayList<LegendOffer> rows;


    public LegendBottomSheetAdapter() {

    }
    public LegendBottomSheetAdapter(Context context) {
        this.context = context;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from( parent.getContext() );
        View view = layoutInflater.inflate(R.layout.legend_member_item, parent,  false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // getItem returns null past the end; bindVehicle then hits a NullPointerException on the
        // first field read and catches it, leaving the row's views unchanged.
        Attendee item = getItem(position);
        ViewHolder minHolder = (ViewHolder) holder;
        minHolder.bindVehicle(item);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }
    public Attendee getItem(int index) {
        try {

            return   members.get(index);
        }
        catch ( Exception err )
        {

        }
        return  null;
    }
    public void setData( ArrayList<LegendOffer> rows, ArrayList<Attendee> members, LegendOffer row ) {


        // Initialize the selection status for all items to be false
        this.rows = rows;
        // Stores the caller's list itself, so the loop below resets the flags on the same Attendee
        // objects the fragment and the selection adapter hold.
        this.members = members;
        this.row = row;

        for (int i = 0; i < this.members.size(); i++) {
            this.members.get(i).setIsSelected(false);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView name;

        TextView shortName;
        ImageView profileIcon;
        ImageView selectionIcon;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.legend_member_name);
            shortName = itemView.findViewById(R.id.member_short_name);

            profileIcon = itemView.findViewById(R.id.profile_icon);

            // Posting defers the measurement until after layout, when widths are known. The offset
            // shifts the initials to the horizontal center of the icon, assuming both views start
            // at the same x. Integer division truncates: an icon 48 px wide and text 21 px wide
            // give (48-21)/2 = 13. This runs once per holder, not per bind, so initials bound
            // later into a recycled holder keep the first offset.
            itemView.post(() -> {
                int profileIconWidth = profileIcon.getWidth();
                int shortNameWidth = shortName.getWidth();
                float horizontalOffset = (profileIconWidth - shortNameWidth) / 2;
                shortName.setTranslationX(horizontalOffset);
            });

        }

        public void bindVehicle(Attendee item) {
            try {
                String firstName = item.firstName;
                String lastName = item. lastName;
                // Only the attendee that has a last name gets "(Me)"; the guest has none, and
                // neither does the member when its metadata could not be read.
                if (lastName != null){
                    String fullName = firstName + " " +lastName + " (Me)";

                    // Calculate positions for formatting
                    int startPosition = fullName.indexOf('(');
                    // The span covers the four characters from the first '('. For "Ann Lee (Me)"
                    // the '(' is at index 8, giving 8 to 12, the end of the string. A '(' inside
                    // the first or last name would move the span there.
                    int endPosition = startPosition + 4;

                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullName);

                    // Apply formatting to "(Me)" text
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.GRAY);
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.95f);

                    // Both spans cover the same range; their inclusive flags only affect text
                    // typed at the edges, which this read-only label never receives.
                    spannableStringBuilder.setSpan(sizeSpan, startPosition, endPosition, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    spannableStringBuilder.setSpan(colorSpan, startPosition, endPosition, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    name.setText(spannableStringBuilder);
                    // Gives initials such as "AL". A null first name has already produced "null
                    // ..." in the label, and initial(null) throws before this text is set, so the
                    // initials from a previous bind remain.
                    shortName.setText(initial(firstName) + initial(lastName));
                }
                else
                {
                    name.setText(firstName);
                    shortName.setText(initial(firstName));
                }


            }
            catch (NullPointerException err)
            {

            }

        }

        private String initial(String s) {
            // An empty name contributes nothing to the initials, and a null name throws, which
            // bindVehicle catches.
            return s.isEmpty() ? "" : s.substring(0, 1);
        }

        @Override
        public void onClick(View v) {


        }
    }


}
