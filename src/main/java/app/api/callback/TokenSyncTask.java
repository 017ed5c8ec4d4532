/*
 * Finishes login on the UI thread. In mode 0, posted when the request returned data, it first
 * stores the provider's token as the new access token.
 */
package app.api.callback;

import app.account.AccountRequest;

public final class TokenSyncTask implements Runnable {

    public final LoginCallback callback;
    public final int i;

    public TokenSyncTask(LoginCallback callback,int i) {
        this.i = i;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.i) {
            case 0:
                LoginCallback loginCallback = this.callback;
                // Updating first means the token is already set when finishLogin runs.
                AccountRequest.updateAccessToken(loginCallback.provider.getToken());
                loginCallback.activity.finishLogin();
                break;
            default:
                this.callback.activity.finishLogin();
        }
    }
}
