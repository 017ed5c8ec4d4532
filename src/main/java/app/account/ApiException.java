/*
 * Wraps a network ApiError as a checked exception, taking its message from the error, or a null
 * message when none is given.
 */
package app.account;

import network.ApiError;

public final class ApiException extends Exception {

    private final ApiError apiError;

    public ApiException(ApiError apiError) {
        super(apiError != null ? apiError.getMessage() : null);
        this.apiError = apiError;
    }

    public final ApiError getApiError() {
        return apiError;
    }

    public static final int $stable = 8;
}
