/*
 * Shows the linked members in a RecyclerView as one name row each and hands a tapped member, with
 * the tapped view's context, to the owning sheet's startScan. The adapter keeps its own list:
 * setData replaces the whole content and redraws every row, so callers pass the full set each
 * time.
 */
package app.belrolor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.bettergll.R;
import com.albelix.gsClass.belroLor.LinkedMemberBooking;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the family-access sheet (BelroLorBottomSheet): the holder and the linked members that can
 * be scanned in; tapping a row starts the entrance scan for that member.
 */
public final class BookingAdapter extends RecyclerView.Adapter<BookingAdapter.BookingViewHolder> {
    public final Context context;
    public final BelroLorBottomSheet sheet;
    /**
     * Owned by the adapter; setData copies the given elements into it, so later changes to the
     * caller's list don't show until setData is called again.
     */
    public final ArrayList<LinkedMemberBooking> items = new ArrayList<>();

    public BookingAdapter(Context context, BelroLorBottomSheet sheet) {
        this.context = context;
        this.sheet = sheet;
    }

    public static BelroLorBottomSheet getBottomSheet(BookingAdapter adapter) {
        return adapter.sheet;
    }

    /**
     * A null list empties the rows instead of failing; notifyDataSetChanged is needed because
     * every row may have changed.
     */
    public void setData(List data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BookingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.family_access_member_item, parent, false);
        return new BookingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BookingViewHolder holder, int position) {
        final LinkedMemberBooking booking = items.get(position);
        holder.nameView.setText(booking.getName());
        // The listener captures this row's booking, so a recycled holder always reports the member
        // it was last bound to.
        holder.itemView.setOnClickListener(v -> sheet.startScan(v.getContext(), booking));
    }

    /** One linked member's row: the member's name. */
    public static final class BookingViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public BookingViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.member_name);
        }
    }
}
