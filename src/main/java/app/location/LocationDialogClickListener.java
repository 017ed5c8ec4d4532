/*
 * Handles the two buttons of the location-services alert shown by LocationFinderFragment, choosing
 * the response from the action code given at construction.
 */
package app.location;

import android.content.DialogInterface;
import android.content.Intent;

public final class LocationDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final LocationFinderFragment fragment;

    public LocationDialogClickListener(LocationFinderFragment locationFinderFragment, int i) {
        this.action = i;
        this.fragment = locationFinderFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Code 0 (OK) opens the system location-source settings screen; any other code (Cancel)
        // calls the fragment's onLocationUnavailable.
        switch (this.action) {
            case 0:
                this.fragment.getActivity().startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                return;
            default:
                this.fragment.onLocationUnavailable();
                return;
        }
    }
}
