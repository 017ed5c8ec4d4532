package androidx.compose.runtime;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.session.AppSession;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventType;

import api.ApiRequest;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * The app's shared static helpers (kept under the name its callers use): session preference
 * reads, analytics event shortcuts, view inflation and string joining.
 */
public final class q2_2 {

    private q2_2() {
    }

    /** Joins two values into one string. */
    public static String C(Object a, Object b) {
        return String.valueOf(a) + b;
    }

    /** Joins three values into one string. */
    public static String l(Object a, Object b, Object c) {
        return String.valueOf(a) + b + c;
    }

    /** Joins four values into one string. */
    public static String m(Object a, Object b, Object c, Object d) {
        return String.valueOf(a) + b + c + d;
    }

    /** Reads a flag from the session preferences. */
    public static boolean z(String key, boolean defaultValue) {
        return AppSession.getInstance().getPreferences().getBoolean(key, defaultValue);
    }

    /** Inflates a layout with the parent's context. */
    public static View f(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** Sets the event type and the source id head attributes. */
    public static void t(EventType eventType, AnalyticsEvent event, String typeKey, String sourceKey, Object sourceId) {
        event.putHeadAttribute(eventType.getValue(), typeKey);
        event.putHeadAttribute(sourceId, sourceKey);
    }

    /** Adds a detail attribute, then records and sends the event. */
    public static void u(AnalyticsEvent event, String key, Object value) {
        event.putDetailAttribute(key, value);
        event.recordEvent();
        event.flushEvents();
    }

    /** Adds the request result, then records and sends the event. */
    public static void v(AnalyticsEvent event, ApiRequest request, boolean wasSuccess) {
        event.putRequestResult(request, wasSuccess);
        event.recordEvent();
        event.flushEvents();
    }

    /** Adds an apiRequest attribute, then records and sends the event. */
    public static void D(AnalyticsEvent event, String key, Object value) {
        event.putApiRequestAttribute(value, key);
        event.recordEvent();
        event.flushEvents();
    }

    /** Resumes the coroutine with the given failure. */
    public static void w(Throwable error, Continuation continuation) {
        continuation.resumeWith(ResultKt.createFailure(error));
    }

    /** Resumes the coroutine with a failure carrying the given message. */
    public static void x(String message, Continuation continuation) {
        continuation.resumeWith(ResultKt.createFailure(new RuntimeException(message)));
    }
}
