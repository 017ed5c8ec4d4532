/*
 * Looks up a user row's title, subtitle, initials and image views once at construction, so binding
 * code reuses them without further view lookups.
 */
package app.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.bettergll.R;

import recycler.ItemViewHolder;

public final class UserViewHolder extends ItemViewHolder {

    public final TextView titleView;
    public final TextView subTitleView;
    public final TextView initialsView;
    public final ImageView imageView;

    public UserViewHolder(View root) {
        super(root);
        titleView = root.findViewById(R.id.title);
        subTitleView = root.findViewById(R.id.sub_title);
        initialsView = root.findViewById(R.id.initial);
        imageView = root.findViewById(R.id.image_view);
    }
}
