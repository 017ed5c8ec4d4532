/*
 * List row holding a chip and its fragment; both fields start null and are assigned after
 * construction.
 */
package app.account;

import android.view.View;

import com.google.android.material.chip.Chip;

import recycler.ItemViewHolder;

public final class ChipViewHolder extends ItemViewHolder {

    public Chip chip;
    public AccountsFragment actions;

    public ChipViewHolder(View root) {
        super(root);
    }
}
