package com.albelix.legend.modal;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.parceler.Parcel;

/**
 * The member's active Legend cart: its items (vouchers), total, and the credit payments that are
 * applied to it or available for it. cartId holds the same cart id as id.
 */
@Parcel
public class CartSummary {
    public String id;
    public String cartId;
    public String currency;
    public double total;
    public ArrayList<LegendVoucher> items = new ArrayList<>();
    /** The same order-item list as items. */
    public ArrayList<LegendVoucher> vouchers = items;
    public ArrayList<LegendPayment> payments = new ArrayList<>();
    public ArrayList<LegendPayment> appliedPayments = new ArrayList<>();
    public ArrayList<LegendPayment> availablePayments = new ArrayList<>();

    public double getTotal() {
        return total;
    }

    /** The total less the credit already applied. */
    public double getBalance() {
        double balance = total;
        for (LegendPayment payment : appliedPayments) {
            balance -= payment.amount;
        }
        return balance;
    }

    public boolean isCreditApplied() {
        return !appliedPayments.isEmpty();
    }

    public boolean hasCredit() {
        return !availablePayments.isEmpty() || !appliedPayments.isEmpty();
    }

    /** Formats an amount in the cart's currency, or as a plain currency amount without one. */
    public String formatAmount(double amount) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        if (currency != null) {
            format.setCurrency(java.util.Currency.getInstance(currency));
        }
        return format.format(amount);
    }
}
