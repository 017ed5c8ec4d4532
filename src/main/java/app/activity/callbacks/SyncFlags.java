/*
 * Two public boolean fields, syncing and synced, with no behaviour attached.
 */
package app.activity.callbacks;

public final class SyncFlags {
    public boolean syncing;
    public boolean synced;
}
