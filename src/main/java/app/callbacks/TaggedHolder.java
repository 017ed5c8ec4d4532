/*
 * Lets one class play several unrelated roles, chosen by the int kind, with two untyped fields,
 * primary and secondary, holding whatever objects that role needs. In the network and boolean
 * callbacks, secondary is cast to an activity, or to an object that leads to one, and a runnable
 * carrying this holder and the request, JSON or error is posted to that activity's UI thread.
 * Other kinds serve as a view binding built by the static bind methods, as a name-to-list
 * registry, or as a ViewPager paired with a scratch Rect. Which field receives which argument
 * depends on the constructor overload, so the kind and the overload must match.
 */
package app.callbacks;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.viewpager.widget.ViewPager;

import com.albelix.bettergll.R;
import com.albelix.mfClass.ActionRunnable;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.rewards.RewardsTaskRunnable;
import com.albelix.splash.SplashActivity;
import com.albelix.trainer.CockpitWebViewActivity;
import com.albelix.utils.BooleanResponseCallback;
import com.albelix.videoPlayer.CallbackTask;
import com.albelix.views.MFToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import app.account.AccountFragment;
import app.account.TaskDispatcher;

import auth.TokenCallback;

import api.ApiRequest;
import api.RequestListener;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

import app.sso.TaskRunnable;

import app.billing.ActivityWebClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public final class TaggedHolder implements RequestListener, BooleanResponseCallback, AsyncCallback, ViewBinding {
    // Selects which of the merged roles this instance plays.
    public final int kind;
    /**
     * Typed only by kind and constructor, and cast without checks, so a mismatch surfaces as a
     * ClassCastException when the callback runs.
     */
    public Object primary;
    public Object secondary;
    @Override
    public void dispatchUi(ApiRequest request, Object json) {
        // Only kinds 0, 18 and 20 are matched; every other kind, including the binding kinds,
        // falls to default and needs a CockpitWebViewActivity in secondary.
        switch (kind) {
            case 0:
                ((SplashActivity) this.secondary).runOnUiThread(new CallbackTask(5, this, request));
                break;
            case 18:
                // For kind 18, secondary is a wrapper whose target field holds the
                // ActivityWebView.
                ActivityWebClient webViewHolder = (ActivityWebClient) this.secondary;
                ((ActivityWebView) webViewHolder.target).runOnUiThread(new TaskRunnable(this, 0));
                break;
            case 20:
                SSOActivityWebView webView = (SSOActivityWebView) this.secondary;
                webView.runOnUiThread(new TaskDispatcher(18, this, json));
                break;
            default:
                ((CockpitWebViewActivity)this.secondary).runOnUiThread(
                        new TaskDispatcher(25, this, request));
        }
    }
    @Override
    public void runOnUiThread(ApiRequest request, ApiError apiError) {
        // Expects the same secondary type per kind as dispatchUi, so one holder can receive both
        // the success and the error callback.
        switch (kind) {
            case 0:
                ((SplashActivity) this.secondary).runOnUiThread(new ActionRunnable(this, apiError, request, 28));
                break;
            case 18:
                ActivityWebClient webViewHolder = (ActivityWebClient) this.secondary;
                ((ActivityWebView) webViewHolder.target).runOnUiThread(new TaskDispatcher(17, this, apiError));
                break;
            case 20:
                SSOActivityWebView webView = (SSOActivityWebView) this.secondary;
                webView.runOnUiThread(new TaskDispatcher(19, this, apiError));
                break;
            default:
                ((CockpitWebViewActivity)this.secondary).runOnUiThread(
                        new ResultRunnable(this, apiError, request, 19));
        }
    }
    @Override
    public void runOnUiThreadWith(RequestInfo request, ApiError apiError) {
        // No kind check, so this works only when secondary is an SSOActivityWebView.
        SSOActivityWebView webview = (SSOActivityWebView) this.secondary;
        webview.runOnUiThread(new TaskDispatcher(24, this, apiError));
    }
    @Override
    public void onResult(Boolean result, ApiError apiError) {

        // For any kind but 8, secondary must be a ResultRunnable whose owner is a TokenCallback
        // whose target is an ActivityWebView.
        switch (kind) {
            case 8:
                AccountFragment accountFragment = (AccountFragment) this.secondary;
                Activity hostActivity = accountFragment.getActivity();
                // getActivity returns null once the fragment is detached; the result and error are
                // then dropped without any callback.
                if (hostActivity == null) {
                    break;
                }
                hostActivity.runOnUiThread(new ResultRunnable(this, result, apiError, 7, (byte) 0));
                break;
            default:
                // Walks two links, from ResultRunnable.owner to TokenCallback.target, to reach the
                // activity; a null or differently typed link throws here.
                ResultRunnable callback = (ResultRunnable) this.secondary;
                TokenCallback tokenCallback = (TokenCallback) callback.owner;
                ActivityWebView activity1 = (ActivityWebView) tokenCallback.target;
                activity1.runOnUiThread(new RewardsTaskRunnable(this, 28));
        }
    }
    @Override
    public void notifyUi(RequestInfo request, Object json) {
        // Like runOnUiThreadWith, this has no kind check and relies on secondary being an
        // SSOActivityWebView.
        SSOActivityWebView webView = (SSOActivityWebView) this.secondary;
        webView.runOnUiThread(new TaskDispatcher(23, this, json));
    }

    /**
     * Stores the arguments in order; the boolean is ignored and only selects this overload.
     */
    public TaggedHolder(int kind, final Object primary, final Object secondary, boolean ignored) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }
    /**
     * Swaps the arguments: new TaggedHolder(0, a, b) sets secondary to a, so a is what dispatchUi
     * casts to SplashActivity.
     */
    public TaggedHolder(int kind, final Object primary, final Object secondary) {
        this.kind = kind;
        this.secondary = primary;
        this.primary = secondary;
    }

    /**
     * The third ImageView is not stored; only the root layout and back button are kept.
     */
    public TaggedHolder(LinearLayout layout, ImageView backButton, ImageView view)
    {
        kind = 26;
        this.primary = layout;
        this.secondary = backButton;
    }
    /**
     * The new Rect in primary is a reusable buffer paired with the pager.
     */
    public TaggedHolder(ViewPager viewPager) {
        this.kind = 2;
        this.secondary = viewPager;
        this.primary = new Rect();
    }

    /**
     * Kind 6 starts with an empty name list and map, and kind 19 leaves both fields null. Every
     * other kind gets an AtomicReference and a new ArrayMap.
     */
    public TaggedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 6:
                this.primary = new ArrayList();
                this.secondary = new HashMap();
                return;
            case 19:
                return;
            default:
                this.primary = new AtomicReference();
                this.secondary = new ArrayMap(0);
        }
    }

    /**
     * Each name is kept once, in insertion order.
     * The list for a name is created on first request, and the same list is returned afterwards.
     */
    public final synchronized List getOrCreateList(String string) {
        // contains is a linear scan, so each call costs time proportional to the number of names
        // already kept; synchronization keeps the list and the map consistent with each other.
        if (!((ArrayList) this.primary).contains(string)) {
            ((ArrayList) this.primary).add(string);
        }
        // A null lookup means the name has no list yet.
        List list = (List) ((HashMap) this.secondary).get(string);
        if (list == null) {
            list = new ArrayList();
            ((HashMap) this.secondary).put(string, list);
        }
        return list;
    }

    @Override
    public View getRoot() {
        // Kind 26 stores a LinearLayout root; every other kind casts primary to MFToolbar, which
        // bindSpinnerNav supplies for kind 27.
        switch (kind) {
            case 26: return (LinearLayout) this.primary;
        }
        return (MFToolbar) this.primary;
    }

    public static TaggedHolder bindAccounts(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_accounts, null, false);
        // i always holds the ID checked last, so the exception names the first missing view; for
        // example, if backButton exists but backButtonContainer does not, i is backButtonContainer
        // when the throw is reached.
        int i = R.id.backButton;
        ImageView backButton = (ImageView) ViewBindings.findChildViewById(view, R.id.backButton);
        if (backButton != null) {
            i = R.id.backButtonContainer;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.backButtonContainer);
            if (linearLayout != null) {
                i = R.id.deleteButton;
                ImageView deleteButton = (ImageView) ViewBindings.findChildViewById(view, R.id.deleteButton);
                if (deleteButton != null) {
                    i = R.id.fragment_container;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fragment_container);
                    if (frameLayout != null) {
                        i = R.id.header;
                        TextView header = (TextView) ViewBindings.findChildViewById(view, R.id.header);
                        if (header != null) {
                            // The inflated root must itself be the LinearLayout; the frame and
                            // header are only checked for presence, not kept.
                            LinearLayout linearLayout2 = (LinearLayout) view;
                            return new TaggedHolder(linearLayout2, backButton, deleteButton);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; the ID is converted to its resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static TaggedHolder bindSpinnerNav(View view) {
        int i = R.id.spinner_nav;
        Spinner spinner = (Spinner) ViewBindings.findChildViewById(view, R.id.spinner_nav);
        if (spinner != null) {
            i = R.id.spinner_wrapper;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.spinner_wrapper);
            if (relativeLayout != null) {
                // The root view is the toolbar itself, passed as both fields through the
                // order-keeping overload so getRoot can cast primary.
                MFToolbar mFToolbar = (MFToolbar) view;
                return new TaggedHolder(27, mFToolbar, mFToolbar, false);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

}
