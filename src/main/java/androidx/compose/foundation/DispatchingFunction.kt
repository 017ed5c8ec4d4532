/*
 * Packs many small callbacks into one function object: each instance holds an optional string and
 * an integer selector, and invoke switches on the selector to decide how to treat its single
 * argument and what to return. Most selectors treat the argument as a Compose semantics receiver,
 * write the string into accessibility properties such as content description, pane title or error,
 * sometimes adding a role, live region or traversal index, and return Unit. Selectors 22 to 24
 * treat the argument as an SQLite connection, query the iap_subscription table with the string as
 * the only bound parameter, and map rows into IapSubscription objects. The remaining selectors
 * compare, prefix or transform a string argument, and both fields are fixed at construction and
 * never changed by invoke.
 */
package androidx.compose.foundation

import androidx.compose.ui.semantics.LiveRegion
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.traversalIndex
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import entity.IapSubscription

/**
 * The caller must pair kind with an argument of the matching type: a wrong or null argument makes
 * the cast in the chosen branch throw before any property is written or any statement is prepared.
 * Any kind not listed, negative ones and those above 28 included, falls into the string-prefixing
 * else branch rather than failing.
 */
public class DispatchingFunction(public val value: String?, public val kind: Int) : (Any?) -> Any? {
    /**
     * Returns the branch's own value for the database and string selectors; every semantics
     * selector falls through to the final Unit, so callers that read the result only get something
     * useful from kinds 8, 22 to 24 and 26 onward.
     */
    public override operator fun invoke(p1: Any?): Any? {
        // Selection is by exact value of kind; several selectors run identical bodies, so two
        // instances with different kinds can behave the same.
        when (kind) {
            0 -> {
                val p = p1 as SemanticsPropertyReceiver
                // The non-null assertion makes value a precondition here and in most semantics
                // branches: a null value throws NullPointerException and leaves the receiver
                // untouched.
                p.contentDescription = value!!
            }
            1 -> {
                val p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value!!
                // Content description is set before the role; both are independent properties, so
                // the order does not change the resulting semantics.
                p.role = Role.Image
            }
            2 -> {
                val p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value!!
            }
            3 -> {
                val p = p1 as SemanticsPropertyReceiver
                // Only the pane title is set here, so no content description or role comes from
                // this instance.
                p.paneTitle = value!!
            }
            4 -> {
                val p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value!!
                p.role = Role.Image
            }
            5 -> {
                val p = p1 as SemanticsPropertyReceiver
                p.paneTitle = value!!
                // A traversal index of 0.0f sets this node's place in accessibility traversal
                // order relative to siblings that carry other indices.
                p.traversalIndex = 0.0f
            }
            6 -> {
                val p = p1 as SemanticsPropertyReceiver
                // The assertive live region is set before the title is read from value, so if
                // value is null the live region is already written when the assertion throws.
                p.liveRegion = LiveRegion.Assertive
                p.paneTitle = value!!
            }
            7 -> {
                val p = p1 as SemanticsPropertyReceiver
                // Marks the node as being in an error state with value as the message, instead of
                // setting a content description.
                p.error(value!!)
            }
            // The only branch that takes a SupportSQLiteDatabase rather than the newer
            // SQLiteConnection.
            8 -> {
                val p = p1 as SupportSQLiteDatabase
                // Here value is passed on without a non-null assertion, so a null string reaches
                // the helper unchanged, and its result is returned directly instead of Unit.
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.s(p, value)
            }
            9 -> {
                val p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value!!
                // Same description as the plain branches, but announced as a button through
                // Role.Button.
                p.role = Role.Button
            }
            10 -> {
                val p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value!!
            }
            11 -> {
                val p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value!!
            }
            12 -> {
                val p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value!!
            }
            13 -> {
                val p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value!!
            }
            14 -> {
                val p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value!!
            }
            15 -> {
                val p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value!!
            }
            16 -> {
                val p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value!!
            }
            17 -> {
                val p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value!!
            }
            18 -> {
                val p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value!!
                // A polite live region means changes to this node's description are reported
                // without cutting off speech already in progress.
                p.liveRegion = LiveRegion.Polite
            }
            19 -> {
                val p = p1 as SemanticsPropertyReceiver
                // The only semantics branch that accepts a null value: it falls back to the fixed
                // text "No data" instead of throwing.
                p.contentDescription = value ?: "No data"
            }
            20 -> {
                val p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value!!
            }
            21 -> {
                val p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value!!
            }
            // Returns every matching row as a MutableList<IapSubscription>; an empty result set
            // gives an empty list, never null.
            22 -> {
                val p = p1 as SQLiteConnection
                // COALESCE maps a NULL isUpdated to 0, so rows whose flag was never written count
                // as not updated, just like rows holding 0; a row with isUpdated 1 is skipped.
                val _stmt = p.prepare("SELECT * FROM iap_subscription WHERE userId = ? AND COALESCE(isUpdated, 0) = 0")
                // The try/finally makes sure the prepared statement is closed whether mapping
                // finishes, the bind fails or a column lookup throws.
                return try {
                    var _argIndex = 1
                    // SQLite parameters are numbered from 1, so the single userId placeholder is
                    // bound at index 1; value must be non-null or the assertion throws before
                    // binding.
                    _stmt.bindText(_argIndex, value!!)
                    // Each column position is looked up by name once, before stepping, and reused
                    // for every row; a name missing from the result throws, which ties this code
                    // to the table having all sixteen columns.
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfProductId = getColumnIndexOrThrow(_stmt, "productId")
                    val _columnIndexOfStatus = getColumnIndexOrThrow(_stmt, "status")
                    val _columnIndexOfMethodId = getColumnIndexOrThrow(_stmt, "methodId")
                    val _columnIndexOfAmount = getColumnIndexOrThrow(_stmt, "amount")
                    val _columnIndexOfOrderId = getColumnIndexOrThrow(_stmt, "orderId")
                    val _columnIndexOfPurchaseToken = getColumnIndexOrThrow(_stmt, "purchaseToken")
                    val _columnIndexOfPurchaseTime = getColumnIndexOrThrow(_stmt, "purchaseTime")
                    val _columnIndexOfSubscriptionId = getColumnIndexOrThrow(_stmt, "subscriptionId")
                    val _columnIndexOfPackageName = getColumnIndexOrThrow(_stmt, "packageName")
                    val _columnIndexOfPurchaseState = getColumnIndexOrThrow(_stmt, "purchaseState")
                    val _columnIndexOfAutoRenewing = getColumnIndexOrThrow(_stmt, "autoRenewing")
                    val _columnIndexOfAcknowledged = getColumnIndexOrThrow(_stmt, "acknowledged")
                    val _columnIndexOfIsUpdated = getColumnIndexOrThrow(_stmt, "isUpdated")
                    // The userId column is read back from the row even though it was the filter,
                    // so each item carries its own userId as stored.
                    val _columnIndexOfUserId = getColumnIndexOrThrow(_stmt, "userId")
                    val _columnIndexOfCurrency = getColumnIndexOrThrow(_stmt, "currency")
                    // Rows are appended in the order SQLite returns them; the query has no ORDER
                    // BY, so that order is not defined by the SQL.
                    val _result: MutableList<IapSubscription> = mutableListOf<IapSubscription>()
                    // step returns true while another row is available and false once the result
                    // set is exhausted, which ends the loop.
                    while (_stmt.step()) {
                        val _item: IapSubscription
                        val _tmpId: String
                        // Unlike every other column, id is read without a null check and stored in
                        // a non-null String.
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpProductId: String?
                        if (_stmt.isNull(_columnIndexOfProductId)) {
                            _tmpProductId = null
                        } else {
                            _tmpProductId = _stmt.getText(_columnIndexOfProductId)
                        }
                        val _tmpStatus: String?
                        if (_stmt.isNull(_columnIndexOfStatus)) {
                            _tmpStatus = null
                        } else {
                            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                        }
                        val _tmpMethodId: String?
                        if (_stmt.isNull(_columnIndexOfMethodId)) {
                            _tmpMethodId = null
                        } else {
                            _tmpMethodId = _stmt.getText(_columnIndexOfMethodId)
                        }
                        val _tmpAmount: Double?
                        if (_stmt.isNull(_columnIndexOfAmount)) {
                            _tmpAmount = null
                        } else {
                            // Nullable numeric columns follow the same pattern as text: NULL stays
                            // null, otherwise the stored value is read as a Double.
                            _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
                        }
                        val _tmpOrderId: String?
                        if (_stmt.isNull(_columnIndexOfOrderId)) {
                            _tmpOrderId = null
                        } else {
                            _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
                        }
                        val _tmpPurchaseToken: String?
                        if (_stmt.isNull(_columnIndexOfPurchaseToken)) {
                            _tmpPurchaseToken = null
                        } else {
                            _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken)
                        }
                        val _tmpPurchaseTime: Long?
                        if (_stmt.isNull(_columnIndexOfPurchaseTime)) {
                            _tmpPurchaseTime = null
                        } else {
                            // Purchase time stays a Long with no narrowing.
                            _tmpPurchaseTime = _stmt.getLong(_columnIndexOfPurchaseTime)
                        }
                        val _tmpSubscriptionId: String?
                        if (_stmt.isNull(_columnIndexOfSubscriptionId)) {
                            _tmpSubscriptionId = null
                        } else {
                            _tmpSubscriptionId = _stmt.getText(_columnIndexOfSubscriptionId)
                        }
                        val _tmpPackageName: String?
                        if (_stmt.isNull(_columnIndexOfPackageName)) {
                            _tmpPackageName = null
                        } else {
                            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                        }
                        val _tmpPurchaseState: Int?
                        if (_stmt.isNull(_columnIndexOfPurchaseState)) {
                            _tmpPurchaseState = null
                        } else {
                            // SQLite integers come back as Long and toInt keeps only the low 32
                            // bits; for example 1 stays 1, while a stored value above
                            // Int.MAX_VALUE would wrap.
                            _tmpPurchaseState = _stmt.getLong(_columnIndexOfPurchaseState).toInt()
                        }
                        // Boolean columns are stored as integers; this temporary keeps NULL apart
                        // from 0 before the conversion below.
                        val _tmp: Int?
                        if (_stmt.isNull(_columnIndexOfAutoRenewing)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
                        }
                        val _tmpAutoRenewing: Boolean?
                        _tmpAutoRenewing = _tmp?.let { it != 0 }
                        val _tmp_1: Int?
                        if (_stmt.isNull(_columnIndexOfAcknowledged)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getLong(_columnIndexOfAcknowledged).toInt()
                        }
                        val _tmpAcknowledged: Boolean?
                        _tmpAcknowledged = _tmp_1?.let { it != 0 }
                        val _tmp_2: Int?
                        if (_stmt.isNull(_columnIndexOfIsUpdated)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _stmt.getLong(_columnIndexOfIsUpdated).toInt()
                        }
                        val _tmpIsUpdated: Boolean?
                        _tmpIsUpdated = _tmp_2?.let { it != 0 }
                        val _tmpUserId: String?
                        if (_stmt.isNull(_columnIndexOfUserId)) {
                            _tmpUserId = null
                        } else {
                            _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                        }
                        val _tmpCurrency: String?
                        if (_stmt.isNull(_columnIndexOfCurrency)) {
                            _tmpCurrency = null
                        } else {
                            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
                        }
                        // Arguments are passed by position, so their order must match the
                        // IapSubscription constructor's parameter order exactly.
                        _item = IapSubscription(
                            _tmpId,
                            _tmpProductId,
                            _tmpStatus,
                            _tmpMethodId,
                            _tmpAmount,
                            _tmpOrderId,
                            _tmpPurchaseToken,
                            _tmpPurchaseTime,
                            _tmpSubscriptionId,
                            _tmpPackageName,
                            _tmpPurchaseState,
                            _tmpAutoRenewing,
                            _tmpAcknowledged,
                            _tmpIsUpdated,
                            _tmpUserId,
                            _tmpCurrency,
                        )
                        _result.add(_item)
                    }
                    // The list is the value of the try expression and is returned only after the
                    // finally block has closed the statement.
                    _result
                } finally {
                    _stmt.close()
                }
            }
            // Looks up one subscription by its id and returns IapSubscription? rather than a list.
            23 -> {
                val p = p1 as SQLiteConnection
                // LIMIT 1 caps the result at one row, so a single step call is enough and no loop
                // is needed.
                val _stmt = p.prepare("SELECT * FROM iap_subscription WHERE id = ? LIMIT 1")
                return try {
                    var _argIndex = 1
                    // The id placeholder is bound at index 1 from value, which must be non-null.
                    _stmt.bindText(_argIndex, value!!)
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfProductId = getColumnIndexOrThrow(_stmt, "productId")
                    val _columnIndexOfStatus = getColumnIndexOrThrow(_stmt, "status")
                    val _columnIndexOfMethodId = getColumnIndexOrThrow(_stmt, "methodId")
                    val _columnIndexOfAmount = getColumnIndexOrThrow(_stmt, "amount")
                    val _columnIndexOfOrderId = getColumnIndexOrThrow(_stmt, "orderId")
                    val _columnIndexOfPurchaseToken = getColumnIndexOrThrow(_stmt, "purchaseToken")
                    val _columnIndexOfPurchaseTime = getColumnIndexOrThrow(_stmt, "purchaseTime")
                    val _columnIndexOfSubscriptionId = getColumnIndexOrThrow(_stmt, "subscriptionId")
                    val _columnIndexOfPackageName = getColumnIndexOrThrow(_stmt, "packageName")
                    val _columnIndexOfPurchaseState = getColumnIndexOrThrow(_stmt, "purchaseState")
                    val _columnIndexOfAutoRenewing = getColumnIndexOrThrow(_stmt, "autoRenewing")
                    val _columnIndexOfAcknowledged = getColumnIndexOrThrow(_stmt, "acknowledged")
                    val _columnIndexOfIsUpdated = getColumnIndexOrThrow(_stmt, "isUpdated")
                    val _columnIndexOfUserId = getColumnIndexOrThrow(_stmt, "userId")
                    val _columnIndexOfCurrency = getColumnIndexOrThrow(_stmt, "currency")
                    // Declared without an initializer and assigned exactly once in each branch
                    // below, so the compiler can check that every path sets it.
                    val _result: IapSubscription?
                    if (_stmt.step()) {
                        val _tmpId: String
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpProductId: String?
                        if (_stmt.isNull(_columnIndexOfProductId)) {
                            _tmpProductId = null
                        } else {
                            _tmpProductId = _stmt.getText(_columnIndexOfProductId)
                        }
                        val _tmpStatus: String?
                        if (_stmt.isNull(_columnIndexOfStatus)) {
                            _tmpStatus = null
                        } else {
                            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                        }
                        val _tmpMethodId: String?
                        if (_stmt.isNull(_columnIndexOfMethodId)) {
                            _tmpMethodId = null
                        } else {
                            _tmpMethodId = _stmt.getText(_columnIndexOfMethodId)
                        }
                        val _tmpAmount: Double?
                        if (_stmt.isNull(_columnIndexOfAmount)) {
                            _tmpAmount = null
                        } else {
                            _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
                        }
                        val _tmpOrderId: String?
                        if (_stmt.isNull(_columnIndexOfOrderId)) {
                            _tmpOrderId = null
                        } else {
                            _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
                        }
                        val _tmpPurchaseToken: String?
                        if (_stmt.isNull(_columnIndexOfPurchaseToken)) {
                            _tmpPurchaseToken = null
                        } else {
                            _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken)
                        }
                        val _tmpPurchaseTime: Long?
                        if (_stmt.isNull(_columnIndexOfPurchaseTime)) {
                            _tmpPurchaseTime = null
                        } else {
                            _tmpPurchaseTime = _stmt.getLong(_columnIndexOfPurchaseTime)
                        }
                        val _tmpSubscriptionId: String?
                        if (_stmt.isNull(_columnIndexOfSubscriptionId)) {
                            _tmpSubscriptionId = null
                        } else {
                            _tmpSubscriptionId = _stmt.getText(_columnIndexOfSubscriptionId)
                        }
                        val _tmpPackageName: String?
                        if (_stmt.isNull(_columnIndexOfPackageName)) {
                            _tmpPackageName = null
                        } else {
                            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                        }
                        val _tmpPurchaseState: Int?
                        if (_stmt.isNull(_columnIndexOfPurchaseState)) {
                            _tmpPurchaseState = null
                        } else {
                            _tmpPurchaseState = _stmt.getLong(_columnIndexOfPurchaseState).toInt()
                        }
                        val _tmp: Int?
                        if (_stmt.isNull(_columnIndexOfAutoRenewing)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
                        }
                        val _tmpAutoRenewing: Boolean?
                        _tmpAutoRenewing = _tmp?.let { it != 0 }
                        val _tmp_1: Int?
                        if (_stmt.isNull(_columnIndexOfAcknowledged)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getLong(_columnIndexOfAcknowledged).toInt()
                        }
                        val _tmpAcknowledged: Boolean?
                        _tmpAcknowledged = _tmp_1?.let { it != 0 }
                        val _tmp_2: Int?
                        if (_stmt.isNull(_columnIndexOfIsUpdated)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _stmt.getLong(_columnIndexOfIsUpdated).toInt()
                        }
                        val _tmpIsUpdated: Boolean?
                        _tmpIsUpdated = _tmp_2?.let { it != 0 }
                        val _tmpUserId: String?
                        if (_stmt.isNull(_columnIndexOfUserId)) {
                            _tmpUserId = null
                        } else {
                            _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                        }
                        val _tmpCurrency: String?
                        if (_stmt.isNull(_columnIndexOfCurrency)) {
                            _tmpCurrency = null
                        } else {
                            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
                        }
                        _result = IapSubscription(
                            _tmpId,
                            _tmpProductId,
                            _tmpStatus,
                            _tmpMethodId,
                            _tmpAmount,
                            _tmpOrderId,
                            _tmpPurchaseToken,
                            _tmpPurchaseTime,
                            _tmpSubscriptionId,
                            _tmpPackageName,
                            _tmpPurchaseState,
                            _tmpAutoRenewing,
                            _tmpAcknowledged,
                            _tmpIsUpdated,
                            _tmpUserId,
                            _tmpCurrency,
                        )
                    } else {
                        // No matching row gives null rather than an exception, so callers must
                        // handle a missing subscription.
                        _result = null
                    }
                    _result
                } finally {
                    // Closing in finally releases the statement even when the row mapping throws
                    // partway through.
                    _stmt.close()
                }
            }
            // Combines the filters of the list query with a non-null orderId and returns at most
            // one row, or null when none match.
            24 -> {
                val p = p1 as SQLiteConnection
                // orderId IS NOT NULL drops rows without an order id, and with LIMIT 1 and no
                // ORDER BY, which qualifying row comes back is left to SQLite.
                val _stmt = p.prepare("SELECT * FROM iap_subscription WHERE userId = ? AND COALESCE(isUpdated, 0) = 0 AND orderId IS NOT NULL LIMIT 1")
                return try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, value!!)
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfProductId = getColumnIndexOrThrow(_stmt, "productId")
                    val _columnIndexOfStatus = getColumnIndexOrThrow(_stmt, "status")
                    val _columnIndexOfMethodId = getColumnIndexOrThrow(_stmt, "methodId")
                    val _columnIndexOfAmount = getColumnIndexOrThrow(_stmt, "amount")
                    val _columnIndexOfOrderId = getColumnIndexOrThrow(_stmt, "orderId")
                    val _columnIndexOfPurchaseToken = getColumnIndexOrThrow(_stmt, "purchaseToken")
                    val _columnIndexOfPurchaseTime = getColumnIndexOrThrow(_stmt, "purchaseTime")
                    val _columnIndexOfSubscriptionId = getColumnIndexOrThrow(_stmt, "subscriptionId")
                    val _columnIndexOfPackageName = getColumnIndexOrThrow(_stmt, "packageName")
                    val _columnIndexOfPurchaseState = getColumnIndexOrThrow(_stmt, "purchaseState")
                    val _columnIndexOfAutoRenewing = getColumnIndexOrThrow(_stmt, "autoRenewing")
                    val _columnIndexOfAcknowledged = getColumnIndexOrThrow(_stmt, "acknowledged")
                    val _columnIndexOfIsUpdated = getColumnIndexOrThrow(_stmt, "isUpdated")
                    val _columnIndexOfUserId = getColumnIndexOrThrow(_stmt, "userId")
                    val _columnIndexOfCurrency = getColumnIndexOrThrow(_stmt, "currency")
                    val _result: IapSubscription?
                    if (_stmt.step()) {
                        val _tmpId: String
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpProductId: String?
                        if (_stmt.isNull(_columnIndexOfProductId)) {
                            _tmpProductId = null
                        } else {
                            _tmpProductId = _stmt.getText(_columnIndexOfProductId)
                        }
                        val _tmpStatus: String?
                        if (_stmt.isNull(_columnIndexOfStatus)) {
                            _tmpStatus = null
                        } else {
                            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                        }
                        val _tmpMethodId: String?
                        if (_stmt.isNull(_columnIndexOfMethodId)) {
                            _tmpMethodId = null
                        } else {
                            _tmpMethodId = _stmt.getText(_columnIndexOfMethodId)
                        }
                        val _tmpAmount: Double?
                        if (_stmt.isNull(_columnIndexOfAmount)) {
                            _tmpAmount = null
                        } else {
                            _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
                        }
                        val _tmpOrderId: String?
                        if (_stmt.isNull(_columnIndexOfOrderId)) {
                            _tmpOrderId = null
                        } else {
                            // The SQL filter already excludes NULL order ids, so this branch is
                            // the one taken for any row returned here.
                            _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
                        }
                        val _tmpPurchaseToken: String?
                        if (_stmt.isNull(_columnIndexOfPurchaseToken)) {
                            _tmpPurchaseToken = null
                        } else {
                            _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken)
                        }
                        val _tmpPurchaseTime: Long?
                        if (_stmt.isNull(_columnIndexOfPurchaseTime)) {
                            _tmpPurchaseTime = null
                        } else {
                            _tmpPurchaseTime = _stmt.getLong(_columnIndexOfPurchaseTime)
                        }
                        val _tmpSubscriptionId: String?
                        if (_stmt.isNull(_columnIndexOfSubscriptionId)) {
                            _tmpSubscriptionId = null
                        } else {
                            _tmpSubscriptionId = _stmt.getText(_columnIndexOfSubscriptionId)
                        }
                        val _tmpPackageName: String?
                        if (_stmt.isNull(_columnIndexOfPackageName)) {
                            _tmpPackageName = null
                        } else {
                            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                        }
                        val _tmpPurchaseState: Int?
                        if (_stmt.isNull(_columnIndexOfPurchaseState)) {
                            _tmpPurchaseState = null
                        } else {
                            _tmpPurchaseState = _stmt.getLong(_columnIndexOfPurchaseState).toInt()
                        }
                        val _tmp: Int?
                        if (_stmt.isNull(_columnIndexOfAutoRenewing)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
                        }
                        val _tmpAutoRenewing: Boolean?
                        _tmpAutoRenewing = _tmp?.let { it != 0 }
                        val _tmp_1: Int?
                        if (_stmt.isNull(_columnIndexOfAcknowledged)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getLong(_columnIndexOfAcknowledged).toInt()
                        }
                        val _tmpAcknowledged: Boolean?
                        _tmpAcknowledged = _tmp_1?.let { it != 0 }
                        val _tmp_2: Int?
                        if (_stmt.isNull(_columnIndexOfIsUpdated)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _stmt.getLong(_columnIndexOfIsUpdated).toInt()
                        }
                        val _tmpIsUpdated: Boolean?
                        _tmpIsUpdated = _tmp_2?.let { it != 0 }
                        val _tmpUserId: String?
                        if (_stmt.isNull(_columnIndexOfUserId)) {
                            _tmpUserId = null
                        } else {
                            _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                        }
                        val _tmpCurrency: String?
                        if (_stmt.isNull(_columnIndexOfCurrency)) {
                            _tmpCurrency = null
                        } else {
                            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
                        }
                        _result = IapSubscription(
                            _tmpId,
                            _tmpProductId,
                            _tmpStatus,
                            _tmpMethodId,
                            _tmpAmount,
                            _tmpOrderId,
                            _tmpPurchaseToken,
                            _tmpPurchaseTime,
                            _tmpSubscriptionId,
                            _tmpPackageName,
                            _tmpPurchaseState,
                            _tmpAutoRenewing,
                            _tmpAcknowledged,
                            _tmpIsUpdated,
                            _tmpUserId,
                            _tmpCurrency,
                        )
                    } else {
                        // Null here covers both a user with no unprocessed rows and one whose
                        // unprocessed rows all lack an orderId.
                        _result = null
                    }
                    _result
                } finally {
                    // The statement is closed on every path, including a failed bind when value is
                    // null.
                    _stmt.close()
                }
            }
            // Same effect as kind 9: the description plus a button role.
            25 -> {
                val p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value!!
                p.role = Role.Button
            }
            26 -> {
                // Equality is by string content; a null value is never equal to a non-null
                // argument, so the result is then always false.
                val p = p1 as String
                return p == value
            }
            // Runs the same comparison as kind 26, so both selectors give the same result for the
            // same input.
            27 -> {
                val p = p1 as String
                return p == value
            }
            28 -> {
                // Blank lines are padded up to the prefix, other lines get the prefix
                val p = p1 as String
                // Checks blankness first: a blank argument (empty or whitespace only) shorter than
                // value is replaced by value itself, and a blank argument at least as long is
                // returned unchanged. For example with value "> ", the empty string becomes "> "
                // while "   " stays "   ". Non-blank arguments are handed with value to C, and the
                // result is returned.
                return if (p.isBlank()) {
                    if (p.length < value!!.length) value else {
                        p
                    }
                } else androidx.compose.runtime.q2_2.C(value, p)
            }
            else -> {
                // The fallback branch treats the argument as a string no matter what kind was
                // given.
                val p = p1 as String
                // Prepends value to the argument; for example value "ab" and argument "cd" give
                // "abcd". A null value goes through Kotlin's nullable string concatenation, which
                // writes it as the text "null".
                return value + p
            }
        }
        // Reached only by semantics branches, which return nothing of their own; this Unit
        // completes the Any? return type.
        return Unit
    }
}
