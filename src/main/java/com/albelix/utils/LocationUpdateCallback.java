/*
 * On each location result, passes the r_2 helper's g field, cast to LocationCallbackBase, to
 * method e of the helper's d field, cast to a Play services internal location type.
 */
package com.albelix.utils;

import android.support.v4.media.session.r_2;
import com.google.android.gms.location.LocationResult;
import locationcallback.LocationCallbackBase;

public final class LocationUpdateCallback extends LocationCallbackBase {
    public final r_2 helper;
    /**
     * Clock reading in milliseconds that the elapsed time in onLocationResult is measured from.
     */
    public final long startTime;

    public LocationUpdateCallback(r_2 helper, long startTime) {
        this.helper = helper;
        this.startTime = startTime;
    }

    @Override
    public final void onLocationResult(LocationResult result) {
        Long.toString(System.currentTimeMillis() - startTime);
        if (result.getLastLocation() != null) {
            Double.toString(result.getLastLocation().getLatitude());
            Double.toString(result.getLastLocation().getLongitude());
        }

        r_2 helper = this.helper;
        ((com.google.android.gms.internal.location.e) helper.d).e((LocationCallbackBase) helper.g);
    }
}
