/*
 * Records each uncaught exception in a local crash database and then hands the exception on to the
 * handler that was installed before this one. For every crash it captures the thread's
 * description, the exception's text, a formatted stack trace and a JSON object of build, version,
 * OS and member details. It packs these into a CrashRecord and inserts that record on a separate
 * thread. crashDatabase is used without a null check, so it must be set before any crash arrives.
 */
package app.diagnostics;

import android.os.Build;

import app.diagnostics.CrashRecord;

import com.albelix.crashTracker.CrashDatabase;
import com.albelix.myfitapplib.App;

import app.store.UserStore;

import org.json.JSONException;
import org.json.JSONObject;

import app.member.MemberProfile;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    public static CrashReporter instance;
    public CrashDatabase crashDatabase;
    public Thread.UncaughtExceptionHandler previousHandler;

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        String threadName = thread.toString();
        String exceptionText = th.toString();
        StringBuilder sb = new StringBuilder();
        // Each frame becomes one "at <frame>" line, so an exception with no frames yields an empty
        // trace string.
        for (StackTraceElement stackTraceElement : th.getStackTrace()) {
            sb.append("at ");
            sb.append(stackTraceElement.toString());
            sb.append("\n");
        }
        JSONObject details = new JSONObject();
        try {
            // The details stay empty when App.instance is null, and userId is added only when a
            // member with an ID exists; a JSONException keeps whatever keys were already written.
            App app = App.instance;
            if (app != null) {
                details.put("buildNo", app.getBuildNumber());
                details.put("appVersion", App.instance.getAppVersion());
                details.put("osVersion", Build.VERSION.RELEASE);
                MemberProfile member = UserStore.getMFUserForCurrentAccount();
                if (member != null && member.getMemberId() != null) {
                    details.put("userId", member.getMemberId());
                }
            }
        } catch (JSONException unused) {
        }
        CrashRecord getSessionResultRunnable = new CrashRecord(threadName, exceptionText, sb.toString(), details);
        // The save thread is started and waited on before previousHandler runs.
        Thread saveThread = new Thread(() -> crashDatabase.crashDao().insertCrash(getSessionResultRunnable));
        saveThread.start();
        try {
            saveThread.join();
        } catch (InterruptedException e) {
            // The interrupt flag is restored so the caller can still see it, and the previous
            // handler is then called without waiting any further.
            Thread.currentThread().interrupt();
        }
        // With no previous handler, handling ends here once the record is saved.
        if (this.previousHandler != null) {
            this.previousHandler.uncaughtException(thread, th);
        }
    }
}
