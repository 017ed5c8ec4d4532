package rewardservice;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import api.ApiRequest;
import api.RequestListener;
import history.PointHistoryItem;

/**
 * The member's point history in the programme programId (the rewards screen's list view). The
 * listener gets the list of PointHistoryItem read from the answer. The path is a guess (as
 * requests.GetRewardsByMemberRequest's): the tree shows none.
 */
public class RewardsHistoryService extends ApiRequest {
    /** Second constructor argument; the only caller passes 1. */
    public final int mode;
    public String memberId;
    public String programId;
    public String accountId;

    public RewardsHistoryService(RequestListener listener, int mode) {
        super(listener);
        this.mode = mode;
        this.method = "GET";
    }

    @Override
    public String getPath() {
        return "rewards/" + programId + "/member/" + memberId + "/history";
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
        ArrayList<PointHistoryItem> history = new ArrayList<>();
        JSONArray list = response.optJSONArray("data");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                history.add(new PointHistoryItem(item));
            }
        }
        if (listener != null) {
            listener.onRequestSuccess(this, history);
        }
    }
}
