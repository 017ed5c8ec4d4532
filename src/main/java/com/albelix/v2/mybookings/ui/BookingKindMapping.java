/*
 * Builds, once at class load, an int table indexed by pk.i_2 ordinal so switches over that enum
 * can branch on plain ints.
 */
package com.albelix.v2.mybookings.ui;

// Ordinal lookup table for switches over pk.i_2
public abstract class BookingKindMapping {
    public static final int[] $SwitchMap$pk$i_2;

    static {
        int[] iArr = new int[pk.i_2.values().length];
        try {
            // APPOINTMENT maps to 1 and every other constant stays 0; a NoSuchFieldError leaves
            // the whole table at 0.
            iArr[pk.i_2.APPOINTMENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$pk$i_2 = iArr;
    }
}
