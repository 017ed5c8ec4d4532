package com.albelix.utils;

/** Told whether a request (e.g. a provider logout) finished successfully: BooleanResponseCallback's onResult. */
public interface RequestCompletionListener extends BooleanResponseCallback {
}
