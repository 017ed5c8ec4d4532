/*
 * Lists a news module's articles in a RecyclerView that switches among the module's supported
 * layouts and supports pull to refresh. refreshList requests the module's list from the proxy and
 * hands the result to a DispatchCallback. applyLayout sets the column count and the adapter's view
 * type for the current layoutOption. The chosen layout is saved per module in AppSession and
 * restored in onCreate, and the first menu item cycles to the next layout and shows that layout's
 * icon.
 */
package com.albelix.news;

import app.listeners.AnalyticsEvent;

import app.feed.ActionRunnable;
import app.feed.AnimatorListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.session.AppSession;

import com.albelix.bettergll.R;
import com.albelix.info.DispatchCallback;
import com.albelix.legend.modal.CallbackDispatcher;
import com.albelix.module.NewsModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.views.GridRecyclerView;

import app.account.ObjectUtils;

import java.util.ArrayList;

public class NewsListViewActivity extends BaseActivity {
    public GridRecyclerView recyclerView;
    public NewsAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;

    public Menu optionsMenu;

    public LayoutOption layoutOption;
    public FlashMessage flashMessage;

    /**
     * The boolean is copied into the request's refresh flag before the request runs.
     */
    public static void refreshList(NewsListViewActivity activity,boolean i){
        DispatchCallback callback = new DispatchCallback(activity,9);
        long moduleId = activity.getModule().getId();
        AnalyticsEvent request = new AnalyticsEvent(callback, 5, '\0');
        request.url = ObjectUtils.newBuilder(Preferences.getApiBaseUrl(App.instance), "/proxy/news/list/")
                .append(Long.toString(moduleId)).toString();
        request.refresh = i;
        request.execute();
    }

    /**
     * GRID_VIEW gets two columns, and every other option gets one.
     */
    public static void applyLayout(NewsListViewActivity activity,boolean animationShow){
        int numColumn = activity.layoutOption == LayoutOption.GRID_VIEW?2:1;
        try {
            GridLayoutManager viewManager = new GridLayoutManager(activity, numColumn);
            activity.recyclerView.setLayoutManager(viewManager);
            // The option's id becomes the adapter's view type, and notifyDataSetChanged rebinds
            // every row with it.
            activity.adapter.itemViewType = activity.layoutOption.id;
            activity.adapter.notifyDataSetChanged();
            if (animationShow){
                activity.recyclerView.scheduleLayoutAnimation();
            }
            // Also points the menu icon at the option after the one just applied.
            activity.updateLayoutMenu();
        }catch (Exception e){}
    }
    /**
     * Cycles through supportedLayoutOptions and wraps from the last back to the first. With
     * options [A, B] and B current, index 1 equals size-1, so A is returned. If layoutOption is
     * not in the list, indexOf gives -1, which becomes 0 and returns the first option.
     */
    public final LayoutOption nextLayoutOption(){
        NewsModule module = (NewsModule)getModule();
        int index = module.supportedLayoutOptions.indexOf(layoutOption);
        if (index == module.supportedLayoutOptions.size()-1){
            index = 0;
        }else{
            index += 1;
        }
        return module.supportedLayoutOptions.get(index);
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the menu. Item 0 shows the icon of the
     * layout a tap would switch to, and it is hidden when only one layout is supported.
     */
    public final void updateLayoutMenu(){
        if (optionsMenu == null)return;
        LayoutOption nextOption = nextLayoutOption();
        optionsMenu.getItem(0).setIcon(nextOption.icon);
        applyMenuTint(optionsMenu);
        if (((NewsModule)getModule()).supportedLayoutOptions.size()<=1){
            optionsMenu.getItem(0).setVisible(false);
        }else{
            optionsMenu.getItem(0).setVisible(true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // pendingRequest is set before super.onCreate, so it is already in place while the base
        // class runs.
        pendingRequest = AnalyticsEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        intent.getIntExtra("clubId",0);

        setContentView(R.layout.news_list);
        AppUtils.applyTheme(NewsListViewActivity.this, Boolean.TRUE);
        getDelegate().setTitle(getModule().getName());
        initToolbar();

        recyclerView = findViewById(R.id.recycler_view);
        NewsModule m = (NewsModule) getModule();
        // A stored layout name is matched against each option's toString. With no stored name or
        // no match, the module's default layout is used.
        String layoutStored = AppSession.getInstance().getModuleLayout(m.getId());
        LayoutOption storedOption = m.defaultLayout;
        if (layoutStored != null){
            for (LayoutOption currentOption :m.supportedLayoutOptions){
                if (currentOption.toString().equals(layoutStored)){
                    storedOption = currentOption;
                    break;
                }
            }
        }
        layoutOption = storedOption;

        adapter = new NewsAdapter();
        new ArrayList<>();
        // Until applyLayout runs, the adapter uses view type 0 and has no items.
        adapter.itemViewType = 0;
        adapter.activity = this;
        adapter.items = null;
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        swipeRefresh = findViewById(R.id.swipe_container);
        setupSwipeRefresh(swipeRefresh);
        swipeRefresh.setOnRefreshListener(new CallbackDispatcher(this,7));
        flashMessage =  findViewById(R.id.flash_message);
        // Posted to the view's queue, so this step runs after onCreate has returned.
        swipeRefresh.post(new ActionRunnable(this,25));

        postDelayedTask();

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.news_switch, menu);
        optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.news_switch:
                // The new option is saved for this module, and then the list fades to transparent
                // over 100 ms. The listener carries on once the fade ends.
                LayoutOption newOption = nextLayoutOption();
                layoutOption = newOption;
                AppSession.getInstance().setModuleLayout(getModule().getId(),newOption.name);
                recyclerView.animate().alpha(0).setDuration(100).setListener(new AnimatorListener(this,5));
                return true;
            // Home finishes the activity and, with no return here, still falls through to the
            // superclass handler.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
