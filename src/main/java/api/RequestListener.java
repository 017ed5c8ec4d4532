/*
 * Bridges callers and implementers that use different method names. Thirteen success names form
 * one ring and thirteen failure names another, and each default forwards to the next name in its
 * ring with the same arguments. ApiRequest.handleErrorResponse enters the failure ring at
 * onRequestError. An implementer overrides one name per ring, and every other entry point reaches
 * it by walking the ring. Each hop calls CallbackRelay.enter before forwarding and does nothing
 * when it returns false; exit runs in a finally, so every successful enter is matched even when
 * the overridden method throws.
 */
package api;

import network.ApiError;
import network.CallbackRelay;

/**
 * Listener of an ApiRequest: one success and one failure method. Implementers override the pair
 * under any of the names below (the code names it differently from file to file); every name
 * forwards round its ring to the one that is overridden.
 */
public interface RequestListener {

    /**
     * Success ring order: onRequestSuccess, onSuccess, onResponse, onRequestCompleted,
     * onRequestSucceeded, onSuccessResponse, onDataLoaded, onLoginSucceeded, onResult,
     * onJsonReceived, dispatchUi, onResultReceived, onCallSuccess, then back here. For example,
     * with only onResult overridden, a call here passes seven more defaults, so eight enter calls
     * are nested before onResult runs, and eight exits follow as the stack unwinds.
     */
    default void onRequestSuccess(ApiRequest request, Object result) {
        // When enter returns false the forward is skipped, and the result goes no further along
        // this path.
        if (CallbackRelay.enter()) {
            try {
                onSuccess(request, result);
            } finally {
                // Reached only after enter returned true, which keeps enters and exits paired one
                // to one.
                CallbackRelay.exit();
            }
        }
    }

    default void onSuccess(ApiRequest request, Object result) {
        if (CallbackRelay.enter()) {
            try {
                onResponse(request, result);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onResponse(ApiRequest request, Object result) {
        if (CallbackRelay.enter()) {
            try {
                onRequestCompleted(request, result);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onRequestCompleted(ApiRequest request, Object result) {
        if (CallbackRelay.enter()) {
            try {
                onRequestSucceeded(request, result);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onRequestSucceeded(ApiRequest request, Object result) {
        if (CallbackRelay.enter()) {
            try {
                onSuccessResponse(request, result);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onSuccessResponse(ApiRequest request, Object result) {
        if (CallbackRelay.enter()) {
            try {
                onDataLoaded(request, result);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    /**
     * onDataLoaded and onLoginSucceeded sit in the success ring with the same arguments, so they
     * receive every success result that walks past them, not only login ones.
     */
    default void onDataLoaded(ApiRequest request, Object result) {
        if (CallbackRelay.enter()) {
            try {
                onLoginSucceeded(request, result);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onLoginSucceeded(ApiRequest request, Object result) {
        if (CallbackRelay.enter()) {
            try {
                onResult(request, result);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onResult(ApiRequest request, Object result) {
        if (CallbackRelay.enter()) {
            try {
                onJsonReceived(request, result);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onJsonReceived(ApiRequest request, Object result) {
        if (CallbackRelay.enter()) {
            try {
                dispatchUi(request, result);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    /**
     * Despite its name it only forwards on the calling thread; nothing here posts work.
     */
    default void dispatchUi(ApiRequest request, Object result) {
        if (CallbackRelay.enter()) {
            try {
                onResultReceived(request, result);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onResultReceived(ApiRequest request, Object result) {
        if (CallbackRelay.enter()) {
            try {
                onCallSuccess(request, result);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onCallSuccess(ApiRequest request, Object result) {
        if (CallbackRelay.enter()) {
            try {
                // Closes the success ring: a call that starts at onCallSuccess reaches
                // onRequestSuccess and walks on from there.
                onRequestSuccess(request, result);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    /**
     * Failure ring order: onRequestError, onRequestFailure, onError, onFailure, onRequestFailed,
     * onErrorResponse, onLoginFailed, onLoadStarted, runOnUiThread, onMessageReceived,
     * onCallFailure, onResultFailed, onAuthResult, then back here. With only onError overridden,
     * an error from ApiRequest.handleErrorResponse takes two hops, with two nested enters, before
     * reaching it.
     */
    default void onRequestError(ApiRequest request, ApiError error) {
        if (CallbackRelay.enter()) {
            try {
                onRequestFailure(request, error);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onRequestFailure(ApiRequest request, ApiError error) {
        if (CallbackRelay.enter()) {
            try {
                onError(request, error);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onError(ApiRequest request, ApiError error) {
        if (CallbackRelay.enter()) {
            try {
                onFailure(request, error);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onFailure(ApiRequest request, ApiError error) {
        if (CallbackRelay.enter()) {
            try {
                onRequestFailed(request, error);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onRequestFailed(ApiRequest request, ApiError error) {
        if (CallbackRelay.enter()) {
            try {
                onErrorResponse(request, error);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onErrorResponse(ApiRequest request, ApiError error) {
        if (CallbackRelay.enter()) {
            try {
                onLoginFailed(request, error);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onLoginFailed(ApiRequest request, ApiError error) {
        if (CallbackRelay.enter()) {
            try {
                onLoadStarted(request, error);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onLoadStarted(ApiRequest request, ApiError error) {
        if (CallbackRelay.enter()) {
            try {
                runOnUiThread(request, error);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    /**
     * Like dispatchUi, this default forwards on the calling thread and posts nothing, despite its
     * name.
     */
    default void runOnUiThread(ApiRequest request, ApiError error) {
        if (CallbackRelay.enter()) {
            try {
                onMessageReceived(request, error);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onMessageReceived(ApiRequest request, ApiError error) {
        if (CallbackRelay.enter()) {
            try {
                onCallFailure(request, error);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onCallFailure(ApiRequest request, ApiError error) {
        if (CallbackRelay.enter()) {
            try {
                onResultFailed(request, error);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onResultFailed(ApiRequest request, ApiError error) {
        if (CallbackRelay.enter()) {
            try {
                onAuthResult(request, error);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onAuthResult(ApiRequest request, ApiError error) {
        if (CallbackRelay.enter()) {
            try {
                // Closes the failure ring. For an implementer that overrides no failure name, how
                // far the walk goes depends on what CallbackRelay.enter returns.
                onRequestError(request, error);
            } finally {
                CallbackRelay.exit();
            }
        }
    }
}
