/*
 * Runs on the login activity: mode 0 updates the stored member and then signs in with that member,
 * the stored credentials and the NATURAL source type, while any other mode only updates the
 * member.
 */
package app.activity;

import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.utils.EventSourceType;

/** Runs a login step on the login activity; mode 0 also signs in. */
public final class LoginRunnable implements Runnable {

     public final int mode;
     public final LoginResponseHandler owner;


    public LoginRunnable(LoginResponseHandler conversationHandler,int m)
    {
        this.mode=m;
        this.owner = conversationHandler;
    }
    @Override
    public final void run() {
        switch(mode){
        case 0:
        final LoginResponseHandler conversationHandler = owner;
        final GSLoginActivity loginActivity = conversationHandler.activity;
        GSLoginActivity activityInstance = loginActivity;
        // The member is updated before signIn so the sign-in uses the refreshed member.
        activityInstance.updateMember(activityInstance.member);
        GSLoginActivity activityInstance2 = conversationHandler.activity;
        activityInstance2.signIn(activityInstance2.member, activityInstance2.credentials, EventSourceType.NATURAL);
        break;
        default:
        final GSLoginActivity loginActivityInstance = owner.activity;
        loginActivityInstance.updateMember(loginActivityInstance.member);
        break;
        }
    }

}
