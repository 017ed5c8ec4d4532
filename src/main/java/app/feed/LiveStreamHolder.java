/*
 * Holds one live stream row's title, subtitle and button label views. Tapping the row builds
 * intents from the bound item's action and starts them from the LiveStreamViewAllActivity hosting
 * the adapter. Each intent carries the activity's module wrapped by ParcelHelper. The item field
 * is public and is not assigned here, so it must be bound before a tap.
 */
package app.feed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.albelix.bettergll.R;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.LiveStreamViewAllActivity;
import com.albelix.utils.AppUtils;

import content.ContentItem;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

import parcel.ParcelHelper;

public final class LiveStreamHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final FeedAdapter adapter;
    public final TextView titleView;
    public final TextView subTitleView;
    public final TextView buttonTitleView;
    /** The names FeedAdapter binds these views by (same views as the fields above). */
    public final TextView buttonView;
    /**
     * startTimeView is the same TextView as subTitleView, so text set through one replaces text
     * set through the other.
     */
    public final TextView startTimeView;
    public ContentItem item;

    public LiveStreamHolder(FeedAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        titleView = itemView.findViewById(R.id.title);
        CardView cardView = itemView.findViewById(R.id.cardView);
        subTitleView = itemView.findViewById(R.id.sub_title);
        buttonTitleView = itemView.findViewById(R.id.button_title);
        buttonView = buttonTitleView;
        startTimeView = subTitleView;

        itemView.setOnClickListener(this);

    }

    @Override
    public final void onClick(View v) {

        // Casting adapter.host throws ClassCastException if this holder is used under any other
        // activity.
        final LiveStreamViewAllActivity activity = (LiveStreamViewAllActivity) adapter.host;
        ArrayList<Intent> itemIntents = AppUtils.buildIntents(activity,
                item.action);
        // Nothing is launched when the action yields no intents.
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
        activity.startActivities(intentArray);


    }

}
