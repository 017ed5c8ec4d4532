package persistence

import androidx.sqlite.SQLiteConnection
import users.AppUserRecord

/** AppUserDaoImpl's statements on one login by provider id: kind 0 reads it (or null), 1 deletes it. */
class ProviderIdQuery(
    val providerId: String,
    val kind: Int
) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? {
        val sql = if (kind == 0) "SELECT * FROM app_user WHERE providerId = ?" else "DELETE FROM app_user WHERE providerId = ?"
        val stmt = connection.prepare(sql)
        try {
            stmt.bindText(1, providerId)
            if (kind == 0) {
                return if (stmt.step()) AppUserRecord.read(stmt) else null
            }
            stmt.step()
            return Unit
        } finally {
            stmt.close()
        }
    }
}
