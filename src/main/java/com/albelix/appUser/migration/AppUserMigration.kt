/*
 * Copies all app-user rows from Realm into AppUserRepository once, using a SharedPreferences flag
 * to remember that the copy finished. migrateAsync first checks the flag on the calling thread and
 * returns an already completed future if it is set. Otherwise it runs the copy through
 * AsyncTaskRunner, which reads every Realm object into an AppUserRecord, closes Realm,
 * bulk-inserts the records and then sets the flag. If anything throws, the flag is not written, so
 * a later call tries the copy again.
 */
package com.albelix.appUser.migration

import android.content.Context

import com.albelix.appUser.repository.AppUserRepository
import com.albelix.v2.utility.AsyncTaskRunner

import realmmodel.AppUserRealmModel
import io.realm.Realm

import users.AppUserRecord

import java.util.concurrent.CompletableFuture

object AppUserMigration {

    private const val STEP = "AppUser"
    private const val PREF_NAME = "appuser_migration"
    private const val KEY_MIGRATED = "migrated_to_room"

    @JvmStatic
    fun migrateAsync(context: Context): CompletableFuture<Unit> {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // This fast path avoids scheduling any background work once the migration is done.
        if (prefs.getBoolean(KEY_MIGRATED, false)) {
            return CompletableFuture.completedFuture(Unit)
        }

        return AsyncTaskRunner.runAsync {
            val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            // The flag is read again inside the task, so a task that runs after another one has
            // finished does nothing.
            if (prefs.getBoolean(KEY_MIGRATED, false)) return@runAsync

            val records = mutableListOf<AppUserRecord>()
            val realm = Realm.getDefaultInstance()
            try {
                val artifacts = realm.where(AppUserRealmModel::class.java).findAll()
                for (i in 0 until artifacts.size) {
                    val obj = artifacts[i]!!
                    try {
                        // A null membershipId becomes an empty string; every other field is copied
                        // as it is.
                        records.add(AppUserRecord(
                            membershipId = obj.membershipId ?: "",
                            age = obj.age,
                            departmentId = obj.departmentId,
                            email = obj.email,
                            end_date = obj.end_date,
                            facility_id = obj.facility_id,
                            first_name = obj.first_name,
                            gender = obj.gender,
                            gender_other = obj.gender_other,
                            language_preference = obj.language_preference,
                            last_name = obj.last_name,
                            membershipDate = obj.membershipDate,
                            mobile_no = obj.mobile_no,
                            push_token = obj.push_token,
                            start_date = obj.start_date,
                            status = obj.status,
                            sub_facility_id = obj.sub_facility_id,
                            supervisor = obj.supervisor
                        ))
                    } catch (e: Exception) {
                        throw e
                    }
                }
            } catch (e: Exception) {
                throw e
            } finally {
                // Realm is closed on both success and failure, so all reads from the Realm objects
                // must happen before this point.
                realm.close()
            }

            val repo = AppUserRepository.getInstance()
            // When Realm holds no rows, the insert is skipped but the migration is still marked as
            // done.
            if (records.isNotEmpty()) {
                repo.insertAll(records)
            }

            // The flag is written last, only after the insert has returned; apply() saves it
            // asynchronously.
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_MIGRATED, true)
                .apply()
        }
    }
}
