/*
 * Stores and looks up in-app subscription records in the iap_subscriptions table through a Room
 * database. Writes pass an IapSubscription or a list to the insert or update adapter inside a
 * suspending write transaction. Reads prepare SQL, bind string arguments, resolve column indices
 * by name, map at most one row to an IapSubscription and close the statement in finally. Every
 * lookup returns a single nullable result, so callers get null when nothing matches, and the four
 * lookups repeat the same column-to-field mapping.
 */
package iap.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Besides the RoomDatabase, the only state is the two adapters; this DAO has insert and update
 * paths but no delete.
 */
class IapSubscriptionDaoImpl(
    private val __db: RoomDatabase
) : IapSubscriptionDao {
  // The adapter classes are shared between DAOs; the argument selects the entity they handle.
  private val __insertAdapterOfIAPSubscriptionEntity: EntityInsertAdapter<IapSubscription> =
      DaoInsertAdapter(0)

  /**
   * Used only by update.
   */
  private val __updateAdapterOfIAPSubscriptionEntity:
      EntityDeleteOrUpdateAdapter<IapSubscription> =
      DaoDeleteOrUpdateAdapter(0)

  /**
   * Writes one record through the insert adapter inside a transaction.
   */
  public override suspend fun insert(subscriptionEntity: IapSubscription):
      Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfIAPSubscriptionEntity.insert(_connection, subscriptionEntity)
  }

  /**
   * The whole list goes in one transaction, so an exception midway leaves none of it written.
   */
  public override suspend fun insertAll(subscriptions: List<IapSubscription>):
      Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfIAPSubscriptionEntity.insert(_connection, subscriptions)
  }

  /**
   * Delegates to the update adapter's handle in a write transaction; how the row is matched is the
   * adapter's concern.
   */
  public override suspend fun update(subscriptionEntity: IapSubscription):
      Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfIAPSubscriptionEntity.handle(_connection, subscriptionEntity)
  }

  /**
   * Matches on the text id column and returns null when nothing matches.
   */
  public override suspend fun getById(id: String): IapSubscription? {
    val _sql: String = "SELECT * FROM iap_subscriptions WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // ids are text here, so the argument is bound with bindText at the 1-based index 1.
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSubscriptionId: Int = getColumnIndexOrThrow(_stmt,
            "subscriptionId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfExpiresAt: Int = getColumnIndexOrThrow(_stmt, "expiresAt")
        val _columnIndexOfConsumableCredits: Int = getColumnIndexOrThrow(_stmt,
            "consumableCredits")
        val _columnIndexOfSpace: Int = getColumnIndexOrThrow(_stmt, "space")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfRetries: Int = getColumnIndexOrThrow(_stmt, "retries")
        // step is called once, so at most one row is mapped even if the query yields more.
        val _result: IapSubscription?
        if (_stmt.step()) {
          // Every column is read as text except retries, which is read as a Double and cut toward
          // zero by toInt, so 2.9 becomes 2 and NaN becomes 0.
          _result = IapSubscription(
              id = _stmt.getText(_columnIndexOfId),
              subscriptionId = _stmt.getText(_columnIndexOfSubscriptionId),
              status = _stmt.getText(_columnIndexOfStatus),
              productId = _stmt.getText(_columnIndexOfProductId),
              createdAt = _stmt.getText(_columnIndexOfCreatedAt),
              expiresAt = _stmt.getText(_columnIndexOfExpiresAt),
              consumableCredits = _stmt.getText(_columnIndexOfConsumableCredits),
              space = _stmt.getText(_columnIndexOfSpace),
              userId = _stmt.getText(_columnIndexOfUserId),
              retries = _stmt.getDouble(_columnIndexOfRetries).toInt()
          )
        } else {
          _result = null
        }
        // Returns from the performSuspending lambda; the finally block still closes the statement.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Both values must match; when several rows match, only the first one SQLite yields is returned.
   */
  public override suspend
      fun getBySubscriptionIdAndProductId(subscriptionId: String, productId: String): IapSubscription? {
    val _sql: String = "SELECT * FROM iap_subscriptions WHERE subscriptionId = ? AND productId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Arguments are bound in placeholder order, subscriptionId at 1 and productId at 2;
        // swapping them would search for each value in the other column.
        _stmt.bindText(_argIndex, subscriptionId)
        _argIndex = 2
        _stmt.bindText(_argIndex, productId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSubscriptionId: Int = getColumnIndexOrThrow(_stmt,
            "subscriptionId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfExpiresAt: Int = getColumnIndexOrThrow(_stmt, "expiresAt")
        val _columnIndexOfConsumableCredits: Int = getColumnIndexOrThrow(_stmt,
            "consumableCredits")
        val _columnIndexOfSpace: Int = getColumnIndexOrThrow(_stmt, "space")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfRetries: Int = getColumnIndexOrThrow(_stmt, "retries")
        val _result: IapSubscription?
        if (_stmt.step()) {
          _result = IapSubscription(
              id = _stmt.getText(_columnIndexOfId),
              subscriptionId = _stmt.getText(_columnIndexOfSubscriptionId),
              status = _stmt.getText(_columnIndexOfStatus),
              productId = _stmt.getText(_columnIndexOfProductId),
              createdAt = _stmt.getText(_columnIndexOfCreatedAt),
              expiresAt = _stmt.getText(_columnIndexOfExpiresAt),
              consumableCredits = _stmt.getText(_columnIndexOfConsumableCredits),
              space = _stmt.getText(_columnIndexOfSpace),
              userId = _stmt.getText(_columnIndexOfUserId),
              retries = _stmt.getDouble(_columnIndexOfRetries).toInt()
          )
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns one pending subscription for the user; LIMIT 1 without ORDER BY leaves which row is
   * chosen up to SQLite when several are pending.
   */
  public override suspend fun getFirstPendingByUserId(userId: String):
      IapSubscription? {
    // status is compared to the literal 'pending', so under the default collation another case,
    // such as 'Pending', does not match.
    val _sql: String =
        "SELECT * FROM iap_subscriptions WHERE status = 'pending' AND userId = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSubscriptionId: Int = getColumnIndexOrThrow(_stmt,
            "subscriptionId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfExpiresAt: Int = getColumnIndexOrThrow(_stmt, "expiresAt")
        val _columnIndexOfConsumableCredits: Int = getColumnIndexOrThrow(_stmt,
            "consumableCredits")
        val _columnIndexOfSpace: Int = getColumnIndexOrThrow(_stmt, "space")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfRetries: Int = getColumnIndexOrThrow(_stmt, "retries")
        val _result: IapSubscription?
        if (_stmt.step()) {
          _result = IapSubscription(
              id = _stmt.getText(_columnIndexOfId),
              subscriptionId = _stmt.getText(_columnIndexOfSubscriptionId),
              status = _stmt.getText(_columnIndexOfStatus),
              productId = _stmt.getText(_columnIndexOfProductId),
              createdAt = _stmt.getText(_columnIndexOfCreatedAt),
              expiresAt = _stmt.getText(_columnIndexOfExpiresAt),
              consumableCredits = _stmt.getText(_columnIndexOfConsumableCredits),
              space = _stmt.getText(_columnIndexOfSpace),
              userId = _stmt.getText(_columnIndexOfUserId),
              retries = _stmt.getDouble(_columnIndexOfRetries).toInt()
          )
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same filter as getFirstPendingByUserId but with no LIMIT; because step is called once, it
   * still returns only the first row SQLite yields, or null.
   */
  public override suspend fun getPendingByUserId(userId: String): IapSubscription?
      {
    val _sql: String = "SELECT * FROM iap_subscriptions WHERE status = 'pending' AND userId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSubscriptionId: Int = getColumnIndexOrThrow(_stmt,
            "subscriptionId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfExpiresAt: Int = getColumnIndexOrThrow(_stmt, "expiresAt")
        val _columnIndexOfConsumableCredits: Int = getColumnIndexOrThrow(_stmt,
            "consumableCredits")
        val _columnIndexOfSpace: Int = getColumnIndexOrThrow(_stmt, "space")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfRetries: Int = getColumnIndexOrThrow(_stmt, "retries")
        val _result: IapSubscription?
        if (_stmt.step()) {
          _result = IapSubscription(
              id = _stmt.getText(_columnIndexOfId),
              subscriptionId = _stmt.getText(_columnIndexOfSubscriptionId),
              status = _stmt.getText(_columnIndexOfStatus),
              productId = _stmt.getText(_columnIndexOfProductId),
              createdAt = _stmt.getText(_columnIndexOfCreatedAt),
              expiresAt = _stmt.getText(_columnIndexOfExpiresAt),
              consumableCredits = _stmt.getText(_columnIndexOfConsumableCredits),
              space = _stmt.getText(_columnIndexOfSpace),
              userId = _stmt.getText(_columnIndexOfUserId),
              retries = _stmt.getDouble(_columnIndexOfRetries).toInt()
          )
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every field here is read with a built-in statement getter, so there are no
     * type converter classes to supply.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
