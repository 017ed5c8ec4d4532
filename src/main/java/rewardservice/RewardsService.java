package rewardservice;

import com.albelix.rewards.model.Reward;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import api.ApiRequest;
import api.RequestListener;

/**
 * The rewards of the programme programId on the rewards screen's grid (filterId = the selected
 * tab). The listener gets the list of Reward read from the answer. The path is a guess (as
 * requests.GetRewardsByMemberRequest's): the tree shows none.
 */
public class RewardsService extends ApiRequest {
    public String programId;
    public String accountId;
    public int filterId;

    public RewardsService(RequestListener listener) {
        super(listener);
        this.method = "GET";
    }

    @Override
    public String getPath() {
        return "rewards/" + programId;
    }

    @Override
    public void prepareRequest() {
        super.prepareRequest();
        if (accountId != null) {
            addParam("accountId", accountId);
        }
        addParam("filterId", filterId);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        ArrayList<Reward> rewards = new ArrayList<>();
        JSONArray list = response.optJSONArray("data");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                rewards.add(new Reward(item));
            }
        }
        if (listener != null) {
            listener.onRequestSuccess(this, rewards);
        }
    }
}
