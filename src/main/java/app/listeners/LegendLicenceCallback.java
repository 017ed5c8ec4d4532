package app.listeners;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.activity.callbacks.ScreenUpdateTask;
import app.home.HomeFragment;
import app.home.HomeScreenFragment;
import app.modules.ModuleLaunchHolder;

import com.albelix.home.HomeTile;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.LoginFlowListener;
import com.albelix.utils.NotificationPayload;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

/**
 * One callback object for several screens, chosen by kind: 3 the scanner's "scan.open" licence
 * flow (target QRCodeScannActivity), 8 the home screen request of a HomeFragment (ScreenUpdateTask
 * 4/5), 10 the retry of a failed module launch (target the ScreenUpdateTask of ModuleLaunchHolder);
 * 22 only carries a PlayListActivityDetail to ScreenUpdateTask 22 (favourite state changed).
 */
public final class LegendLicenceCallback implements LoginFlowListener, AsyncCallback, FlashMessageListener {
    public final Object target;
    public final int kind;

    public LegendLicenceCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    // ---- kind 8: home screen request ----

    @Override
    public void onSuccess(RequestInfo request, Object result) {
        Activity activity = ((Fragment) target).getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ScreenUpdateTask(4, this, result));
        }
    }

    @Override
    public void onFailure(RequestInfo request, ApiError error) {
        Activity activity = ((Fragment) target).getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ScreenUpdateTask(5, this, error));
        }
    }

    // ---- kind 10: retry of a module launch ----

    @Override
    public void onButtonClick(FlashMessage flashMessage) {
        ModuleLaunchHolder holder = (ModuleLaunchHolder) ((ScreenUpdateTask) target).owner;
        HomeScreenFragment fragment = (HomeScreenFragment) holder.fragment;
        flashMessage.hide(true);
        fragment.openTile((HomeTile) holder.tile);
    }

    // ---- kind 3: licence check of the scanner ----

    @Override
    public void setLoading(boolean loading) {
        QRCodeScannActivity activity = (QRCodeScannActivity) target;
        if (loading) {
            activity.showProgress();
        } else {
            activity.hideProgress();
        }
    }

    @Override
    public void onComplete() {
    }

    /** The licence check refused: its message is shown. */
    @Override
    public void onResult(String title, String message) {
        QRCodeScannActivity activity = (QRCodeScannActivity) target;
        activity.isScanOpenRequested = false;
        activity.showAlert(title, message, null);
    }

    @Override
    public void openPaywall(String url) {
    }

    @Override
    public void openUrl(String url) {
        QRCodeScannActivity activity = (QRCodeScannActivity) target;
        DeepLinkInfo deepLinkInfo = new DeepLinkInfo(url);
        deepLinkInfo.isLicenceCheck = true;
        activity.openDeepLink(deepLinkInfo, activity.getSourceInfo());
    }

    /** The licence check passed: the scanner stays open. */
    @Override
    public void handleAction(NotificationPayload payload) {
        QRCodeScannActivity activity = (QRCodeScannActivity) target;
        activity.isScanOpenRequested = false;
        activity.hideProgress();
    }
}
