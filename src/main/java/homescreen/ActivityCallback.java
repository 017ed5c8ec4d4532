package homescreen;

import androidx.annotation.NonNull;

import com.albelix.fcm.MFFcmMessagingService;
import com.albelix.home.MainActivity;
import com.albelix.myfitapplib.App;
import com.albelix.utils.PushRegistrationRequest;
import com.albelix.utils.RegistrationUpdateListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.home.MainActivityHolder;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

/**
 * MainActivity's callback holder: receives the Firebase messaging token and registers the device
 * for push with it (as MFFcmMessagingService.onNewToken does), and is the callback the developer
 * password check reports to.
 */
public final class ActivityCallback implements OnCompleteListener<String>, AsyncCallback {

    public final MainActivity activity;

    public ActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<String> task) {
        if (!task.isSuccessful() || task.getResult() == null) {
            return;
        }
        MFFcmMessagingService.saveRegistrationId(App.instance, task.getResult());
        new PushRegistrationRequest(new RegistrationUpdateListener(App.instance)).execute();
        MFFcmMessagingService.subscribeToGlobalTopic();
    }

    /** Developer password accepted: MainActivityHolder unlocks the console (ScreenUpdateTask 19). */
    @Override
    public void onSuccess(RequestInfo request, Object result) {
        new MainActivityHolder(activity).onSuccess(request, result);
    }

    /** Developer password rejected or the request failed: MainActivityHolder shows the error. */
    @Override
    public void onFailure(RequestInfo request, ApiError error) {
        new MainActivityHolder(activity).onFailure(request, error);
    }
}
