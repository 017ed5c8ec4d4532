/*
 * Lists the current module's event types in a RecyclerView that can switch between the layouts the
 * module supports and can be refreshed by swiping. onCreate sets up the adapter, the refresh
 * listener and the flash message, then posts an action to the swipe container. loadEventTypes
 * sends the module's filter to the server, and an EventTypeListCallback receives the outcome. The
 * chosen layout is saved per module id in AppSession, and applyLayout turns it into a grid span
 * count and an adapter view type.
 */
package com.albelix.eventTypeList;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.bettergll.R;
import com.albelix.module.EventTypeModule;
import com.albelix.module.NewsModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlashMessage;
import com.albelix.views.GridRecyclerView;

import app.feed.ActionRunnable;
import app.feed.AnimatorListener;
import app.session.AppSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventTypeListActivity extends EventTypeBaseActivity {

    public SwipeRefreshLayout swipeContainer;
    public FlashMessage flashMessage;
    public GridRecyclerView recyclerView;
    public EventTypeListAdapter adapter;
    public LayoutType layoutType;
    public Menu optionsMenu;

    public EventTypeListActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        pendingRequest = AnalyticsEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int clubId = intent.getIntExtra("clubId", 0);
        setContentView(R.layout.news_list);
        AppUtils.setEdgeToEdge(this,true);
        getActionBarHelper().setTitle(getModule().getName());

        setupToolbar();

        recyclerView = (GridRecyclerView) findViewById(R.id.recycler_view);

        // Load the preferred layout type.
        layoutType = loadLayoutPreference();

        EventTypeModule module = (EventTypeModule) getModule();
        EventTypeListAdapter adapter = new EventTypeListAdapter();
        new ArrayList<>();
        // The adapter starts with no events, and loaded data is given to it later.
        adapter.viewType = 0;
        adapter.activity = this;
        adapter.events = null;
        adapter.module = module;
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        this.swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        applySwipeRefreshColors(this.swipeContainer);
        // The same callback type is the listener for EventTypeListRequest in loadEventTypes.
        this.swipeContainer.setOnRefreshListener(
                new EventTypeListCallback(this)
        );

        this.flashMessage = (FlashMessage) findViewById(R.id.flash_message);

        this.swipeContainer.post(new ActionRunnable(this, 19));

        this.postDelayedTask();

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The switch menu is inflated only when a layout resolves. optionsMenu is kept for
        // updateLayoutMenuIcon, which returns early while it is null.
        LayoutType layoutType = loadLayoutPreference();
        if (layoutType != null) {
            getMenuInflater().inflate(R.menu.news_switch, menu);
            optionsMenu = menu;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return super.onOptionsItemSelected(item);
            case R.id.news_switch:
                // The next layout is saved under its name for this module before the list fades to
                // transparent over 100 ms. The listener given to the animation receives its
                // callbacks.
                layoutType = nextLayoutType();
                AppSession.getInstance().saveLayoutPreference(getModule().getId(), layoutType.name);
                recyclerView.animate()
                        .alpha(0L)
                        .setDuration(100L)
                        .setListener(new AnimatorListener(this, 3));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The request body is {"data": {"filter": ...}} built from the module's filter string. If that
     * string is not valid JSON, the error is printed and the request is still sent without the
     * data parameter.
     */
    public static void loadEventTypes(EventTypeListActivity activity){
        List<Event> eventList = new ArrayList<>();
        JSONArray eventJsonArrray = new JSONArray();

        EventTypeModule module =(EventTypeModule) activity.getModule();
        EventTypeListRequest req = new EventTypeListRequest(new EventTypeListCallback(activity));
        req.eventsList = new ArrayList<>();
        String serverUrl = Preferences.getServerUrl(App.instance);
        String url = AppSession.getInstance().getPrefs().getString("SHARED_PREFERENCE_SL_API_URL", null);
        try {
            JSONObject requestObject = new JSONObject();
            String filter = module.getFilters();
            JSONObject filterObject = new JSONObject(filter);
            requestObject.put("filter", filterObject);
            req.putParam("data",requestObject);
            String s = String.valueOf(requestObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
        req.execute();
    }

    /**
     * The icon shows the layout a tap will switch to, not the current one. The switch item is
     * visible only when the module supports more than one layout.
     */
    public final void updateLayoutMenuIcon() {
        if(optionsMenu== null){
            return;
        }
        LayoutType nextLayout = nextLayoutType();
        MenuItem item = (MenuItem)optionsMenu.getItem(0);
        item.setIcon(nextLayout.icon);


        Menu menu = this.optionsMenu;
        tintMenuIcons(menu);
        if (((EventTypeModule)getModule()).supportedLayoutOptions.size() > 1) {
            optionsMenu.getItem(0).setVisible(true);
        } else {
            optionsMenu.getItem(0).setVisible(false);
        }
    }

    /**
     * This cycles through the supported layouts in list order. With three options, index 2 wraps
     * to 0. A layoutType missing from a non-empty list gives an index of -1 and so picks index 0.
     */
    public final LayoutType nextLayoutType() {
        EventTypeModule module =(EventTypeModule) getModule();
        int newIndex = 0;
        int currentIndex = module.supportedLayoutOptions.indexOf(layoutType);
        if (currentIndex == module.supportedLayoutOptions.size()-1) {
            newIndex = 0;
        } else {
            newIndex = currentIndex+1;
        }
        return module.supportedLayoutOptions.get(newIndex);
    }

    public static void applyLayout(EventTypeListActivity activity, boolean animate) {
        int spanCount;
        // GRID_VIEW uses two columns, and every other layout a single column.
        if (activity.layoutType == LayoutType.GRID_VIEW) {
            spanCount = 2;
        } else {
            spanCount = 1;
        }
        try {
            // A new GridLayoutManager is set each time. Any exception, such as a null layoutType
            // when its id is read, ends the method quietly, and the menu icon is then not updated.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, spanCount);
            activity.recyclerView.setLayoutManager(layoutManager);
            EventTypeListAdapter adapter = activity.adapter;
            adapter.viewType = activity.layoutType.id;
            adapter.notifyDataSetChanged();
            if (animate==true) {
                // The layout animation is scheduled only when animate is true.
                activity.recyclerView.scheduleLayoutAnimation();
            }
            activity.updateLayoutMenuIcon();
        } catch (Exception ignored) {}
    }

    /**
     * The saved value is compared with each supported option's toString(). No saved value, or no
     * match, falls back to module.defaultLayout.
     */
    public final LayoutType loadLayoutPreference() {
        EventTypeModule module = (EventTypeModule) getModule();
        String layoutPreference = AppSession.getInstance().getLayoutPreference(module.getId());
        if (layoutPreference != null) {
            for (LayoutType item : module.supportedLayoutOptions) {
                if (item.toString().equals(layoutPreference)) {
                    return item;
                }
            }
        }
        return module.defaultLayout;
    }
}
