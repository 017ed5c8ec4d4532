/*
 * Implements AppUserDao on top of a Room database, sending every call through performSuspending
 * with the database, a read-only flag and a transaction flag. Writes pass not-read-only and
 * in-transaction, and reads pass read-only and no transaction. Inserts go through one shared
 * insert adapter, and deleteAll prepares its own statement. The other reads and deletes hand the
 * work to small function objects built with a query kind and the caller's ids. Each read casts the
 * block's untyped result to the declared return type.
 */
package persistence

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection

import callbacks.RegionResolver

import iap.db.IapSubscriptionInsertAdapter
import iap.db.ProviderAccountQuery

import kotlin.reflect.KClass

import users.AppUserRecord

class AppUserDaoImpl(
    private val __db: RoomDatabase,
): AppUserDao {
    /**
     * Built once per DAO with kind 3 and shared by insert and insertAll, so both write the same
     * columns the same way.
     */
    private val __insertAdapterOfAppUserEntity: EntityInsertAdapter<AppUserRecord> = IapSubscriptionInsertAdapter(3)

    override suspend fun insert(user: AppUserRecord): Unit = performSuspending(__db, false, true) _connection@{
        _connection: SQLiteConnection ->
        __insertAdapterOfAppUserEntity.insert(_connection, user)
    }

    /**
     * The whole list goes through one adapter call inside the single transaction that
     * performSuspending opens.
     */
    override suspend fun insertAll(users: List<AppUserRecord>): Unit = performSuspending(__db, false, true) _connection@{
        _connection: SQLiteConnection ->
        __insertAdapterOfAppUserEntity.insert(_connection, users)
    }

    /**
     * Uses ProviderIdQuery kind 1, while getByProviderId uses kind 0 with the same id; the block's
     * result is discarded.
     */
    override suspend fun deleteByProviderId(providerId: String) {
        performSuspending(__db, false, true, ProviderIdQuery(providerId, 1))
    }

    override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) _connection@{
        _connection: SQLiteConnection ->
        val _sql: String = "DELETE FROM app_user"
        // use closes the statement even when step throws; one step runs the unconditional delete.
        _connection.prepare(_sql).use {
            _stmt ->
            _stmt.step()
        }
    }

    /**
     * The cast trusts the block to return an AppUserRecord or null; any other type throws
     * ClassCastException here.
     */
    override suspend fun getFirst(): AppUserRecord? =
        performSuspending(__db, true, false, RegionResolver(28)) as AppUserRecord?

    override suspend fun getByProviderId(providerId: String): AppUserRecord? =
        performSuspending(__db, true, false, ProviderIdQuery(providerId, 0)) as AppUserRecord?

    override suspend fun getFirstExternalByAccountId(providerId: String, accountId: String): AppUserRecord? =
        performSuspending(__db, true, false, ProviderAccountQuery(1, accountId, providerId)) as AppUserRecord?

    override suspend fun getGsUserWithoutMemberId(providerId: String, accountId: String): AppUserRecord? =
        performSuspending(__db, true, false, ProviderAccountQuery(3, accountId, providerId)) as AppUserRecord?

    override suspend fun getExternalUsersByAccountId(providerId: String, accountId: String): List<AppUserRecord> =
        performSuspending(__db, true, false, ProviderAccountQuery(2, accountId, providerId)) as List<AppUserRecord>

    /**
     * The block must return a non-null Boolean, because the cast to the non-null type fails on
     * anything else.
     */
    override suspend fun hasExternalUsersForAccount(providerId: String, accountId: String): Boolean =
        performSuspending(__db, true, false, ProviderAccountQuery(4, accountId, providerId)) as Boolean

    override suspend fun hasAny(): Boolean =
        performSuspending(__db, true, false, RegionResolver(29)) as Boolean

    public companion object {
        /**
         * The DAO reads and writes no column that needs a type converter, so the list is empty.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList<KClass<Any>>()
    }
}
