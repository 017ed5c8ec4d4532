/*
 * Callback that receives a Boolean outcome and an ApiError from one operation.
 */
package com.albelix.utils;

import network.ApiError;

public interface BooleanResponseCallback {
    void onResult(Boolean result, ApiError error);
}
