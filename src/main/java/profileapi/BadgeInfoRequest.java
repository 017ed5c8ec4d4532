package profileapi;

import api.ApiRequest;
import api.RequestListener;

import app.ui.model.BadgeInfo;

import org.json.JSONObject;

/**
 * GETs one achievement badge of a member (user/<memberId>/achievement/<achievementId>, the same
 * user/<id>/... form as the challenge requests); the listener receives the answer as a BadgeInfo.
 */
public final class BadgeInfoRequest extends ApiRequest {

    public final String memberId;
    public final String achievementId;

    public BadgeInfoRequest(String memberId, String achievementId, RequestListener listener) {
        super(listener);
        this.memberId = memberId;
        this.achievementId = achievementId;
    }

    @Override
    public String getPath() {
        return "user/" + memberId + "/achievement/" + achievementId;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        if (listener != null) {
            listener.onRequestCompleted(this, new BadgeInfo(response));
        }
    }
}
