/*
 * List row holding one TextView, which starts null and is assigned after construction.
 */
package app.account;

import android.view.View;
import android.widget.TextView;

import recycler.ItemViewHolder;

public final class LabelViewHolder extends ItemViewHolder {

    public TextView textView;

    public LabelViewHolder(View root) {
        super(root);
    }
}
