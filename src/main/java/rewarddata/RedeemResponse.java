package rewarddata;

import org.json.JSONObject;

/**
 * The answer to redeeming a reward (GetRewardDetailRequest mode 1, from the redeem dialog's slide):
 * kept as the server sends it; the dialog only needs to know it succeeded (UiActionRunnable 10).
 */
public class RedeemResponse {
    public final JSONObject json;

    public RedeemResponse(JSONObject json) {
        this.json = json;
    }
}
