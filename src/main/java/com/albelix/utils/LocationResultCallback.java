/*
 * Handles a location update request by passing an event to r_2.t and forwarding the fix as a
 * GeoPoint. A null result passes MF_GET_LOCATION_FAILURE with zero coordinates and the elapsed
 * time. A result with a last location first calls e on the tracker's d with its g, then passes
 * MF_GET_LOCATION_SUCCESS with the coordinates and elapsed time, then hands the point to
 * callback.saveLocation. A non-null result without a last location does nothing.
 */
package com.albelix.utils;

import android.content.Context;

import com.google.android.gms.location.LocationResult;
import com.albelix.info.DispatchCallback;

import geo.GeoPoint;
import gps.LocationCallbackBase;

public final class LocationResultCallback extends LocationCallbackBase {

    public final android.support.v4.media.session.r_2 tracker;
    public final Context context;
    /**
     * Caller's start time in milliseconds; each elapsed value is currentTimeMillis minus this, for
     * example 1500 when the result arrives 1.5 s after the start.
     */
    public final long startTime;
    public final DispatchCallback callback;


    public LocationResultCallback(android.support.v4.media.session.r_2 tracker, Context context, long startTime, DispatchCallback callback) {
        this.tracker = tracker;
        this.context = context;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {

        if (locationResult == null) {
            android.support.v4.media.session.r_2.t(
                     context,
                     EventType.MF_GET_LOCATION_FAILURE.getValue(),
                    0.0,
                    0.0,
                    null,
                    System.currentTimeMillis() - startTime
            );
            return;
        }
        if (locationResult.getLastLocation() != null) {
            String.valueOf(System.currentTimeMillis() - startTime);
            String.valueOf(locationResult.getLastLocation().getLatitude());
            String.valueOf(locationResult.getLastLocation().getLongitude());

            // stop further updates once a location has arrived
            com.google.android.gms.internal.location.e fusedLocationProviderClient =
                    (com.google.android.gms.internal.location.e) this.tracker.d;
            // Both casts throw ClassCastException if tracker.d or tracker.g hold other types, and
            // then no event or location is delivered.
            fusedLocationProviderClient.e((LocationCallbackBase) this.tracker.g);

            // Accuracy is passed as null here, unlike LocationUpdateListener, which passes the
            // fix's accuracy.
            android.support.v4.media.session.r_2.t(
                    this.context,
                    EventType.MF_GET_LOCATION_SUCCESS.getValue(),
                    locationResult.getLastLocation().getLatitude(),
                    locationResult.getLastLocation().getLongitude(),
                    null,
                    System.currentTimeMillis() - this.startTime
            );

            GeoPoint location = new GeoPoint(locationResult.getLastLocation().getLatitude(), locationResult.getLastLocation().getLongitude());
            this.callback.saveLocation(location);
        }

    }
}
