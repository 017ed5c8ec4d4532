package com.albelix.gsClass;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.MultiViewAdapter;
import app.feed.SectionAdapter;
import app.fentelor.ScheduleBookingBase;
import app.fentelor.ScheduleListCallbacks;
import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSSessionRequest;

import com.albelix.bettergll.R;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * GS schedule list: the sessions of the module's scope, searchable by title, refreshed by pull;
 * a tap opens GSActivityScheduleDetails. Session results come back through ScheduleListCallbacks.
 */
public class GSActivityScheduleList extends ScheduleBookingBase {

    /** Request code of the GS login started from the list. */
    public static final int REQUEST_LOGIN = 24;

    /** The list on screen, if any. */
    public static GSActivityScheduleList current;
    /**
     * Member chosen to book for (the holder or a linked member); null for the holder by default.
     * The booking sends it as bookForLinkedMemberId, the cancel and the slot picker as LinkedMemberId.
     */
    public static String selectedMemberId;
    /** True once the member picked someone by hand, so defaults no longer override the choice. */
    public static boolean memberSelectedByUser;

    public ScheduleListCallbacks callbacks;
    public ArrayList items = new ArrayList();
    public GSGlobalInfo globalInfo;
    public boolean hasItems;
    public boolean menuReady;
    public boolean autoLoginAttempted;
    /** 0 lists the whole club, any other value one specific list. */
    public int scopeType;
    public boolean searchActive;
    public String searchQuery;
    public GSSessionRequest activeRequest;
    public SectionAdapter adapter;
    public MultiViewAdapter listAdapter;
    public MultiViewAdapter dayAdapter;
    public int selectedDayIndex;
    public HashMap scheduleCache = new HashMap();
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public SwipeRefreshLayout swipeRefreshLayout;
    public SearchView searchView;
    public FlashMessage flashMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        setContentView(R.layout.gs_activity_schedule_list);
        callbacks = new ScheduleListCallbacks(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // the sessions' rows; a tap opens the session's details (ScheduleListCallbacks.onItemClick)
        adapter = new SectionAdapter(7);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, callbacks));
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefreshLayout = swipeRefresh;
        swipeRefresh.setOnRefreshListener(this::reloadSchedule);
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        searchView = (SearchView) findViewById(R.id.search);
        if (searchView != null) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    callbacks.j(query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    callbacks.b(query);
                    return true;
                }
            });
        }
        scopeType = getIntent().getIntExtra("GS_SCOPE_TYPE", 0);
        refreshTitle();
        reloadSchedule();
    }

    @Override
    public void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    /** Requests the sessions again (search query included) and shows the wheel meanwhile. */
    public void reloadSchedule() {
        showProgress();
        GSSessionRequest request = new GSSessionRequest(callbacks);
        if (getModule() != null) {
            request.providerId = getModule().getProviderIdAsString();
        }
        if (searchQuery != null) {
            request.addParam("search", searchQuery);
        }
        activeRequest = request;
        request.execute();
    }

    /** Loads the schedule of the selected day. */
    public void fetchSchedule() {
        reloadSchedule();
    }

    /** Puts the current items into the list and shows the list. */
    public void refreshList() {
        if (adapter != null) {
            adapter.items = items;
            adapter.refresh();
        }
        recyclerView.setVisibility(hasItems ? View.VISIBLE : View.GONE);
    }

    /** Shows the module's name as the screen title. */
    public void refreshTitle() {
        if (getModule() != null && getModule().name != null) {
            setTitle(getModule().name);
        }
    }

    /** Opens the GS login; the list reloads when it returns. A stored member is logged in again with its credentials instead. */
    public void startLogin() {
        if (hasCurrentUser()) {
            requestLoginToken();
            return;
        }
        Intent intent = new Intent(this, GSLoginActivity.class);
        putModuleExtra(intent);
        startActivityForResult(intent, REQUEST_LOGIN);
    }

    /** The login item, shown while no member of the module's provider is stored (as on the slot pickers). */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!hasCurrentUser()) {
            getMenuInflater().inflate(R.menu.gs_schedule_list, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.login) {
            startLogin();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Analytics event for a request of this screen, with the member and module parameters. */
    public EventRecorder createRequestRecorder(GSBaseRequest request) {
        return applyRequestParams(request);
    }

    private void putModuleExtra(Intent intent) {
        intent.putExtra("Module_PARCEL_KEY", org.parceler.Parcels.wrap(com.albelix.module.Module.class, getModule()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the login or from a details screen (request 23) may change booking states.
        if (requestCode == REQUEST_LOGIN || requestCode == 23) {
            reloadSchedule();
        }
    }
}
