/*
 * Title list row whose single TextView starts null and is assigned after construction.
 */
package app.account;

import android.view.View;
import android.widget.TextView;

import recycler.ItemViewHolder;

public final class TitleViewHolder extends ItemViewHolder {

    public TextView textView;

    public TitleViewHolder(View root) {
        super(root);
    }
}
