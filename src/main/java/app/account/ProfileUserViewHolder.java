/*
 * Finds the title, sub-title, initial and image views of a master-identity or empty-accounts row
 * once, when the holder is built, so that the list's binding code can fill them. The holder itself
 * binds no data.
 */
package app.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.bettergll.R;

import recycler.ItemViewHolder;

/** Master-identity row (type 6) and empty-accounts row (type 3) of AccountFragment's account list. */
public final class ProfileUserViewHolder extends ItemViewHolder {

    public final TextView nameView;
    public final TextView phoneView;
    public final TextView initialsView;
    public final ImageView addIdentityView;

    public ProfileUserViewHolder(View root) {
        super(root);
        nameView = root.findViewById(R.id.title);
        phoneView = root.findViewById(R.id.sub_title);
        initialsView = root.findViewById(R.id.initial);
        addIdentityView = root.findViewById(R.id.image_view);
    }
}
