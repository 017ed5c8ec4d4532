package app.mapping;

import android.database.Cursor;

import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.locationFinder.Location;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Turns a row of the app's local favourites tables into its model: a gsFavourites row (a favourite GS
 * activity) into a FenteLorItem, a myfitapp_locations row (a saved club location) into a Location.
 */
public final class LocationMapper {

    private LocationMapper() {
    }

    /** The model of the cursor's current row; which one depends on the table the row comes from. */
    public static Object fromCursor(Cursor cursor) {
        if (cursor.getColumnIndex("activityId") >= 0) {
            return favouriteFromCursor(cursor);
        }
        return locationFromCursor(cursor);
    }

    private static FenteLorItem favouriteFromCursor(Cursor cursor) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", string(cursor, "id"));
            json.put("activityId", string(cursor, "activityId"));
            json.put("title", string(cursor, "activityName"));
            if (string(cursor, "reservationId") != null) {
                json.put("reservationId", string(cursor, "reservationId"));
            }
            json.put("site", new JSONObject().put("id", string(cursor, "siteId")).put("name", string(cursor, "siteName")));
            json.put("type", new JSONObject().put("id", string(cursor, "typeId")).put("name", string(cursor, "typeName")));
            return new FenteLorItem(json);
        } catch (JSONException | IOException e) {
            // A row without an id: the callers skip rows that fail to map.
            throw new IllegalStateException(e);
        }
    }

    private static Location locationFromCursor(Cursor cursor) {
        Location location = new Location();
        location.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        location.locationId = cursor.getInt(cursor.getColumnIndexOrThrow("locationId"));
        location.name = string(cursor, "name");
        location.street = string(cursor, "street");
        location.postcode = string(cursor, "postcode");
        location.city = string(cursor, "city");
        location.email = string(cursor, "email");
        location.phone = string(cursor, "phone");
        location.websiteUrl = string(cursor, "websiteUrl");
        location.description = string(cursor, "description");
        location.lat = cursor.getDouble(cursor.getColumnIndexOrThrow("lat"));
        location.lng = cursor.getDouble(cursor.getColumnIndexOrThrow("lng"));
        return location;
    }

    /** The column's text, or null when the table has no such column or the value is null. */
    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }
}
