package requests;

import api.ApiRequest;
import api.RequestListener;

import org.json.JSONObject;

import rewarddata.PointsSummary;

/**
 * The member's points in the rewards programme programId (RewardsActivity.loadRewards). The
 * listener gets the PointsSummary read from the answer. The path is a guess: the tree shows none.
 */
public class GetRewardsByMemberRequest extends ApiRequest {

    /** Second constructor argument; the only caller passes 0. */
    public final int mode;
    public String memberId;
    public String programId;
    public String accountId;
    public PointsSummary summary;

    public GetRewardsByMemberRequest(RequestListener listener, int mode) {
        super(listener);
        this.mode = mode;
        this.method = "GET";
    }

    @Override
    public String getPath() {
        return "rewards/" + programId + "/member/" + memberId;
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
        summary = new PointsSummary(data);
        if (listener != null) {
            listener.onRequestSuccess(this, summary);
        }
    }
}
