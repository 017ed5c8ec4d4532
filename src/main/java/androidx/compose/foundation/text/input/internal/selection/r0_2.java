package androidx.compose.foundation.text.input.internal.selection;

import com.albelix.accessControl.AccessControlActivity;
import com.albelix.accessControl.AccessFailedRunnable;
import com.albelix.accessControl.AccessGrantedRunnable;

import app.particle.ParticleAccessRequest;

import api.ApiRequest;
import api.RequestListener;

import network.ApiError;

/**
 * The app's callback of an access-control (particle) request, kept under the name its callers use:
 * d is the AccessControlActivity, a says whether the request was a background refresh. Results go to
 * the activity's UI thread as AccessGrantedRunnable / AccessFailedRunnable.
 */
public final class r0_2 implements RequestListener {
    public final Object d;
    public final boolean a;

    public r0_2(AccessControlActivity activity, boolean backgroundRefresh) {
        this.d = activity;
        this.a = backgroundRefresh;
    }

    @Override
    public void onRequestSuccess(ApiRequest request, Object result) {
        ((AccessControlActivity) d).runOnUiThread(new AccessGrantedRunnable(this, (ParticleAccessRequest) request, request));
    }

    @Override
    public void onRequestError(ApiRequest request, ApiError error) {
        ((AccessControlActivity) d).runOnUiThread(new AccessFailedRunnable(this, error, request));
    }
}
