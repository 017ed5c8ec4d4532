package com.albelix.v2.profile

import android.view.View

/**
 * Taps on the profile screen's header: kind 0 the signed-in section, kind 1 the login/sign-up
 * (or refresh) button. Both open the user's profile, which starts the login when nobody is stored.
 */
class BannerClickListener(
    private val activity: ProfileActivity,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.openUserProfile()
    }
}
