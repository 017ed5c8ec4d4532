/*
 * Relays results of the login screen's requests onto its UI thread; each callback only wraps its
 * arguments in a Runnable and posts it with runOnUiThread. RequestListener errors and kind-0
 * responses go to ResponseTask with a numeric code chosen by kind. AsyncCallback results go to
 * LoginSyncTask for kind 3 and to TokenSyncTask otherwise, built with 0 for data and 1 for an
 * error. The provider profile is kept for those tasks to read.
 */
package app.api.callback;

import api.ApiRequest;
import api.RequestListener;
import app.member.MemberProfile;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import com.albelix.legend.LegendLoginActivity;

public final class LoginCallback implements RequestListener, AsyncCallback {

    public final LegendLoginActivity activity;
    public final MemberProfile provider;
    public final int kind;

    public LoginCallback(LegendLoginActivity activity, MemberProfile provider,int kind) {
        this.kind = kind;
        this.activity = activity;
        this.provider = provider;
    }

    @Override
    public void onError(ApiRequest apiRequest, ApiError apiError) {
        switch (this.kind) {
            case 0:
                // Codes 11, 12 and 13 mark errors for kinds 0, 1 and other, while 10 marks kind
                // 0's success, so each code stands for one kind and outcome.
                activity.runOnUiThread(new ResponseTask((Object) this, (Object) apiError, (Object) apiRequest, 11));
                return;
            case 1:
                activity.runOnUiThread(new ResponseTask((Object) this, (Object) apiError, (Object) apiRequest, 12));
                return;
            default:
                activity.runOnUiThread(new ResponseTask((Object) this, (Object) apiError, (Object) apiRequest, 13));
        }
    }

    @Override
    public void onResponse(ApiRequest apiRequest, Object o) {
        switch (this.kind) {
            case 0:
                activity.runOnUiThread(new ResponseTask((Object) this, (Object) o, (Object) apiRequest, 10));
                return;
            case 1:
                // Kinds 1 and other pass codes 16 and 17 to f1_2 together with the request only;
                // the response body o is not forwarded.
                activity.runOnUiThread(new androidx.core.view.f1_2(16, this, apiRequest, false));
                return;
            default:
                activity.runOnUiThread(new androidx.core.view.f1_2(17, this, apiRequest, false));
        }
    }

    @Override
    public void onRequestResult(RequestInfo requestInfo, ApiError apiError) {
        switch (this.kind) {
            case 3:
                activity.runOnUiThread(new LoginSyncTask(this, 1));
                break;
            default:
                activity.runOnUiThread(new TokenSyncTask(this, 1));
        }
    }

    @Override
    public void onRequestData(RequestInfo requestInfo, Object o) {
        switch (this.kind) {
            case 3:
                activity.runOnUiThread(new LoginSyncTask(this, 0));
                break;
            default:
                activity.runOnUiThread(new TokenSyncTask(this, 0));
        }
    }

}
