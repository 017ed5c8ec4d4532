/*
 * Runs startup work for SplashActivity, selected by mode. Mode 0 reads the crash database and,
 * when it holds any records, turns each unsynced record into an APP_CRASH analytics event. Each
 * event is saved and its record marked synced so the next unsynced query leaves it out. Other
 * modes show a non-cancelable dialog saying the realm to room migration failed, with
 * ActivityDialogListener handling its OK button.
 */
package app.callbacks;

import android.content.Context;

import app.diagnostics.CrashRecord;

import com.albelix.crashTracker.CrashDatabase;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventType;

import java.util.List;

import net.zetetic.database.R;

/**
 * Startup work for SplashActivity.
 * Mode 0 reports unsynced crash records as analytics events and marks them synced;
 * any other mode shows the realm to room migration failure dialog.
 */
public final class StartupCrashTask implements Runnable {

    public final int mode;
    public final SplashActivity activity;

    public StartupCrashTask(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // Reads all crashes only to decide whether any exist; the unsynced query below
                // selects what is actually reported.
                List<CrashRecord> crashes = CrashDatabase.getInstance(activity.getApplicationContext())
                        .crashDao()
                        .getAllCrashes();

                SplashActivity splashActivity = activity;
                Context context = splashActivity.getApplicationContext();

                // Example: a null or empty crash list skips reporting entirely, before the
                // unsynced query runs.
                if (crashes != null && !crashes.isEmpty() && context != null) {
                    CrashDatabase database;
                    List<CrashRecord> unsyncedCrashes;
                    try {
                        // A missing database or a failing unsynced query ends the task without
                        // reporting anything.
                        database = CrashDatabase.getInstance(context);
                        if (database == null) return;
                        unsyncedCrashes = database.crashDao().getUnsyncedCrashes();
                    } catch (Exception e) {
                        return;
                    }

                    // Example: five stored records with two unsynced produce two events and two
                    // record updates.
                    if (unsyncedCrashes != null && !unsyncedCrashes.isEmpty()) {
                        for (CrashRecord crashRecord : unsyncedCrashes) {
                            // Each record has its own try block. An exception for one record skips
                            // its sync update and moves on to the next, and that record stays
                            // unsynced for a later run.
                            try {
                                AnalyticsEvent createWithScreenName = activity.createAnalyticsEvent();
                                createWithScreenName.putValue(EventType.APP_CRASH.getValue(), "eventType");
                                createWithScreenName.putValue(context.getPackageName(), "bundleName");
                                createWithScreenName.putAttribute("timeStamp", crashRecord.getTimestamp());
                                createWithScreenName.putAttribute("stackTrace", crashRecord.getStackTrace());
                                createWithScreenName.putAttribute("thread", crashRecord.getThread());
                                createWithScreenName.putAttribute("reason", crashRecord.getReason());
                                createWithScreenName.putAttribute("appVersion", crashRecord.getAppVersion());
                                createWithScreenName.putAttribute("userId", crashRecord.getUserId());
                                createWithScreenName.putAttribute("buildNumber", crashRecord.getBuildNumber());
                                createWithScreenName.putAttribute("osVersion", crashRecord.getOsVersion());
                                createWithScreenName.putAttribute("metaData", crashRecord.getMetaData());
                                // Sets the crash flag before complete and save so that it is part
                                // of the saved event.
                                createWithScreenName.crashEvent = Boolean.TRUE;
                                createWithScreenName.complete();
                                createWithScreenName.save();
                                // Marks the record synced only after save returns, so an event
                                // that throws while saving leaves its record unsynced.
                                crashRecord.setSynced(Boolean.TRUE);
                                database.crashDao().updateCrash(crashRecord);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                break;
            }
            default: {
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
                // The title uses app_name from the imported net.zetetic.database.R, while the
                // message comes from the app's own R.
                alertDialogBuilder.setTitle(R.string.app_name);
                alertDialogBuilder.setMessage(activity.getString(com.albelix.bettergll.R.string.realm_to_room_migration_failed_message));
                // Back presses and outside taps do not dismiss the dialog; the OK button, handled
                // by ActivityDialogListener mode 3, is the way out.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton(android.R.string.ok, new com.albelix.v2.memberShip.ui.ActivityDialogListener(activity, 3));
                alertDialogBuilder.create().show();
                break;
            }
        }
    }
}
