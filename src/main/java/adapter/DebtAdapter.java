/*
 * Shows a caller-owned list of debt items as rows built from one cell layout. The caller fills or
 * replaces the public items list directly, then calls refresh() to redraw. The adapter never
 * changes the list itself.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.bettergll.R;
import com.albelix.legend.modal.DebtItem;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Rows of the Legend debt sheet (DebtBottomSheet, kind 0): each open debt's description and
 * amount. The sheet hands over its own list and calls refresh() after changing it.
 */
public class DebtAdapter extends RecyclerView.Adapter<DebtAdapter.DebtViewHolder> {
    public final int kind;
    public ArrayList<DebtItem> items = new ArrayList<>();

    public DebtAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Redraws every row, because the adapter is not told which items changed and cannot report
     * finer updates.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of throwing.
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public DebtViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.legend_debt_cell, parent, false);
        return new DebtViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DebtViewHolder holder, int position) {
        DebtItem item = items.get(position);
        holder.descriptionView.setText(item.description);
        // Formats the amount as currency in the device's default locale, so 12.5 shows as "$12.50"
        // under a US locale.
        holder.amountView.setText(NumberFormat.getCurrencyInstance().format(item.amount));
    }

    /** One debt row: description and amount. */
    public static class DebtViewHolder extends RecyclerView.ViewHolder {
        public final TextView descriptionView;
        public final TextView amountView;

        public DebtViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each view is looked up once per holder, so binding a recycled row needs no new
            // searches.
            descriptionView = (TextView) itemView.findViewById(R.id.debt_description);
            amountView = (TextView) itemView.findViewById(R.id.debt_amount);
        }
    }
}
