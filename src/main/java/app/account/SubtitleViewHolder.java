/*
 * Subtitle list row whose single TextView starts null and is assigned after construction.
 */
package app.account;

import android.view.View;
import android.widget.TextView;

import recycler.ItemViewHolder;

public final class SubtitleViewHolder extends ItemViewHolder {

    public TextView textView;

    public SubtitleViewHolder(View root) {
        super(root);
    }
}
