/*
 * Finds the user's position through the Google Play services fused location API and asks the
 * server for the nearest clubs around it. onCreate registers the fragment with its TabActivity and
 * either builds the API client or, lacking permission, asks for it and leaves the build to
 * LocationPermissionCallback. onStart connects the client, and onConnected picks between live
 * updates and the last known location, raising an alert when neither gives a position. Every
 * position goes through fetchNearestClubs; ClubsFetchedRunnable and ClubsFailedRunnable write
 * clubs, error and state back into the public fields and call the overridable
 * onLocationUnavailable hook.
 */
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

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.common.ConnectionResult;
import androidx.core.content.ContextCompat;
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
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.SpacingConfig;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;

import androidx.core.app.ActivityCompat;
import com.google.android.gms.location.FusedLocationProviderApi;

import app.booking.BookingBaseFragment;

import network.ApiError;

import com.google.android.gms.common.internal.Preconditions;

public class LocationFinderFragment extends BookingBaseFragment implements Observer, LocationFinderListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    public Location location;
    public GoogleApiClient googleApiClient;
    public LocationRequest locationRequest;
    public ArrayAdapterSearchView searchView;
    public LinearLayout progressView;
    /**
     * Set by ClubsFailedRunnable when a lookup fails; read after onLocationUnavailable is called.
     */
    public ApiError error = null;
    /**
     * Null until the first fetch starts and an empty list while a request is in flight;
     * onConnected shows the location alert only while this holds no clubs.
     */
    public ArrayList clubs = null;
    /**
     * Cleared at the start of every fetch.
     */
    public ArrayList cachedClubs = null;
    /**
     * Mirror of TabActivity.selectedRange, refreshed in setUserVisibleHint; onSelectedRangeChanged
     * runs only when the two differ.
     */
    public int selectedRange = 1;
    /**
     * Keeps the location alert to one showing per fragment instance; later failures call
     * onLocationUnavailable instead.
     */
    public boolean alertShown = false;
    public boolean fetchingLocation = false;
    /**
     * Last position used for a lookup; while it is null, fetchNearestClubs does nothing.
     */
    public android.location.Location currentLocation = null;
    /**
     * Metres; the same 50000 that fetchNearestClubs sends as the radius.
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
     * Both fine and coarse location must be granted (0 is PackageManager.PERMISSION_GRANTED);
     * onConnected, by contrast, goes on when either one is.
     */
    public static boolean hasLocationPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // The same teardown also runs from onStop, onDestroyView and onLowMemory, so it can meet a
        // client that is already disconnected or was never built; every exception is swallowed.
        super.onDestroy();
        // Stop location updates and disconnect the client.
        try {
            FusedLocationProviderApi spacingConfig = LocationServices.FusedLocationApi;
            GoogleApiClient client = this.googleApiClient;
            spacingConfig.getClass();
            spacingConfig.removeLocationUpdates(client, this);
            this.googleApiClient.disconnect();
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        try {
            FusedLocationProviderApi spacingConfig = LocationServices.FusedLocationApi;
            GoogleApiClient client = this.googleApiClient;
            spacingConfig.getClass();
            spacingConfig.removeLocationUpdates(client, this);
            this.googleApiClient.disconnect();
        } catch (Exception unused) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The client is null until buildApiClient has run; after a late permission grant,
        // LocationPermissionCallback connects it instead.
        GoogleApiClient client = this.googleApiClient;
        if (client != null) {
            client.connect();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        try {
            FusedLocationProviderApi spacingConfig = LocationServices.FusedLocationApi;
            GoogleApiClient client = this.googleApiClient;
            spacingConfig.getClass();
            spacingConfig.removeLocationUpdates(client, this);
            this.googleApiClient.disconnect();
        } catch (Exception unused) {
        }
    }

    /**
     * Attaches the module and its identity provider only when getModule() returns one; otherwise a
     * bare recorder is returned.
     */
    public final EventRecorder createAnalyticsEvent() {
        EventRecorder eventRecorder = new EventRecorder();
        if (getModule() != null) {
            eventRecorder.module = getModule();
            eventRecorder.putHeadAttribute(getModule().getIdentityProviderId(), "externalIdentityProvider");
        }
        return eventRecorder;
    }

    public final void fetchNearestClubs() {
        // Without a position there is nothing to search around, so no request is sent and the
        // progress view stays as it is.
        if (this.currentLocation == null) {
            return;
        }
        this.progressView.setVisibility(View.VISIBLE);
        // Results come back through this MultiCallback, whose target is this fragment.
        MultiCallback multiCallback = new MultiCallback(this, 21);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(multiCallback, 10, '\0');
        UpdateStatus updateStatus = UpdateStatus.STATUS_NOT_UPDATED;
        analyticsEvent.url = Preferences.getApiBaseUrl(App.instance).concat("/proxy/locationFinder/nearest/");
        // Clearing clubs before the reply arrives makes onConnected treat an in-flight lookup as
        // having no clubs yet.
        this.clubs = new ArrayList();
        this.cachedClubs = null;
        analyticsEvent.putString("radius", "50000");
        double latitude = this.currentLocation.getLatitude();
        try {
            // If a coordinate cannot be added, the trace is printed and the request is still
            // executed.
            analyticsEvent.addParam("latitude", latitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
        double longitude = this.currentLocation.getLongitude();
        try {
            analyticsEvent.addParam("longitude", longitude);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Unlike createAnalyticsEvent, this line does not check getModule() for null, so a module
        // must be present once a position exists.
        analyticsEvent.putValue("moduleId", getModule().getId());
        analyticsEvent.execute();
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // Returns early only when neither permission is held; holding either one lets the
        // connection proceed.
        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }
        FusedLocationProviderApi spacingConfig = LocationServices.FusedLocationApi;
        GoogleApiClient client = this.googleApiClient;
        spacingConfig.getClass();
        // Stored first so currentLocation holds a value even if the client turns out not to be
        // connected below.
        this.currentLocation = spacingConfig.getLastLocation(client);
        GoogleApiClient connection = this.googleApiClient;
        if (connection == null || !connection.isConnected()) {
            return;
        }
        this.state = LocationState.DID_START_FETCHING_LOCATION;
        GoogleApiClient googleApiClient = this.googleApiClient;
        LocationAvailability availability = LocationServices.FusedLocationApi.getLocationAvailability(googleApiClient);
        // While location is available, listen for updates; otherwise fall back to the last known location.
        if (availability.isLocationAvailable()) {
            FusedLocationProviderApi spacingConfig2 = LocationServices.FusedLocationApi;
            GoogleApiClient client2 = this.googleApiClient;
            LocationRequest locationRequest = this.locationRequest;
            spacingConfig2.getClass();
            // Updates are delivered on this thread's looper; checkNotNull throws if the calling
            // thread has no looper.
            Looper myLooper = Looper.myLooper();
            Preconditions.checkNotNull(myLooper, "invalid null looper");
            spacingConfig2.requestLocationUpdates(client2, locationRequest, this, myLooper);
            return;
        }
        FusedLocationProviderApi spacingConfig3 = LocationServices.FusedLocationApi;
        GoogleApiClient client3 = this.googleApiClient;
        spacingConfig3.getClass();
        android.location.Location lastLocation = spacingConfig3.getLastLocation(client3);
        this.currentLocation = lastLocation;
        // With a known last position, the search box shows the "my location" label and the lookup
        // runs at once.
        if (lastLocation != null) {
            this.searchView.setQueryText(getResources().getString(com.albelix.bettergll.R.string.my_location));
            fetchNearestClubs();
        } else if (this.clubs == null || this.clubs.size() <= 0) {
            this.state = LocationState.DID_COMPLETE_FETCHING_LOCATION_WITH_ERROR;
            if (!this.alertShown) {
                this.alertShown = true;
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setMessage(getString(com.albelix.bettergll.R.string.please_enable_your_location_service));
                alertDialogBuilder.setPositiveButton(com.albelix.bettergll.R.string.alert_dialog_ok, new LocationDialogClickListener(this, 0));
                alertDialogBuilder.setNegativeButton(com.albelix.bettergll.R.string.alert_dialog_cancel, new LocationDialogClickListener(this, 1));
                alertDialogBuilder.create().show();
            } else {
                onLocationUnavailable();
            }
            // Updates are requested even after the alert, so a later fix arrives through
            // onLocationChanged and starts a lookup.
            GoogleApiClient client4 = this.googleApiClient;
            LocationRequest locationRequest2 = this.locationRequest;
            Looper myLooper2 = Looper.myLooper();
            Preconditions.checkNotNull(myLooper2, "invalid null looper");
            LocationServices.FusedLocationApi.requestLocationUpdates(client4, locationRequest2, this, myLooper2);
        }
    }

    /**
     * A location update: it becomes the current location and the nearest clubs are fetched for it,
     * as with the last known location in onConnected.
     */
    @Override
    public void onLocationChanged(android.location.Location location) {
        this.currentLocation = location;
        this.state = LocationState.DID_FETCH_CURRENT_LOCATION;
        fetchNearestClubs();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            FusedLocationProviderApi spacingConfig = LocationServices.FusedLocationApi;
            GoogleApiClient client = this.googleApiClient;
            spacingConfig.getClass();
            spacingConfig.removeLocationUpdates(client, this);
            this.googleApiClient.disconnect();
        } catch (Exception unused) {
        }
    }

    /**
     * Empty hook called after the club lookup succeeds or fails, after a permission denial, on the
     * alert's Cancel button and on repeated location failures; subclasses override it to react to
     * state, clubs and error.
     */
    public void onLocationUnavailable() {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The search box starts hidden and unfocused.
        this.searchView = (ArrayAdapterSearchView) view.findViewById(com.albelix.bettergll.R.id.searchView);
        this.progressView = (LinearLayout) view.findViewById(com.albelix.bettergll.R.id.progress_view);
        this.searchView.clearFocus();
        this.searchView.setVisibility(View.GONE);
    }

    /**
     * Empty hook called from setUserVisibleHint after selectedRange has been copied from the
     * TabActivity.
     */
    public void onSelectedRangeChanged() {
    }

    @Override
    public final void update(Observable observable, Object obj) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The host activity must be a TabActivity; the contains check keeps a re-created fragment
        // from being listed twice.
        ArrayList arrayList = ((TabActivity) getActivity()).fragments;
        if (!arrayList.contains(this)) {
            arrayList.add(this);
        }
        if (!hasLocationPermission(getActivity())) {
            // The state is marked denied while the prompt is open; LocationPermissionCallback, set
            // as the activity's permissionCallback, builds and connects the client if the grant
            // follows.
            ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 1524);
            this.state = LocationState.LOCATION_PERMISSION_DENIED;
            ((BaseActivity) getActivity()).permissionCallback = new LocationPermissionCallback(this);
            return;
        }
        buildApiClient();
    }

    @Override
    public final void onConnectionSuspended(int i) {
        // Only the state changes; no update or alert follows.
        this.state = LocationState.DID_COMPLETE_FETCHING_LOCATION_WITH_ERROR;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Icons are tinted before location_list is inflated, so menu_witch is tinted white on its
        // own afterwards.
        tintMenuIcons(menu);
        menuInflater.inflate(com.albelix.bettergll.R.menu.location_list, menu);
        Drawable icon = menu.findItem(com.albelix.bettergll.R.id.menu_witch).getIcon();
        icon.setTint(getResources().getColor(com.albelix.bettergll.R.color.white));
        menu.findItem(com.albelix.bettergll.R.id.menu_witch).setIcon(icon);
    }

    @Override
    public final void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            // getActivity() is null while the fragment is detached; the resulting
            // NullPointerException is swallowed and the range is left unchanged.
            try {
                if (this.selectedRange != ((TabActivity) getActivity()).selectedRange) {
                    int i = ((TabActivity) getActivity()).selectedRange;
                    this.selectedRange = i;
                    onSelectedRangeChanged();
                }
            } catch (NullPointerException unused) {
            }
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        // Like a suspension, a failed connection only records the error state.
        this.state = LocationState.DID_COMPLETE_FETCHING_LOCATION_WITH_ERROR;
    }

    /**
     * Builds the client and request without connecting; onStart or LocationPermissionCallback
     * calls connect later.
     */
    public final synchronized void buildApiClient() {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(getActivity());
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);
        this.googleApiClient = builder.build();
        this.locationRequest = new LocationRequest();
        // Updates every 250000 ms (250 s) at priority 100, LocationRequest.PRIORITY_HIGH_ACCURACY.
        this.locationRequest.setInterval(250000L);
        this.locationRequest.setPriority(100);
        LocationRequest locationRequest = this.locationRequest;
        locationRequest.getClass();
        // The request expires 200000 ms (200 s) after it is made.
        locationRequest.setExpirationDuration(200000L);
    }

    static {
        new LatLngBounds(new LatLng(-34.041458d, 150.7901d), new LatLng(-33.682247d, 151.383362d));
    }
}
