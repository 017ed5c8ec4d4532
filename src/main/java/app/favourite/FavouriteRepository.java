package app.favourite;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;
import com.albelix.database.MFADatabase;
import com.albelix.myfitapplib.App;
import java.util.concurrent.CompletableFuture;
import kotlin.Unit;

/**
 * The saved favourites under the name the MF schedule screens use: reads and deletes are
 * FavouriteStore's (same mf_favourite table); saveAsync stores a new favourite row.
 */
public final class FavouriteRepository {

    private FavouriteRepository() {
    }

    /** Every saved favourite. */
    public static CompletableFuture<java.util.ArrayList<FavouriteItem>> getAllAsync() {
        return FavouriteStore.getAllAsync();
    }

    /** The favourite with this id and type, or null. */
    public static CompletableFuture<FavouriteItem> getByIdAndTypeAsync(String id, int type) {
        return FavouriteStore.getByIdAndTypeAsync(id, type);
    }

    /** Removes the favourite with this id and type. */
    public static CompletableFuture<Unit> deleteByIdAndTypeAsync(String id, int type) {
        return FavouriteStore.deleteByIdAndTypeAsync(id, type);
    }

    /** Stores the favourite, replacing a saved one with the same id and type. */
    public static CompletableFuture<Unit> saveAsync(FavouriteItem item) {
        return CompletableFuture.supplyAsync(() -> DBUtil.performBlocking(
                MFADatabase.getInstance(App.getAppContext()), false, true, connection -> {
            SQLiteStatement statement = connection.prepare(
                    "INSERT OR REPLACE INTO mf_favourite (id, type, name, meta1, meta2, meta3, meta4) VALUES (?, ?, ?, ?, ?, ?, ?)");
            try {
                statement.bindText(1, item.id);
                statement.bindLong(2, item.type);
                bind(statement, 3, item.name);
                bind(statement, 4, item.meta1);
                bind(statement, 5, item.meta2);
                bind(statement, 6, item.meta3);
                bind(statement, 7, item.meta4);
                statement.step();
            } finally {
                statement.close();
            }
            return Unit.INSTANCE;
        }));
    }

    private static void bind(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }
}
