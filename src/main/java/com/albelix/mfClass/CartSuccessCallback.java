package com.albelix.mfClass;

/**
 * Success step of a cart request (ActionRunnable kind 24): holds the request, whose host is the
 * MFCartListActivity that plays the success animation and then moves on to its next action.
 */
public final class CartSuccessCallback {

    /** The cart request that succeeded. */
    public final CartRequest request;

    public CartSuccessCallback(CartRequest request) {
        this.request = request;
    }

    /** A cart request and the screen (an MFCartListActivity) that sent it. */
    public static final class CartRequest {
        public final Object host;

        public CartRequest(Object host) {
            this.host = host;
        }
    }
}
