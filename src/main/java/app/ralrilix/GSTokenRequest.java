/*
 * Obtains a JWT from GS for the user stored under providerId, sending that user's user and pw
 * headers in prepareRequest. When jwtToken is present, the token is saved on the stored user and
 * the callback gets this request as the result. timeValidUntil, when present, goes into
 * tokenExpiry. With no token, allowAnonymous still yields success; otherwise the error keeps any
 * code from the base class or defaults to 1004 with generic texts. GSBaseRequest.execute skips its
 * token logic for this class.
 */
package app.ralrilix;

import androidx.compose.runtime.q2_2;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;
import app.session.AppSession;
import app.store.UserStore;
import app.member.MemberProfile;
import network.ApiError;
import network.AsyncCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JWT request
 */
public final class GSTokenRequest extends GSBaseRequest {
    public String jwtToken;

    public GSTokenRequest(AsyncCallback callback) {
        super(callback);
        this.url = q2_2.C(AppSession.getInstance().getBaseUrl(),"/api/token");
        this.authMode = AUTHMODE_TOKEN;
    }

    @Override
    public final void handleSuccessResponse(JSONObject responseJSON) {

        super.handleSuccessResponse(responseJSON);

        boolean isSuccessResponse = false;
        try {
            // A missing jwtToken throws here, so timeValidUntil is not read either.
            jwtToken = responseJSON.getString("jwtToken");
            if (jwtToken != null) {
                isSuccessResponse = true;

                // Get user profile
                MemberProfile user = UserStore.getUserByProviderId(providerId);
                if (user != null) {
                    // The token saved here is what the waiting request's next execute() reads from
                    // UserStore.
                    UserStore.save(user.withAccessToken(jwtToken));
                }
            }
            tokenExpiry = responseJSON.getLong("timeValidUntil");
        } catch (JSONException | NullPointerException ignored) {

        }

        // With no callback, even a successful response falls through, and the error branch below
        // runs only when no token came back.
        if (isSuccessResponse || allowAnonymous) {
            if (callback != null) {
                callback.onSuccess(this, this);
                return;
            }
        }
        if (!isSuccessResponse) {
            // Only produce an error if no error has been returned in main response
            if (getError().getCode() == 0) {
                getError().setCode(1004);
                getError().setDescription(App.instance.getString(R.string.default_unknown_error_message));
                getError().setTitle(App.instance.getString(R.string.default_unknown_error_title));
            }
            handleErrorResponse(getError());
        }

    }

    /**
     * Adds the stored user's user and pw headers after the base class's API key and locale.
     */
    @Override
    public final void prepareRequest() {
        super.prepareRequest();
        MemberProfile user = UserStore.getUserByProviderId(providerId);

        if (user != null) {
            addHeader("user", user.getUserName());
            addHeader("pw", user.getPassword());
        }
    }

    @Override
    public final void handleErrorResponse(ApiError requestErrorInfo) {
        if (callback != null) {
            callback.onError(this, requestErrorInfo);
        }
    }
}
