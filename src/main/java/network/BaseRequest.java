package network;

/**
 * Request to the app's proxy API (absolute url below Preferences.getApiBaseUrl, e.g. home screen,
 * push registration, provider settings); shouldRefreshCache asks the server for a fresh answer.
 */
public class BaseRequest extends RequestInfo {

    public boolean shouldRefreshCache;

    public BaseRequest(AsyncCallback callback) {
        super(callback);
    }

    @Override
    public void prepareRequest() {
        super.prepareRequest();
        if (shouldRefreshCache) {
            addHeader("Cache-Control", "no-cache");
        }
    }
}
