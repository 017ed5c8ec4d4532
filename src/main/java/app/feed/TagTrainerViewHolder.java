/*
 * Holds one round tag cell of PlaylistWidgetAdapter: a container with a circular image and a
 * title. The adapter sizes the container from cellSize and makes the image square. A tap sends
 * item.link through RegionResolver, adds the hosting BradaLorTabActivity's module to each
 * resulting intent under Module_PARCEL_KEY, and starts all of them at once.
 */
package app.feed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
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

public final class TagTrainerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final LinearLayout container;
    /**
     * Size class from onCreateViewHolder; the adapter passes it to getCellWidth to set this cell's
     * width.
     */
    public final int cellSize;
    public final ImageView image;
    public final TextView title;

    /**
     * Replaced on each bind, and null if the adapter found no item at the position.
     */
    public ContentItem item;

    public final PlaylistWidgetAdapter adapter;

    public TagTrainerViewHolder(PlaylistWidgetAdapter playlistWidgetAdapter, View view, int cellSize) {
        super(view);
        this.adapter = playlistWidgetAdapter;
        this.cellSize = cellSize;
        this.container = (LinearLayout) view.findViewById(R.id.container);
        this.title = (TextView) view.findViewById(R.id.title);
        this.image = (ImageView) view.findViewById(R.id.image);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        PlaylistWidgetAdapter adapter = this.adapter;
        // Requires a bound item. adapter.context must be a BradaLorTabActivity, or the cast in
        // the loop throws.
        ArrayList intentList = RegionResolver.buildIntents(adapter.context, this.item.link);
        // With no intents, nothing is launched.
        if (intentList.size() == 0) {
            return;
        }
        Intent[] intentArr = new Intent[intentList.size()];
        int size = intentList.size();
        int index = 0;
        int next = 0;
        // Fills intentArr in the order RegionResolver returned the intents, giving each one its
        // own parcel of the module.
        while (index < size) {
            Object obj = intentList.get(index);
            index++;
            Intent intent = (Intent) obj;
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(BradaLorModule.class, (BradaLorModule) ((BradaLorTabActivity) adapter.context).getModule()));
            intentArr[next] = intent;
            next++;
        }
        // Starts every intent together, and the last one in the array is shown on top.
        adapter.context.startActivities(intentArr);
    }
}
