/*
 * Holds one playlist cell of PlaylistWidgetAdapter: a card with an image, an inline title and
 * subtitle, and an overlay block with a title, subtitle and duration. The adapter's bind shows
 * either the inline set or the overlay set. The adapter reads back the cell size given at creation
 * to size the cell. A tap resolves item.link into intents through RegionResolver, attaches the
 * hosting BradaLorTabActivity's module to each one, and starts them together.
 */
package app.feed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.albelix.bettergll.R;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.BradaLorTabActivity;
import com.albelix.utils.RegionResolver;

import java.util.ArrayList;

import content.ContentItem;

import androidx.recyclerview.widget.RecyclerView;

import org.parceler.Parcels;

public final class PlaylistCellViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final LinearLayout container;
    public final LinearLayout overlayBlock;
    public final TextView inlineTitle;
    public final TextView overlayTitle;
    public final TextView inlineSubtitle;
    public final TextView overlaySubtitle;
    public final TextView overlayDuration;
    public final ImageView image;
    public final CardView cardView;
    /**
     * Size class handed in by PlaylistWidgetAdapter.onCreateViewHolder; the adapter passes it to
     * ContentPage.getCellWidth when binding.
     */
    public final int cellSize;

    /**
     * Set on every bind, to null when the adapter finds no item at that position.
     */
    public ContentItem item;

    public final PlaylistWidgetAdapter adapter;

    public PlaylistCellViewHolder(PlaylistWidgetAdapter playlistWidgetAdapter, View view, int cellSize) {
        super(view);
        this.adapter = playlistWidgetAdapter;
        this.cellSize = cellSize;
        this.container = (LinearLayout) view.findViewById(R.id.container);
        this.overlayBlock = (LinearLayout) view.findViewById(R.id.overlay_block);
        this.inlineTitle = (TextView) view.findViewById(R.id.inline_title);
        this.overlayTitle = (TextView) view.findViewById(R.id.overlay_title);
        this.inlineSubtitle = (TextView) view.findViewById(R.id.inline_subtitle);
        this.overlaySubtitle = (TextView) view.findViewById(R.id.overlay_subtitle);
        this.overlayDuration = (TextView) view.findViewById(R.id.overlay_duration);
        this.image = (ImageView) view.findViewById(R.id.image);
        this.cardView = (CardView) view.findViewById(R.id.card_view);
        // Registers this holder as the listener for the whole cell view.
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        PlaylistWidgetAdapter adapter = this.adapter;
        // item must already be bound. adapter.context must be a BradaLorTabActivity, or the cast
        // in the loop throws.
        ArrayList intentList = RegionResolver.buildIntents(adapter.context, this.item.link);
        // An empty intent list leaves the tap without effect.
        if (intentList.size() == 0) {
            return;
        }
        Intent[] intentArr = new Intent[intentList.size()];
        int size = intentList.size();
        int index = 0;
        int next = 0;
        // Copies each intent into intentArr in list order and adds the module parcel under
        // Module_PARCEL_KEY. The module is read from the activity again on each pass.
        while (index < size) {
            Object obj = intentList.get(index);
            index++;
            Intent intent = (Intent) obj;
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(BradaLorModule.class, (BradaLorModule) ((BradaLorTabActivity) adapter.context).getModule()));
            intentArr[next] = intent;
            next++;
        }
        // Launches every intent in one call, and the last one in the array ends up in front.
        adapter.context.startActivities(intentArr);
    }
}
