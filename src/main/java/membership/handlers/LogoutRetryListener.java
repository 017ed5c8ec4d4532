package membership.handlers;

import com.albelix.membership.MFMembershipActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

/**
 * Retry button of the membership screen after a forced logout failed (error 1013): hides the
 * message and runs the logout again.
 */
public final class LogoutRetryListener implements FlashMessageListener {
    public final MFMembershipActivity activity;

    public LogoutRetryListener(MFMembershipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(FlashMessage flashMessage) {
        activity.flashMessage.hide(true);
        activity.logoutUser();
    }
}
