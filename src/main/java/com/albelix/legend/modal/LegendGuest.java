package com.albelix.legend.modal;

import org.parceler.Parcel;

/**
 * A guest registered under the member's Legend account.
 */
@Parcel
public class LegendGuest {
    public String id;
    public String firstName;
    public String lastName;
}
