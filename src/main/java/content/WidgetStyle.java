package content;

import org.json.JSONObject;

/** How a feed widget looks: its type, cell size, text placement and corners (the widget's "style" keys). */
public class WidgetStyle {
    public WidgetType type;
    /** The same type, under the name the page list reads. */
    public WidgetType widgetType;
    public CellSize cellSize = CellSize.MEDIUM;
    public DisplayMode displayMode = DisplayMode.INLINE;
    public boolean roundedCorners;

    public WidgetStyle() {
    }

    public WidgetStyle(JSONObject json) {
        type = WidgetType.fromString(json.optString("type", null));
        widgetType = type;
        cellSize = CellSize.fromString(json.optString("cellSize", null));
        displayMode = DisplayMode.fromString(json.optString("displayMode", null));
        roundedCorners = json.optBoolean("roundedCorners", false);
    }

    /** Share of the screen width one cell takes, e.g. 0.9 for a large (slider) cell. */
    public double getCellWidth() {
        return cellSize.widthFraction;
    }
}
