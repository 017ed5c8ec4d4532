package com.albelix.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.albelix.appUser.migration.AppUserMigration

/**
 * Orchestrates the sequential migration from Realm → Room.
 *
 * Uses a SharedPreferences flag to skip the chain once everything is migrated.
 */
object RealmToRoomMigrator {

    private const val PREF_NAME = "realm_to_room_migration"
    private const val KEY_ALL_MIGRATED = "all_migrated"

    /**
     * Runs the full migration chain unless it has already finished.
     * Calls [callback] on the main thread when done.
     */
    @JvmStatic
    fun migrate(context: Context, callback: MarkerListener) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // An already-finished migration still reports completion through a main-thread post, so
        // callers always get the callback later, never inline.
        if (prefs.getBoolean(KEY_ALL_MIGRATED, false)) {
            Handler(Looper.getMainLooper()).post { callback.onComplete() }
            return
        }
        runMigrationChain(5, context, Handler(Looper.getMainLooper()), callback)
    }

    /**
     * Runs the migrations one after another, starting with AppUser Realm → Room,
     * then reports completion through [mainHandler].
     */
    @JvmStatic
    fun runMigrationChain(TAG: Int, context: Context, mainHandler: Handler, onComplete: MarkerListener) {
        // Each step starts only after the previous future completes, so AppUser data always moves
        // first. A step that fails skips every later step.
        AppUserMigration.migrateAsync(context)
            .thenCompose { MigrateModulesUseCase.migrateAll(context) }
            .thenCompose { SchemaVersionFixer.fixAll(context) }
            .thenCompose { MigrateSchedulesUseCase.migrateAll(context) }
            .thenCompose { MigrateRemainingRealmDataUseCase.migrateAll(context) }
            .whenComplete { _, error ->
                if (error == null) {
                    context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                        .edit().putBoolean(KEY_ALL_MIGRATED, true).apply()
                }
                mainHandler.post { onComplete.onComplete() }
            }
    }
}
