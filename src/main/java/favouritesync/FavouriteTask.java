package favouritesync;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.utils.DatabaseHelper;

/**
 * Changes the stored GS favourites (table gsFavourites); kind 1 removes the item's row (the trash
 * button of the favourites list). The row id is the id the favourites list read it with.
 */
public final class FavouriteTask {
    public final Context context;
    public final int kind;

    public FavouriteTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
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
