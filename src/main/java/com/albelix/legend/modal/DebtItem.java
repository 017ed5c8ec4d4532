package com.albelix.legend.modal;

import org.parceler.Parcel;

/**
 * An unpaid Legend debt; identifier is what the cart's billing-debt request and vouchers refer to.
 */
@Parcel
public class DebtItem {
    public String identifier;
    public String description;
    public double amount;
}
