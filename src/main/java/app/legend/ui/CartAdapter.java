package app.legend.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.member.MemberProfile;

import com.albelix.bettergll.R;
import com.albelix.legend.modal.Attendee;
import com.albelix.legend.modal.LegendVoucher;
import com.albelix.module.LegendModule;

import java.util.ArrayList;

/**
 * Rows of the Legend cart (kind 1): each order item's voucher (what is booked) and the attendee it
 * is for. ResponseTask replaces items with the loaded cart's items.
 */
public final class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartItemHolder> {
    public final int kind;
    public ArrayList items = new ArrayList();
    /** The application object the cart screen hands over (App.instance). */
    public Object appData;
    public Context context;
    public LegendModule module;
    public MemberProfile user;
    /** The cart screen. */
    public Object listener;

    public CartAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public CartItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.legend_cart_item, parent, false);
        return new CartItemHolder(view);
    }

    @Override
    public void onBindViewHolder(CartItemHolder holder, int position) {
        LegendVoucher item = (LegendVoucher) items.get(position);
        String title = item.getVoucher() != null && item.getVoucher().name != null ? item.getVoucher().name : item.voucherCode;
        holder.titleView.setText(title != null ? title : "");
        Attendee attendee = item.getAttendee();
        String name = "";
        if (attendee != null) {
            name = (attendee.firstName != null ? attendee.firstName : "") + (attendee.lastName != null ? " " + attendee.lastName : "");
        }
        holder.attendeeView.setText(name.trim());
    }

    /** One cart row: what is booked and for whom. */
    public static final class CartItemHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView attendeeView;

        public CartItemHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            attendeeView = (TextView) itemView.findViewById(R.id.attendee_name);
        }
    }
}
