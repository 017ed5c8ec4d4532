/*
 * Represents one playlist entry in a SectionAdapter list, keeping its image, title, subtitle,
 * duration and card views found once in the constructor. A tap anywhere on the row runs onClick.
 * onClick turns the item's action into intents, adds the activity's module to each under one extra
 * key and starts them together.
 */
package app.feed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.albelix.bettergll.R;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.PlayListViewAllActivity;
import com.albelix.utils.AppUtils;

import content.ContentItem;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

import parcel.ParcelHelper;

public final class PlayListViewAllHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final SectionAdapter adapter;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subTitleView;
    public final TextView durationView;
    public final CardView cardView;
    public ContentItem item;

    public PlayListViewAllHolder(SectionAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        titleView = itemView.findViewById(R.id.title);
        cardView = itemView.findViewById(R.id.cardView);
        subTitleView = itemView.findViewById(R.id.sub_title);
        imageView = itemView.findViewById(R.id.image);
        durationView = itemView.findViewById(R.id.duration);

        itemView.setOnClickListener(this);

    }

    @Override
    public final void onClick(View v) {

        // The activity of this SectionAdapter must be a PlayListViewAllActivity. item must already be
        // bound, or item.action throws on click.
        final PlayListViewAllActivity activity = (PlayListViewAllActivity) adapter.activity;
        ArrayList<Intent> itemIntents = AppUtils.buildIntents(activity,
                item.action);
        // An empty intent list ends the click with nothing started.
        if (itemIntents.size() == 0) {
            return;
        }
        Intent[] intentArray = new Intent[itemIntents.size()];
        int i = 0;
        // ParcelHelper.wrap is called once per intent, and every intent uses the same key, so each
        // launched activity finds the module under that key.
        for (Intent intent : itemIntents) {
            intent.putExtra("Module_PARCEL_KEY",
                    ParcelHelper.wrap(
                            BradaLorModule.class,
                            (BradaLorModule) activity.getModule()
                    )
            );
            intentArray[i++] = intent;
        }
        // With two intents, the second is displayed and going back returns to the first.
        activity.startActivities(intentArray);

    }

}
