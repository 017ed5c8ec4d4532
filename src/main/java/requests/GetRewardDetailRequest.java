package requests;

import api.ApiRequest;
import api.RequestListener;

import com.albelix.rewards.model.RewardDetailModel;

import org.json.JSONObject;

import rewarddata.RedeemResponse;

/**
 * Details of reward rewardId of the rewards programme programId for the member
 * (RewardDetailActivity.loadData). The listener gets the RewardDetailModel read from the answer.
 * The path is a guess: the tree shows none.
 */
public class GetRewardDetailRequest extends ApiRequest {

    /** 0 reads the reward's details, 1 redeems it. */
    public final int mode;
    public String memberId;
    public String programId;
    public String accountId;
    public String rewardId;
    public RewardDetailModel detail;

    public GetRewardDetailRequest(RequestListener listener, int mode) {
        super(listener);
        this.mode = mode;
        // the redeem (mode 1) posts to the reward; the details are read with GET
        this.method = mode == 1 ? "POST" : "GET";
    }

    @Override
    public String getPath() {
        return "rewards/" + programId + "/member/" + memberId + "/reward/" + rewardId;
    }

    @Override
    public void prepareRequest() {
        super.prepareRequest();
        if (accountId != null) {
            addParam("accountId", accountId);
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response.optJSONObject("data") != null ? response.optJSONObject("data") : response;
        // Mode 1 is the redeem of the reward (CallbackDispatcher.onSlideComplete -> UiActionRunnable 10).
        Object result;
        if (mode == 1) {
            result = new RedeemResponse(response);
        } else {
            detail = new RewardDetailModel(data);
            result = detail;
        }
        if (listener != null) {
            listener.onRequestSuccess(this, result);
        }
    }
}
