/*
 * Holds an int and a callback; when invoked with no arguments, it passes the int, boxed as an
 * Integer, to the callback and returns v0_2.INSTANCE.
 */
package com.albelix.mfClass.spotbooking;

import wm.v0_2;

public final class IntCallbackAction implements kn.a_2 {
    public final int variant;
    public final kn.c_2 callback;
    public final int value;

    /**
     * The parameter order differs from the field order: value comes first, then variant, then
     * callback.
     */
    public IntCallbackAction(int value, int variant, kn.c_2 callback) {
        this.variant = variant;
        this.callback = callback;
        this.value = value;
    }

    /**
     * Example: built with value 4, invoke calls callback with Integer 4 whichever variant was
     * given.
     */
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.callback.invoke(Integer.valueOf(this.value));
                return v0_2.INSTANCE;
            case 1:
                this.callback.invoke(Integer.valueOf(this.value));
                return v0_2.INSTANCE;
            case 2:
                this.callback.invoke(Integer.valueOf(this.value));
                return v0_2.INSTANCE;
            default:
                this.callback.invoke(Integer.valueOf(this.value));
                return v0_2.INSTANCE;
        }
    }
}
