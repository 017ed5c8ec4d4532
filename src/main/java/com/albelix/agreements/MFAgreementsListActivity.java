/*
 * Shows the user's agreements in a swipe-to-refresh list under a tab bar coloured from the
 * session's theme. loadAgreements sends one UserContentRequest at a time, guarded by isLoading,
 * with ActivityRef selector 21 as its callback, and onCreate starts the first load with a progress
 * wheel. setAgreementsChanged marks the result as RESULT_OK for the caller and reloads.
 * Pull-to-refresh, tab touches and tab selection are handed to listener objects that receive this
 * activity and a selector.
 */
package com.albelix.agreements;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.requests.UserContentRequest;

import app.api.callback.SectionTabSelectedListener;
import listeners.TabTouchListener;

import app.account.MultiCallbackAdapter;

import com.google.android.material.tabs.TabLayout;
import com.albelix.bettergll.R;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.module.AgreementsModule;
import com.albelix.module.Module;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import listeners.ActivityRef;

import java.util.ArrayList;

import adapters.AgreementsAdapter;

public class MFAgreementsListActivity extends BaseActivity {
    public static final int DEFAULT_FILTER = 0;
    public final ArrayList agreements = new ArrayList();
    public final ArrayList filteredAgreements = new ArrayList();
    public AgreementsAdapter adapter;
    public FlashMessage flashMessage;
    /**
     * Set just before a request executes; while it is true, loadAgreements returns at once and
     * sends nothing.
     */
    public boolean isLoading = false;
    public RecyclerView recyclerView;
    public int selectedIndex = 0;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TabLayout tabLayout;

    @Override
    public final Module getModule() {
        // Because of the cast, a module of any other type fails here with ClassCastException.
        return (AgreementsModule) super.getModule();
    }

    /** Set once an agreement was cancelled on this screen (TaskRunnable 4). */
    public boolean agreementsChanged;

    /** An agreement was cancelled: the caller gets RESULT_OK and the list loads again. */
    public final void setAgreementsChanged(boolean changed) {
        agreementsChanged = changed;
        // Passing false only stores the flag; it neither sets a result nor reloads.
        if (changed) {
            setResult(RESULT_OK);
            loadAgreements(true);
        }
    }

    public final void loadAgreements(boolean loading) {
        if (isLoading) {
            return;
        }
        try {
            // The loading argument only decides whether the progress wheel is attached; the
            // request is sent either way.
            if (loading) {
                attachProgressWheel();
            }
            UserContentRequest request = new UserContentRequest(new ActivityRef(this, 21), 4);
            request.items = new ArrayList();
            // The flag is raised after the request is built. A NullPointerException during
            // construction leaves it false, so a later call can try again, while one thrown from
            // execute leaves it true.
            isLoading = true;
            request.execute();
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class runs its
        // own onCreate.
        this.pendingRequest = AnalyticsEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mf_agreemets_list_activity);
        setTitle(getModule().getName());

        AppUtils.setHomeButtonEnabled(this, true);

        setupToolbar();

        findViewById(R.id.group_by).setVisibility(View.VISIBLE);
        RecyclerView newRecyclerView = findViewById(R.id.recycler_view);
        recyclerView = newRecyclerView;
        newRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        boolean allowCancellation = ((AgreementsModule) getModule()).isAllowAgreementCancellation();
        AgreementsAdapter agreementsAdapter = new AgreementsAdapter();
        agreementsAdapter.items = new ArrayList();
        // Whether rows allow cancellation comes from the module's setting.
        agreementsAdapter.allowCancellation = allowCancellation;
        agreementsAdapter.context = this;
        adapter = agreementsAdapter;
        agreementsAdapter.activity = this;
        recyclerView.setAdapter(agreementsAdapter);
        SwipeRefreshLayout swipeRefreshLayout2 = findViewById(R.id.swipe_container);
        swipeRefreshLayout = swipeRefreshLayout2;
        swipeRefreshLayout2.setOnRefreshListener(new MultiCallbackAdapter(this, 20));
        styleSwipeRefresh(swipeRefreshLayout);
        flashMessage = findViewById(R.id.flash_message);
        TabLayout tabLayout2 = findViewById(R.id.group_by);
        tabLayout = tabLayout2;
        tabLayout2.setBackgroundColor(GSSessionManager.getInstance().getBackgroundColor());
        tabLayout.setTabTextColors(GSSessionManager.getInstance().getForegroundColor(),
                GSSessionManager.getInstance().getForegroundColor());
        tabLayout.setSelectedTabIndicatorColor(GSSessionManager.getInstance().getForegroundColor());
        try {
            int i = 0;
            // The tab layout's first child is taken as the strip holding one view per tab, and
            // each of those views gets a TabTouchListener. A NullPointerException here is
            // swallowed, so setup continues without the listeners.
            LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
            while (i < tabStrip.getChildCount()) {
                tabStrip.getChildAt(i).setOnTouchListener(new TabTouchListener(this, 4));
                i++;
            }
        } catch (NullPointerException ignored) {
        }
        tabLayout.addOnTabSelectedListener(new SectionTabSelectedListener(this, 4));
        loadAgreements(true);
        flashMessage = findViewById(R.id.flash_message);
    }
}
