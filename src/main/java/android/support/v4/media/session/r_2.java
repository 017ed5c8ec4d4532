package android.support.v4.media.session;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.albelix.info.DispatchCallback;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import location.LocationFix;

import androidx.compose.runtime.q2_2;

import api.ApiRequest;
import api.RequestListener;
import app.account.ApiException;
import app.eventlog.AuthEventLogger;
import com.albelix.v2.login.repository.LoginRepository;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import lk.ProfileDetail;
import network.ApiError;
import app.appointments.events.AppointmentEventLogger;
import com.albelix.v2.appointments.repository.AppointmentRepository;
import events.ActionType;
import java.util.Map;

/**
 * The app's location helper, kept under the R8 name its callers use (r_2.q, new r_2(12)): the
 * screen that may ask for the location permission registers itself (r), the licence flow's
 * GET_LOCATION action asks for the current position (s), and each attempt is recorded (t). Kind 19
 * is the listener of the v2 e-mail login's profile login (UpdateProfileCoroutine): it resumes the
 * login's coroutine once the backend has taken the profile, or fails it with the error. Kinds 11
 * (an appointment's schedule button, its booking or cancel event logged) and 13 (an appointment
 * type's slots) resume their request's coroutine with the answer, or fail it with the error.
 */
public class r_2 implements RequestListener {
    /** Shared instance, created on first use by its callers. */
    public static r_2 q;
    /** Request code of the location permission prompt. */
    public static final int LOCATION_PERMISSION_REQUEST = 101;

    public final int kind;
    /** The fused location client of the last request (FusedLocationProviderClient). */
    public Object d;
    /** The location callback of running updates, if any (LocationCallback). */
    public Object g;
    /** The screen that asks for the permission when it is missing. */
    public Activity activity;

    /** Kind 19: the login's repository, the profile logged in with and the coroutine waiting for it. */
    public LoginRepository repository;
    public ProfileDetail profileDetail;
    public Continuation continuation;

    public r_2(int kind) {
        this.kind = kind;
    }

    public r_2(Object repository, Object profileDetail, Object continuation, int kind) {
        this.kind = kind;
        if (kind == 13) {
            // the appointment slots (AppointmentRepository.fetchSlots): continuation, repository, request args
            this.continuation = (Continuation) repository;
            return;
        }
        this.repository = (LoginRepository) repository;
        this.profileDetail = (ProfileDetail) profileDetail;
        this.continuation = (Continuation) continuation;
    }

    /** Kind 11: an appointment's schedule button (AppointmentRepository.logButtonAction), logged as its action's event. */
    public AppointmentRepository appointments;
    public Map<String, Object> logDetails;
    public ActionType actionType;

    public r_2(Object continuation, Object logDetails, Object actionType, Object appointments, int kind) {
        this.kind = kind;
        this.continuation = (Continuation) continuation;
        this.logDetails = (Map<String, Object>) logDetails;
        this.actionType = (ActionType) actionType;
        this.appointments = (AppointmentRepository) appointments;
    }

    @Override
    public void onRequestSuccess(ApiRequest request, Object result) {
        if (kind == 11 || kind == 13) {
            if (kind == 11 && actionType == ActionType.BOOK) {
                AppointmentEventLogger.INSTANCE.logAppointmentBookingSuccess(request, appointments.module, logDetails, null);
            } else if (kind == 11) {
                AppointmentEventLogger.INSTANCE.logAppointmentCancelSuccess(request, appointments.module, logDetails, null);
            }
            continuation.resumeWith(result);
            return;
        }
        AuthEventLogger.INSTANCE.logEmailLoginSuccess(request, repository.getModule(), profileDetail.getEmail());
        continuation.resumeWith(Unit.INSTANCE);
    }

    @Override
    public void onRequestError(ApiRequest request, ApiError error) {
        if (kind == 11 || kind == 13) {
            if (kind == 11 && actionType == ActionType.BOOK) {
                AppointmentEventLogger.INSTANCE.logAppointmentBookingFailure(request, appointments.module, logDetails, error, null);
            } else if (kind == 11) {
                AppointmentEventLogger.INSTANCE.logAppointmentCancelFailure(request, appointments.module, logDetails, error, null);
            }
            q2_2.w(new ApiException(error), continuation);
            return;
        }
        AuthEventLogger.INSTANCE.logEmailLoginFailure(request, repository.getModule(), error, profileDetail.getEmail());
        q2_2.w(new ApiException(error), continuation);
    }

    /** Registers the screen in front (e.g. the scanner) for the permission prompt. */
    public void r(Activity activity) {
        this.activity = activity;
    }

    /**
     * Looks up the current position and hands it to the callback (saveLocation); without the
     * permission the registered screen asks for it and the callback gets no position.
     */
    public void s(Context context, DispatchCallback callback) {
        final long startTime = System.currentTimeMillis();
        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            if (activity != null && !activity.isFinishing()) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST);
            }
            t(context, EventType.MF_GET_LOCATION_PERMISSION_DENIED.getValue(), 0.0, 0.0, null, 0L);
            callback.saveLocation(null);
            return;
        }
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);
        d = client;
        try {
            client.getLastLocation()
                    .addOnSuccessListener(location -> onLocation(context, callback, location, startTime))
                    .addOnFailureListener(e -> onLocation(context, callback, null, startTime));
        } catch (SecurityException e) {
            onLocation(context, callback, null, startTime);
        }
    }

    private static void onLocation(Context context, DispatchCallback callback, Location location, long startTime) {
        long elapsed = System.currentTimeMillis() - startTime;
        if (location == null) {
            t(context, EventType.MF_GET_LOCATION_FAILURE.getValue(), 0.0, 0.0, null, elapsed);
            callback.saveLocation(null);
            return;
        }
        t(context, EventType.MF_GET_LOCATION_SUCCESS.getValue(), location.getLatitude(), location.getLongitude(),
                location.getAccuracy(), elapsed);
        callback.saveLocation(new LocationFix(location.getLatitude(), location.getLongitude()));
    }

    /** Records one location attempt: event type, position, accuracy (may be null) and time taken (ms). */
    public static void t(Context context, String eventType, double latitude, double longitude, Float accuracy, long elapsed) {
        EventRecorder recorder = new EventRecorder();
        recorder.putHeadAttribute(eventType, "eventType");
        recorder.putHeadAttribute(null, "sourceId");
        recorder.putDetailAttribute("latitude", latitude);
        recorder.putDetailAttribute("longitude", longitude);
        recorder.putDetailAttribute("accuracy", accuracy);
        recorder.putDetailAttribute("duration", elapsed);
        recorder.recordEvent();
    }
}
