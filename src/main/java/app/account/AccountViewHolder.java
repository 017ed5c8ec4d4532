/*
 * Holds the heading, title, subtitle and remove-chip views of one account row and fills them from
 * a SessionState on each bind.
 */
package app.account;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.albelix.bettergll.R;

import app.listeners.ClickHandler2;
import recycler.ItemViewHolder;

public final class AccountViewHolder extends ItemViewHolder {

    public final TextView titleView;
    public final TextView subTitleView;
    public final TextView headingView;
    public final Chip removeAccountChip;
    public final AccountsFragment callback;

    public AccountViewHolder(View root, AccountsFragment callback) {
        super(root);
        titleView = root.findViewById(R.id.title);
        subTitleView = root.findViewById(R.id.sub_title);
        headingView = root.findViewById(R.id.heading);
        removeAccountChip = root.findViewById(R.id.remove_account);
        this.callback = callback;
    }

    public final void bind(SessionState state) {

        // When session is null the three text views are left untouched.
        if (state.session != null) {
            headingView.setText(state.session.header);
            titleView.setText(state.session.primary);
            subTitleView.setText(state.session.secondary);
        }

        // The remove chip shows only when retryCount is exactly 4; any other count hides it.
        if (state.retryCount == 4) {
            removeAccountChip.setVisibility(View.VISIBLE);
        } else {
            removeAccountChip.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, replacing the one left from the previous row bound
        // to this holder.
        removeAccountChip.setOnClickListener(new ClickHandler2(this, 26));
    }

}
