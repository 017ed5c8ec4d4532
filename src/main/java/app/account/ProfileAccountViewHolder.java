/*
 * Holds one account row of the profile's account list and fills it from an AccountListItem. bind
 * copies the item's header and two text lines into the views, shows the remove chip only for type
 * 4 rows, and hands the chip's click to a ClickHandler2 built from this holder.
 */
package app.account;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.albelix.bettergll.R;

import app.listeners.ClickHandler2;
import recycler.ItemViewHolder;

/** Account row (types 1 and 4) of the profile's account list; AccountFragment's counterpart of AccountViewHolder. */
public final class ProfileAccountViewHolder extends ItemViewHolder {

    public final TextView titleView;
    public final TextView subTitleView;
    public final TextView headingView;
    public final Chip removeAccountChip;
    public final AccountFragment callback;

    public ProfileAccountViewHolder(View root, AccountFragment callback) {
        super(root);
        titleView = root.findViewById(R.id.title);
        subTitleView = root.findViewById(R.id.sub_title);
        headingView = root.findViewById(R.id.heading);
        removeAccountChip = root.findViewById(R.id.remove_account);
        this.callback = callback;
    }

    /**
     * When userInfo is null the three text views are not touched, so a reused row keeps the text
     * from its previous bind.
     */
    public final void bind(AccountListItem item) {

        if (item.userInfo != null) {
            headingView.setText(item.userInfo.header);
            titleView.setText(item.userInfo.primary);
            subTitleView.setText(item.userInfo.secondary);
        }

        // Only the stored staff account (type 4) can be removed from this row.
        if (item.type == 4) {
            removeAccountChip.setVisibility(View.VISIBLE);
        } else {
            removeAccountChip.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind, even when the chip is hidden; it gets this
        // holder and kind 24.
        removeAccountChip.setOnClickListener(new ClickHandler2(this, 24));
    }
}
