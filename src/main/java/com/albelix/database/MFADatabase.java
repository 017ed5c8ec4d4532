package com.albelix.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import persistence.AppUserDao;

/**
 * The app's Room database "mfa_database" (tables app_user, club_entity, iap_subscriptions,
 * iap_subscription and the chat tables pc_conversation, pc_message, pc_sync_details);
 * one instance per process, i.e. per Application (the host's next test runs a new one).
 */
public abstract class MFADatabase extends RoomDatabase {

    private static volatile MFADatabase instance;
    private static Context instanceContext;

    public static MFADatabase getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instanceContext != application) {
            synchronized (MFADatabase.class) {
                if (instance == null || instanceContext != application) {
                    instance = Room.databaseBuilder(application, MFADatabase.class, "mfa_database")
                            .build();
                    instanceContext = application;
                }
            }
        }
        return instance;
    }

    /** The stored member logins (app_user). */
    public abstract AppUserDao appUserDao();

    /** Opens the database (creating its tables on first use) off the main thread, at app start. */
    public static void warmUp(Context context) {
        getInstance(context).getOpenHelper().getWritableDatabase();
    }
}
