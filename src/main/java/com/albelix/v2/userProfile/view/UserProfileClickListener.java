/*
 * Click handler for the user profile screen. Mode 0 navigates to the unified.login destination,
 * and any other mode forwards the click to the screen's UserProfileViewModel.onActionClick.
 */
package com.albelix.v2.userProfile.view;

import android.view.View;

import com.albelix.v2.userProfile.vm.UserProfileViewModel;

public final class UserProfileClickListener implements View.OnClickListener {
    public final int mode;
    public final UserProfileScreen owner;

    public UserProfileClickListener(UserProfileScreen userProfileScreen, int mode) {
        this.mode = mode;
        this.owner = userProfileScreen;
    }

    @Override
    public final void onClick(View it) {
        switch (this.mode) {
            case 0:
                this.owner.navigateTo("unified.login");
                return;
            // The cast assumes getViewModel returns a UserProfileViewModel; the clicked view
            // itself is ignored in both modes.
            default:
                ((UserProfileViewModel) this.owner.getViewModel()).onActionClick();
                return;
        }
    }
}
