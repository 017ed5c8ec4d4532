/*
 * Holds one text-only tag cell of PlaylistWidgetAdapter: a bordered container with a title, whose
 * layout and text the adapter sets on bind. A tap turns item.link into intents with
 * RegionResolver, attaches the BradaLorTabActivity's module to each one, and starts them together.
 * An empty list does nothing.
 */
package app.feed;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albelix.bettergll.R;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.BradaLorTabActivity;
import com.albelix.utils.RegionResolver;

import java.util.ArrayList;

import content.ContentItem;

import androidx.recyclerview.widget.RecyclerView;

import org.parceler.Parcels;

public final class TagCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final LinearLayout container;
    public final TextView title;

    /**
     * Assigned by the adapter's bind, and null when the adapter could not read an item at that
     * position.
     */
    public ContentItem item;

    public final PlaylistWidgetAdapter adapter;

    public TagCategoryViewHolder(PlaylistWidgetAdapter playlistWidgetAdapter, View view) {
        super(view);
        this.adapter = playlistWidgetAdapter;
        this.container = (LinearLayout) view.findViewById(R.id.container);
        this.title = (TextView) view.findViewById(R.id.title);
        // Every tap on the cell goes to onClick below.
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        PlaylistWidgetAdapter adapter = this.adapter;
        // item must already be bound. adapter.context is cast to BradaLorTabActivity in the loop,
        // so a click works only under that activity.
        ArrayList intentList = RegionResolver.buildIntents(adapter.context, this.item.link);
        if (intentList.size() == 0) {
            return;
        }
        // Intents are copied in list order, with index reading and next writing, both moving in
        // step.
        Intent[] intentArr = new Intent[intentList.size()];
        int size = intentList.size();
        int index = 0;
        int next = 0;
        while (index < size) {
            Object obj = intentList.get(index);
            index++;
            Intent intent = (Intent) obj;
            // Each intent carries the activity's BradaLorModule under Module_PARCEL_KEY.
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(BradaLorModule.class, (BradaLorModule) ((BradaLorTabActivity) adapter.context).getModule()));
            intentArr[next] = intent;
            next++;
        }
        // A single startActivities call launches the whole array, and the last intent ends up on
        // top.
        adapter.context.startActivities(intentArr);
    }
}
