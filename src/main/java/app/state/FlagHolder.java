package app.state;

/**
 * App-wide flag that a booking or cancellation changed the member's bookings, so lists shown
 * later reload instead of showing what they had.
 */
public final class FlagHolder {
    public static final FlagHolder instance = new FlagHolder();

    public boolean refreshNeeded;
}
