/*
 * Sends a click on one of the account screen's action buttons to a static handler on the view
 * holder's companion. The mode is fixed when the listener is built and is checked on each click.
 */
package account;

import android.view.View;

import com.albelix.v2.userProfile.view.UserProfileAdapter;

/** Click on the account screen's action buttons: mode 0 signs out, mode 1 deletes the account. */
public final class ActionButtonClickListener implements View.OnClickListener {
    public final UserProfileAdapter.ActionButtonsViewHolder holder;
    public final int mode;

    public ActionButtonClickListener(UserProfileAdapter.ActionButtonsViewHolder holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Only mode 0 signs out; any other value, not just 1, takes the delete path.
        if (mode == 0) {
            UserProfileAdapter.ActionButtonsViewHolder.Companion.onSignOutClick(holder);
        } else {
            UserProfileAdapter.ActionButtonsViewHolder.Companion.onDeleteAccountClick(holder);
        }
    }
}
