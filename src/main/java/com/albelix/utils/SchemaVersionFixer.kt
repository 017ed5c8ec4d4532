package com.albelix.utils

import android.content.Context
import com.albelix.database.MFADatabase
import com.albelix.v2.utility.AsyncTaskRunner
import java.util.concurrent.CompletableFuture

/**
 * Step 3 of RealmToRoomMigrator: before the later steps write into Room, opens MFADatabase so
 * Room creates its tables or brings them to the current schema version.
 */
object SchemaVersionFixer {

    @JvmStatic
    fun fixAll(context: Context): CompletableFuture<Unit> =
        AsyncTaskRunner.runAsync { MFADatabase.warmUp(context) }
}
