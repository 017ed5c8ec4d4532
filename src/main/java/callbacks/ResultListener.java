package callbacks;

/**
 * Told when a login flow has finished, so the screen can load its data.
 */
public interface ResultListener {
    void onLoginCompleted();
}
