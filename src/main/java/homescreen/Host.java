package homescreen;

import android.graphics.Color;

import com.albelix.module.Module;
import com.albelix.myfitapplib.App;

import org.json.JSONObject;

/**
 * The home screen's layout attributes ("layoutAttr" of the screen response): the background image
 * with its scale mode and parallax offset, the content height and the background colour. Sizes are
 * converted from points to pixels, as the tiles' positions are.
 */
public class Host {

    public String imageUrl;
    public String scaleMode;
    public float height;
    public float offset;
    public int backgroundColor = Color.WHITE;

    public Host(JSONObject json) {
        float density = App.instance.getResources().getDisplayMetrics().density;
        this.imageUrl = Module.optString(json, "imageUrl");
        this.scaleMode = Module.optString(json, "scaleMode");
        this.height = (float) json.optDouble("height", 0) * density;
        this.offset = (float) json.optDouble("offset", 0) * density;
        String color = Module.optString(json, "backgroundColor");
        if (color != null) {
            try {
                this.backgroundColor = Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
                // An unparsable colour keeps the white default.
            }
        }
    }
}
