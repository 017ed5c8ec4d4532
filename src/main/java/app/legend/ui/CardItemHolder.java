package app.legend.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import payment.PaymentCardAdapter;

/**
 * One row of the Legend payment screen's card list: the card's label and its remove button
 * (ItemClickHandler kind 3 removes the card through the adapter's host).
 */
public final class CardItemHolder extends RecyclerView.ViewHolder {
    public final PaymentCardAdapter adapter;
    public final TextView titleView;
    public final ImageButton removeButton;

    public CardItemHolder(PaymentCardAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.titleView = (TextView) itemView.findViewById(com.albelix.bettergll.R.id.title);
        this.removeButton = (ImageButton) itemView.findViewById(com.albelix.bettergll.R.id.remove_button);
    }
}
