/*
 * Reads and deletes rows of the mf_favourite table in MFADatabase, each call running a blocking
 * DBUtil.performBlocking block inside CompletableFuture.supplyAsync so the caller gets a future
 * instead of waiting. Both reads go through read, which prepares the SQL, binds id and type only
 * when an id is given, and turns each row into a FavouriteItem by column name. Reads open the
 * database read-only without a transaction; the delete runs writable inside one.
 */
package app.favourite;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import com.albelix.database.MFADatabase;
import com.albelix.myfitapplib.App;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import kotlin.Unit;

/**
 * The saved favourites (mf_favourite table of MFADatabase: id, type, name, meta1..meta4), read and
 * deleted off the main thread.
 */
public final class FavouriteStore {

    private FavouriteStore() {
    }

    /** Every saved favourite. */
    public static CompletableFuture<ArrayList<FavouriteItem>> getAllAsync() {
        return CompletableFuture.supplyAsync(() -> DBUtil.performBlocking(database(), true, false,
                connection -> read(connection, "SELECT * FROM mf_favourite", null, 0)));
    }

    /** The favourite with this id and type, or null. */
    public static CompletableFuture<FavouriteItem> getByIdAndTypeAsync(String id, int type) {
        return CompletableFuture.supplyAsync(() -> {
            ArrayList<FavouriteItem> rows = DBUtil.performBlocking(database(), true, false,
                    connection -> read(connection, "SELECT * FROM mf_favourite WHERE id = ? AND type = ?", id, type));
            // No matching row gives null, not an empty list: an id with no stored favourite of
            // that type completes the future with null.
            return rows.isEmpty() ? null : rows.get(0);
        });
    }

    /** Removes the favourite with this id and type. */
    public static CompletableFuture<Unit> deleteByIdAndTypeAsync(String id, int type) {
        return CompletableFuture.supplyAsync(() -> DBUtil.performBlocking(database(), false, true, connection -> {
            SQLiteStatement statement = connection.prepare("DELETE FROM mf_favourite WHERE id = ? AND type = ?");
            try {
                statement.bindText(1, id);
                statement.bindLong(2, type);
                statement.step();
            } finally {
                statement.close();
            }
            return Unit.INSTANCE;
        }));
    }

    private static ArrayList<FavouriteItem> read(SQLiteConnection connection, String sql, String id, int type) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // getAllAsync passes a null id because its SQL has no placeholders; a null id from
            // getByIdAndTypeAsync also leaves both parameters unbound, which SQLite treats as
            // NULL, so no row matches.
            if (id != null) {
                statement.bindText(1, id);
                statement.bindLong(2, type);
            }
            ArrayList<FavouriteItem> result = new ArrayList<>();
            while (statement.step()) {
                // The id column is read without a NULL check, unlike the other text columns, and
                // type is narrowed from the stored long to int.
                result.add(new FavouriteItem(statement.getText(column(statement, "id")),
                        (int) statement.getLong(column(statement, "type")), text(statement, "name"),
                        text(statement, "meta1"), text(statement, "meta2"), text(statement, "meta3"),
                        text(statement, "meta4")));
            }
            return result;
        } finally {
            statement.close();
        }
    }

    private static String text(SQLiteStatement statement, String name) {
        int index = column(statement, name);
        // A NULL column becomes Java null rather than whatever getText would give for it.
        return statement.isNull(index) ? null : statement.getText(index);
    }

    private static int column(SQLiteStatement statement, String name) {
        // Throws when the result has no column of this name, so a missing column fails the whole
        // read.
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
    }

    private static MFADatabase database() {
        return MFADatabase.getInstance(App.getAppContext());
    }
}
