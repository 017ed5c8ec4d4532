/*
 * Main rewards screen, showing the member's rewards in a grid or list alongside a history tab, a
 * points label and action buttons. onCreate binds each widget and its Copy twin, themes them,
 * builds the RewardsAdapter, adds two tabs to both tab bars and posts a first loadRewards.
 * loadRewards sends a GetRewardsByMemberRequest answered through RewardsCallback. setViewMode
 * changes the mode and reloads, and updateLayoutManager applies the mode to the list.
 * onActivityResult reacts to result 151 by opening incentives or by switching tab and mode.
 */
package com.albelix.rewards;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.store.UserStore;
import com.google.android.material.tabs.TabLayout;
import com.albelix.bettergll.R;
import com.albelix.utils.BaseActivity;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.module.RewardsModule;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlashMessage;
import com.albelix.views.GridRecyclerView;
import app.member.MemberProfile;
import requests.GetRewardsByMemberRequest;

import java.util.ArrayList;

import org.parceler.Parcels;

public class RewardsActivity extends BaseActivity  {

    public GridRecyclerView recyclerView;
    public Button getMoreButton;
    public Button getMoreCopyButton;
    public RewardsAdapter adapter;

    public FlashMessage flashMessage;
    public FlashMessage flashMessageCopy;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Starts as grid. updateLayoutManager reads it to choose the span count and the adapter view
     * type.
     */
    public ViewMode viewMode = ViewMode.GRID_VIEW;
    public TabLayout tabs;
    public TabLayout tabsCopy;
    public TextView pointText;
    public TextView pointTextCopy;
    public TextView pointLabelText;
    public TextView pointLabelTextCopy;
    public ImageView cardImage;
    public LinearLayout subNavBar;
    public static final int DEFAULT_VALUE = 0;

    public int selectedTab = 0;

    public RewardsActivity() {
        super(1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {



        pendingRequest = AnalyticsEventType.MODULE_OPEN;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mf_rewards_activity);



        setTitle(this.getModule().name);
        AppUtils.setupActionBar(this, Boolean.TRUE);

        recyclerView = findViewById(R.id.recycler_view);
        tabs = findViewById(R.id.tabs);
        tabsCopy = findViewById(R.id.tabs_copy);

        pointText = findViewById(R.id.point_text_view);
        pointTextCopy = findViewById(R.id.point_text_view_copy);

        pointLabelText = findViewById(R.id.point_label_text_view);
        pointLabelTextCopy = findViewById(R.id.point_label_text_view_copy);

        cardImage = findViewById(R.id.card_image);
        subNavBar = findViewById(R.id.sub_nav_bar);

        getMoreButton= findViewById(R.id.get_more);

        getMoreCopyButton = findViewById(R.id.get_more_copy);


        // Only the copy button's background is tinted: the secondary color at alpha 100 out of
        // 255, so it stays partly see-through.
        Drawable drawableCopy = getMoreCopyButton.getBackground();
        drawableCopy.setColorFilter(GSSessionManager.getInstance().getSecondaryColor(), PorterDuff.Mode.SRC_ATOP);
        drawableCopy.setAlpha(100);

        // Must run after the findViewById calls above, because applyTheme colors those fields;
        // called earlier, it would hit null views.
        applyTheme();

        this.adapter = new RewardsAdapter();
        adapter.rewards = new ArrayList<>();
        adapter.pointHistory = new ArrayList<>();
        // Starts at view type 0; updateLayoutManager later replaces it with the current view
        // mode's id.
        adapter.viewType = 0;
        adapter.activity = this;
        adapter.rewards = null;
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setHasFixedSize(true);


        swipeRefresh = findViewById(R.id.swipe_container);
        this.setupSwipeRefresh(swipeRefresh);
        // Both a pull and the posted first load go through loadRewards.
        this.swipeRefresh.setOnRefreshListener(() -> loadRewards());
        flashMessage = findViewById(R.id.flash_message);
        flashMessageCopy = findViewById(R.id.flash_message);
        swipeRefresh.post(() -> this.loadRewards());

        // Each tab bar gets a rewards tab, selected as it is added, and then a history tab.
        // getTabCount() is already 1 when the history tab is added, so that tab is added
        // unselected.
        TabLayout.Tab rewardTab = tabs.newTab();
        rewardTab.setText(App.instance.getString(R.string.mf_rewards_tab));
        tabs.addTab( rewardTab, true);


        TabLayout.Tab historyTab = tabs.newTab();
        historyTab.setText(App.instance.getString(R.string.mf_rewards_history_tab));
        tabs.addTab( historyTab, tabs.getTabCount() == 0);



        TabLayout.Tab rewardTabCopy = tabsCopy.newTab();
        rewardTabCopy.setText(App.instance.getString(R.string.mf_rewards_tab));

        tabsCopy.addTab( rewardTabCopy, true);


        TabLayout.Tab historyTabCopy = tabsCopy.newTab();
        historyTabCopy.setText(App.instance.getString(R.string.mf_rewards_history_tab));
        tabsCopy.addTab( historyTabCopy, tabsCopy.getTabCount() == 0);

        // The main and copy tab bars and buttons each get their own listener, told apart by 0 and
        // 1.
        tabs.addOnTabSelectedListener(new RewardsEventListener(this, 0));
        tabsCopy.addOnTabSelectedListener(new RewardsEventListener(this, 1));


        getMoreButton.setOnClickListener(new RewardsClickListener(this, 0));
        getMoreCopyButton.setOnClickListener(new RewardsClickListener(this, 1));




        LinearLayout overlayMenu = findViewById(R.id.overlay_menu);
        NestedScrollView nestedScrollView = findViewById(R.id.my_scroll);
        overlayMenu.setVisibility(View.GONE);
        // If the scroll view is missing, the overlay simply stays hidden.
        if (nestedScrollView != null) {
            // The overlay appears once scrolling passes half the card image's height. For example,
            // with a 400 px image the threshold is 200, so scrollY 201 shows the overlay and 200
            // hides it.
            nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                int height = cardImage.getHeight() / 2;
                if (scrollY > height) {
                    overlayMenu.setVisibility(View.VISIBLE);
                } else {
                    overlayMenu.setVisibility(View.GONE);
                }
            });
        }


    }


    @Override
    public final void applyTheme(){
        super.applyTheme();
        subNavBar.setBackgroundColor(GSSessionManager.getInstance().getPrimaryColor());
        tabsCopy.setSelectedTabIndicatorColor(GSSessionManager.getInstance().getPrimaryColor());
        tabs.setSelectedTabIndicatorColor(GSSessionManager.getInstance().getPrimaryColor());
        getMoreButton.setTextColor(this.getResources().getColor(R.color.white));
        getMoreCopyButton.setTextColor(GSSessionManager.getInstance().getSecondaryColor());
        pointTextCopy.setTextColor(GSSessionManager.getInstance().getSecondaryColor());
        pointLabelTextCopy.setTextColor(GSSessionManager.getInstance().getSecondaryColor());
        pointText.setTextColor(this.getResources().getColor(R.color.white));
        pointLabelText.setTextColor(this.getResources().getColor(R.color.white));
        pointTextCopy.setTextColor(GSSessionManager.getInstance().getSecondaryColor());
        pointLabelTextCopy.setTextColor(GSSessionManager.getInstance().getSecondaryColor());
    }


    /**
     * Passes this screen's module along under Module_PARCEL_KEY, wrapped as a RewardsModule.
     */
    public final void openIncentives(){

        Intent intent = new Intent(this, IncentivesActivity.class);
        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(RewardsModule.class, getModule()));
        startActivity(intent);

    }

    /**
     * Runs only when a member profile exists. The callback is built with kind 1, so replies reach
     * UiActionRunnable codes 14 and 15 rather than 12 and 13.
     */
    public final void loadRewards(){
        MemberProfile profile = UserStore.getMFUserForCurrentAccount();
        if(profile != null) {
            swipeRefresh.setRefreshing(true);
            String memberId =  profile.getMemberId();
            RewardsModule module = (RewardsModule)this.getModule();
            String programId = module.getProgramId();
            String accountId = profile.getAccountId();

            GetRewardsByMemberRequest request = new GetRewardsByMemberRequest(new RewardsCallback(this, 1), 0);
            request.memberId = memberId;
            request.programId = programId;
            request.accountId = accountId;
            request.execute();

        }
    }


    /**
     * 0 selects grid and 1 selects list; any other value keeps the current mode, yet rewards are
     * reloaded in every case.
     */
    public final void setViewMode(int viewMode){
        switch(viewMode){
            case 0:
                this.viewMode = ViewMode.GRID_VIEW;
                break;
            case 1:
                this.viewMode = ViewMode.LIST_VIEW;
                break;
        }

        loadRewards();
    }


    /**
     * Grid mode gives two columns and list mode one, so GRID_VIEW yields spanCount 2. The adapter
     * view type follows the mode's id and the whole data set is rebound. A layout animation runs
     * only when animate is true.
     */
    public final void updateLayoutManager(boolean animate) {
        int spanCount = (viewMode == ViewMode.GRID_VIEW)?2:1;
        GridLayoutManager glm = null;
        try {
            glm = new GridLayoutManager(this, spanCount);
            recyclerView.setLayoutManager(glm);
            this.adapter.viewType = this.viewMode.id;
            adapter.notifyDataSetChanged();
            if(animate){
                recyclerView.scheduleLayoutAnimation();
            }

        } catch (Exception ignore) {
        }

    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {



        super.onActivityResult(requestCode, resultCode, data);
        // 151 is the code RedeemDialog sets after a successful redeem; any other result code is
        // ignored.
        if(resultCode == 151){

            // 1 opens the incentives screen, 2 and 3 select the matching tab
            int tabToChange = data.getIntExtra("REWARD_PARCEL_RESULT_KEY", 0);
            // A missing extra reads as 0 and matches no case. Values 2 and 3 also set grid or list
            // mode, which reloads the rewards, and both tab bars move together.
            switch (tabToChange) {

                case 1:
                    openIncentives();
                    break;
                case 2:
                    setViewMode(0);
                    tabs.getTabAt(0).select();
                    tabsCopy.getTabAt(0).select();
                    break;
                case 3:
                    setViewMode(1);
                    tabs.getTabAt(1).select();
                    tabsCopy.getTabAt(1).select();
                    break;
            }
        }
    }

}
