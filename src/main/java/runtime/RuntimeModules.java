package runtime;

import com.albelix.home.MainActivity;
import com.albelix.utils.MessageSubscriptionManager;

/**
 * Process-wide mark that the home screen has started its runtime services (the message
 * subscription refresh behind the unread badge); MainActivity binds them once per process.
 */
public final class RuntimeModules {

    /** Whether bind has run in this process. */
    public static boolean bound = false;

    private RuntimeModules() {
    }

    /** Starts the message refresh for the home screen's badge, once. */
    public static void bind(MainActivity activity) {
        MessageSubscriptionManager.getInstance().startRefreshTask();
        bound = true;
    }
}
