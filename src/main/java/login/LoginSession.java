package login;

import android.app.Activity;
import android.webkit.CookieManager;

import com.albelix.utils.AppUtils;

/**
 * The member login behind a web-view screen: clearSession drops the web login (cookies), signOut
 * logs the member out of the app, and closes the screen when asked.
 */
public final class LoginSession {
    public final Activity activity;

    public LoginSession(Activity activity) {
        this.activity = activity;
    }

    /** Drops the web login: the web view's cookies. */
    public void clearSession() {
        CookieManager cookies = CookieManager.getInstance();
        cookies.removeAllCookies(null);
        cookies.flush();
    }

    /** Logs the member out of the active account; closes the screen when closeScreen is true. */
    public void signOut(boolean closeScreen) {
        AppUtils.logout(null, null);
        if (closeScreen && activity != null) {
            activity.finish();
        }
    }
}
