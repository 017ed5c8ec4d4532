package com.albelix.legend.modal;

/**
 * The member's booking state for a Legend schedule item.
 */
public enum BookingStatus {
    UNBOOKED,
    BOOKED,
    RESERVED,
    ON_WAITING,
    CANCELLED
}
