package app.home;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The screen a request callback reports to, held weakly so a closed screen can be collected (ResponseRunnable 20). */
public class WeakActivityWrapper {
    public final WeakReference<Activity> ref;

    public WeakActivityWrapper(Activity activity) {
        this.ref = new WeakReference<>(activity);
    }
}
