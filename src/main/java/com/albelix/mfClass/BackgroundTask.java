/*
 * Runnable whose integer step, fixed at construction, picks one piece of work when run() is
 * called. Step 3 may send a consent analytics event. Step 4 stamps App.startTime, clears the
 * userRegistrationUpdate preference and records a session-update event. Step 5 loads EmojiCompat
 * inside a trace section. Any step outside 0–6 starts the message subscription refresh task, while
 * steps 0, 1, 2 and 6 do nothing.
 */
package com.albelix.mfClass;

import androidx.emoji2.text.EmojiCompat;
import android.content.SharedPreferences;
import android.os.Trace;

import androidx.compose.runtime.q2_2;

import com.albelix.myfitapplib.App;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.MessageSubscriptionManager;
import com.albelix.utils.SpacingConfig;

import app.listeners.AnalyticsEvent;
import app.session.AppSession;

public final class BackgroundTask implements Runnable {

    public final int step;

    @Override
    public final void run() {
        switch (this.step) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                // The AnalyticsEvent with code 7 is sent only when this q2_2.z call on the
                // consent-dirty key returns true.
                boolean consentDirty = q2_2.z("SHARED_PREFERENCE_USER_CONSENT_DIRTY_KEY", false);
                if (consentDirty) {
                    AnalyticsEvent event = new AnalyticsEvent(7);
                    event.send();
                }

                return;
            case 4:
                App app = App.instance;
                App.startTime = System.currentTimeMillis();
                AppSession session = AppSession.getInstance();
                SharedPreferences.Editor editor = session.getPreferencesEditor();
                editor.putBoolean("userRegistrationUpdate", false);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so this step does not wait on storage.
                editor.apply();
                EventRecorder recorder = new EventRecorder();
                String value = EventType.USER_SESSION_UPDATE_SUCCESS.getValue();
                recorder.putHeadAttribute(value, "eventType");
                recorder.recordEvent();
                recorder.flushEvents();
                return;
            case 5:
                try {
                    // The finally block pairs endSection with beginSection even when load()
                    // throws, so this thread's trace sections stay balanced.
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    // EmojiCompat.get() throws when no instance is configured, so load() is
                    // attempted only after isConfigured() returns true.
                    if (EmojiCompat.isConfigured()) {
                        EmojiCompat.get().load();
                    }
                } finally {
                    Trace.endSection();
                }
                return;
            case 6:
                break;
            default:
                // Reached for any step other than 0–6, for example 7 or -1; a failure in
                // startRefreshTask is printed and swallowed so it never escapes run().
                try {
                    MessageSubscriptionManager.getInstance().startRefreshTask();
                } catch (Exception e) {
                    e.printStackTrace();

                }
        }
    }

    public BackgroundTask(SpacingConfig config) {
        // The config argument is ignored, so this constructor behaves exactly like new
        // BackgroundTask(4).
        this(4);
    }

    public BackgroundTask(int step) {
        this.step = step;
    }

    private void stepOne() {
    }

    private void stepTwo() {
    }

    private void stepThree() {
    }

    private void stepFour() {
    }

}
