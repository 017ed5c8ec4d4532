package requests;

import api.ApiRequest;
import api.RequestListener;

import com.albelix.rewards.model.RewardDetailModel;

import org.json.JSONObject;

/**
 * Details of reward rewardId of the rewards programme programId for the member
 * (RewardDetailActivity.loadData). The listener gets the RewardDetailModel read from the answer.
 * The path is a guess: the tree shows none.
 */
public class GetRewardDetailRequest extends ApiRequest {

    /** Second constructor argument; the only caller passes 0. */
    public final int mode;
    public String memberId;
    public String programId;
    public String accountId;
    public String rewardId;
    public RewardDetailModel detail;

    public GetRewardDetailRequest(RequestListener listener, int mode) {
        super(listener);
        this.mode = mode;
        this.method = "GET";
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
        detail = new RewardDetailModel(data);
        if (listener != null) {
            listener.onRequestSuccess(this, detail);
        }
    }
}
