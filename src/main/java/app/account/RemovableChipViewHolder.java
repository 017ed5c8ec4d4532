/*
 * List row holding a chip and an AccountFragment callback; both start null and are assigned after
 * construction.
 */
package app.account;

import android.view.View;

import com.google.android.material.chip.Chip;

import recycler.ItemViewHolder;

public final class RemovableChipViewHolder extends ItemViewHolder {
    public Chip chip;
    public AccountFragment callback;

    public RemovableChipViewHolder(View root) {
        super(root);
    }
}
