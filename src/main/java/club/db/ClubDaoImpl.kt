/*
 * Reads and writes club rows in the club_entity table through the RoomDatabase passed in. Each
 * write hands an entity or a list to one of three adapter fields inside performSuspending with
 * isReadOnly false and inTransaction true, so it is a suspending write wrapped in a transaction.
 * Each read prepares its SQL on the connection the block receives, resolves every column index by
 * name before stepping, builds ClubEntity objects row by row and closes the statement in a finally
 * block. The three full-row reads repeat the same row-to-entity mapping, so a column change
 * touches each copy.
 */
package club.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import iap.db.DaoDeleteOrUpdateAdapter
import iap.db.DaoInsertAdapter
import kotlin.reflect.KClass

/**
 * The suppressions cover the underscore-prefixed local names used throughout and unchecked casts;
 * besides __db, the only state is the three adapter fields, and every database call goes through
 * performSuspending.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class ClubDaoImpl(
  private val __db: RoomDatabase,
) : ClubDao {
  /**
   * Shared by insert and insertAll; the same instance takes either a single entity or a list.
   */
  private val __insertAdapterOfClubEntity: EntityInsertAdapter<ClubEntity> =
      DaoInsertAdapter(1)

  /**
   * Used only by delete.
   */
  private val __deleteAdapterOfClubEntity: EntityDeleteOrUpdateAdapter<ClubEntity> =
      DaoDeleteOrUpdateAdapter(1)

  /**
   * Used only by update; it is a separate instance from the delete adapter and is built with a
   * different argument.
   */
  private val __updateAdapterOfClubEntity: EntityDeleteOrUpdateAdapter<ClubEntity> =
      DaoDeleteOrUpdateAdapter(2)

  /**
   * Runs as a write inside a transaction, so an exception thrown by the adapter rolls the insert
   * back.
   */
  public override suspend fun insert(club: ClubEntity): Unit = performSuspending(__db, false, true)
      { _connection ->
    __insertAdapterOfClubEntity.insert(_connection, club)
  }

  /**
   * The whole list is inserted in one transaction, so an exception partway through leaves none of
   * the list's rows written.
   */
  public override suspend fun insertAll(clubs: List<ClubEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfClubEntity.insert(_connection, clubs)
  }

  /**
   * Delegates to the update adapter's handle inside a write transaction; the SQL that matches the
   * row is the adapter's, not this method's.
   */
  public override suspend fun update(club: ClubEntity): Unit = performSuspending(__db, false, true)
      { _connection ->
    __updateAdapterOfClubEntity.handle(_connection, club)
  }

  /**
   * Same pattern as update, through the delete adapter.
   */
  public override suspend fun delete(club: ClubEntity): Unit = performSuspending(__db, false, true)
      { _connection ->
    __deleteAdapterOfClubEntity.handle(_connection, club)
  }

  /**
   * A single unconditional DELETE removes every row; on an empty table it simply affects nothing.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection
      ->
    val _sql: String = "DELETE FROM club_entity"
    // use closes the prepared statement even if step throws, and one step runs the whole DELETE
    // because it yields no rows.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Returns the club whose id equals clubId, or null when no row matches.
   */
  public override suspend fun getById(clubId: Int): ClubEntity? {
    val _sql: String = "SELECT * FROM club_entity WHERE id = ?"
    // isReadOnly true and inTransaction false: a plain read on the connection Room hands to the
    // block, with no transaction around it.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The placeholder index is 1-based, and the Int id is widened to Long, so 42 binds as 42L;
        // the entity's id is read back as a Long.
        _stmt.bindLong(_argIndex, clubId.toLong())
        // Indices are looked up by name once, before stepping, so the mapping does not rely on the
        // column order of SELECT *; a missing column throws here instead of yielding wrong data.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfLocationIds: Int = getColumnIndexOrThrow(_stmt, "locationIds")
        val _columnIndexOfTenancy: Int = getColumnIndexOrThrow(_stmt, "tenancy")
        val _columnIndexOfActivityCount: Int = getColumnIndexOrThrow(_stmt, "activityCount")
        val _columnIndexOfMemberCount: Int = getColumnIndexOrThrow(_stmt, "memberCount")
        val _columnIndexOfIsMember: Int = getColumnIndexOrThrow(_stmt, "isMember")
        val _columnIndexOfJoinPendingApproval: Int = getColumnIndexOrThrow(_stmt,
            "joinPendingApproval")
        val _columnIndexOfEnableMembership: Int = getColumnIndexOrThrow(_stmt, "enableMembership")
        val _columnIndexOfEnableMembershipChecks: Int = getColumnIndexOrThrow(_stmt,
            "enableMembershipChecks")
        val _columnIndexOfMembership: Int = getColumnIndexOrThrow(_stmt, "membership")
        val _columnIndexOfAccessLevel: Int = getColumnIndexOrThrow(_stmt, "accessLevel")
        val _columnIndexOfLocationView: Int = getColumnIndexOrThrow(_stmt, "locationView")
        val _columnIndexOfLastAccessAt: Int = getColumnIndexOrThrow(_stmt, "lastAccessAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // step is called once, so only the first matching row is read and any further rows are
        // ignored.
        val _result: ClubEntity?
        if (_stmt.step()) {
          // Columns that may be NULL are checked with isNull first and mapped to null. The four
          // flags are stored as integers, and any non-zero value means true, so 2 reads as true
          // and 0 as false. createdAt and updatedAt are read with getDouble.
          _result = ClubEntity(
              id = _stmt.getLong(_columnIndexOfId),
              title = _stmt.getText(_columnIndexOfTitle),
              description = if (_stmt.isNull(_columnIndexOfDescription)) null
              else _stmt.getText(_columnIndexOfDescription),
              locationIds = _stmt.getText(_columnIndexOfLocationIds),
              tenancy = _stmt.getLong(_columnIndexOfTenancy),
              activityCount = _stmt.getLong(_columnIndexOfActivityCount),
              memberCount = _stmt.getLong(_columnIndexOfMemberCount),
              isMember = _stmt.getLong(_columnIndexOfIsMember) != 0L,
              joinPendingApproval = _stmt.getLong(_columnIndexOfJoinPendingApproval) != 0L,
              enableMembership = _stmt.getLong(_columnIndexOfEnableMembership) != 0L,
              enableMembershipChecks = _stmt.getLong(_columnIndexOfEnableMembershipChecks) != 0L,
              membership = if (_stmt.isNull(_columnIndexOfMembership)) null
              else _stmt.getText(_columnIndexOfMembership),
              accessLevel = _stmt.getText(_columnIndexOfAccessLevel),
              locationView = if (_stmt.isNull(_columnIndexOfLocationView)) null
              else _stmt.getText(_columnIndexOfLocationView),
              lastAccessAt = _stmt.getLong(_columnIndexOfLastAccessAt),
              createdAt = if (_stmt.isNull(_columnIndexOfCreatedAt)) null
              else _stmt.getDouble(_columnIndexOfCreatedAt),
              updatedAt = if (_stmt.isNull(_columnIndexOfUpdatedAt)) null
              else _stmt.getDouble(_columnIndexOfUpdatedAt)
          )
        } else {
          _result = null
        }
        // Returns from the performSuspending lambda, not from getById; the finally block below
        // still runs.
        return@performSuspending _result
      } finally {
        // Closing in finally releases the statement whether the mapping succeeds or throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns every id in the table; with no ORDER BY the order is whatever SQLite yields, and an
   * empty table gives an empty list.
   */
  public override suspend fun getAllIds(): List<Int> {
    val _sql: String = "SELECT id FROM club_entity"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<Int> = mutableListOf()
        while (_stmt.step()) {
          val _item: Int
          // Column 0 is the only selected column; toInt keeps the low 32 bits, so a stored
          // 4294967297 would come back as 1.
          _item = _stmt.getLong(0).toInt()
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every club sorted by title ascending. Under SQLite's default BINARY collation, which
   * applies unless the column declares another, the comparison is case-sensitive, so "Zoo" sorts
   * before "apple".
   */
  public override suspend fun getAllSortedByName(): List<ClubEntity> {
    val _sql: String = "SELECT * FROM club_entity ORDER BY title ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfLocationIds: Int = getColumnIndexOrThrow(_stmt, "locationIds")
        val _columnIndexOfTenancy: Int = getColumnIndexOrThrow(_stmt, "tenancy")
        val _columnIndexOfActivityCount: Int = getColumnIndexOrThrow(_stmt, "activityCount")
        val _columnIndexOfMemberCount: Int = getColumnIndexOrThrow(_stmt, "memberCount")
        val _columnIndexOfIsMember: Int = getColumnIndexOrThrow(_stmt, "isMember")
        val _columnIndexOfJoinPendingApproval: Int = getColumnIndexOrThrow(_stmt,
            "joinPendingApproval")
        val _columnIndexOfEnableMembership: Int = getColumnIndexOrThrow(_stmt, "enableMembership")
        val _columnIndexOfEnableMembershipChecks: Int = getColumnIndexOrThrow(_stmt,
            "enableMembershipChecks")
        val _columnIndexOfMembership: Int = getColumnIndexOrThrow(_stmt, "membership")
        val _columnIndexOfAccessLevel: Int = getColumnIndexOrThrow(_stmt, "accessLevel")
        val _columnIndexOfLocationView: Int = getColumnIndexOrThrow(_stmt, "locationView")
        val _columnIndexOfLastAccessAt: Int = getColumnIndexOrThrow(_stmt, "lastAccessAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // The index lookups above run once; the loop then steps row by row until step returns
        // false, adding one entity per row, so an empty table gives an empty list.
        val _result: MutableList<ClubEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ClubEntity
          _item = ClubEntity(
              id = _stmt.getLong(_columnIndexOfId),
              title = _stmt.getText(_columnIndexOfTitle),
              description = if (_stmt.isNull(_columnIndexOfDescription)) null
              else _stmt.getText(_columnIndexOfDescription),
              locationIds = _stmt.getText(_columnIndexOfLocationIds),
              tenancy = _stmt.getLong(_columnIndexOfTenancy),
              activityCount = _stmt.getLong(_columnIndexOfActivityCount),
              memberCount = _stmt.getLong(_columnIndexOfMemberCount),
              isMember = _stmt.getLong(_columnIndexOfIsMember) != 0L,
              joinPendingApproval = _stmt.getLong(_columnIndexOfJoinPendingApproval) != 0L,
              enableMembership = _stmt.getLong(_columnIndexOfEnableMembership) != 0L,
              enableMembershipChecks = _stmt.getLong(_columnIndexOfEnableMembershipChecks) != 0L,
              membership = if (_stmt.isNull(_columnIndexOfMembership)) null
              else _stmt.getText(_columnIndexOfMembership),
              accessLevel = _stmt.getText(_columnIndexOfAccessLevel),
              locationView = if (_stmt.isNull(_columnIndexOfLocationView)) null
              else _stmt.getText(_columnIndexOfLocationView),
              lastAccessAt = _stmt.getLong(_columnIndexOfLastAccessAt),
              createdAt = if (_stmt.isNull(_columnIndexOfCreatedAt)) null
              else _stmt.getDouble(_columnIndexOfCreatedAt),
              updatedAt = if (_stmt.isNull(_columnIndexOfUpdatedAt)) null
              else _stmt.getDouble(_columnIndexOfUpdatedAt)
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Keeps only rows whose isMember is exactly 1 and whose membership text is exactly '1'. A NULL
   * membership never matches, and an isMember of 2 is left out here even though the mapping below
   * would read it as true. Rows come with the largest lastAccessAt first, and rows with equal
   * lastAccessAt have no set order.
   */
  public override suspend fun getRecentClubs(): List<ClubEntity> {
    val _sql: String =
        "SELECT * FROM club_entity WHERE isMember = 1 AND membership = '1' ORDER BY lastAccessAt DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfLocationIds: Int = getColumnIndexOrThrow(_stmt, "locationIds")
        val _columnIndexOfTenancy: Int = getColumnIndexOrThrow(_stmt, "tenancy")
        val _columnIndexOfActivityCount: Int = getColumnIndexOrThrow(_stmt, "activityCount")
        val _columnIndexOfMemberCount: Int = getColumnIndexOrThrow(_stmt, "memberCount")
        val _columnIndexOfIsMember: Int = getColumnIndexOrThrow(_stmt, "isMember")
        val _columnIndexOfJoinPendingApproval: Int = getColumnIndexOrThrow(_stmt,
            "joinPendingApproval")
        val _columnIndexOfEnableMembership: Int = getColumnIndexOrThrow(_stmt, "enableMembership")
        val _columnIndexOfEnableMembershipChecks: Int = getColumnIndexOrThrow(_stmt,
            "enableMembershipChecks")
        val _columnIndexOfMembership: Int = getColumnIndexOrThrow(_stmt, "membership")
        val _columnIndexOfAccessLevel: Int = getColumnIndexOrThrow(_stmt, "accessLevel")
        val _columnIndexOfLocationView: Int = getColumnIndexOrThrow(_stmt, "locationView")
        val _columnIndexOfLastAccessAt: Int = getColumnIndexOrThrow(_stmt, "lastAccessAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // The mapping is the same as in getAllSortedByName; only the filter and order differ.
        val _result: MutableList<ClubEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ClubEntity
          _item = ClubEntity(
              id = _stmt.getLong(_columnIndexOfId),
              title = _stmt.getText(_columnIndexOfTitle),
              description = if (_stmt.isNull(_columnIndexOfDescription)) null
              else _stmt.getText(_columnIndexOfDescription),
              locationIds = _stmt.getText(_columnIndexOfLocationIds),
              tenancy = _stmt.getLong(_columnIndexOfTenancy),
              activityCount = _stmt.getLong(_columnIndexOfActivityCount),
              memberCount = _stmt.getLong(_columnIndexOfMemberCount),
              isMember = _stmt.getLong(_columnIndexOfIsMember) != 0L,
              joinPendingApproval = _stmt.getLong(_columnIndexOfJoinPendingApproval) != 0L,
              enableMembership = _stmt.getLong(_columnIndexOfEnableMembership) != 0L,
              enableMembershipChecks = _stmt.getLong(_columnIndexOfEnableMembershipChecks) != 0L,
              membership = if (_stmt.isNull(_columnIndexOfMembership)) null
              else _stmt.getText(_columnIndexOfMembership),
              accessLevel = _stmt.getText(_columnIndexOfAccessLevel),
              locationView = if (_stmt.isNull(_columnIndexOfLocationView)) null
              else _stmt.getText(_columnIndexOfLocationView),
              lastAccessAt = _stmt.getLong(_columnIndexOfLastAccessAt),
              createdAt = if (_stmt.isNull(_columnIndexOfCreatedAt)) null
              else _stmt.getDouble(_columnIndexOfCreatedAt),
              updatedAt = if (_stmt.isNull(_columnIndexOfUpdatedAt)) null
              else _stmt.getDouble(_columnIndexOfUpdatedAt)
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every field in this class is read with a built-in statement getter, so there
     * are no type converter classes to supply.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
