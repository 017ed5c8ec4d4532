/*
 * One class with two roles, chosen by the constructor and recorded in kind. Kind 0 stores a start
 * time, a Context and a DispatchCallback and handles a Location in onResult. Kind 1 stores the
 * three values read from a Realm Property and prints them in toString. The generic fields value,
 * first and second change meaning with kind, so onResult works only for kind 0 and toString
 * formats only kind 1.
 */
package com.albelix.utils;

import android.content.Context;
import android.location.Location;

import com.albelix.info.DispatchCallback;
import geo.GeoPoint;
import io.realm.RealmFieldType;
import io.realm.internal.Property;
import tasks.ResultListener;
import text.StringHelper;

public final class LocationUpdateListener implements ResultListener {

    // 0: location listener, 1: realm column details
    public final int kind;
    /**
     * Start time in milliseconds for kind 0; the value of property.a() for kind 1.
     */
    public final long value;
    public final Object first;
    public final Object second;

    public LocationUpdateListener(long startTime, Context context, DispatchCallback callback) {
        kind=0;
        value=startTime;
        first=context;
        second=callback;
    }

    public LocationUpdateListener(Property property) {
        this.kind = 1;
        long columnKey = property.a();
        RealmFieldType type = property.c();
        String name = property.b();
        value = columnKey;
        first = type;
        second = name;
    }

    @Override
    public void onResult(Object o) {
        // A non-Location argument throws ClassCastException here; null takes the failure branch.
        Location result = (Location) o;
        if (result != null) {
            String.valueOf(((float) result.getAccuracy()));
            String.valueOf(System.currentTimeMillis() - value);
            String.valueOf(result.getLatitude());
            String.valueOf(result.getLongitude());
            // The success event includes the fix's accuracy and the elapsed time, for example 800
            // when the fix comes 0.8 s after value.
            android.support.v4.media.session.r_2.t(
                     (Context) first,
                    EventType.MF_GET_LOCATION_SUCCESS.getValue(),
                    result.getLatitude(),
                    result.getLongitude(),
                    result.getAccuracy(),
                    System.currentTimeMillis() - value
            );
            // The point is saved only after the event call returns.
            GeoPoint point = new GeoPoint(result.getLatitude(), result.getLongitude());
            ((DispatchCallback) this.second).saveLocation(point);
        } else {
            // A failure reports zero coordinates and null accuracy, with the same elapsed-time
            // calculation.
            android.support.v4.media.session.r_2.t(
                     (Context) first,
                    EventType.MF_GET_LOCATION_FAILURE.getValue(),
                    0.0,
                    0.0,
                    null,
                    System.currentTimeMillis() - value
            );
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                // Prints value, the field type and the name between ColumnDetails[ and ], via
                // StringHelper.concatAndBuild.
                return StringHelper.concatAndBuild(new StringBuilder("ColumnDetails[").append(value).append(", ")
                        .append((RealmFieldType) first).append(", "), (String) second, "]");
            default:
                // Kind 0 falls back to Object.toString.
                return super.toString();
        }
    }
}
