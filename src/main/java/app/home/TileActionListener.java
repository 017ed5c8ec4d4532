/*
 * Acts on login-flow callbacks for one home tile, working through the HomeScreenFragment host and
 * its activity cast to BaseActivity. openPaywall shows progress, then waits for the pending
 * subscription and passes the product to a kind-0 ResultConsumer, which hands it back along with
 * this listener. handleAction opens the club-switch screen or launches the module. onComplete does
 * nothing.
 */
package app.home;

import com.albelix.home.HomeTile;
import com.albelix.module.ClubSwitchModule;
import com.albelix.module.Module;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.LoginFlowListener;
import com.albelix.utils.ModuleLauncher;
import com.albelix.utils.NotificationPayload;

import app.session.AppSession;
import app.billing.SubscriptionManager;

public final class TileActionListener implements LoginFlowListener {

    public final HomeScreenFragment host;
    public final HomeTile tile;
    public final Module module;

    public TileActionListener(HomeScreenFragment host, Module module, HomeTile tile) {
        this.host = host;
        this.module = module;
        this.tile = tile;
    }

    @Override
    public void openPaywall(String productId) {
        ((BaseActivity) host.getActivity()).showProgress();
        // The consumer carries the tile and productId; its follow-up runs on the activity's UI
        // thread.
        SubscriptionManager.getPendingSubscriptionAsync()
                .thenAccept(new ResultConsumer(this, tile, productId, 0));
    }

    @Override
    public void openUrl(String url) {
        DeepLinkInfo info = new DeepLinkInfo(url);
        // The flag is set before the info is passed on, so handleDeepLink sees it.
        info.isLicenceCheck = true;
        ((BaseActivity) host.getActivity()).handleDeepLink(info, null);
    }

    @Override
    public void onResult(String payload, String productID) {
        ((BaseActivity) host.getActivity()).handleResult(payload, productID, null);
    }

    @Override
    public void setLoading(boolean loading) {
        // true shows progress on the activity, while false is handled by the fragment's
        // stopRefreshing.
        if (loading) {
            ((BaseActivity) host.getActivity()).showProgress();
        } else {
            host.stopRefreshing();
        }
    }

    @Override
    public void handleAction(NotificationPayload notificationPayload) {
        // A CLUB_SWITCH module opens the fragment's club-switch screen with the tile id as a
        // string. Any other type is launched through ModuleLauncher with the session state, a
        // NATURAL source and the same tile id.
        if (module.getType() == Module.ModuleType.CLUB_SWITCH) {
            host.openClubSwitch(
                    (ClubSwitchModule) module,
                    String.valueOf(tile.getId())
            );
        } else {
            ModuleLauncher.launch(
                    host.getActivity(),
                    module,
                    AppSession.getInstance().getState().value,
                    EventSourceType.NATURAL,
                    String.valueOf(tile.getId())
            );
        }
    }

    @Override
    public void onComplete() {
    }
}
