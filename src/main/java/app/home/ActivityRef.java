package app.home;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The screen a request reports back to, held weakly so a closed screen can be collected (the
 * profile screen of the developer-password request, read back in ScreenUpdateTask 21).
 */
public final class ActivityRef {
    public final WeakReference<Activity> reference;

    public ActivityRef(Activity activity) {
        this.reference = new WeakReference<>(activity);
    }
}
