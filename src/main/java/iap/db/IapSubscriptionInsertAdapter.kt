package iap.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import users.AppUserRecord

/** Room's insert adapter of an entity, picked by kind; kind 3 stores app_user rows (AppUserDaoImpl), replacing a row with the same key. */
class IapSubscriptionInsertAdapter<T>(
    val kind: Int
) : EntityInsertAdapter<T>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `app_user` (${AppUserRecord.COLUMNS.joinToString(",") { "`$it`" }}) VALUES (${AppUserRecord.COLUMNS.joinToString(",") { "?" }})"

    override fun bind(statement: SQLiteStatement, entity: T) {
        (entity as AppUserRecord).values().forEachIndexed { i, value ->
            when (value) {
                null -> statement.bindNull(i + 1)
                is Int -> statement.bindLong(i + 1, value.toLong())
                else -> statement.bindText(i + 1, value as String)
            }
        }
    }
}
