package com.albelix.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's Room database "mfa_database" (tables app_user, club_entity, iap_subscriptions,
 * iap_subscription and the chat tables pc_conversation, pc_message, pc_sync_details);
 * one instance per process.
 */
public abstract class MFADatabase extends RoomDatabase {

    private static volatile MFADatabase instance;

    public static MFADatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (MFADatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), MFADatabase.class, "mfa_database")
                            .build();
                }
            }
        }
        return instance;
    }

    /** Opens the database (creating its tables on first use) off the main thread, at app start. */
    public static void warmUp(Context context) {
        getInstance(context).getOpenHelper().getWritableDatabase();
    }
}
