/*
 * Leaves the splash screen on the UI thread. Mode 0 starts MainActivity in a fresh task with the
 * launch intent's data URI and link extra, fades between screens and finishes the splash. Any
 * other mode hides progress and opens RootedDeviceActivity on top of the splash.
 */
package app.callbacks;

import android.content.Intent;

import com.albelix.bettergll.R;
import com.albelix.home.MainActivity;
import com.albelix.home.RootedDeviceActivity;
import com.albelix.splash.SplashActivity;

/**
 * Leaves SplashActivity: mode 0 opens MainActivity with the incoming link data,
 * other modes open RootedDeviceActivity.
 */
public final class SplashNavigationTask implements Runnable {
    public final int mode;
    public final SplashActivity activity;

    public SplashNavigationTask(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch(mode) {
            case 0: {
                SplashActivity ctx = activity;
                Intent intent = new Intent(ctx, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK removes the splash and anything else in the
                // task, so Back does not return to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Intent in = ctx.getIntent();
                // Copies only what is present, so a launch without data or a link extra starts
                // MainActivity without them.
                if (in != null) {
                    if (in.getData() != null) intent.setData(in.getData());
                    if (in.hasExtra("link")) intent.putExtra("link", in.getStringExtra("link"));
                }
                ctx.startActivity(intent);
                // The transition override follows startActivity so that it applies to this switch.
                ctx.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                ctx.finish();
                break;
            }
            default: {
                activity.hideProgress();
                activity.startActivity(new Intent(activity, RootedDeviceActivity.class));
                break;
            }
        }
    }
}
