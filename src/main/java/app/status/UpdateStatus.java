package app.status;

/**
 * Whether the nearest-clubs list was refreshed; a new location-finder request starts as not
 * updated.
 */
public enum UpdateStatus {
    STATUS_NOT_UPDATED
}
