package app.home;

/**
 * Runs on the UI thread after the home screen's member-profile request (mode 0 success, 1
 * failure): either way the screen's loading state ends.
 */
public final class LoadingIndicator implements Runnable {
    public final ApiResponseHandler handler;
    public final int mode;

    public LoadingIndicator(ApiResponseHandler handler, int mode) {
        this.handler = handler;
        this.mode = mode;
    }

    @Override
    public void run() {
        handler.owner.onRefreshComplete();
    }
}
