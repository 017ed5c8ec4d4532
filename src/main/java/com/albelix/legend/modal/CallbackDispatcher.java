package com.albelix.legend.modal;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.AccountCallback;

import com.albelix.mfClass.ActionRunnable;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.mfClass.MFScheduleLoadTask;
import com.albelix.mfClass.UiActionRunnable;
import com.albelix.news.NewsListViewActivity;
import com.albelix.rewards.RedeemDialog;
import com.albelix.rewards.RedeemState;
import com.albelix.rewards.RewardDetailActivity;
import com.albelix.rewards.RewardDetailCallback;
import com.albelix.rewards.SlideButton;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.videoPlayer.CallbackTask;

import api.ApiRequest;
import api.RequestListener;
import network.ApiError;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

import app.member.MemberProfile;
import app.store.UserStore;

import com.albelix.module.RewardsModule;

import requests.GetRewardDetailRequest;

/**
 * Shared callback whose kind says what target is: request results (2 member bookings / cart count of
 * an MF schedule activity, 3 the MF booking popup's event, 10 a reward's details) are posted to the
 * UI thread as ActionRunnable or UiActionRunnable tasks; 4 and 7 reload a list on pull-to-refresh;
 * 5 takes schedule search updates; 9 is the redeem dialog's slide; 28 retries the account profile load from a flash message. Built
 * from JSON, target holds the member's strike status.
 */
public final class CallbackDispatcher implements RequestListener, SwipeRefreshLayout.OnRefreshListener,
        FlashMessageListener, Consumer<Object>, SlideButton.SlideButtonListener {
    public final int kind;
    public Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** Reads the member's strike status from the profile metadata. */
    public CallbackDispatcher(JSONObject json) {
        this.kind = -1;
        this.target = new StrikeStatus(json);
    }

    @Override
    public void onRequestSuccess(ApiRequest request, Object result) {
        switch (kind) {
            case 2:
                ((android.app.Activity) target).runOnUiThread(new ActionRunnable(this, result, request, 6));
                break;
            case 3:
                ((Fragment) target).requireActivity().runOnUiThread(new ActionRunnable(this, result, request, 10));
                break;
            default:
                ((RewardDetailActivity) target).runOnUiThread(new UiActionRunnable(8, this, result));
                break;
        }
    }

    @Override
    public void onRequestError(ApiRequest request, ApiError error) {
        switch (kind) {
            case 2:
                ((android.app.Activity) target).runOnUiThread(new ActionRunnable(this, error, request, 7));
                break;
            case 3:
                ((Fragment) target).requireActivity().runOnUiThread(new ActionRunnable(this, error, request, 11));
                break;
            default:
                ((RewardDetailActivity) target).runOnUiThread(new UiActionRunnable(9, this, error));
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (kind == 4) {
            ((MFCartListActivity) target).fetchCart(false);
        } else {
            NewsListViewActivity.refreshList((NewsListViewActivity) target, true);
        }
    }

    /** A new search text for the MF schedule list; applied on the UI thread. */
    @Override
    public void accept(Object searchText) {
        MFScheduleLoadTask task = (MFScheduleLoadTask) target;
        ((Fragment) task.owner).requireActivity().runOnUiThread(new UiActionRunnable(0, this, searchText));
    }

    /** Retry after the account profile failed to load. */
    @Override
    public void onButtonClick(FlashMessage flashMessage) {
        CallbackTask task = (CallbackTask) target;
        AccountCallback callback = (AccountCallback) task.owner;
        callback.owner.flashMessage.hide(true);
        callback.owner.loginWithProvider();
    }

    /**
     * Kind 9, the redeem dialog's slide: the dialog shows its loading step and the reward is
     * redeemed for the member (GetRewardDetailRequest kind 1, inferred from the detail request, kind
     * 0); RewardDetailCallback shows the outcome in the dialog.
     */
    @Override
    public void onSlideComplete() {
        RedeemDialog dialog = (RedeemDialog) target;
        RewardDetailActivity activity = dialog.activity;
        MemberProfile profile = UserStore.getMFUserForCurrentAccount();
        if (profile == null || activity.reward == null) {
            dialog.setSuccess(Boolean.FALSE);
            return;
        }
        dialog.showState(RedeemState.Loading);
        GetRewardDetailRequest request = new GetRewardDetailRequest(new RewardDetailCallback(activity), 1);
        request.memberId = profile.getMemberId();
        request.accountId = profile.getAccountId();
        request.programId = ((RewardsModule) activity.getModule()).getProgramId();
        request.rewardId = activity.reward.getId();
        request.execute();
    }
}
