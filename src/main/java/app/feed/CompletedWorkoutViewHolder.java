/*
 * Holds the views of one completed-workout row and turns a tap on that row into a launch of one or
 * more activities. The constructor looks up six child views once and exposes each of them under
 * two field names. The item field must be set before the row is tapped. On a tap, RegionResolver
 * builds intents from item.link, each intent gets the host activity's module as a parcel, and the
 * whole array is started in one call.
 */
package app.feed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.bettergll.R;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.utils.RegionResolver;

import java.util.ArrayList;

import content.ContentItem;

import androidx.recyclerview.widget.RecyclerView;

import org.parceler.Parcels;

public final class CompletedWorkoutViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView title;
    public final TextView subtitle;
    public final ImageView image;
    public final TextView duration;
    public final TextView time;
    public final View divider;

    /** The names FeedAdapter binds these views by (same views as the fields above). */
    public final TextView titleView;
    public final TextView descView;
    public final ImageView imageView;
    public final TextView infoView;
    public final TextView dateView;
    public final View iconView;
    /**
     * The row's content. onClick reads its link, so it must be non-null by the time the row is
     * tapped.
     */
    public ContentItem item;

    public final FeedAdapter adapter;

    public CompletedWorkoutViewHolder(FeedAdapter feedAdapter, View view) {
        super(view);
        this.adapter = feedAdapter;
        this.title = (TextView) view.findViewById(R.id.title);
        this.subtitle = (TextView) view.findViewById(R.id.sub_title);
        this.image = (ImageView) view.findViewById(R.id.image);
        this.duration = (TextView) view.findViewById(R.id.duration);
        this.time = (TextView) view.findViewById(R.id.time);
        this.divider = view.findViewById(R.id.divider);
        titleView = title;
        descView = subtitle;
        imageView = image;
        infoView = duration;
        dateView = time;
        iconView = divider;
        // The holder itself is the row's click listener, so every tap on the row reaches onClick.
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // The adapter's host must be a CompletedWorkoutsActivity; any other host makes this cast
        // throw ClassCastException.
        CompletedWorkoutsActivity completedWorkoutsActivity = (CompletedWorkoutsActivity) this.adapter.host;
        ArrayList intentList = RegionResolver.buildIntents(completedWorkoutsActivity, this.item.link);
        // When the link yields no intents, the tap does nothing.
        if (intentList.size() == 0) {
            return;
        }
        // index walks the list and next fills the array. Both advance together, so the array ends
        // up holding every intent in list order.
        Intent[] intentArr = new Intent[intentList.size()];
        int size = intentList.size();
        int index = 0;
        int next = 0;
        while (index < size) {
            Object obj = intentList.get(index);
            index++;
            Intent intent = (Intent) obj;
            // Each intent carries the host's BradaLorModule under Module_PARCEL_KEY, fetched
            // again for every intent.
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(BradaLorModule.class, (BradaLorModule) completedWorkoutsActivity.getModule()));
            intentArr[next] = intent;
            next++;
        }
        // All intents start in one call in array order, and the last one in the array is shown on
        // top.
        completedWorkoutsActivity.startActivities(intentArr);
    }
}
