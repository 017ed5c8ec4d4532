package loading;

import network.ApiError;

/**
 * A screen that opens scanned app links and is told when a link could not be opened (the
 * scanner resumes scanning then).
 */
public interface LoadingIndicator {
    void didFailedToOpenAppLink(ApiError error);
}
