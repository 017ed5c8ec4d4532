/*
 * Serves two API calls from one ApiRequest subclass, picked by the constructor through variant.
 * Variant 0 posts an account id to a user's conversations path. When the response's success flag
 * is true, it records the conversation as created in AppSession before reporting success. Variant
 * 1 fetches incentives and reports the parsed Incentive list. In both, errors get default text
 * before reaching the listener, and a response that cannot be read becomes error code 1004.
 */
package app.login.ui;

import api.ApiRequest;
import api.RequestListener;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;

import network.ApiError;

import app.incentive.Incentive;
import app.session.AppSession;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Variant 0 posts to a user's conversations, variant 1 loads incentives. */
public final class UserDataRequest extends ApiRequest {
    /**
     * Set to 0 by the conversation constructor and to 1 by the listener-only one. Every switch
     * below treats any value other than 0 like 1.
     */
    public final int variant;

    public String entityId;
    public String accountId;

    /**
     * Sets the request code, the POST method and both ids for the conversation call.
     */
    public UserDataRequest(String accountId, String entityId, RequestListener requestListener) {
        super(requestListener);
        this.variant = 0;
        this.entityId = entityId;
        this.requestCode = "MFA1006";
        this.accountId = accountId;
        this.method = "POST";
    }

    /**
     * Sets only the variant. entityId and accountId stay null until assigned through the public
     * fields, and getPath and addRequestParams use them as they are.
     */
    public UserDataRequest(RequestListener rqListener) {
        super(rqListener);
        this.variant = 1;
    }

    @Override
    public final void addRequestParams() {
        switch (this.variant) {
            case 0:
                addParameter("accountId", accountId);
                break;
            default:
                addHeader("Content-Type", "application/json");
                // addJsonParam takes the key first and the value second.
                addJsonParam("accountId", this.accountId);
                break;
        }
    }

    /**
     * Both text helpers ignore the code and choose a string resource by variant alone.
     */
    public final String getErrorMessageFor(int n) {
        switch (this.variant) {
            case 0:
                return App.instance.getString(R.string.default_unknown_error_title);
            default:
                return App.instance.getString(R.string.mf_incentives_unknown_error_title);
        }
    }

    public final String getErrorTitleFor(int kind) {
        switch (this.variant) {
            case 0:
                return App.instance.getString(R.string.default_unknown_error_message);
            default:
                return App.instance.getString(R.string.mf_incentives_unknown_error_description);
        }
    }

    @Override
    public final String getPath() {
        switch (this.variant) {
            case 0: {
                String eid = this.entityId;
                // A null or empty entity id gives an empty path.
                if (!(eid == null || eid.isEmpty())) {
                    return "conversations/user/" + eid;
                } else {
                    return "";
                }
            }
            default:
                return "incentives/" + this.entityId;
        }
    }

    @Override
    public final void handleErrorResponse(ApiError apiError) {
        switch (this.variant) {
            case 0:
                RequestListener listener = this.requestListener;
                if (listener == null) return;
                // A title or message already on the error is kept, and only missing ones are
                // filled. Without a listener the error is dropped.
                if (!apiError.hasTitle()) {
                    apiError.setTitle(this.getErrorTitleFor(apiError.getCode()));
                }
                if (!apiError.hasMessage()) {
                    apiError.setMessage(this.getErrorMessageFor(apiError.getCode()));
                }
                listener.onRequestError(this, apiError);
                return;
            default:
                if (this.requestListener != null) {
                    if (!apiError.hasTitle()) {
                        apiError.setTitle(this.getErrorTitleFor(apiError.getCode()));
                    }
                    if (!apiError.hasMessage()) {
                        apiError.setMessage(this.getErrorMessageFor(apiError.getCode()));
                    }
                    this.requestListener.onRequestError(this, apiError);
                }
                return;
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject jSONObject) {
        switch (this.variant) {
            case 0:
                RequestListener listener = this.requestListener;
                // The listener is captured before the base class handles the response.
                super.handleSuccessResponse(jSONObject);
                boolean parsed = false;
                try {
                    // A "success" of false is reported as an error, like a missing one.
                    parsed = jSONObject.getBoolean("success");
                    if (parsed) AppSession.setConversationCreated(this.entityId);
                } catch (JSONException jSONException) {
                    jSONException.printStackTrace();
                } catch (NullPointerException nullPointerException) {
                    nullPointerException.printStackTrace();
                }
                if (parsed && listener != null) {
                    listener.onRequestSuccess(this, this);
                    return;
                } else if (listener != null) {
                    // A failure is reported only when a listener exists. It goes out as code 1004
                    // through handleErrorResponse, which adds the default text.
                    this.getError().setCode(1004);
                    this.handleErrorResponse(this.getError());
                }
                return;
            default:
                listener = this.requestListener;
                super.handleSuccessResponse(jSONObject);
                ArrayList<Incentive> arrayList = new ArrayList<Incentive>();
                parsed = false;
                try {
                    JSONArray jSONArray = jSONObject.getJSONArray("data");
                    int n = jSONArray.length();
                    for (int i = 0; i < n; ++i) {
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                        // An Incentive whose construction throws NullPointerException is skipped
                        // and the rest still load. For example, with three entries where the
                        // second throws, the listener gets two.
                        try {
                            arrayList.add(new Incentive(jSONObject2));
                            continue;
                        } catch (NullPointerException nullPointerException) {
                            nullPointerException.printStackTrace();
                        }
                    }
                    parsed = true;
                } catch (JSONException jSONException) {
                    jSONException.printStackTrace();
                }
                if (parsed && listener != null) {
                    listener.onRequestSuccess(this, arrayList);
                    return;
                } else if (listener != null) {
                    this.getError().setCode(1004);
                    this.handleErrorResponse(this.getError());
                }
                return;
        }
    }
}
