/*
 * Lists a module's info articles in a RecyclerView whose arrangement can be switched among the
 * module's supported layouts. onCreate picks the layout from the session's saved choice, falling
 * back to the module default, wires up the adapter and pull-to-refresh, and posts the initial
 * work. loadList requests the list for the module id. The switch menu item cycles with nextLayout,
 * saves the choice per module id and fades the list out, while applyLayout rebuilds the grid
 * manager and adapter view type and refreshes the menu.
 */
package com.albelix.info;

import app.dispatch.LottieCacheHolder;
import app.account.ObjectUtils;
import app.feed.ActionRunnable;
import app.feed.AnimatorListener;
import app.listeners.AnalyticsEvent;
import app.session.AppSession;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.bettergll.R;
import com.albelix.module.InfoModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.views.GridRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

public class InfoListViewActivity extends BaseActivity {

    public static final int DEFAULT_ID = 0;

    public SwipeRefreshLayout swipeRefresh;
    public GridRecyclerView recyclerView;
    public FlashMessage flashMessage;
    public InfoAdapter adapter;
    public InfoLayout layout;

    /**
     * The request URL is the API base URL, the list path and the module id, appended in that
     * order; isPullToRefresh is stored on the request.
     */
    public static void loadList(InfoListViewActivity activity, final boolean isPullToRefresh) {
        final DispatchCallback cb = new DispatchCallback(activity, 1);
        final long value = activity.getModule().getId();

        final AnalyticsEvent analyticsEvent = new AnalyticsEvent(cb, 4, '\0');
        analyticsEvent.url = ObjectUtils.newBuilderWithTwo(Preferences.getApiBaseUrl(App.instance), "/proxy/info/list/").append(Long.toString(value)).toString();
        analyticsEvent.pullToRefresh = isPullToRefresh;

        analyticsEvent.execute();
    }

    public static void applyLayout(InfoListViewActivity activity, boolean animation) {
        // GRID_VIEW uses two columns and every other layout uses one; the span lookup decides how
        // many columns each item takes.
        int columns = activity.layout == InfoLayout.GRID_VIEW ? 2 : 1;
        GridLayoutManager layoutManager = new GridLayoutManager(activity, columns);

        InfoSpanSizeLookup lookup = new InfoSpanSizeLookup(activity, layoutManager);
        layoutManager.setSpanSizeLookup(lookup);

        activity.recyclerView.setLayoutManager(layoutManager);
        // The adapter's item view type follows the layout id, and notifyDataSetChanged rebinds
        // every row in the new style.
        activity.adapter.itemViewType = activity.layout.id;
        activity.adapter.notifyDataSetChanged();
        if (animation) {
            activity.recyclerView.scheduleLayoutAnimation();
        }
        // Refreshes the menu so onPrepareOptionsMenu shows the icon for the next layout.
        activity.invalidateOptionsMenu();
    }

    /**
     * Returns the layout after the current one, wrapping around. With options [A, B] and current
     * B, index 1 is the last, so A comes back. A current layout absent from the list gives index
     * -1, which returns the first option.
     */
    public final InfoLayout nextLayout() {
        final InfoModule m = (InfoModule) this.getModule();
        final int index = m.supportedLayoutOptions.indexOf(layout);
        int n;

        if (index == m.supportedLayoutOptions.size() - 1) {
            n = 0;
        } else {
            n = index + 1;
        }
        return m.supportedLayoutOptions.get(n);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        this.pendingRequest = AnalyticsEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);

        getIntent().getIntExtra("clubId", DEFAULT_ID);

        this.setContentView(R.layout.news_list);
        AppUtils.setupStatusBar(this, true);

        getDelegate().setTitle(this.getModule().getName());

        removeProgressWheel();
        recyclerView = findViewById(R.id.recycler_view);

        final InfoModule m = (InfoModule) this.getModule();
        final String persistedLayout = AppSession.getInstance().getModuleLayout(m.getId());
        InfoLayout l = m.defaultLayout;
        // A saved layout is used only if it matches one of the module's supported options by
        // toString; otherwise the module default stays.
        if (persistedLayout != null) {
            Iterator<InfoLayout> iterator = m.supportedLayoutOptions.iterator();
            while (iterator.hasNext()) {
                InfoLayout infoLayout = iterator.next();
                if (infoLayout.toString().equals(persistedLayout)) {
                    l = infoLayout;
                    break;
                }
            }
        }
        this.layout = l;

        adapter = new InfoAdapter();
        new ArrayList<>();
        adapter.headerViewType = -1;
        adapter.itemViewType = 0;
        adapter.activity = this;
        adapter.items = null;
        recyclerView.setAdapter(adapter);
        // Set this to true to re-layout only when adapter contents change (no size changes)
        recyclerView.setHasFixedSize(true);

        this.swipeRefresh = findViewById(R.id.swipe_container);
        this.setupSwipeRefresh(swipeRefresh);

        swipeRefresh.setOnRefreshListener(new LottieCacheHolder(this, 29));

        flashMessage = findViewById(R.id.flash_message);

        // Posting to the refresh layout makes the initial work run on the UI thread after onCreate
        // returns.
        swipeRefresh.post(new ActionRunnable(this, 20));
        this.postDelayedTask();
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.news_switch, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId != android.R.id.home) {
            if (itemId != R.id.news_switch) {
                return super.onOptionsItemSelected(menuItem);
            }
            this.layout = nextLayout();
            // The choice is saved by layout name under the module id before the fade starts, so it
            // is kept even if the animation never finishes.
            AppSession.getInstance().setModuleLayout(this.getModule().getId(), this.layout.name);
            // The list fades to transparent over 100 ms, and the listener receives the animation's
            // events.
            this.recyclerView.animate().alpha(0.0f).setDuration(100L).setListener(new AnimatorListener(this, 4));
            return true;
        }
        // Up navigation finishes the activity and still passes the item to the base class.
        this.finish();
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final boolean onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);

        final InfoLayout infoLayout = nextLayout();
        // Item 0 shows the icon of the layout a tap would switch to, not the current one.
        menu.getItem(0).setIcon(infoLayout.icon);
        this.applyMenuStyle(menu);

        // With one or no supported layouts there is nothing to switch to, so the item is hidden.
        if (((InfoModule) this.getModule()).supportedLayoutOptions.size() <= 1) {
            menu.getItem(0).setVisible(false);
        }
        else {
            menu.getItem(0).setVisible(true);
        }
        return true;
    }
}
