package favouritesync;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.utils.DatabaseHelper;

/**
 * Changes the stored GS favourites (table gsFavourites); kind 1 removes the item's row (the trash
 * button of the favourites list). The row id is the id the favourites list read it with. The GS
 * details' favourite button (ScheduleDetailsClickListener 7) asks whether its activity is stored,
 * removes it, or inserts a row through dbHelper/database with the table's columns.
 */
public final class FavouriteTask {
    public final Context context;
    public final int kind;
    public final DatabaseHelper dbHelper;
    public SQLiteDatabase database;
    public final String[] columns = {"id", "activityId", "activityName", "siteId", "siteName", "typeId", "typeName", "reservationId"};

    public FavouriteTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
        this.dbHelper = new DatabaseHelper(context);
    }

    /** The activity id a favourite row keeps for the item (its activity, else the item itself). */
    private static String activityId(FenteLorItem item) {
        return item.getActivityId() != null ? item.getActivityId() : item.getId();
    }

    public boolean isFavourite(FenteLorItem item) {
        database = dbHelper.getReadableDatabase();
        try (Cursor cursor = database.query("gsFavourites", columns, "activityId = ?", new String[]{activityId(item)}, null, null, null)) {
            return cursor.getCount() > 0;
        } finally {
            dbHelper.close();
        }
    }

    public void removeFavourite(FenteLorItem item) {
        database = dbHelper.getWritableDatabase();
        try {
            database.delete("gsFavourites", "activityId = ?", new String[]{activityId(item)});
        } finally {
            dbHelper.close();
        }
    }

    public void submit(FenteLorItem item) {
        if (item == null || item.getId() == null) {
            return;
        }
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase database = helper.getWritableDatabase();
        try {
            if (kind == 1) {
                database.delete("gsFavourites", "id = ?", new String[]{item.getId()});
            }
        } finally {
            helper.close();
        }
    }
}
