package app.legend.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.BannerClickListener;
import app.home.HomeBannerView;

import com.albelix.home.HomeTile;
import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.LegendModule;
import com.albelix.utils.BaseActivity;
import com.bumptech.glide.Glide;

import parcel.ParcelHelper;

import java.text.DateFormat;
import java.util.ArrayList;

/**
 * Recycler adapter of two lists: kind 2 the home banner pages (one full-size image per banner tile, in the
 * HomeBannerView pager), kind 0 the slots of one day of a Legend facility booking (one row per slot, its start time;
 * a row opens the attendee choice of its slot).
 */
public final class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int kind;
    public Context context;
    /** Kind 2: the banner tiles (HomeTile). */
    public ArrayList banners = new ArrayList();
    public Object clickHandler;
    public HomeBannerView bannerView;
    /** Kind 0: the slots (LegendScheduleItem with a slot) of the shown day. */
    public ArrayList items = new ArrayList();
    public LegendScheduleItem scheduleItem;
    public LegendModule module;

    public BannerAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        ArrayList list = kind == 2 ? banners : items;
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (kind == 2) {
            ImageView image = new ImageView(parent.getContext());
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view = image;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        return new EmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (kind == 2) {
            HomeTile tile = (HomeTile) banners.get(position);
            ImageView image = (ImageView) holder.itemView;
            if (tile.imageUrl != null && !tile.imageUrl.isEmpty()) {
                Glide.with(image).load(tile.imageUrl).into(image);
            } else {
                image.setImageDrawable(null);
            }
            image.setContentDescription(tile.title);
            image.setOnClickListener(v -> ((BannerClickListener) clickHandler).onBannerClick(tile));
        } else {
            LegendScheduleItem item = (LegendScheduleItem) items.get(position);
            TextView text = (TextView) holder.itemView.findViewById(android.R.id.text1);
            if (item.slot != null && item.slot.startTime != null) {
                text.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(item.slot.startTime));
            } else {
                text.setText(item.getTitle());
            }
            // a slot opens the choice of its attendees, with the slot picker's module
            holder.itemView.setOnClickListener(v -> {
                BaseActivity picker = (BaseActivity) context;
                Intent intent = new Intent(picker, LegendAttendeeSelectionActivity.class);
                intent.putExtra("LegendScheduleItem.PARCEL_KEY", ParcelHelper.wrap(LegendScheduleItem.class, item));
                picker.putModuleExtras(intent);
                picker.startActivityForResult(intent, 24);
            });
        }
    }
}
