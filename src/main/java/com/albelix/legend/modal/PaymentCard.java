package com.albelix.legend.modal;

/**
 * A stored payment card of the Legend member (LegendPaymentActivity's cards list). id "-1" marks the
 * "add a new card" row; selected is the card chosen for the payment.
 */
public class PaymentCard {
    public String id;
    public boolean selected;

    public PaymentCard() {
    }
}
