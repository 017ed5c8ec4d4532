/*
 * Represents one row of a tag list. It finds the title, subtitle, image and duration views once. A
 * tap turns the bound item's action into intents, which the TagListActivity hosting the adapter
 * starts together. Each intent is given the activity's module, wrapped by ParcelHelper, under one
 * shared extra key.
 */
package app.feed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.bettergll.R;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.TagListActivity;
import com.albelix.utils.AppUtils;

import content.ContentItem;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

import parcel.ParcelHelper;

public final class TagHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final FeedAdapter adapter;
    public final TextView titleView;
    public final TextView subTitleView;
    public final ImageView imageView;
    public final TextView durationView;
    /** The names FeedAdapter binds these views by (same views as the fields above). */
    public final TextView descView;
    public final TextView infoView;
    /**
     * Not assigned in this class; onClick reads item.action, so it must be set before the row can
     * be tapped.
     */
    public ContentItem item;

    public TagHolder(FeedAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = itemView.findViewById(R.id.title);
        subTitleView = itemView.findViewById(R.id.sub_title);
        imageView = itemView.findViewById(R.id.image);
        durationView = itemView.findViewById(R.id.duration);
        descView = subTitleView;
        infoView = durationView;

        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {

        final TagListActivity activity = (TagListActivity) adapter.host;
        ArrayList<Intent> itemIntents = AppUtils.buildIntents(activity,
                item.action);
        // If buildIntents returns an empty list, the click does nothing.
        if (itemIntents.size() == 0) {
            return;
        }
        Intent[] intentArray = new Intent[itemIntents.size()];
        int i = 0;
        for (Intent intent : itemIntents) {
            intent.putExtra("Module_PARCEL_KEY",
                    ParcelHelper.wrap(
                            BradaLorModule.class,
                            (BradaLorModule) activity.getModule()
                    )
            );
            intentArray[i++] = intent;
        }
        // The intents start as one batch, and the last one ends up on top.
        activity.startActivities(intentArray);

    }
}
