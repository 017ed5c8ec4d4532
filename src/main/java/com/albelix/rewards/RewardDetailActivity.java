/*
 * Displays one reward passed in the launching intent, with its image, description and eligibility,
 * and lets the user share it or open a redeem dialog. onCreate unwraps the reward and themes the
 * header. It then fills the views, or shows a no-data flash message, and posts a first loadReward.
 * Pull-to-refresh goes through RewardDetailCallback back into loadReward, which sends a
 * GetRewardDetailRequest whose reply goes to a CallbackDispatcher bound to this activity. The
 * lifecycle overrides pass pause, resume and destroy on to webView when it is set.
 */
package com.albelix.rewards;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.store.UserStore;
import com.albelix.bettergll.R;
import com.albelix.utils.BaseActivity;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.legend.modal.CallbackDispatcher;
import com.albelix.module.RewardsModule;
import com.albelix.rewards.model.Reward;
import com.albelix.rewards.model.RewardDetailModel;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.FlashMessage;
import app.member.MemberProfile;
import requests.GetRewardDetailRequest;

import org.parceler.Parcels;

public class RewardDetailActivity extends BaseActivity {

    public Reward reward;
    /**
     * Read by RedeemDialog to name the reward in its success message.
     */
    public RewardDetailModel rewardDetailModel;
    public WebView webView;
    public String articleId;
    public FlashMessage flashMessage;
    public SwipeRefreshLayout swipeRefresh;

    public ImageButton closeButton;
    public Button submitButton;
    public ImageView rewardImage;

    public TextView descView;
    public TextView eligibilityView;
    public static final int DEFAULT_VALUE = 0;

    /**
     * A new dialog is created on each tap of the submit button, and the latest one is kept here.
     */
    public RedeemDialog redeemDialog;


    public RewardDetailActivity() {
        super(1);
        this.rewardDetailModel = null;
        this.reward = null;
        this.webView = null;
    }

    /**
     * Needs both a member profile and a reward; if either is missing, nothing is sent and the
     * spinner is not started. The member, program, account and reward ids are all set on the
     * request before execute.
     */
    public static void loadReward(RewardDetailActivity activity) {
        MemberProfile profile = UserStore.getMFUserForCurrentAccount();

        if (profile != null && activity.reward != null) {
            activity.swipeRefresh.setRefreshing(true);
            String accountId = profile.getAccountId();
            String memebrId = profile.getMemberId();
            RewardsModule module = (RewardsModule) activity.getModule();
            String programId = module.getProgramId();
            String rewardId = activity.reward.getId();
            GetRewardDetailRequest request = new GetRewardDetailRequest(new CallbackDispatcher(activity, 10), 0);
            request.memberId = memebrId;
            request.programId = programId;
            request.accountId = accountId;
            request.rewardId = rewardId;
            request.execute();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_detail_activity);
        pendingRequest = AnalyticsEventType.NEWS_ARTICLE_VIEW;


        // Parcels.unwrap turns the parceled extra back into a Reward. When it yields null, the
        // screen takes the no-data path further down.
        this.reward = (Reward) Parcels.unwrap(this.getIntent().getParcelableExtra("Rewards_PARCEL_KEY"));


        try {
            this.articleId = this.getIntent().getStringExtra("detail_view_article_id");
        } catch (NullPointerException npe) {
        }

        // Meta1 gets the reward id, or the article id extra when no reward arrived. String.valueOf
        // turns a null article id into the text "null".
        this.getSourceInfo().setMeta1(String.valueOf(this.reward == null ? articleId : reward.getId()));

        getWindow().setStatusBarColor(GSSessionManager.getInstance().getPrimaryColor());
        LinearLayout subNav = this.findViewById(R.id.sub_nav_bar);
        subNav.setBackgroundColor(GSSessionManager.getInstance().getPrimaryColor());
        TextView txtTitle = this.findViewById(R.id.sub_title);
        txtTitle.setText(this.reward == null ? null : reward.getName());
        txtTitle.setTextColor(GSSessionManager.getInstance().getSecondaryColor());


        submitButton = findViewById(R.id.submit_button);

        rewardImage = findViewById(R.id.reward_image);
        descView = findViewById(R.id.desc);
        eligibilityView = findViewById(R.id.elgibilty);

        closeButton = findViewById(R.id.reward_detail_close_button);
        closeButton.setColorFilter(GSSessionManager.getInstance().getSecondaryColor(), PorterDuff.Mode.SRC_ATOP);
        closeButton.setOnClickListener( (v) -> RewardDetailActivity.this.finish());
        submitButton.setVisibility(View.GONE);

        submitButton.setOnClickListener(view -> {

            // The dialog's onCreate renders its state, so the activity and ToRedeem must be set
            // before show() triggers that onCreate.
            redeemDialog = new RedeemDialog(this);
            redeemDialog.activity = this;
            redeemDialog.state = RedeemState.ToRedeem;
            redeemDialog.show();
        });


        this.swipeRefresh = findViewById(R.id.swipe_container);
        this.setupSwipeRefresh(swipeRefresh);
        // On a pull, RewardDetailCallback calls loadReward, the same method the posted first load
        // uses.
        this.swipeRefresh.setOnRefreshListener(new RewardDetailCallback(this));
        this.flashMessage = findViewById(R.id.flash_message);
        this.swipeRefresh.post(() -> loadReward(RewardDetailActivity.this));
        rewardImage.setVisibility(View.VISIBLE);
        Uri uri = this.reward == null ? null : Uri.parse(reward.getImageUrl());
        // load the reward image only while the activity is alive
        if (this.reward != null && !isFinishing() && !isDestroyed()) {
            // Glide will not start a load for a destroyed activity, which is why the guard above
            // is needed.
            com.bumptech.glide.Glide.with(this).load(uri).into(this.rewardImage);
        }
        // Without a reward, the flash message reports no data and the image is hidden, undoing the
        // VISIBLE set above.
        if (this.reward == null) {
            String noDataMessage = this.getString(R.string.default_error_title_no_data);
            this.flashMessage = this.findViewById(R.id.flash_message);
            this.flashMessage.setTitleText(noDataMessage);
            this.flashMessage.show();
            this.rewardImage.setVisibility(View.GONE);
        } else {
            this.descView.setText(reward.getDescription());
            this.eligibilityView.setText(reward.eligibilty());
        }


    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.news_detail_menu, menu);
        // Share is hidden when no reward arrived. onPrepareOptionsMenu shows it again whenever a
        // reward exists, each time the menu is prepared.
        if (this.reward == null) {
            menu.findItem(R.id.share_button).setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // webView may be null. Catching the NullPointerException keeps super.onDestroy reachable.
        try {
            this.webView.destroy();
        } catch (NullPointerException npe) {
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.share_button) {
            // Shares plain text, with the reward name as subject and its description as body,
            // through a system chooser.
            Intent shareIntent = new Intent(Intent.ACTION_SEND).setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, reward.getName());
            shareIntent.putExtra(Intent.EXTRA_TEXT, reward.getDescription());
            startActivity(Intent.createChooser(shareIntent, getString(R.string.Share_Heading)));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // A null webView is skipped through the caught exception; onResume uses the same
            // pattern.
            this.webView.onPause();
        } catch (NullPointerException ignore) {
        }

    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        if (this.reward != null) {
            menu.findItem(R.id.share_button).setVisible(true);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            this.webView.onResume();
        } catch (NullPointerException npe) {
        }

    }
}
