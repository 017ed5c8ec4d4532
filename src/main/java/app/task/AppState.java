package app.task;

import androidx.preference.Preference;

import java.util.ArrayList;

/**
 * The app's shared start-up state: ready turns true once the first screen has been drawn, and
 * pending holds work waiting for that. Kind 24 is the developer settings' "crash test" click
 * listener, which crashes the app on purpose.
 */
public final class AppState implements Preference.OnPreferenceClickListener {

    public static final AppState shared = new AppState(0);

    public final int kind;
    public volatile boolean ready;
    public final ArrayList<Object> pending = new ArrayList<>();

    public AppState(int kind) {
        this.kind = kind;
    }

    public static AppState getInstance() {
        return shared;
    }

    public static AppState getStateStore() {
        return shared;
    }

    /** Back to the state before the first screen was drawn (after a logout or a settings reset). */
    public static void reset() {
        synchronized (shared) {
            shared.ready = false;
            shared.pending.clear();
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (kind == 24) {
            throw new RuntimeException("Crash test");
        }
        return false;
    }
}
