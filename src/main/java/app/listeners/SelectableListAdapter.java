/*
 * Binds either clubs or favourite locations to swipeable rows; the layout, holder and actions are
 * chosen by a mode fixed at construction. Mode 0 is the club list and any other mode is the
 * location list. In mode 0 the theme field must hold a ColorScheme, which styles the current
 * club's title; in other modes, ItemClickHandler reads theme as a HeartBeatStore callback. Trash
 * taps go to ItemClickHandler with type 1 for clubs and type 5 for locations, and that handler
 * removes the item from items.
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
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.locationFinder.Location;
import com.albelix.swipe.SwipeLayout;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

import app.session.AppSession;

import app.club.Club;

import app.swipe.SwipeAdapter;

import app.location.LocationViewHolder;

import theme.ColorScheme;
import theme.TypefaceProvider;

public final class SelectableListAdapter extends SwipeAdapter {

    /**
     * mode is final, so one adapter never switches between clubs and locations.
     */
    public SelectableListAdapter(int type) { mode = type; }

    /**
     * Holds Club objects in mode 0 and Location objects otherwise; null counts as zero rows.
     */
    public ArrayList items;
    public FragmentActivity activity;
    public Object theme;
    public final int mode;




    @Override
    public final int getItemCount() {
        // Both modes count the same way: a null items list gives 0 instead of throwing.
        switch (mode) {
            default: {
                try {
                    return items.size();
                } catch (NullPointerException e) {
                    return 0;
                }
            }
            case 0: {
                try {
                    return items.size();
                } catch (NullPointerException e) {
                    return 0;
                }
            }
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (mode) {
            // Ids are positions in every mode, so they shift when a row is deleted.
            default: {return position;}
            case 0: { return position; }
        }

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder p1, int p2) {
        switch (mode) {
            case 0: {
                ClubItemWithBorderViewHolder holder = (ClubItemWithBorderViewHolder) p1;
                ImageView tickIcon = holder.tickIcon;
                View bottomBorder = holder.bottomBorder;
                TextView title = holder.title;
                final ColorScheme colorScheme = (ColorScheme) theme;
                final FragmentActivity f = activity;
                Club club = null;
                try {
                    club = (Club) items.get(p2);
                } catch (Exception e) {
                }

                try {
                    title.setText(club.getName());

                    ArrayList<String> al = new ArrayList<String>();
                    if (club.getCity() != null) {
                        al.add(club.getCity());
                    }
                    if (club.getStreet() != null) {
                        al.add(club.getStreet());
                    }

                    String descString = TextUtils.join(", ", al);
                    holder.description.setText(descString);

                } catch (NullPointerException e) {

                }

                // Only the last row shows its border. With 3 clubs, position 2 shows it and
                // positions 0 and 1 hide it, so after a deletion the new last row needs a rebind
                // to gain the border.
                if (p2 == getItemCount() - 1) {
                    bottomBorder.setVisibility(View.VISIBLE);
                } else {
                    bottomBorder.setVisibility(View.GONE);
                }

                // The current club gets a checkbox tinted with the session theme color and a bold
                // title in the primary color; other rows get semi-bold text in the tint-and-shade
                // text color. Every property is set in both branches because recycled rows keep
                // whatever the previous item set.
                if (club.id == AppSession.getInstance().getCurrentClubId()) {
                    tickIcon.setImageResource(R.drawable.checkbox_clublist);
                    int alphaColor = GSSessionManager.getInstance().getThemeColor();
                    tickIcon.setColorFilter(alphaColor);

                    tickIcon.setVisibility(View.VISIBLE);
                    title.setTypeface(TypefaceProvider.INSTANCE.copy02BoldTypeface(f));
                    title.setTextColor(colorScheme.getPrimary().getColor());
                } else {
                    tickIcon.setVisibility(View.GONE);
                    title.setTypeface(TypefaceProvider.INSTANCE.copy02SemiBoldTypeface(f));
                    title.setTextColor(colorScheme.getTintAndShade().getTextColor());

                }
                // Type 1 deletes through the same steps as the plain club list but does not mark
                // the session's club list as changed.
                holder.trashButton.setOnClickListener(new ItemClickHandler(p2, 1, this));
                holder.container.setOnClickListener(new ClickHandler(1, this, club));
                itemManager.bind(p2, holder.itemView);
                break;
            }
            default: {
                // Location rows have no tick or border; only the title and description are filled.
                LocationViewHolder holder = (LocationViewHolder) p1;
                Location location = null;
                try {
                    location = (Location) items.get(p2);
                } catch (Exception e) {
                }

                try {
                    holder.title.setText(location.getName());

                    ArrayList<String> al = new ArrayList<String>();
                    if (location.getCity() != null) {
                        al.add(location.getCity());
                    }
                    if (location.getStreet() != null) {
                        al.add(location.getStreet());
                    }

                    String descString = TextUtils.join(", ", al);
                    holder.description.setText(descString);

                } catch (NullPointerException e) {

                }
                holder.trashButton.setOnClickListener(new ItemClickHandler(p2, 5, this));
                // The row body uses type 11 here, while the club rows in mode 0 use type 1.
                holder.container.setOnClickListener(new ClickHandler(11, this, location));
                itemManager.bind(p2, holder.itemView);
                break;
            }
        }
    }

	@Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p1, int p2) {
        switch (mode) {
            case  0: {
                // Mode 0 inflates the bordered club layout, with a holder that also looks up
                // bottom_border and tick_icon.
                View view = q2_2.f(p1, R.layout.club_list_item_new, p1, false);
                ClubItemWithBorderViewHolder itemViewHolder = new ClubItemWithBorderViewHolder(view);
                SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
                itemViewHolder.title = (TextView) view.findViewById(R.id.club_list_item_title);
                itemViewHolder.description = (TextView) view.findViewById(R.id.club_list_item_desc);
                itemViewHolder.container = (LinearLayout) view.findViewById(R.id.item_container);
                itemViewHolder.bottomBorder = view.findViewById(R.id.bottom_border);
                itemViewHolder.trashButton = (ImageButton) view.findViewById(R.id.trash);
                itemViewHolder.tickIcon = (ImageView) view.findViewById(R.id.tick_icon);
                return itemViewHolder;
            }
            default: {
                // Other modes inflate the favourite location cell, which has no tick icon or
                // border lookup.
                View view = q2_2.f(p1, R.layout.location_favourite_list_cell, p1, false);
                LocationViewHolder itemViewHolder = new LocationViewHolder(view);
                SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
                itemViewHolder.title = (TextView) view.findViewById(R.id.club_list_item_title);
                itemViewHolder.description = (TextView) view.findViewById(R.id.club_list_item_desc);
                itemViewHolder.container = (LinearLayout) view.findViewById(R.id.item_container);
                itemViewHolder.trashButton = (ImageButton) view.findViewById(R.id.trash);
                return itemViewHolder;
            }
        }
    }
}
