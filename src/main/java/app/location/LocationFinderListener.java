package app.location;

/**
 * What the location finder's tabs (list, map) react to: no usable location or clubs, and a new
 * search range chosen on the tab screen.
 */
public interface LocationFinderListener {
    void onLocationUnavailable();

    void onSelectedRangeChanged();
}
