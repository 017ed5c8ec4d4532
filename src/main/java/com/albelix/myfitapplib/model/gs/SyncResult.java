package com.albelix.myfitapplib.model.gs;

/**
 * Outcome of a payment page reported back to the GS screens.
 */
public enum SyncResult {
    SUCCESS,
    FAILED,
    ABORTED
}
