/*
 * Declares the Room data access for pc_sync_details, one record per user_id. It adjusts the stored
 * unread total with SQL UPDATE statements rather than a read-modify-write in Kotlin.
 */
package chat.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import chat.entity.PCSyncConversationApiDetailsEntity

@Dao
interface SyncDetailsDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(syncDetailsEntity: PCSyncConversationApiDetailsEntity)

    @Update
    suspend fun update(syncDetailsEntity: PCSyncConversationApiDetailsEntity)

    @Query("SELECT * FROM pc_sync_details WHERE user_id=:userId")
    suspend fun getByUserId(userId: String): PCSyncConversationApiDetailsEntity?

    @Query("DELETE FROM pc_sync_details")
    suspend fun deleteAll()

    /**
     * COALESCE counts a NULL total as 0, so the first increment stores 1, and 4 becomes 5.
     */
    @Query(
        """
    UPDATE pc_sync_details 
    SET total_unread_message_count = MAX(COALESCE(total_unread_message_count, 0) + 1, 0) 
    WHERE user_id = :userId
"""
    )
    /**
     * If no row exists for userId, nothing changes. The row must be inserted first.
     */
    suspend fun incrementUnreadCountByOne(userId: String)

    /**
     * MAX clamps the result at zero. A total of 5 minus 3 gives 2, while 5 minus 7 gives 0 rather
     * than -2.
     */
    @Query(
        """
    UPDATE pc_sync_details 
    SET total_unread_message_count = MAX(COALESCE(total_unread_message_count, 0) - :count, 0) 
    WHERE user_id = :userId
"""
    )
    suspend fun decrementUnreadCount(userId: String, count: Int)
}
