/*
 * Gives a request callback two rings of default methods: thirteen success names taking (request,
 * result) and twelve failure names taking (request, ApiError). Each default only calls the next
 * name in its ring, and the last name wraps back to the first. A call to any name therefore
 * travels forward until it reaches a method the implementer overrides, which ends the chain. Every
 * hop is wrapped in CallbackRelay.enter and exit, a per-thread depth counter capped at 64.
 * RequestInfo.handleErrorResponse enters the failure ring at onFailure.
 */
package network;

/**
 * Callback of a RequestInfo request: one success and one failure method. Implementers override
 * the pair under any of the names below (the code names it differently from file to file); every
 * name forwards round its ring to the one that is overridden.
 */
public interface AsyncCallback {

    /**
     * Worked trace: if an implementer overrides only onRequestSuccess and this method is called,
     * the call makes twelve forwards (onSuccess, onResponse, and so on through onItemLoaded). The
     * counter reads 12 while the override runs and returns to 0 as the finally blocks unwind.
     */
    default void onSuccess(RequestInfo request, Object result) {
        // When enter returns false, the method returns without forwarding and without calling
        // exit, so enter and exit stay paired. If no name in the ring is overridden, the call goes
        // round until 64 frames are open and then does nothing.
        if (CallbackRelay.enter()) {
            try {
                onResponse(request, result);
            } finally {
                // Calling exit in finally keeps the per-thread count correct even when an override
                // throws; the exception still reaches the caller.
                CallbackRelay.exit();
            }
        }
    }

    default void onResponse(RequestInfo request, Object result) {
        if (CallbackRelay.enter()) {
            try {
                onRequestData(request, result);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onRequestData(RequestInfo request, Object result) {
        if (CallbackRelay.enter()) {
            try {
                onResultReady(request, result);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onResultReady(RequestInfo request, Object result) {
        if (CallbackRelay.enter()) {
            try {
                onModuleLoaded(request, result);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onModuleLoaded(RequestInfo request, Object result) {
        if (CallbackRelay.enter()) {
            try {
                onRequestSucceeded(request, result);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onRequestSucceeded(RequestInfo request, Object result) {
        if (CallbackRelay.enter()) {
            try {
                notifyUi(request, result);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    /**
     * If two names in one ring are overridden, a call stops at the first one it meets going
     * forward. For example, with onResponse and notifyUi both overridden, a call to onModuleLoaded
     * reaches notifyUi and never onResponse.
     */
    default void notifyUi(RequestInfo request, Object result) {
        if (CallbackRelay.enter()) {
            try {
                postSuccess(request, result);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void postSuccess(RequestInfo request, Object result) {
        if (CallbackRelay.enter()) {
            try {
                onResponseReceived(request, result);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onResponseReceived(RequestInfo request, Object result) {
        if (CallbackRelay.enter()) {
            try {
                onRefreshSuccess(request, result);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onRefreshSuccess(RequestInfo request, Object result) {
        if (CallbackRelay.enter()) {
            try {
                onSuccessResponse(request, result);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onSuccessResponse(RequestInfo request, Object result) {
        if (CallbackRelay.enter()) {
            try {
                onItemLoaded(request, result);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onItemLoaded(RequestInfo request, Object result) {
        if (CallbackRelay.enter()) {
            try {
                onRequestSuccess(request, result);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    /**
     * Last success name: it wraps back to onSuccess, closing the ring of thirteen.
     */
    default void onRequestSuccess(RequestInfo request, Object result) {
        if (CallbackRelay.enter()) {
            try {
                onSuccess(request, result);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    /**
     * Entry point used by RequestInfo.handleErrorResponse; an override of any failure name
     * receives the same ApiError object that the request filled in.
     */
    default void onFailure(RequestInfo request, ApiError error) {
        if (CallbackRelay.enter()) {
            try {
                onError(request, error);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onError(RequestInfo request, ApiError error) {
        if (CallbackRelay.enter()) {
            try {
                onRequestFailed(request, error);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onRequestFailed(RequestInfo request, ApiError error) {
        if (CallbackRelay.enter()) {
            try {
                onRequestResult(request, error);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onRequestResult(RequestInfo request, ApiError error) {
        if (CallbackRelay.enter()) {
            try {
                onRequestQueued(request, error);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onRequestQueued(RequestInfo request, ApiError error) {
        if (CallbackRelay.enter()) {
            try {
                onSyncFailed(request, error);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onSyncFailed(RequestInfo request, ApiError error) {
        if (CallbackRelay.enter()) {
            try {
                runOnUiThreadWith(request, error);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    /**
     * Like every default here, this only forwards on the thread that called it; nothing in either
     * ring changes threads.
     */
    default void runOnUiThreadWith(RequestInfo request, ApiError error) {
        if (CallbackRelay.enter()) {
            try {
                postFailure(request, error);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void postFailure(RequestInfo request, ApiError error) {
        if (CallbackRelay.enter()) {
            try {
                onRequestReceived(request, error);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onRequestReceived(RequestInfo request, ApiError error) {
        if (CallbackRelay.enter()) {
            try {
                onRefreshFailure(request, error);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onRefreshFailure(RequestInfo request, ApiError error) {
        if (CallbackRelay.enter()) {
            try {
                onErrorResponse(request, error);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    default void onErrorResponse(RequestInfo request, ApiError error) {
        if (CallbackRelay.enter()) {
            try {
                onRequestFailure(request, error);
            } finally {
                CallbackRelay.exit();
            }
        }
    }

    /**
     * Last failure name: it wraps back to onFailure. The counter is per thread and counts nested
     * frames, so an override that starts another callback's ring has only 64 minus the frames
     * already open.
     */
    default void onRequestFailure(RequestInfo request, ApiError error) {
        if (CallbackRelay.enter()) {
            try {
                onFailure(request, error);
            } finally {
                CallbackRelay.exit();
            }
        }
    }
}
