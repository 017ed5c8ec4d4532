/*
 * When invoked, checks location permission through LocationFinderFragment for the stored
 * BaseActivity. If it is granted, the task calls s on the r_2 helper with the context and
 * DispatchCallback, then records a granted event; otherwise it records only a denied event. Both
 * events go through r_2.t.
 */
package com.albelix.utils;

import android.content.Context;
import android.support.v4.media.session.r_2;
import com.albelix.info.DispatchCallback;
import app.location.LocationFinderFragment;

public final class LocationPermissionTask implements Callback {
    public final r_2 permissionHelper;
    public final BaseActivity permissionChecker;
    public final Context context;
    public final DispatchCallback locationInfo;

    public LocationPermissionTask(r_2 helper, BaseActivity checker, Context context, DispatchCallback info) {
        this.permissionHelper = helper;
        this.permissionChecker = checker;
        this.context = context;
        this.locationInfo = info;
    }

    @Override
    public final void invoke() {
        // The check runs at invoke time, not at construction, so the permission state at that
        // moment decides.
        boolean hasPermission = LocationFinderFragment.hasLocationPermission(permissionChecker);
        Context ctx = context;
        if (hasPermission) {
            permissionHelper.s(ctx, locationInfo);
            r_2.t(ctx,
                    EventType.MF_GET_LOCATION_PERMISSION_GRANTED.getValue(),
                    0.0, 0.0, null, 0L);
        } else {
            r_2.t(ctx,
                    EventType.MF_GET_LOCATION_PERMISSION_DENIED.getValue(),
                    0.0, 0.0, null, 0L);
        }
    }
}
