package app.home;

import com.albelix.utils.BaseActivity;

/** The screen a request callback reports to, held directly (ResponseRunnable 19 reads activity). */
public class ActivityWrapper {
    public final BaseActivity activity;

    public ActivityWrapper(BaseActivity activity) {
        this.activity = activity;
    }
}
