/*
 * Declares the Room data access for the pc_message table, where messages belong to a conversation
 * through recipient_conversation_id. Inserts and updates follow the same conflict rules as the
 * conversation DAO. Reads return a conversation's messages oldest-first, or newest-first when
 * narrowed to one message_to value. Deletes work by content_id, by conversation and recipient, or
 * on the whole table.
 */
package chat.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import chat.entity.PCMessageEntity

@Dao
interface MessageDao {

    /**
     * Throws if a message with the same primary key is already stored.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(messageEntity: PCMessageEntity)

    /**
     * Conflicting rows are replaced, so re-saving fetched messages overwrites the stored copies.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(messageEntities: List<PCMessageEntity>)

    @Update
    suspend fun update(messageEntity: PCMessageEntity)

    @Delete
    suspend fun delete(messageEntity: PCMessageEntity)

    /**
     * Lookups and deletes by id match the content_id column.
     */
    @Query("SELECT * FROM pc_message WHERE content_id=:id")
    suspend fun getById(id: String): PCMessageEntity?

    @Query("SELECT * FROM pc_message WHERE recipient_conversation_id=:conversationId ORDER BY created_at")
    suspend fun getByConversationId(conversationId: String): List<PCMessageEntity>

    /**
     * Unlike getByConversationId, this sorts by created_at descending, so the newest message comes
     * first.
     */
    @Query("SELECT * FROM pc_message WHERE recipient_conversation_id=:conversationId AND message_to=:to ORDER BY created_at DESC")
    suspend fun getByConversationIdAndTo(conversationId: String, to: String): List<PCMessageEntity>

    @Query("DELETE FROM pc_message WHERE content_id=:id")
    suspend fun deleteById(id: String)

    @Query("DELETE FROM pc_message")
    suspend fun deleteAll()

    /**
     * This clears only the messages of one conversation addressed to one recipient.
     */
    @Query("DELETE FROM pc_message WHERE recipient_conversation_id=:conversationId AND message_to=:to")
    suspend fun deleteByConversationIdAndTo(conversationId: String, to: String)

}
