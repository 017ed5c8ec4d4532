/*
 * Dispatches on a kind fixed at construction to one of many unrelated blocks, each applied to the
 * single argument passed to invoke. Kinds 0 to 9 work on a SQLiteConnection: some run a single
 * DELETE, and others read a whole table into a list of entities, always closing the statement in
 * finally. Kinds 10 to 15 test one Char. The remaining kinds cast the argument to a number, a two-
 * or three-element list, or false, and build a value from it. Every branch casts before use, so
 * passing the wrong argument type for a kind throws ClassCastException.
 */
package persistence

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.graphics.u3_2
import androidx.compose.ui.layout.h3_2
import androidx.compose.ui.text.font.d1_2
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

import c2.a0_2
import c2.i0_2
import c2.l0_2

import conversations.ConversationEntity

import f2.d0_2
import f2.g0_2

import favourites.RecordEntity

import models.ConversationModel

import records.ConversationRecord

import t1.c0_2
import t1.d_2
import t1.e0_2
import t1.j0_2
import t1.r1_2
import t1.s1_2
import t1.y0_2

import unnamed.FileNameFactory

/** Runs one of several small blocks on its argument, picked by [kind]. */
class QueryDispatcher(
    val kind: Int
): (Any?) -> Any? {
    /**
     * Every branch returns directly. The statement-only branches return Unit rather than null, so
     * a caller always gets a non-null result.
     */
    override fun invoke(p1: Any?): Any? {
        val _argument = p1
        when(kind){
            0 -> {
                val _connection = _argument as SQLiteConnection
                // A DELETE with no WHERE clause removes every row of app_user. step is called
                // once, and its Boolean result is ignored because a delete yields no rows.
                val _stmt = _connection.prepare("DELETE FROM app_user")
                try {
                    _stmt.step()
                } finally {
                    // Closing in finally releases the statement even when step throws, and the
                    // exception still propagates to the caller.
                    _stmt.close()
                }
                return Unit
            }
            1 -> {
                val _connection = _argument as SQLiteConnection
                val _stmt = _connection.prepare("DELETE FROM mf_favourite")
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return Unit
            }
            2 -> {
                val _connection = _argument as SQLiteConnection
                val _stmt = _connection.prepare("SELECT * FROM mf_favourite")
                try {
                    // Column positions are looked up by name once, before the loop, so the order
                    // of columns in SELECT * does not matter. A column missing from the table
                    // throws instead of reading the wrong slot.
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfType = getColumnIndexOrThrow(_stmt, "type")
                    val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfMeta1 = getColumnIndexOrThrow(_stmt, "meta1")
                    val _columnIndexOfMeta2 = getColumnIndexOrThrow(_stmt, "meta2")
                    val _columnIndexOfMeta3 = getColumnIndexOrThrow(_stmt, "meta3")
                    val _columnIndexOfMeta4 = getColumnIndexOrThrow(_stmt, "meta4")
                    val _result: MutableList<RecordEntity> = mutableListOf()
                    // step returns true once per row, so an empty table skips the loop and returns
                    // an empty list.
                    while (_stmt.step()) {
                        val _item: RecordEntity
                        val _tmpId: String
                        // id is read without a null check, so it is treated as a non-null column.
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpType: Int
                        // toInt keeps only the low 32 bits of the stored long; for example,
                        // 4294967297 becomes 1.
                        _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                        val _tmpName: String?
                        if (_stmt.isNull(_columnIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = _stmt.getText(_columnIndexOfName)
                        }
                        val _tmpMeta1: String?
                        if (_stmt.isNull(_columnIndexOfMeta1)) {
                            _tmpMeta1 = null
                        } else {
                            _tmpMeta1 = _stmt.getText(_columnIndexOfMeta1)
                        }
                        val _tmpMeta2: String?
                        if (_stmt.isNull(_columnIndexOfMeta2)) {
                            _tmpMeta2 = null
                        } else {
                            _tmpMeta2 = _stmt.getText(_columnIndexOfMeta2)
                        }
                        val _tmpMeta3: String?
                        if (_stmt.isNull(_columnIndexOfMeta3)) {
                            _tmpMeta3 = null
                        } else {
                            _tmpMeta3 = _stmt.getText(_columnIndexOfMeta3)
                        }
                        val _tmpMeta4: String?
                        if (_stmt.isNull(_columnIndexOfMeta4)) {
                            _tmpMeta4 = null
                        } else {
                            _tmpMeta4 = _stmt.getText(_columnIndexOfMeta4)
                        }
                        // The arguments are positional and must follow the order of RecordEntity's
                        // constructor parameters.
                        _item = RecordEntity(_tmpId,_tmpType,_tmpName,_tmpMeta1,_tmpMeta2,_tmpMeta3,_tmpMeta4)
                        _result.add(_item)
                    }
                    // Returning from inside try still runs the finally block, so the statement is
                    // closed before the list reaches the caller.
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            3 -> {
                // Kinds 3 and 4 only check the argument's type and return Unit; a wrong type
                // throws.
                _argument as h3_2
                return Unit
            }
            4 -> {
                _argument as KeyboardActionScope
                return Unit
            }
            5 -> {
                val it: ConversationRecord = _argument as ConversationRecord
                // Maps one ConversationRecord to a ConversationModel, so the block fits a
                // per-element map over records.
                return ConversationModel.fromEntity(it)
            }
            6 -> {
                val _connection = _argument as SQLiteConnection
                val _stmt = _connection.prepare("DELETE FROM pc_conversation")
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return Unit
            }
            7 -> {
                val _connection = _argument as SQLiteConnection
                // Rows arrive newest lastMessageAtDate first. SQLite orders NULL below every
                // value, so under DESC those rows come last.
                val _stmt = _connection.prepare("SELECT * FROM pc_conversation ORDER BY lastMessageAtDate DESC")
                try {
                    val _columnIndexOfUserConversationId = getColumnIndexOrThrow(_stmt, "userConversationId")
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfDisplayPictureUrl = getColumnIndexOrThrow(_stmt, "displayPictureUrl")
                    val _columnIndexOfUserId = getColumnIndexOrThrow(_stmt, "userId")
                    val _columnIndexOfConversationId = getColumnIndexOrThrow(_stmt, "conversationId")
                    val _columnIndexOfUnreadCount = getColumnIndexOrThrow(_stmt, "unreadCount")
                    val _columnIndexOfLastMessage = getColumnIndexOrThrow(_stmt, "lastMessage")
                    val _columnIndexOfLastMessageAt = getColumnIndexOrThrow(_stmt, "lastMessageAt")
                    val _columnIndexOfLastMessageAtDate = getColumnIndexOrThrow(_stmt, "lastMessageAtDate")
                    val _columnIndexOfNotificationStatus = getColumnIndexOrThrow(_stmt, "notificationStatus")
                    val _columnIndexOfIsDeleted = getColumnIndexOrThrow(_stmt, "isDeleted")
                    val _result: MutableList<ConversationEntity> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: ConversationEntity
                        val _tmpUserConversationId: String
                        // userConversationId is the only column read without a null check here.
                        _tmpUserConversationId = _stmt.getText(_columnIndexOfUserConversationId)
                        val _tmpId: String?
                        if (_stmt.isNull(_columnIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _stmt.getText(_columnIndexOfId)
                        }
                        val _tmpName: String?
                        if (_stmt.isNull(_columnIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = _stmt.getText(_columnIndexOfName)
                        }
                        val _tmpDescription: String?
                        if (_stmt.isNull(_columnIndexOfDescription)) {
                            _tmpDescription = null
                        } else {
                            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                        }
                        val _tmpDisplayPictureUrl: String?
                        if (_stmt.isNull(_columnIndexOfDisplayPictureUrl)) {
                            _tmpDisplayPictureUrl = null
                        } else {
                            _tmpDisplayPictureUrl = _stmt.getText(_columnIndexOfDisplayPictureUrl)
                        }
                        val _tmpUserId: String?
                        if (_stmt.isNull(_columnIndexOfUserId)) {
                            _tmpUserId = null
                        } else {
                            _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                        }
                        val _tmpConversationId: String?
                        if (_stmt.isNull(_columnIndexOfConversationId)) {
                            _tmpConversationId = null
                        } else {
                            _tmpConversationId = _stmt.getText(_columnIndexOfConversationId)
                        }
                        val _tmpUnreadCount: Int?
                        if (_stmt.isNull(_columnIndexOfUnreadCount)) {
                            _tmpUnreadCount = null
                        } else {
                            _tmpUnreadCount = _stmt.getLong(_columnIndexOfUnreadCount).toInt()
                        }
                        val _tmpLastMessage: String?
                        if (_stmt.isNull(_columnIndexOfLastMessage)) {
                            _tmpLastMessage = null
                        } else {
                            _tmpLastMessage = _stmt.getText(_columnIndexOfLastMessage)
                        }
                        val _tmpLastMessageAt: String?
                        if (_stmt.isNull(_columnIndexOfLastMessageAt)) {
                            _tmpLastMessageAt = null
                        } else {
                            _tmpLastMessageAt = _stmt.getText(_columnIndexOfLastMessageAt)
                        }
                        val _tmpLastMessageAtDate: Long?
                        if (_stmt.isNull(_columnIndexOfLastMessageAtDate)) {
                            _tmpLastMessageAtDate = null
                        } else {
                            _tmpLastMessageAtDate = _stmt.getLong(_columnIndexOfLastMessageAtDate)
                        }
                        val _tmpNotificationStatus: Boolean?
                        val _tmp: Int?
                        if (_stmt.isNull(_columnIndexOfNotificationStatus)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getLong(_columnIndexOfNotificationStatus).toInt()
                        }
                        // Any non-zero stored value means true; for example, 2 gives true, 0 gives
                        // false, and NULL stays null.
                        _tmpNotificationStatus = _tmp?.let { it != 0 }
                        val _tmpIsDeleted: Boolean?
                        val _tmp_1: Int?
                        if (_stmt.isNull(_columnIndexOfIsDeleted)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
                        }
                        // Decoded the same way as notificationStatus: 0 gives false, any other
                        // value gives true, and NULL stays null.
                        _tmpIsDeleted = _tmp_1?.let { it != 0 }
                        // The thirteen arguments are positional and must match
                        // ConversationEntity's constructor order.
                        _item = ConversationEntity(_tmpUserConversationId,_tmpId,_tmpName,_tmpDescription,_tmpDisplayPictureUrl,_tmpUserId,_tmpConversationId,_tmpUnreadCount,_tmpLastMessage,_tmpLastMessageAt,_tmpLastMessageAtDate,_tmpNotificationStatus,_tmpIsDeleted)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            8 -> {
                val _connection = _argument as SQLiteConnection
                val _stmt = _connection.prepare("DELETE FROM pc_message")
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return Unit
            }
            9 -> {
                val _connection = _argument as SQLiteConnection
                val _stmt = _connection.prepare("DELETE FROM pc_sync_conversation_api_details")
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return Unit
            }
            10 -> {
                // Kinds 10 and 11 are the same predicate.
                val it: Char = _argument as Char
                return it == '-'
            }
            11 -> {
                val it: Char = _argument as Char
                return it == '-'
            }
            12 -> {
                val it: Char = _argument as Char
                // Accepts both the upper- and lower-case letter.
                return it == 'T' || it == 't'
            }
            13 -> {
                val it: Char = _argument as Char
                return it == ':'
            }
            14 -> {
                val it: Char = _argument as Char
                return it == ':'
            }
            15 -> {
                val it: Char = _argument as Char
                // Only the ASCII digits '0' to '9' match, so other Unicode digits return false.
                return it in '0'..'9'
            }
            16 -> {
                val it: d_2 = _argument as d_2
                // Returns true for every d_2 except instances of j0_2.
                return it !is j0_2
            }
            17 -> {
                val it: e0_2 = _argument as e0_2
                // Starts the text with "[", then it.a and ", ", and hands the builder to
                // appendAndBuild together with it.b and ')'.
                return FileNameFactory.appendAndBuild(StringBuilder("[").append(it.a).append(", "), it.b, ')')
            }
            18 -> {
                return y0_2.f(_argument)
            }
            19 -> {
                return y0_2.h(_argument)
            }
            20 -> {
                val it: Int = _argument as Int
                return a0_2(it)
            }
            21 -> {
                val it: List<Any?> = _argument as List<Any?>
                // Expects at least two elements, both Float; a shorter list throws
                // IndexOutOfBoundsException.
                val left: Float = it.get(0) as Float
                val right: Float = it.get(1) as Float
                return i0_2(left,right)
            }
            22 -> {
                val it: List<Any?> = _argument as List<Any?>
                // A saved false only restores through a non-null value saver; null never restores.
                val startValue = it.get(0)
                val startSaver = y0_2.getSaver(d0_2.Companion)
                // The !! makes a null saved entry, or a false one without a value saver, throw
                // NullPointerException instead of restoring.
                val start: d0_2 = (if (startValue == false && startSaver !is c0_2<*, *> || startValue == null) null
                        else startSaver.restore(startValue) as d0_2?)!!
                val endValue = it.get(1)
                val endSaver = y0_2.getSaver(d0_2.Companion)
                val end: d0_2 = (if (endValue == false && endSaver !is c0_2<*, *> || endValue == null) null
                        else endSaver.restore(endValue) as d0_2?)!!
                // Only the a field of each restored value goes into the result.
                return l0_2(start.a,end.a)
            }
            23 -> {
                val it: Int = _argument as Int
                return d1_2(it)
            }
            24 -> {
                val it: Float = _argument as Float
                return c2.b_2(it)
            }
            25 -> {
                val it: List<Any?> = _argument as List<Any?>
                // Both saved elements must be Int; they are combined into one Long before
                // wrapping.
                val start: Int = it.get(0) as Int
                val end: Int = it.get(1) as Int
                val range: Long = s1_2.a(start,end)
                return r1_2(range)
            }
            26 -> {
                val it: List<Any?> = _argument as List<Any?>
                // A saved false only restores through a non-null value saver; null never restores.
                val startValue = it.get(0)
                // Start and end are restored with different savers here, unlike kind 22, so each
                // slot must hold its own saved form.
                val startSaver = y0_2.getSaver(androidx.compose.ui.graphics.d1_2.Companion)
                val start: androidx.compose.ui.graphics.d1_2 = (if (startValue == false && startSaver !is c0_2<*, *> || startValue == null) null
                        else startSaver.restore(startValue) as androidx.compose.ui.graphics.d1_2?)!!
                val endValue = it.get(1)
                val endSaver = y0_2.getSaver(d1.g_2.Companion)
                val end: d1.g_2 = (if (endValue == false && endSaver !is c0_2<*, *> || endValue == null) null
                        else endSaver.restore(endValue) as d1.g_2?)!!
                // The third element is a Float passed as the last argument, next to the two
                // restored fields.
                val fraction: Float = it.get(2) as Float
                return u3_2(start.a,end.a,fraction)
            }
            27 -> {
                // A false argument stands for the default d0_2.b; anything else must be a list of
                // a Float and a g0_2.
                if(_argument == false) {
                    return d0_2(d0_2.b)
                } else {
                    val it: List<Any?> = _argument as List<Any?>
                    val value: Float = it.get(0) as Float
                    val type: g0_2 = it.get(1) as g0_2
                    // The value and type.a are combined into one Long, which the result then
                    // wraps.
                    val packedValue: Long = f2.e0_2.e(value,type.a)
                    return d0_2(packedValue)
                }
            }
            28 -> {
                return y0_2.j(_argument)
            }
            else -> {
                // Handles kind 29 and any other kind not matched above, including negative ones.
                if(_argument == false) {
                    // A false argument returns this fixed constant instead of reading a list.
                    return d1.g_2(9205357640488583168L)
                } else {
                    val it: List<Any?> = _argument as List<Any?>
                    val x: Float = it.get(0) as Float
                    val y: Float = it.get(1) as Float
                    // Packs x into the high 32 bits and y into the low 32 bits.
                    val packedValue: Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
                    // The mask stops a negative y from sign-extending into x's half; for example,
                    // x = 1f and y = 2f pack to 0x3F80000040000000.
                    return d1.g_2(packedValue)
                }
            }
        }
    }
}
