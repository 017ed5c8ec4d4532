/*
 * Binds a list of Club objects to swipeable rows and ticks the club that the session marks as
 * current. Each row's trash button gets an ItemClickHandler of type 0 built with the row's
 * position, and its body gets a ClickHandler of type 0 built with the club. Deletion then runs in
 * ItemClickHandler, which edits items and rebinds the rows after the deleted one. While items is
 * null, the list shows no rows.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.runtime.q2_2;
import androidx.fragment.app.FragmentActivity;

import com.albelix.bettergll.R;
import com.albelix.swipe.SwipeLayout;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

import app.session.AppSession;

import app.club.Club;

import app.swipe.SwipeAdapter;

public final class ClubListAdapter extends SwipeAdapter{

    /**
     * Raw list of Club; if it is left null, getItemCount reads it as an empty list.
     */
    public ArrayList items;
    public FragmentActivity activity;

    @Override
    public final int getItemCount() {
        try {
            return items.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so a row's id changes when any row above it is removed.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder p1, int p2) {
        ClubItemViewHolder holder = (ClubItemViewHolder)p1;
        ImageView tickIcon = holder.tickIcon;
        Club club = null;
        try {
            club = (Club) items.get(p2);
        } catch (Exception e) {}
        // Both branches set the visibility because rows are recycled; without the else branch, a
        // reused row could keep a stale tick.
        if (club.id == AppSession.getInstance().getCurrentClubId()){
            tickIcon.setVisibility(View.VISIBLE);

        }
        else {
            tickIcon.setVisibility(View.GONE);
        }
        try {
            holder.title.setText(club.getName());

            ArrayList<String> al = new ArrayList<String>();
            if (club.getCity() != null) {
                al.add(club.getCity());
            }
            if (club.getStreet() != null) {
                al.add(club.getStreet());
            }

            // Missing parts are skipped, so a club with a city but no street shows just the city
            // with no separator.
            String descString = TextUtils.join(", ", al);
            holder.description.setText(descString);

        } catch (NullPointerException e) {

        }
        // The position is captured at bind time, so after a removal the later rows must be rebound
        // to get handlers with their new positions.
        holder.trashButton.setOnClickListener(new ItemClickHandler(p2,0,this));
        holder.container.setOnClickListener(new ClickHandler(0,this,club));
        itemManager.bind(p2, holder.itemView);

    }

	@Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p1, int p2) {
        View view = q2_2.f(p1,R.layout.club_list_item, p1, false);
        ClubItemViewHolder itemViewHolder = new ClubItemViewHolder(view);
        SwipeLayout swipeLayout = (SwipeLayout)view.findViewById(R.id.swipe);
        itemViewHolder.title = (TextView) view.findViewById(R.id.club_list_item_title);
        itemViewHolder.description = (TextView) view.findViewById(R.id.club_list_item_desc);
        itemViewHolder.container = (LinearLayout) view.findViewById(R.id.item_container);
        itemViewHolder.trashButton = (ImageButton) view.findViewById(R.id.trash);
        itemViewHolder.tickIcon = (ImageView) view.findViewById(R.id.tick_icon);
        return itemViewHolder;
    }
}
