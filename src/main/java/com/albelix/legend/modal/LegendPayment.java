package com.albelix.legend.modal;

import org.parceler.Parcel;

/**
 * A payment (credit note or voucher) on a Legend cart; useableValue is what can still be spent.
 */
@Parcel
public class LegendPayment {
    public String id;
    public double amount;
    public double useableValue;

    public String getId() {
        return id;
    }

    public double getUseableValue() {
        return useableValue;
    }
}
