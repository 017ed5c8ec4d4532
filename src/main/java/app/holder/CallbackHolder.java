package app.holder;

/**
 * The screen a request's answer is handed back to on the UI thread (TaskRunnable reads it as
 * host: 9 the GS login screen once an identity provider was picked, any kind above 28 a
 * ScheduleBookingBase whose profile request succeeded).
 */
public class CallbackHolder {

    public final Object host;

    public CallbackHolder(Object host) {
        this.host = host;
    }
}
