/*
 * Holds an inner RecyclerView and a bottom border view, both looked up once from the item's root
 * view. It also keeps the owning MultiViewAdapter and a ContentPage model field, which the
 * constructor leaves unset.
 */
package app.feed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import content.ContentPage;
import recycler.ItemViewHolder;

import com.albelix.bettergll.R;

public final class NestedListViewHolder extends ItemViewHolder {
    public ContentPage model;
    public final MultiViewAdapter adapter;
    public final RecyclerView recycleView;
    public final LinearLayout bottomBorder;

    public NestedListViewHolder(MultiViewAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.recycleView = (RecyclerView)view.findViewById(R.id.recycle_view);
        this.bottomBorder = (LinearLayout)view.findViewById(R.id.bottom_border);
    }
}
