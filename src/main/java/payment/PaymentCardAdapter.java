package payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.legend.ui.CardItemHolder;
import app.listeners.ItemClickHandler;

import com.albelix.bettergll.R;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.modal.PaymentCard;

import java.util.ArrayList;

/**
 * The member's saved payment cards on the Legend payment screen; the row with id "-1" is "add a new
 * card". A tap selects a card (or asks for a new one), the remove button removes it.
 */
public final class PaymentCardAdapter extends RecyclerView.Adapter<CardItemHolder> {
    public ArrayList items = new ArrayList();
    /** The payment screen. */
    public LegendPaymentActivity host;

    public PaymentCardAdapter(LegendPaymentActivity host) {
        this.host = host;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public CardItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.legend_payment_card_item, parent, false);
        return new CardItemHolder(this, view);
    }

    @Override
    public void onBindViewHolder(CardItemHolder holder, int position) {
        PaymentCard card = (PaymentCard) items.get(position);
        boolean addRow = "-1".equals(card.id);
        holder.titleView.setText(addRow ? host.getString(R.string.payment_page_add_new_card) : card.id);
        holder.itemView.setActivated(card.selected);
        holder.itemView.setOnClickListener(v -> host.onCardClicked(holder.getBindingAdapterPosition()));
        if (holder.removeButton != null) {
            holder.removeButton.setVisibility(addRow ? View.GONE : View.VISIBLE);
            holder.removeButton.setOnClickListener(new ItemClickHandler(position, 3, holder));
        }
    }
}
