package app.location;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.listeners.AnalyticsEvent;
import app.status.UpdateStatus;

import com.google.android.gms.common.api.e;
import com.google.android.gms.common.api.k;
import com.google.android.gms.common.api.l_2;
import com.google.android.gms.common.api.m_2;
import com.google.android.gms.internal.location.q_2;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.albelix.locationFinder.Location;
import com.albelix.locationFinder.TabActivity;
import com.albelix.locationFinder.extend.ArrayAdapterSearchView;
import com.albelix.mfClass.MultiCallback;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.ContextHolder;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.SpacingConfig;

import j.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;

import pa.n0_2;
import pa.z_2;

import app.booking.BookingBaseFragment;

import network.ApiError;

import ra.y_2;

/**
 * Base fragment that finds the device location through the Play services client, fetches the
 * nearest clubs and tracks progress in state. Subclasses react through onLocationUnavailable and
 * onSelectedRangeChanged.
 */
public class LocationFinderFragment extends BookingBaseFragment implements Observer, LocationFinderListener, m_2, l_2, jb.d_2 {
    public Location location;
    public z_2 googleApiClient;
    public LocationRequest locationRequest;
    public ArrayAdapterSearchView searchView;
    public LinearLayout progressView;
    public ApiError error = null;
    public ArrayList clubs = null;
    public ArrayList cachedClubs = null;
    /**
     * Mirrors TabActivity.selectedRange. X() copies it across and calls onSelectedRangeChanged
     * only when the two differ.
     */
    public int selectedRange = 1;
    /**
     * Limits the enable-location alert to once per fragment instance. Later failures go straight
     * to onLocationUnavailable.
     */
    public boolean alertShown = false;
    public boolean fetchingLocation = false;
    public android.location.Location currentLocation = null;
    /**
     * Kept equal to the radius that fetchNearestClubs sends, which is 50000.
     */
    public double searchRadius = 50000.0d;
    public LocationState state = LocationState.DID_LOAD_ACTIVITY;

    public enum LocationState {
        LOCATION_PERMISSION_DENIED,
        DID_LOAD_ACTIVITY,
        DID_START_FETCHING_LOCATION,
        DID_COMPLETE_FETCHING_LOCATION_WITH_ERROR,
        DID_FETCH_CURRENT_LOCATION,
        DID_SENT_LOCATION_REQUEST,
        DID_FAILED_FETCHING_CLUBS,
        DID_FETCHED_CLUBS,
        DID_UPDATE_CLUBS,
        NO_LOCATION_IN_SELECTED_RANGE
    }

    /**
     * Requires both permissions, so either one missing gives false. o0 is looser and goes on when
     * either one is granted.
     */
    public static boolean hasLocationPermission(Context context) {
        if (t2.b_2.a(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            if (t2.b_2.a(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void A() {
        R = true;
        // Stop location updates and disconnect the client.
        try {
            // Any exception is swallowed, including the NullPointerException raised when
            // buildApiClient never ran and the client is null, so teardown cannot crash. C(), L()
            // and onLowMemory run the same teardown.
            SpacingConfig spacingConfig = jb.f_2.b;
            z_2 client = this.googleApiClient;
            spacingConfig.getClass();
            client.d(new com.google.android.gms.internal.location.b_2(client, this));
            this.googleApiClient.c();
        } catch (Exception unused) {
        }
    }

    @Override
    public final void C() {
        R = true;
        try {
            SpacingConfig spacingConfig = jb.f_2.b;
            z_2 client = this.googleApiClient;
            spacingConfig.getClass();
            client.d(new com.google.android.gms.internal.location.b_2(client, this));
            this.googleApiClient.c();
        } catch (Exception unused) {
        }
    }

    @Override
    public void G() {
        R = true;
    }

    @Override
    public void I() {
        R = true;
    }

    @Override
    public final void K() {
        R = true;
        // The client is null when permission was missing in y(), so reconnecting only happens
        // after buildApiClient has run.
        z_2 client = this.googleApiClient;
        if (client != null) {
            client.b();
        }
    }

    @Override
    public final void L() {
        R = true;
        try {
            SpacingConfig spacingConfig = jb.f_2.b;
            z_2 client = this.googleApiClient;
            spacingConfig.getClass();
            client.d(new com.google.android.gms.internal.location.b_2(client, this));
            this.googleApiClient.c();
        } catch (Exception unused) {
        }
    }

    /**
     * Without a module, the event carries neither a module nor an externalIdentityProvider.
     */
    public final EventRecorder createAnalyticsEvent() {
        EventRecorder eventRecorder = new EventRecorder();
        if (getModule() != null) {
            eventRecorder.module = getModule();
            eventRecorder.putHeadAttribute(getModule().getIdentityProviderId(), "externalIdentityProvider");
        }
        return eventRecorder;
    }

    /**
     * Does nothing until currentLocation is set. Otherwise it shows progress, drops the previous
     * and cached clubs, and sends latitude, longitude, radius 50000 and the module id.
     */
    public final void fetchNearestClubs() {
        if (this.currentLocation == null) {
            return;
        }
        this.progressView.setVisibility(0);
        MultiCallback multiCallback = new MultiCallback(this, 21);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(multiCallback, 10, '\0');
        UpdateStatus updateStatus = UpdateStatus.STATUS_NOT_UPDATED;
        analyticsEvent.url = Preferences.getApiBaseUrl(App.instance).concat("/proxy/locationFinder/nearest/");
        // clubs becomes an empty list before the reply arrives, and o0 counts an empty list as no
        // clubs.
        this.clubs = new ArrayList();
        this.cachedClubs = null;
        analyticsEvent.putString("radius", "50000");
        double latitude = this.currentLocation.getLatitude();
        try {
            analyticsEvent.params.put("latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        double longitude = this.currentLocation.getLongitude();
        try {
            analyticsEvent.params.put("longitude", longitude);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // getModule() must be non-null here, because it is dereferenced without a check.
        analyticsEvent.putValue("moduleId", getModule().getId());
        analyticsEvent.execute();
    }

    @Override
    public final void o0(Bundle bundle) {
        // Either permission is enough to go on here.
        if (t2.b_2.a(g(), "android.permission.ACCESS_FINE_LOCATION") != 0 && t2.b_2.a(g(), "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }
        SpacingConfig spacingConfig = jb.f_2.b;
        z_2 client = this.googleApiClient;
        spacingConfig.getClass();
        // The last known location is stored first and may be replaced further down.
        this.currentLocation = SpacingConfig.f(client);
        n0_2 connection = this.googleApiClient.g;
        // Without a connected client the method stops here and state is left unchanged.
        if (connection == null || !connection.b()) {
            return;
        }
        this.state = LocationState.DID_START_FETCHING_LOCATION;
        z_2 googleApiClient = this.googleApiClient;
        y_2.a("GoogleApiClient parameter is required.", googleApiClient != null);
        com.google.android.gms.common.api.d_2 clientKey = com.google.android.gms.internal.location.e.j;
        q_2 locationClient = (q_2) googleApiClient.e();
        AtomicReference atomicReference = new AtomicReference();
        // The availability reply is passed back through the latch and the atomic reference.
        // availability is read only when M reports that the latch was released.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        qb.h_2 taskSource = new qb.h_2();
        LocationAvailability availability = null;
        try {
            locationClient.C(new jb.g_2(false, null), taskSource);
            taskSource.a.b(new com.google.android.gms.internal.location.d_2(atomicReference, countDownLatch, 0));
            TimeUnit timeUnit = TimeUnit.SECONDS;
            if (gp.a_2.M(countDownLatch)) {
                availability = (LocationAvailability) atomicReference.get();
            }
        } catch (RemoteException unused) {
        }
        // While location is available, listen for updates; otherwise fall back to the last known location.
        if (availability.g < 1000) {
            SpacingConfig spacingConfig2 = jb.f_2.b;
            z_2 client2 = this.googleApiClient;
            LocationRequest locationRequest = this.locationRequest;
            spacingConfig2.getClass();
            Looper myLooper = Looper.myLooper();
            y_2.h(myLooper, "invalid null looper");
            // Updates are delivered on the calling thread's looper, so o0 must run on a thread
            // that has one; a null looper fails the check.
            client2.d(new com.google.android.gms.internal.location.a_2(client2, n3.a_2.t(myLooper, this, jb.d_2.class.getSimpleName()), locationRequest));
            return;
        }
        SpacingConfig spacingConfig3 = jb.f_2.b;
        z_2 client3 = this.googleApiClient;
        spacingConfig3.getClass();
        android.location.Location lastLocation = SpacingConfig.f(client3);
        this.currentLocation = lastLocation;
        if (lastLocation != null) {
            this.searchView.setQueryText(l().getString(com.albelix.bettergll.R.string.my_location));
            fetchNearestClubs();
        } else if (this.clubs == null || this.clubs.size() <= 0) {
            this.state = LocationState.DID_COMPLETE_FETCHING_LOCATION_WITH_ERROR;
            if (!this.alertShown) {
                this.alertShown = true;
                b3.i_2 alertDialogBuilder = new b3.i_2(g());
                ((d_2) alertDialogBuilder.d).f = m(com.albelix.bettergll.R.string.please_enable_your_location_service);
                // OK opens the location settings (action 0), and cancel reports location as
                // unavailable (action 1).
                alertDialogBuilder.j(com.albelix.bettergll.R.string.alert_dialog_ok, new LocationDialogClickListener(this, 0));
                alertDialogBuilder.i(com.albelix.bettergll.R.string.alert_dialog_cancel, new LocationDialogClickListener(this, 1));
                alertDialogBuilder.d().show();
            } else {
                onLocationUnavailable();
            }
            z_2 client4 = this.googleApiClient;
            LocationRequest locationRequest2 = this.locationRequest;
            Looper myLooper2 = Looper.myLooper();
            y_2.h(myLooper2, "invalid null looper");
            client4.d(new com.google.android.gms.internal.location.a_2(client4, n3.a_2.t(myLooper2, this, jb.d_2.class.getSimpleName()), locationRequest2));
        }
    }

    @Override
    public void onLowMemory() {
        R = true;
        try {
            SpacingConfig spacingConfig = jb.f_2.b;
            z_2 client = this.googleApiClient;
            spacingConfig.getClass();
            client.d(new com.google.android.gms.internal.location.b_2(client, this));
            this.googleApiClient.c();
        } catch (Exception unused) {
        }
    }

    /**
     * Hook for subclasses. It is called after clubs are fetched or fail, after permission is
     * denied, and when the alert is cancelled.
     */
    public void onLocationUnavailable() {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.searchView = (ArrayAdapterSearchView) view.findViewById(com.albelix.bettergll.R.id.searchView);
        this.progressView = (LinearLayout) view.findViewById(com.albelix.bettergll.R.id.progress_view);
        this.searchView.clearFocus();
        this.searchView.setVisibility(8);
    }

    public void onSelectedRangeChanged() {
    }

    @Override
    public final void update(Observable observable, Object obj) {
    }

    @Override
    public void y(Bundle bundle) {
        super.y(bundle);
        // The fragment is added to TabActivity's list only once, even when y() runs again.
        ArrayList arrayList = ((TabActivity) g()).fragments;
        if (!arrayList.contains(this)) {
            arrayList.add(this);
        }
        // Without permission, both permissions are requested and building the client is left to
        // LocationPermissionCallback.
        if (!hasLocationPermission(g())) {
            s2.b_2.d(g(), new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 1524);
            this.state = LocationState.LOCATION_PERMISSION_DENIED;
            ((ContextHolder) g()).permissionCallback = new LocationPermissionCallback(this);
            return;
        }
        buildApiClient();
    }

    @Override
    public final void O(int i) {
        // Any call here marks location fetching as failed.
        this.state = LocationState.DID_COMPLETE_FETCHING_LOCATION_WITH_ERROR;
    }

    @Override
    public final void z(Menu menu, MenuInflater menuInflater) {
        tintMenuIcons(menu);
        menuInflater.inflate(com.albelix.bettergll.R.menu.location_list, menu);
        Drawable icon = menu.findItem(com.albelix.bettergll.R.id.menu_witch).getIcon();
        icon.setTint(l().getColor(com.albelix.bettergll.R.color.white));
        menu.findItem(com.albelix.bettergll.R.id.menu_witch).setIcon(icon);
    }

    @Override
    public final void X(boolean visible) {
        super.X(visible);
        if (visible) {
            // A NullPointerException is ignored, which leaves selectedRange unchanged.
            try {
                if (this.selectedRange != ((TabActivity) g()).selectedRange) {
                    int i = ((TabActivity) g()).selectedRange;
                    this.selectedRange = i;
                    onSelectedRangeChanged();
                }
            } catch (NullPointerException unused) {
            }
        }
    }

    @Override
    public final void Z(oa.a_2 connectionResult) {
        // A failed connection marks location fetching as failed; the result itself is not
        // inspected.
        this.state = LocationState.DID_COMPLETE_FETCHING_LOCATION_WITH_ERROR;
    }

    /**
     * Called from y() and from LocationPermissionCallback. Each call replaces googleApiClient and
     * locationRequest, and registers this fragment for both connection callback lists.
     */
    public final synchronized void buildApiClient() {
        k builder = new k(g());
        builder.l.add(this);
        builder.m.add(this);
        e locationApi = jb.f_2.a;
        y_2.h(locationApi, "Api must not be null");
        builder.g.put(locationApi, null);
        y_2.h(locationApi.a, "Base client builder must not be null");
        List list = Collections.EMPTY_LIST;
        builder.b.addAll(list);
        builder.a.addAll(list);
        this.googleApiClient = builder.a();
        this.locationRequest = new LocationRequest();
        // The request uses priority 100, with 250000 passed to c() and 200000 stored in e.
        this.locationRequest.c(250000L);
        jb.k.a(100);
        this.locationRequest.a = 100;
        LocationRequest locationRequest = this.locationRequest;
        locationRequest.getClass();
        locationRequest.e = 200000L;
    }

    static {
        new LatLngBounds(new LatLng(-34.041458d, 150.7901d), new LatLng(-33.682247d, 151.383362d));
    }
}
