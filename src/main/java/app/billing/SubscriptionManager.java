/*
 * Reads and writes rows of the iap_subscription table through Room's blocking connection helpers,
 * with each public operation run on CompletableFuture's default async pool. Rows belong to the
 * signed-in member through currentUserId. read turns result rows into SubscriptionProduct objects,
 * and insert writes one back with INSERT OR REPLACE, forcing isUpdated to 0 and amount and
 * currency to NULL. persistPurchaseToLocalStoreAsync reads and then rewrites a row within one
 * transaction, so the Play purchase fields land on the stored pending row. fromJson builds a
 * product from a server reply and never touches the database.
 */
package app.billing;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.member.MemberProfile;
import app.session.AppSession;
import app.subscription.SubscriptionProduct;

import com.albelix.IAP.repository.SubscriptionRepository;
import com.albelix.database.MFADatabase;
import com.albelix.myfitapplib.App;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * Local store of the Play subscriptions created on the server (iap_subscription table of
 * MFADatabase); a row stays pending (isUpdated 0) until its purchase was validated by the server.
 */
public final class SubscriptionManager {

    /**
     * Column order of the INSERT; the VALUES list in insert must match it position by position.
     */
    private static final String COLUMNS = "`id`,`productId`,`status`,`methodId`,`amount`,`orderId`,"
            + "`purchaseToken`,`purchaseTime`,`subscriptionId`,`packageName`,`purchaseState`,`autoRenewing`,"
            + "`acknowledged`,`isUpdated`,`userId`,`currency`";

    private SubscriptionManager() {
    }

    /** Every pending subscription of the signed-in member (empty with no member), from SubscriptionRepository. */
    public static CompletableFuture<List<SubscriptionProduct>> getAllPendingSubscriptionAsync() {
        return SubscriptionRepository.Companion.getInstance().getAllPendingSubscriptionAsync();
    }

    /** The member's first pending subscription that was already bought on Play (has an order id), or null. */
    public static CompletableFuture<SubscriptionProduct> getPendingSubscriptionAsync() {
        // Returns null, not an empty list, when no member is signed in. COALESCE makes a NULL
        // isUpdated count as pending.
        return CompletableFuture.supplyAsync(() -> {
            String userId = currentUserId();
            if (userId == null) {
                return null;
            }
            List<SubscriptionProduct> rows = query("SELECT * FROM iap_subscription WHERE userId = ?"
                    + " AND COALESCE(isUpdated, 0) = 0 AND orderId IS NOT NULL LIMIT 1", userId);
            return rows.isEmpty() ? null : rows.get(0);
        });
    }

    /** Stores the subscription as pending, replacing the row with the same id. */
    public static CompletableFuture<Unit> insertAsync(SubscriptionProduct product) {
        return CompletableFuture.supplyAsync(() -> {
            // The flags false, true ask for a writable connection inside a transaction.
            DBUtil.performBlocking(database(), false, true, connection -> {
                insert(connection, product);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    /**
     * Adds a finished Play purchase to the member's pending subscription of that product and
     * yields the updated subscription (null when none was stored for it).
     */
    public static CompletableFuture<SubscriptionProduct> persistPurchaseToLocalStoreAsync(String productId,
            String orderId, String purchaseToken, long purchaseTime, String packageName, int purchaseState,
            boolean acknowledged) {
        // The read and the rewrite share one connection and transaction, so no other write can
        // slip in between them. userId IS ? (not = ?) means that with no member, the bound NULL
        // matches rows whose userId is NULL.
        return CompletableFuture.supplyAsync(() -> DBUtil.performBlocking(database(), false, true, connection -> {
            List<SubscriptionProduct> rows = read(connection, "SELECT * FROM iap_subscription WHERE userId IS ?"
                    + " AND productId = ? AND COALESCE(isUpdated, 0) = 0 LIMIT 1", currentUserId(), productId);
            if (rows.isEmpty()) {
                return null;
            }
            SubscriptionProduct product = rows.get(0);
            product.orderId = orderId;
            product.purchaseToken = purchaseToken;
            product.purchaseTime = purchaseTime;
            product.packageName = packageName;
            product.purchaseState = purchaseState;
            product.acknowledged = acknowledged;
            // Rewriting the row resets isUpdated to 0 and amount and currency to NULL, so the row
            // stays pending until something else marks it.
            insert(connection, product);
            return product;
        }));
    }

    /** The subscription the server answered with (the body or its "subscription" object), or null without an id. */
    public static SubscriptionProduct fromJson(JSONObject response) {
        if (response == null) {
            return null;
        }
        // Accepts both {"subscription":{...}} and a bare object. For example,
        // {"subscription":{"id":"s1"}} yields id "s1" and, with no subscriptionId key,
        // subscriptionId "s1" too.
        JSONObject json = response.optJSONObject("subscription");
        if (json == null) {
            json = response;
        }
        String id = string(json, "id");
        if (id == null) {
            return null;
        }
        SubscriptionProduct product = new SubscriptionProduct();
        product.id = id;
        product.subscriptionId = string(json, "subscriptionId");
        if (product.subscriptionId == null) {
            product.subscriptionId = id;
        }
        product.methodId = string(json, "methodId");
        product.productId = string(json, "productId");
        product.userId = string(json, "userId");
        product.status = string(json, "status");
        return product;
    }

    private static String string(JSONObject json, String key) {
        // isNull is true for both a missing key and a JSON null, so each of these gives null
        // rather than the text "null" or an empty string.
        return json.isNull(key) ? null : json.optString(key, null);
    }

    public static String currentUserId() {
        MemberProfile member = AppSession.getInstance().getMember();
        return member != null ? member.getMemberId() : null;
    }

    private static List<SubscriptionProduct> query(String sql, String... args) {
        // Read-only connection without a transaction; the result list is built before the
        // connection is handed back.
        return DBUtil.performBlocking(database(), true, false, connection -> read(connection, sql, args));
    }

    public static List<SubscriptionProduct> read(SQLiteConnection connection, String sql, String... args) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // SQLite parameters are numbered from 1, so args[0] binds to the first ?.
            for (int i = 0; i < args.length; i++) {
                bindText(statement, i + 1, args[i]);
            }
            List<SubscriptionProduct> result = new ArrayList<>();
            while (statement.step()) {
                SubscriptionProduct product = new SubscriptionProduct();
                // Columns are looked up by name, so SELECT * works whatever the table's column
                // order is. A missing column throws from getColumnIndexOrThrow.
                product.id = text(statement, "id");
                product.productId = text(statement, "productId");
                product.status = text(statement, "status");
                product.methodId = text(statement, "methodId");
                product.orderId = text(statement, "orderId");
                product.purchaseToken = text(statement, "purchaseToken");
                Long time = number(statement, "purchaseTime");
                // A NULL purchaseTime or purchaseState becomes 0, while autoRenewing and
                // acknowledged stay null when NULL and otherwise become true for any nonzero
                // value.
                product.purchaseTime = time != null ? time : 0L;
                product.subscriptionId = text(statement, "subscriptionId");
                product.packageName = text(statement, "packageName");
                Long state = number(statement, "purchaseState");
                product.purchaseState = state != null ? state.intValue() : 0;
                Long autoRenewing = number(statement, "autoRenewing");
                product.autoRenewing = autoRenewing != null ? autoRenewing != 0 : null;
                Long acknowledged = number(statement, "acknowledged");
                product.acknowledged = acknowledged != null ? acknowledged != 0 : null;
                product.userId = text(statement, "userId");
                result.add(product);
            }
            return result;
        } finally {
            // Closed in finally so an exception while stepping or mapping does not leave the
            // statement open.
            statement.close();
        }
    }

    private static void insert(SQLiteConnection connection, SubscriptionProduct product) {
        SQLiteStatement statement = connection.prepare("INSERT OR REPLACE INTO `iap_subscription` (" + COLUMNS
                + ") VALUES (?,?,?,?,NULL,?,?,?,?,?,?,?,?,0,?,NULL)");
        try {
            bindText(statement, 1, product.id);
            bindText(statement, 2, product.productId);
            bindText(statement, 3, product.status);
            bindText(statement, 4, product.methodId);
            bindText(statement, 5, product.orderId);
            bindText(statement, 6, product.purchaseToken);
            statement.bindLong(7, product.purchaseTime);
            bindText(statement, 8, product.subscriptionId);
            bindText(statement, 9, product.packageName);
            statement.bindLong(10, product.purchaseState);
            // Flags are stored as 1 or 0, and null as SQL NULL, which read maps back to the same
            // Boolean.
            bindFlag(statement, 11, product.autoRenewing);
            bindFlag(statement, 12, product.acknowledged);
            bindText(statement, 13, product.userId);
            statement.step();
        } finally {
            statement.close();
        }
    }

    private static void bindText(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }

    private static void bindFlag(SQLiteStatement statement, int index, Boolean value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value ? 1L : 0L);
        }
    }

    private static String text(SQLiteStatement statement, String column) {
        int index = columnIndex(statement, column);
        return statement.isNull(index) ? null : statement.getText(index);
    }

    private static Long number(SQLiteStatement statement, String column) {
        int index = columnIndex(statement, column);
        return statement.isNull(index) ? null : statement.getLong(index);
    }

    private static int columnIndex(SQLiteStatement statement, String column) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement, column);
    }

    private static MFADatabase database() {
        // Uses the application context, so the database instance does not hold on to any activity.
        return MFADatabase.getInstance(App.getAppContext());
    }
}
