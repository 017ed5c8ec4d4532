/*
 * Builds, at class load, an int table indexed by pk.i_2 ordinal for int-based switches over that
 * enum.
 */
package com.albelix.v2.mybookings.ui;

// Ordinal lookup table for switches over pk.i_2
public abstract class BookingKindSwitchMapping {
    public static final int[] $SwitchMap$pk$i_2;

    static {
        int[] iArr = new int[pk.i_2.values().length];
        try {
            // Only APPOINTMENT gets 1; other ordinals read 0, and if the constant is missing the
            // NoSuchFieldError is swallowed so every entry stays 0.
            iArr[pk.i_2.APPOINTMENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$pk$i_2 = iArr;
    }
}
