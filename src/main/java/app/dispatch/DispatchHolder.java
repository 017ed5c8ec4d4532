/*
 * Acts as a single listener object for several unrelated callers, chosen by kind, and holds two
 * untyped slots whose contents each method casts. Network callbacks post to the UI thread of the
 * screen held in secondary, through ScreenUpdateTask, ResponseRunnable or BackgroundTask. The
 * login-flow methods reach a BaseActivity either through an AlertDialogBuilder's owner (the
 * default kinds) or through a HomeScreenFragment (kind 18). In those methods, primary carries the
 * module or tile to open. The preference click copies the string in primary to the clipboard.
 */
package app.dispatch;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.BaseBundle;
import android.util.Log;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.albelix.home.HomeTile;
import com.albelix.mfClass.BackgroundTask;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.LoginFlowListener;
import com.albelix.utils.ModuleLauncher;
import com.albelix.utils.NotificationPayload;

import app.activity.callbacks.BaseScheduleActivity;
import app.activity.callbacks.ScreenUpdateTask;
import app.billing.SubscriptionManager;
import app.task.AlertDialogBuilder;
import app.home.HomeScreenFragment;
import app.home.ResultConsumer;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import api.ApiRequest;
import api.RequestListener;
import app.fentelor.ResponseRunnable;
import app.session.AppSession;
import app.signature.SignatureUtils;
import app.util.DeviceIdentity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.json.JSONObject;

import settings.ui.DeveloperSettingsFragment;

/**
 * The meaning of primary and secondary depends on kind, and each method casts them to the types
 * its kind stores. Calling a method meant for another kind fails with ClassCastException.
 */
public class DispatchHolder implements AsyncCallback,
        RequestListener, LoginFlowListener, Preference.OnPreferenceClickListener
{
    /**
     * Picks the branch in the login-flow methods. Only 18 has its own case, and every other value
     * takes the AlertDialogBuilder path.
     */
    public final int kind;
    /**
     * Holds the Module or HomeTile for the login-flow methods, or the String id that onCopyClicked
     * copies.
     */
    public Object primary;
    /**
     * The screen or dialog the callbacks act on: a BaseScheduleActivity, HomeScreenFragment,
     * AlertDialogBuilder or DeveloperSettingsFragment, depending on the method.
     */
    public Object secondary;

    /**
     * The arguments are stored crosswise: the second argument goes into secondary and the third
     * into primary. Callers must pass them in that order, unlike the four-argument constructor
     * below.
     */
    public DispatchHolder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        // Example: new DispatchHolder(9, fragment, id) leaves primary = id and secondary =
        // fragment, which is what onCopyClicked expects.
        this.primary = secondary;
        this.secondary = primary;
    }
    /**
     * The boolean only selects this overload; unlike the three-argument constructor, fields keep
     * the order they are passed in.
     */
    public DispatchHolder(int kind, Object primary, Object secondary, boolean ignored) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }
    private final void clearState() {
    }
    private final void logWarning(String message) {
    }
    private final void putPair(String first, String second) {
    }
    private final void resetState() {
    }
    private final void setFlag(boolean flag) {
    }

    @Override
    public void onResultReady(RequestInfo requestInfo, Object resultString) {
        BaseScheduleActivity activity = (BaseScheduleActivity)this.secondary;
        // The result is passed on unconverted as ScreenUpdateTask step 0. The task, not this
        // method, decides what it means.
        activity.runOnUiThread(new ScreenUpdateTask(0, this, resultString));
    }

    @Override
    public void onRequestQueued(RequestInfo requestInfo, ApiError apiError) {
        BaseScheduleActivity activity = (BaseScheduleActivity)this.secondary;
        // Failures reach the same activity as ResponseRunnable step 13, with the error passed
        // ahead of the request.
        activity.runOnUiThread(new ResponseRunnable(this, apiError, requestInfo, 13));
    }

    @Override
    public void onJsonReceived(ApiRequest request, Object responseData) {
        // The response must be a JSONObject. Any other type throws ClassCastException before the
        // fragment is checked.
        JSONObject json = (JSONObject)responseData;
        HomeScreenFragment fragment = (HomeScreenFragment)this.secondary;
        // Nothing is posted when getActivity() returns null.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ScreenUpdateTask(6, this, json));
        }
    }

    @Override
    public void onLoadStarted(ApiRequest request, ApiError error) {
        HomeScreenFragment fragment = (HomeScreenFragment)this.secondary;
        if (fragment.getActivity() != null) {
            // A load start posts BackgroundTask 6, which receives neither the request nor the
            // error.
            fragment.getActivity().runOnUiThread(new BackgroundTask(6));
        }
    }

    /**
     * Kind 18 ignores this call. Other kinds show the message only when the dialog owner is a
     * BaseActivity.
     */
    @Override
    public void onResult(String primary, String resultString) {
        switch(this.kind) {
            default:
                AlertDialogBuilder dialog = (AlertDialogBuilder)this.secondary;
                // dialog.owner must be a FragmentActivity. An owner that is not a BaseActivity is
                // passed over silently, so nothing is shown.
                FragmentActivity owner = (FragmentActivity)dialog.owner;
                if (owner instanceof BaseActivity) {
                    BaseActivity activity = (BaseActivity)owner;
                    activity.showMessage(primary, resultString, null);
                }
                break;
            case 18:
                break;
        }
    }

    @Override
    public void setLoading(boolean loading) {
        switch(this.kind) {
            default:
                AlertDialogBuilder dialog = (AlertDialogBuilder)this.secondary;
                FragmentActivity owner = (FragmentActivity)dialog.owner;
                if (owner instanceof BaseActivity) {
                    BaseActivity activity = (BaseActivity)owner;
                    // true shows the owner's progress and false hides it. An owner that is not a
                    // BaseActivity gets neither.
                    if (loading) {
                        activity.showProgress();
                    } else {
                        activity.hideProgress();
                    }
                }
                return;
            case 18:
                return;
        }
    }

    /**
     * Both branches mark the link as a licence check. Kind 18 casts g() to BaseActivity without a
     * type check.
     */
    @Override
    public void openUrl(String url) {
        switch(this.kind) {
            default: {
                // The cast to AlertDialogBuilder comes before the owner check, so secondary must
                // be one even when nothing is opened.
                FragmentActivity owner = (FragmentActivity)((AlertDialogBuilder)this.secondary).owner;
                if (owner instanceof BaseActivity) {
                    BaseActivity activity = (BaseActivity)owner;
                    DeepLinkInfo info = new DeepLinkInfo(url);
                    info.isLicenceCheck = true;
                    activity.openDeepLink(info, null);
                }
                break;
            }
            case 18: {
                DeepLinkInfo info = new DeepLinkInfo(url);
                info.isLicenceCheck = true;
                ((BaseActivity)((HomeScreenFragment)this.secondary).getActivity()).openDeepLink(info, null);
                break;
            }
        }

    }

    @Override
    public void openPaywall(String productId) {
        switch(this.kind) {
            default:
                FragmentActivity owner = (FragmentActivity)((AlertDialogBuilder)this.secondary).owner;
                if (owner instanceof BaseActivity) {
                    BaseActivity activity = (BaseActivity)owner;
                    activity.showProgress();
                }
                // For kinds other than 18, progress shows before the subscription lookup; the
                // consumer receives the module and productId.
                CompletableFuture subscriptionFuture = SubscriptionManager.getPendingSubscriptionAsync();
                // primary must be a Module here. A null primary is passed through to the consumer
                // unchanged.
                com.albelix.module.Module module = (com.albelix.module.Module)this.primary;
                // thenAccept runs ResultConsumer step 1 when the future completes. This method
                // returns at once, before that happens.
                subscriptionFuture.thenAccept(new ResultConsumer(this, module, productId, 1));
                break;
            case 18:
                break;
        }

    }

    @Override
    public void handleAction(NotificationPayload payload) {
        switch(this.kind) {
            default:
                FragmentActivity owner = (FragmentActivity)((AlertDialogBuilder)this.secondary).owner;
                com.albelix.module.Module module = (com.albelix.module.Module)this.primary;
                // The launch uses the session's current state value and the module id as text,
                // tagged as a NATURAL event source. Unlike the other default branches, it does not
                // check that owner is a BaseActivity.
                ModuleLauncher.launch(owner, module, AppSession.getInstance().getState().value, EventSourceType.NATURAL, String.valueOf(module.getId()));
                break;
            // The progress shown earlier is hidden before the tile opens.
            case 18:
                HomeScreenFragment fragment = (HomeScreenFragment)this.secondary;
                // primary must be a HomeTile for kind 18. A fragment without an activity fails at
                // hideProgress, before openTile is reached.
                BaseActivity activity = (BaseActivity)fragment.getActivity();
                activity.hideProgress();
                fragment.openTile((HomeTile)this.primary);
        }
    }

    /** Kind 9, the developer settings' user id row: copies the id (onCopyClicked). */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        return onCopyClicked(preference);
    }

    public boolean onCopyClicked(Preference preference) {
        DeveloperSettingsFragment fragment = (DeveloperSettingsFragment)this.secondary;
        // The fragment must be attached, because getActivity() supplies both the clipboard service
        // and the toast context.
        ClipboardManager clipboard = (ClipboardManager)fragment.getActivity().getSystemService("clipboard");
        // The clip label is "id", and primary must be a String or null.
        clipboard.setPrimaryClip(ClipData.newPlainText("id", (String)this.primary));
        Toast.makeText(fragment.getActivity(), "Copied", Toast.LENGTH_SHORT).show();
        // Returning true reports the click to the preference as handled.
        return true;
    }

    /**
     * Every kind ignores completion.
     */
    @Override
    public void onComplete() {
        switch(this.kind) {
            default:
            case 18:
                return;
        }
    }

}
