/*
 * Forwards login API results to the login activity's UI thread, with mode choosing between two
 * handlings. As a RequestListener, mode 0 posts an ApiResultTask or TaskRunnable, while any other
 * mode records a failure event before showing the error, or posts an ApiResultTask on success. As
 * an AsyncCallback, failures post a LoginFailureTask and responses post an ApiResultTask holding
 * the MemberProfile, whatever the mode.
 */
package app.activity;

import androidx.compose.runtime.q2_2;

import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.LoginFailureTask;
import com.albelix.gsActivity.ShowLoginErrorAction;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import app.agreement.ui.ApiResultTask;
import api.ApiRequest;
import api.RequestListener;
import app.dispatch.TaskRunnable;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import app.member.MemberProfile;

/** Handles the response from the login API. */
public final class LoginResponseHandler implements RequestListener, AsyncCallback {

    /**
     * 0 selects the first branch in both login methods; every other value takes the default
     * branch.
     */
    public final int mode;
    public final GSLoginActivity activity;
    public final String label;

    public LoginResponseHandler(GSLoginActivity activity,String s,int m)
    {
        this.mode=m;
        this.activity=activity;
        this.label=s;
    }

    @Override
    public void onLoginFailed(ApiRequest apiRequest, ApiError apiError) {
        switch(mode){
        case 0:
        // Mode 0 passes the error on as an ApiResultTask with code 5.
        final ApiResultTask apiresultTask = new ApiResultTask(this,apiError,apiRequest,5);
        activity.runOnUiThread(apiresultTask);
        break;
        default:
        final GSLoginActivity loginActivity = activity;
        // Other modes record the failure before the error is shown: the event type, error
        // attributes, a false request result, the member id under both memberId and
        // externalIdentityId, and null body and params, then record and flush.
        final EventRecorder eventRecorder = loginActivity.getEventRecorder();
        q2_2.t(EventType.SL_LOGIN_USER_FAILED,eventRecorder,"eventType","sourceId",null);
        eventRecorder.putErrorAttributes(apiError);
        eventRecorder.putRequestResult(apiRequest,false);
        // Requires a non-null member on the login activity.
        eventRecorder.putHeadAttribute(loginActivity.member.getMemberId(),"memberId");
        eventRecorder.putHeadAttribute(loginActivity.member.getMemberId(),"externalIdentityId");
        eventRecorder.putApiRequestAttribute(null,"body");
        eventRecorder.putApiRequestAttribute(null,"params");
        eventRecorder.recordEvent();
        eventRecorder.flushEvents();
        loginActivity.runOnUiThread(new ShowLoginErrorAction(this, apiError));
        break;
        }
        
    }

    @Override
    public void onLoginSucceeded(ApiRequest apiRequest, Object response) {
        switch(mode){
        case 0:
        // Mode 0 posts a TaskRunnable with code 8 and false; other modes post an ApiResultTask
        // with code 10 carrying the response.
        final TaskRunnable loginActivity = new TaskRunnable(8,this,apiRequest,false);
        activity.runOnUiThread(loginActivity);
        break;
        default:
        final ApiResultTask loginTask = new ApiResultTask(this,response,apiRequest,10);
        activity.runOnUiThread(loginTask);
        break;
        }
    }

    @Override
    public void onRequestFailed(RequestInfo info, ApiError error) {
        // Used in every mode.
        LoginFailureTask failureTask = new LoginFailureTask(this, error,info);
        activity.runOnUiThread(failureTask);
    }

    @Override
    public void onResponse(RequestInfo requestInfo, Object response) {
        // The cast runs on the calling thread, so a response that is not a MemberProfile throws
        // there and nothing is posted.
        ApiResultTask resultTask = new ApiResultTask(this, (MemberProfile) response,requestInfo, 8);
        activity.runOnUiThread(resultTask);
    }
}
