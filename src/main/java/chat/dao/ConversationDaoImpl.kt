/*
 * Declares the Room data access for the pc_conversation table, with rows owned per user through
 * the subject_to column. A single insert fails when a row with the same key exists, while a bulk
 * insert overwrites such rows. Other members look up or delete rows by row id, by user, or by
 * conversation_id together with user. Conversation lists come back in descending conversation_id
 * order, either once or as an observable stream. One query sums unread counts for a user.
 */
package chat.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import chat.entity.PCConversationEntity

@Dao
interface ConversationDao {

    /**
     * ABORT makes inserting a row whose primary key already exists throw instead of overwriting
     * it.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(conversationEntity: PCConversationEntity)

    /**
     * REPLACE removes a conflicting row and writes the new one, so re-inserting a list of existing
     * conversations refreshes them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(conversationEntities: List<PCConversationEntity>)

    @Update
    suspend fun update(conversationEntity: PCConversationEntity)

    @Delete
    suspend fun delete(conversationEntity: PCConversationEntity)

    @Query("SELECT * FROM pc_conversation WHERE id=:id")
    suspend fun getById(id: String): PCConversationEntity?

    @Query("SELECT * FROM pc_conversation WHERE subject_to=:userId ORDER BY conversation_id DESC")
    suspend fun getByUserId(userId: String): List<PCConversationEntity>

    /**
     * This is the same query as getByUserId, but Room re-runs it and emits a fresh list whenever
     * pc_conversation changes.
     */
    @Query("SELECT * FROM pc_conversation WHERE subject_to=:userId ORDER BY conversation_id DESC")
    fun getByUserIdLiveData(userId: String): LiveData<List<PCConversationEntity>>

    @Query("SELECT * FROM pc_conversation WHERE conversation_id=:conversationId AND subject_to=:userId")
    suspend fun getByConversationIdAndUserId(
        conversationId: String,
        userId: String
    ): PCConversationEntity?

    @Query("SELECT * FROM pc_conversation")
    suspend fun getAll(): List<PCConversationEntity>

    @Query("DELETE FROM pc_conversation WHERE id=:id")
    suspend fun deleteById(id: String)

    @Query("DELETE FROM pc_conversation WHERE subject_to=:userId")
    suspend fun deleteByUserId(userId: String)

    @Query("DELETE FROM pc_conversation")
    suspend fun deleteAll()

    /**
     * This removes only this user's row, so rows with the same conversation_id under another
     * subject_to stay.
     */
    @Query("DELETE FROM pc_conversation WHERE conversation_id=:conversationId AND subject_to=:userId")
    suspend fun deleteByConversationIdAndUserId(
        conversationId: String,
        userId: String
    )

    /**
     * Adds unread_message_count across the user's rows, so rows holding 2 and 3 give 5. With no
     * matching rows, SQL SUM yields NULL, not 0.
     */
    @Query("SELECT SUM(unread_message_count) FROM pc_conversation WHERE subject_to = :userId")
    suspend fun getTotalUnreadCountForUser(userId: String): Int

}
