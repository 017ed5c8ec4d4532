package com.albelix.utils

import android.content.Context
import com.albelix.v2.utility.AsyncTaskRunner
import java.util.concurrent.CompletableFuture

/**
 * Last step of RealmToRoomMigrator: whatever else the realm database holds. Its only other realm
 * model, app.legacy.LegacyClub, is imported into ClubManager by App.onCreate, so there are no rows
 * left to copy; the step records once that it ran, like AppUserMigration.
 */
object MigrateRemainingRealmDataUseCase {

    private const val PREF_NAME = "remaining_realm_data_migration"
    private const val KEY_MIGRATED = "migrated_to_room"

    @JvmStatic
    fun migrateAll(context: Context): CompletableFuture<Unit> {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        if (prefs.getBoolean(KEY_MIGRATED, false)) {
            return CompletableFuture.completedFuture(Unit)
        }
        return AsyncTaskRunner.runAsync {
            prefs.edit().putBoolean(KEY_MIGRATED, true).apply()
        }
    }
}
