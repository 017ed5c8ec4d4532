/*
 * Builds and sends the home screen request for the screen id held by the fragment. onViewCreated
 * must run first: it reads screenId from the fragment's ScreenModule and installs the
 * swipe-refresh listener. loadScreen then checks connectivity and measures the scroll view. It
 * passes those sizes, the status bar inset and the needsReload flag to a HomeScreenRequest whose
 * results go to loadHandler. onResume tells the hosting BaseActivity and posts a DispatchRunnable
 * one second later. Fields inherited from HomeScreenFragment (tiles, rootView, scrollView,
 * needsReload) are the state all of these share.
 */
package app.home;

import android.os.Bundle;
import android.view.View;

import androidx.compose.runtime.q2_2;

import callbacks.FavouriteState;
import app.listeners.LegendLicenceCallback;

import com.albelix.module.ScreenModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.views.ViewUtils;

import app.home.HomeScreenFragment;

import java.util.ArrayList;

import com.google.android.material.snackbar.Snackbar;

import app.dispatch.DispatchRunnable;

public class HomeFragment extends HomeScreenFragment {
    public String screenId;

    /**
     * One callback instance per fragment, created with the fragment, that receives the results of
     * every request loadScreen sends.
     */
    public final LegendLicenceCallback loadHandler = new LegendLicenceCallback(HomeFragment.this, 8);

    public static void loadScreen(HomeFragment fragment) {

        // Offline with tiles already shown: show a snackbar, end the refresh spinner and send
        // nothing. Offline with no tiles: clear needsReload and still send the request, so it goes
        // out with shouldRefreshCache false.
        if (!AppUtils.isNetworkConnected()){
            if(fragment.tiles != null){
                // qualified because the inherited field R hides the resource class
                String snackMessage = fragment.getString(com.albelix.bettergll.R.string.home_screen_no_network_toast_message);
                if(fragment.rootView != null){
                    Snackbar.make(fragment.rootView, snackMessage, Snackbar.LENGTH_LONG).show();
                }
                fragment.onRefreshComplete();
                return;
            }
            else {
                fragment.needsReload = false;
            }
        }

        // The measured sizes are sent as the "w" and "h" parameters; before the scroll view has
        // been measured they are 0.
        fragment.screenWidth = fragment.scrollView.getMeasuredWidth();
        fragment.screenHeight = fragment.scrollView.getMeasuredHeight();

        HomeScreenRequest request = new HomeScreenRequest(fragment.loadHandler);

        request.tiles = new ArrayList<>();
        String baseUrl = Preferences.getApiBaseUrl(App.instance);
        // screenId comes from onViewCreated; if loadScreen runs before it, both the request and
        // its URL carry null.
        request.screenId = fragment.screenId;
        request.url = q2_2.l(baseUrl, "/proxy/mob/screen/", fragment.screenId);
        request.addSizeParameter(fragment.screenWidth, "w");
        request.addSizeParameter(fragment.screenHeight, "h");

        // The top inset is added only while getActivity() is non-null.
        if(fragment.getActivity() != null) {
            int inset = ViewUtils.getStatusBarHeight(fragment.getActivity());
            request.addSizeParameter(inset, "topinset");
        }

        // A pull-to-refresh or reload sets needsReload, which is passed on here as the
        // cache-refresh flag.
        request.shouldRefreshCache = fragment.needsReload;
        request.execute();
    }

    /** The screen module shown here; its id is the source id of the screen events. */
    public ScreenModule getHomeInfo() {
        return (ScreenModule) getModule();
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // The cast requires the fragment's module to be a ScreenModule; any other module type
        // throws ClassCastException here.
        this.screenId = ((ScreenModule) this.getModule()).getScreenId();
        this.swipeRefreshLayout.setOnRefreshListener(new FavouriteState( this,10));

    }

    @Override
    public final void onResume() {
        super.onResume();

        ((BaseActivity)this.getActivity()).onHomeScreenResumed();

        android.os.Handler handler = new android.os.Handler();
        // Handler() with no looper binds to the calling thread's looper, here the main thread, so
        // the runnable runs there after 1000 ms.
        handler.postDelayed(new DispatchRunnable(this,14), 1000);
    }
}
