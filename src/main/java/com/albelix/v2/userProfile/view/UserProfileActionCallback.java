/*
 * Zero-argument callback bound to a UserProfileScreen, with a mode that picks the work. Mode 0
 * builds a UserProfileViewModelFactory from the hosting UserProfileActivity's repository. Every
 * other mode finishes the host activity and returns Unit.
 */
package com.albelix.v2.userProfile.view;

import android.app.Activity;

import com.albelix.v2.userProfile.UserProfileActivity;
import com.albelix.v2.userProfile.vm.UserProfileViewModelFactory;

import kn.Function0;

import wm.Unit;

public final class UserProfileActionCallback implements Function0 {
    public final int mode;
    public final UserProfileScreen owner;

    public UserProfileActionCallback(UserProfileScreen userProfileScreen, int mode) {
        this.mode = mode;
        this.owner = userProfileScreen;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The cast requires P() to return a UserProfileActivity, and hosting the screen in
                // any other activity throws ClassCastException.
                UserProfileActivity activity = (UserProfileActivity) this.owner.P();
                return new UserProfileViewModelFactory(activity.getUserProfileRepository());
            case 1:
                Activity activity2 = this.owner.g();
                // g() can return null, and this check turns the finish request into a no-op
                // instead of a NullPointerException.
                if (activity2 != null) {
                    activity2.finish();
                }
                return Unit.INSTANCE;
            default:
                Activity activity3 = this.owner.g();
                if (activity3 != null) {
                    activity3.finish();
                }
                return Unit.INSTANCE;
        }
    }
}
