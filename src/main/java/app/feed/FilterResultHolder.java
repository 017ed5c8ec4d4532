/*
 * Backs one row of filter search results. The constructor looks up the title, subtitle, image and
 * duration views and makes the whole row clickable. onClick converts the bound item's action into
 * intents launched from the hosting FilterSearchResultsActivity. Each intent carries the
 * activity's BradaLorModule under the same extra key, so each opened screen can read the module.
 */
package app.feed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.bettergll.R;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.utils.AppUtils;

import content.ContentItem;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

import parcel.ParcelHelper;

public final class FilterResultHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final FeedAdapter adapter;
    public final TextView titleView;
    public final TextView subTitleView;
    public final ImageView imageView;
    public final TextView durationView;
    /** The names FeedAdapter binds these views by (same views as the fields above). */
    public final TextView descView;
    public final TextView infoView;
    public ContentItem item;

    public FilterResultHolder(FeedAdapter adapter, View itemView) {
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

        final FilterSearchResultsActivity activity = (FilterSearchResultsActivity) adapter.host;
        ArrayList<Intent> itemIntents = AppUtils.buildIntents(activity,
                item.action
        );
        // An action that builds no intents leaves the tap without effect.
        if (itemIntents.size() == 0) {
            return;
        }
        // The array is sized to the list and filled in list order, so the launch order matches
        // what buildIntents returned; with three intents, the third ends up on top.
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
        activity.startActivities(intentArray);

    }

}
