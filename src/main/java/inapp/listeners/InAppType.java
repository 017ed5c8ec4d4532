/*
 * Six kinds of in-app messages and events, with ENTRIES giving Kotlin callers a cached list of all
 * values.
 */
package inapp.listeners;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InAppType {
    IN_APP_CUSTOM,
    IN_APP_BANNER,
    IN_APP_UNKNOWN,
    CUSTOM_ACTION,
    INAPP_MESSAGE,
    POLL_ATTEMPTED;

    private static final EnumEntries<InAppType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<InAppType> getEntries() {
        return ENTRIES;
    }
}
