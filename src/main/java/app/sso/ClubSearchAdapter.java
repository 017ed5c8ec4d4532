package app.sso;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.club.Club;

import com.albelix.bettergll.R;
import com.albelix.clubsearch.ClubSearchActivity;

import java.util.ArrayList;

/**
 * Feeds club search results into a list, one row per Club with its name and a line of city and
 * street. items and activity are assigned after the no-argument constructor; a null items list
 * reads as empty, and activity supplies the layout inflater.
 */
public final class ClubSearchAdapter extends BaseAdapter {
    public ArrayList items;
    public ClubSearchActivity activity;

    public ClubSearchAdapter() {
    }

    @Override
    public int getCount() {
        try {
            return items.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        try {
            // items is a raw list cast to Club; a null list gives null, but an out-of-range
            // position still throws.
            return (Club) items.get(position);
        } catch (NullPointerException e) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public View getView(int i, View v, @NonNull ViewGroup parent) {
        Club p;

        try {
            p = (Club) items.get(i);
        } catch (NullPointerException e) {
            p = null;
        }
        // A recycled row is reused as it is; only a missing one is inflated.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.club_search_list_item, null);
        }
        try{
            TextView title = ((TextView)v.findViewById(R.id.club_list_item_title));
            title.setText(p.getName());
        }catch (NullPointerException e){

        }

        try{
            TextView desc = ((TextView)v.findViewById(R.id.club_list_item_desc));
            // City and street are joined when present: city "A" and street "B" give "A, B", and a
            // city alone gives "A". A null club makes both try blocks give up and leaves the row's
            // text unchanged.
            ArrayList<String> descItems = new ArrayList<>();
            if(p.getCity() != null){
                descItems.add(p.getCity());
            }
            if(p.getStreet() != null){
                descItems.add(p.getStreet());
            }

            desc.setText(TextUtils.join(", ", descItems));

        }catch (NullPointerException e){

        }

        return v;
    }
}
