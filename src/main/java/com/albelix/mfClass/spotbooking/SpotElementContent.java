/*
 * Captures the arguments of one LoadingIndicator.SpotElementItem call so the call can be replayed
 * later with a composer supplied at that time. Every invoke forwards the same stored spot, index,
 * selectedId, data, sizes, selected flag, onSelect callback and changed flags.
 */
package com.albelix.mfClass.spotbooking;

import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;

import wm.v0_2;

public final class SpotElementContent implements kn.e {
    public final SpotElement spot;
    public final int index;
    public final Integer selectedId;
    public final SpotData data;
    public final float width;
    public final float height;
    public final float spacing;
    public final boolean selected;
    public final kn.c_2 onSelect;
    public final int changed;

    public SpotElementContent(SpotElement spot, int index, Integer selectedId, SpotData data, float width, float height, float spacing, boolean selected, kn.c_2 onSelect, int changed) {
        this.spot = spot;
        this.index = index;
        this.selectedId = selectedId;
        this.data = data;
        this.width = width;
        this.height = height;
        this.spacing = spacing;
        this.selected = selected;
        this.onSelect = onSelect;
        this.changed = changed;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        v_2 composer = (v_2) composerArg;
        ((Number) changedArg).intValue();
        // Sets bit 0 of the stored changed flags before passing them to a4_2.a. Example: changed 6
        // becomes 7. The changedArg given to invoke is only cast to Number, which still throws
        // ClassCastException for a non-Number.
        int a = a4_2.a(this.changed | 1);
        LoadingIndicator.SpotElementItem(this.spot, this.index, this.selectedId, this.data, this.width, this.height, this.spacing, this.selected, this.onSelect, composer, a);
        return v0_2.INSTANCE;
    }
}
