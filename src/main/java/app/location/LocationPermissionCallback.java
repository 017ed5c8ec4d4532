/*
 * Runs after the location permission prompt that LocationFinderFragment.onCreate raises. If both
 * permissions are now held, it builds the API client and connects it at once, because the client
 * did not exist when onCreate returned. Otherwise it records the denial and calls
 * onLocationUnavailable.
 */
package app.location;

import com.albelix.utils.Callback;

public final class LocationPermissionCallback implements Callback {
    public final LocationFinderFragment finder;

    public LocationPermissionCallback(LocationFinderFragment locationFinderFragment) {
        this.finder = locationFinderFragment;
    }

    @Override
    public final void invoke() {
        LocationFinderFragment locationFinderFragment = this.finder;
        if (LocationFinderFragment.hasLocationPermission(locationFinderFragment.getActivity())) {
            locationFinderFragment.buildApiClient();
            locationFinderFragment.googleApiClient.connect();
            return;
        }
        locationFinderFragment.state = LocationFinderFragment.LocationState.LOCATION_PERMISSION_DENIED;
        locationFinderFragment.onLocationUnavailable();
    }
}
