package callbacks

import androidx.sqlite.SQLiteConnection
import users.AppUserRecord

/** AppUserDaoImpl's reads over all of app_user: kind 28 the first login (or null), 29 whether there is any. */
class RegionResolver(
    val kind: Int
) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? {
        val stmt = connection.prepare(if (kind == 28) "SELECT * FROM app_user LIMIT 1" else "SELECT EXISTS(SELECT * FROM app_user)")
        try {
            if (kind == 28) {
                return if (stmt.step()) AppUserRecord.read(stmt) else null
            }
            return stmt.step() && stmt.getLong(0) != 0L
        } finally {
            stmt.close()
        }
    }
}
