package callbacks;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import api.ApiRequest;
import api.RequestListener;

import bradalor.BradaLorListener;
import bradalor.GetSessionRunnable;
import bradalor.PlayListFragment;

import com.albelix.bradaLor.TagListActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import content.ContentPage;

import listeners.CallbackHolder;

import network.ApiError;

import org.json.JSONObject;

/**
 * Callback of the video-library content requests; kind says which screen owner is. The result is
 * handed to bradalor.GetSessionRunnable on the owner's UI thread: 15 playlist "view all" as 3
 * (loaded) / 4 (failed), 16 recently viewed as 5 / 6, 19 tag list as 13 / 14, 12 (the library
 * landing page, PlayListFragment: its widgets) as 1 / 0. Kinds 17 and 18
 * are the retry buttons GetSessionRunnable 10 (tag filter sections) and 12 (tag list header) put on
 * their flash message; owner is then that GetSessionRunnable.
 */
public class RequestTarget implements RequestListener, FlashMessageListener {
    public final Object owner;
    public final int kind;

    public RequestTarget(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    private Activity activity() {
        return owner instanceof Fragment ? ((Fragment) owner).getActivity() : (Activity) owner;
    }

    private int loadedKind() {
        switch (kind) {
            case 15:
                return 3;
            case 16:
                return 5;
            case 12:
                return 1;
            default:
                return 13;
        }
    }

    @Override
    public void onRequestSuccess(ApiRequest request, Object result) {
        Activity activity = activity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new GetSessionRunnable(this, result, request, loadedKind()));
    }

    @Override
    public void onRequestError(ApiRequest request, ApiError error) {
        Activity activity = activity();
        if (activity == null) {
            return;
        }
        int failedKind = kind == 12 ? 0 : loadedKind() + 1;
        activity.runOnUiThread(new GetSessionRunnable(this, error, request, failedKind));
    }

    @Override
    public void onButtonClick(FlashMessage flashMessage) {
        flashMessage.hide(true);
        GetSessionRunnable failed = (GetSessionRunnable) owner;
        if (kind == 17) {
            ((BradaLorListener) failed.target).fragment.loadContent();
        } else {
            ((TagListActivity) ((CallbackHolder) failed.target).owner).loadData();
        }
    }
}
