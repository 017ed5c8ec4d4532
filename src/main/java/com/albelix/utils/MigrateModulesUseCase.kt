package com.albelix.utils

import android.content.Context
import com.albelix.v2.utility.AsyncTaskRunner
import java.util.concurrent.CompletableFuture

/**
 * Step 2 of RealmToRoomMigrator: the club modules of the realm database. The app has no realm
 * model of modules, so there are no rows to copy; the step records once that it ran, like
 * AppUserMigration.
 */
object MigrateModulesUseCase {

    private const val PREF_NAME = "modules_migration"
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
