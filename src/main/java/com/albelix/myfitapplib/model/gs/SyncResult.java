package com.albelix.myfitapplib.model.gs;

/**
 * Outcome of a payment page reported back to the GS screens.
 */
public enum SyncResult {
    SUCCESS,
    FAILED,
    ABORTED;

    /** The status text put in the payment screen's result intent: the constant's name. */
    public String getToString() {
        return name();
    }
}
