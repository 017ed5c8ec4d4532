/*
 * Holds the views of one favourites row and, on tap, launches what the bound item's action
 * describes from the FavListActivity hosting the adapter. AppUtils.buildIntents turns item.action
 * into a list of intents. Each intent is tagged with the activity's module wrapped by
 * ParcelHelper, and the whole list starts as one batch. The cast of adapter.host throws
 * ClassCastException if the host is any other activity type.
 */
package app.feed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.bettergll.R;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.utils.AppUtils;

import content.ContentItem;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

import parcel.ParcelHelper;

public final class FavListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final FeedAdapter adapter;
    public final TextView titleView;
    public final TextView subTitleView;
    public final ImageView imageView;
    public final TextView durationView;
    public final TextView timeView;
    public final View dividerView;
    /** The names FeedAdapter binds these views by (same views as the fields above). */
    public final TextView descView;
    public final TextView infoView;
    public final TextView dateView;
    public final View iconView;
    /**
     * Not assigned in this class; onClick dereferences it, so a tap on a row whose item was never
     * set throws.
     */
    public ContentItem item;

    public FavListHolder(FeedAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        titleView = itemView.findViewById(R.id.title);
        subTitleView = itemView.findViewById(R.id.sub_title);
        imageView = itemView.findViewById(R.id.image);
        durationView = itemView.findViewById(R.id.duration);
        timeView = itemView.findViewById(R.id.time);
        dividerView = itemView.findViewById(R.id.divider);
        descView = subTitleView;
        infoView = durationView;
        dateView = timeView;
        iconView = dividerView;

        itemView.setOnClickListener(this);

    }

    @Override
    public final void onClick(View v) {

        final FavListActivity activity = (FavListActivity) adapter.host;
        ArrayList<Intent> itemIntents = AppUtils.buildIntents(activity,
                item.action);
        // No intents means the action yields nothing to open, so the tap is ignored.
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
        // startActivities opens all intents at once; the last one is shown and the earlier ones
        // sit behind it in the back stack.
        activity.startActivities(intentArray);

    }

}
