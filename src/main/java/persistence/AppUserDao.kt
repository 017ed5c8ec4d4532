package persistence

import users.AppUserRecord

/**
 * The stored member logins (app_user of MFADatabase), implemented by AppUserDaoImpl. "External"
 * reads find an account's logins other than the app's own one, whose provider id they are given.
 */
interface AppUserDao {
    /** Stores the login, replacing the one with the same provider id. */
    suspend fun insert(user: AppUserRecord)

    suspend fun insertAll(users: List<AppUserRecord>)

    suspend fun deleteByProviderId(providerId: String)

    suspend fun deleteAll()

    suspend fun getFirst(): AppUserRecord?

    suspend fun getByProviderId(providerId: String): AppUserRecord?

    suspend fun getFirstExternalByAccountId(providerId: String, accountId: String): AppUserRecord?

    /** An external "gs" login of the account without a member id. */
    suspend fun getGsUserWithoutMemberId(providerId: String, accountId: String): AppUserRecord?

    suspend fun getExternalUsersByAccountId(providerId: String, accountId: String): List<AppUserRecord>

    suspend fun hasExternalUsersForAccount(providerId: String, accountId: String): Boolean

    suspend fun hasAny(): Boolean
}
