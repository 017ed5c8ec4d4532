package app.legend.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.bettergll.R;
import com.albelix.legend.modal.Voucher;

import app.feed.FeedAdapter;

/**
 * One voucher row of a legend booking (FeedAdapter mode 8): name, uses left, expiry and a check
 * box. A row click picks or drops the voucher the row is tagged with.
 */
public final class VoucherViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final FeedAdapter adapter;
    public final View itemLayout;
    public final TextView nameView;
    public final TextView remainingView;
    public final TextView expiryView;
    public final CheckBox checkBox;

    public VoucherViewHolder(FeedAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.itemLayout = view;
        this.nameView = view.findViewById(R.id.name);
        this.remainingView = view.findViewById(R.id.remaining);
        this.expiryView = view.findViewById(R.id.expiry);
        this.checkBox = view.findViewById(R.id.check_box);
    }

    @Override
    public void onClick(View v) {
        Voucher voucher = (Voucher) v.getTag();
        if (voucher == null) {
            return;
        }
        voucher.selected = !voucher.selected;
        checkBox.setChecked(voucher.selected);
    }
}
