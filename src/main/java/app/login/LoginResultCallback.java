/*
 * Carries the outcome of the AccountPub member request, and clicks on the flash message's retry
 * button, back to a BaseLoginActivity. Network results are moved onto the UI thread as
 * TaskDispatcher jobs: 2 with the response on success, 3 with the error on failure. A button click
 * hides the message and runs startLogin again.
 */
package app.login;

import app.listeners.AccountPubRequest;

import app.account.TaskDispatcher;

import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

public final class LoginResultCallback implements AsyncCallback, FlashMessageListener {

    public final BaseLoginActivity activity;

    public LoginResultCallback(BaseLoginActivity baseLoginActivity) {
        this.activity = baseLoginActivity;
    }

    @Override // network.AsyncCallback
    public final void onSuccess(RequestInfo requestInfo, Object obj) {
        // The response object is cast to AccountPubRequest before it is handed on.
        AccountPubRequest accountStatus = (AccountPubRequest) obj;
        TaskDispatcher dispatcher2 = new TaskDispatcher(2, this, accountStatus);
        this.activity.runOnUiThread(dispatcher2);
    }

    @Override // network.AsyncCallback
    public final void onFailure(RequestInfo requestInfo, ApiError error) {
        TaskDispatcher dispatcher  = new TaskDispatcher(3, this, error);
        this.activity.runOnUiThread(dispatcher);
    }

    @Override  // com.albelix.utils.FlashMessageListener
    public void onButtonClick(FlashMessage fm) {
        activity.flashMessage.hide(true);
        activity.startLogin();
    }
}
