package app.sso;

import app.account.MultiCallbackAdapter;
import app.activity.ActivityListFragment;
import app.billing.ActivityWebClient;
import app.callbacks.TaggedHolder;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.trainer.TrainerLoginActivity;

/**
 * Small UI-thread steps chosen by kind: 0 language preference saved (web page), 4 staff-login
 * config failed, 19 pull-to-refresh spinner on at the first activity-list load.
 */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public TaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // The page's setlanguage link was saved (RequestFactory 10; the failure is
                // TaskDispatcher 17): hide the progress and reload the page in the new language.
                ActivityWebView page = (ActivityWebView) ((ActivityWebClient) ((TaggedHolder) target).secondary).target;
                page.hideProgress();
                page.webView.reload();
                return;
            }
            case 4: {
                // The staff-login config request failed (the success is TaskDispatcher 26): the
                // config stays unloaded.
                TrainerLoginActivity host = (TrainerLoginActivity) ((MultiCallbackAdapter) target).target;
                host.hideProgress();
                host.configLoaded = false;
                host.updateLoginState(host.configLoaded);
                return;
            }
            case 19:
                ((ActivityListFragment) target).swipeRefresh.setRefreshing(true);
                return;
            default:
                return;
        }
    }
}
