/*
 * Lists offers with their names and prices, formatting each price as currency. rows is null until
 * setData runs, and getItemCount reads its size, so setData must come before the adapter is
 * attached. Each price is formatted using the device's default locale and the currency code on the
 * offer.
 */
package com.albelix.legend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.bettergll.R;
import com.albelix.legend.modal.LegendOffer;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class TicketBasePriceViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public ArrayList<LegendOffer> rows;
    public Context context;

    public TicketBasePriceViewAdapter(Context context) {
        this.context = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.legend_ticket_base_price_cell, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LegendOffer item = getItem(position);
        ViewHolder minholder = (ViewHolder) holder;
        minholder.bindVehicle(item);
    }

    @Override
    public int getItemCount(){
        // Throws a NullPointerException if setData has not been called yet.
        return rows.size();
    }

    /**
     * Does not notify the adapter, so a caller changing the data after attachment must trigger the
     * refresh itself.
     */
    public void setData(ArrayList<LegendOffer> rows){

        this.rows = rows;

    }

    public LegendOffer getItem(int index)  {
        try
        {

            return   rows.get(index);
        }
        catch ( Exception err ){

        }
        return  null;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView ticketName;
        TextView ticketPrice;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ticketName = (TextView) itemView.findViewById(R.id.ticket_name);
            ticketPrice = (TextView) itemView.findViewById(R.id.ticket_price);
        }
        public void bindVehicle( LegendOffer item){
            // The name and price are handled in separate try blocks so that a missing name does
            // not stop the price from being shown.
            try{
                ticketName.setText(item.getName());
            }catch (NullPointerException err){

            }

            try {
                // The locale sets the symbol position and separators while the offer sets the
                // currency: for EUR, an en-US device shows €12.50 and a de-DE device shows 12,50
                // €.
                NumberFormat aussieFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
                // A null currency code throws a NullPointerException, which is caught below and
                // leaves the price text unchanged; an unrecognised code throws an
                // IllegalArgumentException, which that catch does not cover.
                aussieFormat.setCurrency(java.util.Currency.getInstance(item.getCurrency()));
                String comment = aussieFormat.format(item.getPrice());
                ticketPrice.setText(comment);
            }
            catch (NullPointerException err){

            }
        }
    }


}
