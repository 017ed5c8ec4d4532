/*
 * Shows a landing list in a vertical RecyclerView backed by a MultiViewAdapter sized to the screen
 * width. When the fragment becomes visible and AppState reports ready, it sends a ShopFrontRequest
 * with three enabled flags, routed through a RequestTarget built from itself and 12.
 * GetSessionRunnable reaches the public view and id fields here through that holder's owner to
 * fill the list, show errors and log events. Views are bound in onCreateView except flashMessage,
 * which is bound in onViewCreated, so response handling assumes both have run.
 */
package bradalor;

import com.albelix.utils.BaseFragment;
import app.dispatch.DispatchRunnable;
import app.feed.MultiViewAdapter;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.module.BradaLorModule;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.FlashMessage;

import api.ApiRequest;
import callbacks.RequestTarget;
import listeners.CallbackHolder;
import requests.ShopFrontRequest;
import app.task.AppState;

public class PlayListFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public MultiViewAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public FlashMessage flashMessage;
    public String homeScreenModelId;
    /**
     * These flags are sent as query parameters by fetchFilterCounts.
     */
    public boolean workoutsEnabled;
    public boolean recentlyViewedEnabled;
    public boolean favouritesEnabled;
    /** The shop front id reported as sourceId (the same as homeScreenModelId). */
    public String sourceId;

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            // The request is sent before the spinner starts. If the views are not built yet, the
            // request has already gone out when the NullPointerException is swallowed.
            if (isVisibleToUser && AppState.shared.ready) {
                fetchFilterCounts();
                swipeRefreshLayout.setRefreshing(true);
            }
        } catch (NullPointerException ignore) {
            // The views may not have been created yet
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Posting the DispatchRunnable queues it on the layout's message queue, so it runs after
        // onStart returns.
        swipeRefreshLayout.post(new DispatchRunnable(this, 22));
        adapter.notifyDataSetChanged();

    }


    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        setupMenu(menu);
        setToolbarTitle(this.getModule().getName());
    }


    @Override
    public final com.albelix.module.Module getModule() {
        // The base module is cast, so attaching this fragment under any other module type throws
        // ClassCastException.
        return (BradaLorModule) super.getModule();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(com.albelix.bettergll.R.layout.mf_playlist_activity, container, false);
        setHasOptionsMenu(true);
        // This id is later reported as sourceId and bradalorId in this screen's failure events.
        homeScreenModelId = getArguments().getString("ModelHomeScreen_PARCEL_KEY");
        sourceId = homeScreenModelId;
        recyclerView = (RecyclerView) view.findViewById(com.albelix.bettergll.R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int mScreenWidth = displayMetrics.widthPixels;
        // The adapter receives the screen width in physical pixels, not dp.
        adapter = new MultiViewAdapter(this.getActivity(), mScreenWidth);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(com.albelix.bettergll.R.id.swipe_container);
        setupSwipeRefresh(swipeRefreshLayout);
        // Pull-to-refresh is handled by a CallbackHolder built from this fragment and 16.
        swipeRefreshLayout.setOnRefreshListener(new CallbackHolder(this, 16));
        float dpHeight = getResources().getDisplayMetrics().density;
        return view;
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        flashMessage = (FlashMessage) view.findViewById(com.albelix.bettergll.R.id.flash_message);

    }

    @Override
    public final void onResume() {
        super.onResume();

    }

    public final void fetchFilterCounts() {
        // The response comes back through a RequestTarget built from this fragment and 12, whose
        // owner is how the response handler finds the fragment.
        ApiRequest filterCountsRequest = new ShopFrontRequest(new RequestTarget(this, 12), 0, false);
        filterCountsRequest.addQueryParam(this.workoutsEnabled, "workoutsEnabled");
        filterCountsRequest.addQueryParam(this.favouritesEnabled, "favouritesEnabled");
        filterCountsRequest.addQueryParam(this.recentlyViewedEnabled, "recentlyViewedEnabled");
        filterCountsRequest.execute();
    }

    /** The library module, whose flags say which toolbar actions the landing page offers. */
    public BradaLorModule getConfig() {
        return (BradaLorModule) getModule();
    }

    public void hideLoading() {
        hideProgress();
    }

    /** An event carrying this fragment's module. */
    public EventRecorder getRecorder() {
        EventRecorder recorder = new EventRecorder();
        com.albelix.module.Module module = getModule();
        if (module != null) {
            recorder.putHeadAttribute(module.getProviderIdAsString(), "externalIdentityProvider");
            recorder.module = module;
        }
        return recorder;
    }

    /** Same as getRecorder (the name ResponseRunnable calls). */
    public EventRecorder createEventRecorder() {
        return getRecorder();
    }

    /** After a load: the progress goes and the list shows. */
    public void refreshViews() {
        // Unlike hideLoading, this also makes the list visible.
        hideProgress();
        recyclerView.setVisibility(View.VISIBLE);
    }
}
