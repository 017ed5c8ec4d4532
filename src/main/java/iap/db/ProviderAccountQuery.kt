package iap.db

import androidx.sqlite.SQLiteConnection
import users.AppUserRecord

/**
 * AppUserDaoImpl's reads of an account's external logins: the logins with the account id other
 * than the one under [providerId] (the app's own login). Kind 1 the first (or null), 2 all of them,
 * 3 the first "gs" login without a member id (or null), 4 whether there is any.
 */
class ProviderAccountQuery(
    val kind: Int,
    val accountId: String,
    val providerId: String
) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? {
        val external = "FROM app_user WHERE providerId != ? AND accountId = ?"
        val stmt = connection.prepare(when (kind) {
            1 -> "SELECT * $external LIMIT 1"
            2 -> "SELECT * $external"
            3 -> "SELECT * $external AND providerType = ? AND (membershipId IS NULL OR membershipId = '') LIMIT 1"
            else -> "SELECT EXISTS(SELECT * $external)"
        })
        try {
            stmt.bindText(1, providerId)
            stmt.bindText(2, accountId)
            when (kind) {
                2 -> {
                    val result = mutableListOf<AppUserRecord>()
                    while (stmt.step()) {
                        result.add(AppUserRecord.read(stmt))
                    }
                    return result
                }
                4 -> return stmt.step() && stmt.getLong(0) != 0L
                3 -> stmt.bindText(3, "gs")
            }
            return if (stmt.step()) AppUserRecord.read(stmt) else null
        } finally {
            stmt.close()
        }
    }
}
