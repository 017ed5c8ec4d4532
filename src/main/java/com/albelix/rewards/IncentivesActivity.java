/*
 * Shows a single-column list of ways to earn coins for the current rewards program, and reloads it
 * on pull-to-refresh. onCreate builds the FeedAdapter and list, wires the swipe container, then
 * posts the first loadIncentives call. applyTheme colors the sub-navigation bar and sets its
 * subtitle. loadIncentives reads the signed-in member and the module's program id, then sends a
 * UserDataRequest whose reply goes to a DispatchCallback bound to this activity.
 */
package com.albelix.rewards;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.store.UserStore;
import com.albelix.bettergll.R;
import com.albelix.utils.BaseActivity;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.info.DispatchCallback;
import com.albelix.module.RewardsModule;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlashMessage;
import com.albelix.views.GridRecyclerView;
import app.feed.FeedAdapter;
import app.login.ui.UserDataRequest;
import app.member.MemberProfile;

import java.util.ArrayList;

public class IncentivesActivity extends BaseActivity {

    public GridRecyclerView recyclerView;
    public FeedAdapter adapter;

    public FlashMessage flashMessage;
    public SwipeRefreshLayout swipeRefresh;

    public IncentivesActivity() {
        super(1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {


        // Assigned before super.onCreate, so the value is already in place if the base onCreate
        // reads it.
        pendingRequest = AnalyticsEventType.MODULE_OPEN;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mf_incentives_activity);

        setTitle(this.getModule().name);
        AppUtils.setupActionBar(this, Boolean.TRUE);
        // Must run after setContentView, because applyTheme looks up sub_nav_bar and sub_title;
        // called earlier, those lookups would return null.
        applyTheme();


        recyclerView = findViewById(R.id.recycler_view);
        this.adapter = new FeedAdapter(7);
        new ArrayList<>();
        adapter.host = this;
        adapter.items = null;
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setHasFixedSize(true);

        GridLayoutManager glm = null;
        try {
            // A span count of 1 makes the grid act as a plain vertical list. Any exception while
            // attaching it is swallowed and onCreate carries on.
            glm = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(glm);
            adapter.notifyDataSetChanged();
            recyclerView.scheduleLayoutAnimation();
        } catch (Exception ignore) {
        }


        swipeRefresh = findViewById(R.id.swipe_container);
        this.setupSwipeRefresh(swipeRefresh);
        this.swipeRefresh.setOnRefreshListener( () -> loadIncentives(this));
        flashMessage = findViewById(R.id.flash_message);
        // The first load is posted to the swipe container's queue, so it runs after onCreate
        // returns rather than inside it.
        swipeRefresh.post(() -> loadIncentives(this));

    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        LinearLayout subNav = findViewById(R.id.sub_nav_bar);
        subNav.setBackgroundColor(GSSessionManager.getInstance().getPrimaryColor());
        TextView txtTitle = this.findViewById(R.id.sub_title);
        txtTitle.setText("You can get coins in a lot \n more ways");
        txtTitle.setTextColor(GSSessionManager.getInstance().getSecondaryColor());
    }

    /**
     * Does nothing when the current account has no member profile, and leaves the spinner off. The
     * activity's module must be a RewardsModule, or the cast throws ClassCastException.
     */
    public static void loadIncentives(IncentivesActivity activity){
        MemberProfile profile = UserStore.getMFUserForCurrentAccount();

        if(profile != null) {
            activity.swipeRefresh.setRefreshing(true);
            RewardsModule module = (RewardsModule)activity.getModule();
            String programId = module.getProgramId();

            String accountId = profile.getAccountId();
            // The request carries the program id as entity id plus the member's account id, and
            // both are set before execute sends it.
            UserDataRequest request = new UserDataRequest(new DispatchCallback(activity, 11));
            request.entityId = programId;
            request.accountId = accountId;
            request.execute();

        }
    }





}
