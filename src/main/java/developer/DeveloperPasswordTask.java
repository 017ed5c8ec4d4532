package developer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.Toast;

import api.ApiRequest;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.BaseActivity;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

import org.json.JSONObject;

/**
 * Sends the typed developer-console password to the app's API; the callback hears whether it was
 * accepted (success unlocks the developer settings). The path is a guess: no path is in the first
 * commit.
 */
public class DeveloperPasswordTask extends ApiRequest {

    public final String password;

    /** MainActivity's form: its ActivityCallback gets the answer. */
    public DeveloperPasswordTask(AsyncCallback callback, String password) {
        super(callback);
        this.password = password;
        this.method = "POST";
        addParam("password", password);
    }

    /** A screen's form (the profile's PasswordDialog): the screen is told directly. */
    public DeveloperPasswordTask(BaseActivity activity, String password) {
        this(new ScreenCallback(activity), password);
    }

    @Override
    public String getPath() {
        return "developer/console/login";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        if (callback != null) {
            callback.onSuccess(this, response);
        }
    }

    /**
     * Answer for a screen: an accepted password sets the developer flag (MYFITAPP_PREFS
     * "settings_developer", as the home screen does) and recreates the screen; a rejected one shows
     * the wrong-password toast.
     */
    static final class ScreenCallback implements AsyncCallback {
        final BaseActivity activity;

        ScreenCallback(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(RequestInfo request, Object result) {
            activity.runOnUiThread(() -> {
                activity.hideProgress();
                SharedPreferences.Editor editor = App.instance.getApplicationContext()
                        .getSharedPreferences("MYFITAPP_PREFS", Activity.MODE_PRIVATE).edit();
                editor.putInt("settings_developer", 1);
                editor.commit();
                activity.recreate();
            });
        }

        @Override
        public void onFailure(RequestInfo request, ApiError error) {
            activity.runOnUiThread(() -> {
                activity.hideProgress();
                Toast toast = Toast.makeText(App.instance.getApplicationContext(),
                        R.string.developer_settings_wrong_password, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 0, 0);
                toast.show();
            });
        }
    }
}
