/*
 * List row holding one TextView, which starts null and is assigned after construction.
 */
package app.account;

import android.view.View;
import android.widget.TextView;

import recycler.ItemViewHolder;

public final class TextViewHolder extends ItemViewHolder {

    public TextView textView;

    public TextViewHolder(View root) {
        super(root);
    }
}
