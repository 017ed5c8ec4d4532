package app.activity.callbacks;

import app.account.AccountRequest;

/**
 * Mode 0 stores the user's token before clearing the login activity's fields; any other
 * mode only clears the fields.
 */
public final class TokenStoreRunnable implements Runnable {

    public final int mode;
    public final LoginResponseHandler owner;

    public TokenStoreRunnable(LoginResponseHandler owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                var user = owner.user;
                AccountRequest.updateAccessToken(user.getToken());
                owner.activity.clearFields();
                return;
            }
            default:
                owner.activity.clearFields();
                return;
        }
    }
}
