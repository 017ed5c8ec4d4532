/*
 * Runnable that casts its target to b_2 and calls h with two booleans chosen by index: 0 passes
 * (true, false), 1 passes (true, true), and any other value passes (false, true).
 */
package com.albelix.utils;

public final class ComposeActionRunnable implements Runnable {
    public final int index;

    public final MarkerListener target;
    public ComposeActionRunnable(MarkerListener target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0: {
                ((androidx.activity.compose.b_2)this.target).h(true, false);
                return;
            }

            case 1: {
                ((androidx.activity.compose.b_2)this.target).h(true, true);
                return;
            }

            // Negative or out-of-range indexes also take this branch.
            default: {
                ((androidx.activity.compose.b_2)this.target).h(false, true);
            }
        }
    }
}
