package app.gsauth;

import app.member.MemberProfile;
import app.ralrilix.GSBaseRequest;
import app.session.AppSession;

import org.json.JSONObject;

import network.AsyncCallback;

/**
 * GS login with the member's GS user name and password (params "user", "pw", added by the caller
 * with the providerId). The callback gets the GS member as a MemberProfile (providerId, memberId,
 * providerType "gs", accessToken = the answer's jwtToken). Path and answer keys are a guess: the tree shows neither.
 */
public final class GSLoginRequest extends GSBaseRequest {

    /** The int is the R8 constructor's unused tag (always 0 at the call sites). */
    public GSLoginRequest(AsyncCallback callback, int unused) {
        super(callback);
        this.url = AppSession.getInstance().getBaseUrl() + "/api/login";
        this.authMode = AUTHMODE_USER;
    }

    @Override
    public void handleSuccessResponse(JSONObject responseJSON) {
        super.handleSuccessResponse(responseJSON);
        // An ERROR_RESPONSE answer was turned into an error code by the base.
        if (getError().getCode() != 0) {
            handleErrorResponse(getError());
            return;
        }
        String memberId = responseJSON.has("memberId") && !responseJSON.isNull("memberId") ? responseJSON.optString("memberId") : null;
        // the login answer's member settings (linked members, booking for others) are the member's metaData
        MemberProfile profile = new MemberProfile(providerId, memberId).withProviderType("gs").withMetaData(responseJSON.toString());
        if (responseJSON.has("jwtToken") && !responseJSON.isNull("jwtToken")) {
            profile = profile.withAccessToken(responseJSON.optString("jwtToken"));
        }
        if (callback != null) {
            callback.onSuccess(this, profile);
        }
    }
}
