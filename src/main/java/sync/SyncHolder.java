package sync;

import app.state.FlagHolder;

/**
 * The booking lists' app-wide flags: state is the "bookings changed, reload" flag the booking
 * steps raise (FlagHolder.instance.refreshNeeded); flags.syncing marks a booking sync in progress.
 */
public final class SyncHolder {
    public static final FlagHolder state = FlagHolder.instance;
    public static final SyncHolder flags = new SyncHolder();

    public boolean syncing;
}
