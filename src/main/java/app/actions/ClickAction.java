package app.actions;

import app.activity.callbacks.ScreenUpdateTask;
import app.home.HomeFragment;
import app.home.ApiCallbackDispatcher;
import app.home.ClubHomeFragment;
import app.listeners.LegendLicenceCallback;

import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

/**
 * Retry button of a flash message, chosen by kind: 2 reloads a HomeFragment, 5 the club home
 * (ClubHomeFragment), 13 a playlist detail (target the screen itself); for 2 and 5 target is the
 * ScreenUpdateTask that showed the error.
 */
public final class ClickAction implements FlashMessageListener {
    public final Object target;
    public final int kind;

    public ClickAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onButtonClick(FlashMessage flashMessage) {
        flashMessage.hide(true);
        switch (kind) {
            case 2: {
                LegendLicenceCallback owner = (LegendLicenceCallback) ((ScreenUpdateTask) target).owner;
                HomeFragment.loadScreen((HomeFragment) owner.target);
                break;
            }
            case 5: {
                ApiCallbackDispatcher owner = (ApiCallbackDispatcher) ((ScreenUpdateTask) target).owner;
                ClubHomeFragment.refresh(owner.owner);
                break;
            }
            default: {
                PlayListActivityDetail activity = (PlayListActivityDetail) target;
                activity.showProgress();
                activity.loadStream();
                break;
            }
        }
    }
}
