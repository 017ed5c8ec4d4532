/*
 * Reloads GSTopUpCreditsActivity's credits via loadCredits on a swipe refresh or a tap on the
 * flash message's button; the button first hides the flash message with hide(true).
 */
package app.fentelor;

import com.albelix.gsClass.GSTopUpCreditsActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class TopUpCallbacks implements SwipeRefreshLayout.OnRefreshListener, FlashMessageListener {
    public final GSTopUpCreditsActivity activity;

    public TopUpCallbacks(GSTopUpCreditsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(FlashMessage flashMessage) {
        GSTopUpCreditsActivity self = activity;
        self.flashMessage.hide(true);
        self.loadCredits();
    }

    @Override
    public void onRefresh() {
        GSTopUpCreditsActivity self = activity;
        self.loadCredits();
    }
}
