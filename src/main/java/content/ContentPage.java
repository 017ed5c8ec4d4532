package content;

import android.content.Context;
import android.content.res.Resources;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One feed widget (a playlist, slider, grid, strip or banner) as the widget endpoints return it:
 * its header, style, sections of items, and the layout sizes the feed adapters place it with.
 */
public class ContentPage {
    /** The header row of a widget: its title and the "view all" label. */
    public static class Header {
        public String title;
        public Object viewAllTitle;
    }

    public String id;
    public final Header header = new Header();
    public WidgetStyle style;
    /** The same style, under the names the page list (config), slider (cellConfig) and blocks (settings) read. */
    public WidgetStyle config;
    public WidgetStyle cellConfig;
    public WidgetStyle settings;
    /** The widget's own target (its "view all" link). */
    public ContentItem content;
    /** A header-only row of the feed. */
    public boolean isHeader;
    public boolean showBottomBorder;
    public final ArrayList sections = new ArrayList<>();
    /** The playlist a "view all" page shows (its "playList" object), or null. */
    public models.PlayListItem playList;

    /**
     * A widget object: "title", "viewAllTitle", "isHeader", "showBottomBorder", "style" (or the
     * style keys on the widget itself), "content", and "sections" or a plain "items" array.
     * withItems reads the items, withStyle the style.
     */
    public ContentPage(JSONObject json, boolean withItems, boolean withStyle) {
        id = ContentItem.string(json, "id");
        header.title = ContentItem.string(json, "title");
        header.viewAllTitle = ContentItem.string(json, "viewAllTitle");
        isHeader = json.optBoolean("isHeader", false);
        showBottomBorder = json.optBoolean("showBottomBorder", false);
        JSONObject styleJson = json.optJSONObject("style");
        style = withStyle ? new WidgetStyle(styleJson != null ? styleJson : json) : new WidgetStyle();
        config = style;
        cellConfig = style;
        settings = style;
        JSONObject contentJson = json.optJSONObject("content");
        content = contentJson != null ? new ContentItem(contentJson) : null;
        JSONObject playListJson = json.optJSONObject("playList");
        playList = playListJson != null ? new models.PlayListItem(playListJson) : null;
        if (!withItems) {
            return;
        }
        JSONArray sectionArray = json.optJSONArray("sections");
        if (sectionArray != null) {
            for (int i = 0; i < sectionArray.length(); i++) {
                JSONObject section = sectionArray.optJSONObject(i);
                if (section != null) {
                    sections.add(new ContentSection(section));
                }
            }
        } else if (json.optJSONArray("items") != null) {
            sections.add(new ContentSection(header.title, fromJsonArray(json.optJSONArray("items"))));
        }
    }

    /** The items of a JSON array (non-object entries skipped); empty for a null array. */
    public static ArrayList<ContentItem> fromJsonArray(JSONArray array) {
        ArrayList<ContentItem> items = new ArrayList<>();
        if (array == null) {
            return items;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                items.add(new ContentItem(item));
            }
        }
        return items;
    }

    // ----- layout sizes, in pixels

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    private static int screenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Margin between the screen edge and the first or last cell. */
    public int getEdgeMargin(Context context) {
        return dp(context, 16);
    }

    public int edgeMargin(Context context) {
        return getEdgeMargin(context);
    }

    /** Space between two cells of a strip. */
    public int getItemSpacing(Context context) {
        return dp(context, 8);
    }

    /** Space between two grid blocks (half on each side). */
    public int blockSpacing(Context context) {
        return dp(context, 16);
    }

    public int getHorizontalMargin(Context context) {
        return dp(context, 16);
    }

    public int getVerticalSpacing(Context context) {
        return dp(context, 16);
    }

    /** Width of a strip cell: the share of the screen width of the given cell size (an index of CellSize), else of the style's. */
    public int getCellWidth(Context context, int cellSize) {
        CellSize[] sizes = CellSize.values();
        double fraction = cellSize >= 0 && cellSize < sizes.length ? sizes[cellSize].widthFraction : style.getCellWidth();
        return (int) (screenWidth() * fraction);
    }

    /** Height of a cell of the given width: 16:9 images. */
    public int getCellHeight(Context context, int width) {
        return width * 9 / 16;
    }

    /** Width of one of the two grid blocks of a row. */
    public int blockWidth(Context context, int column) {
        return (screenWidth() - 2 * edgeMargin(context) - blockSpacing(context)) / 2;
    }

    public int imageWidth(Context context, int blockWidth) {
        return blockWidth;
    }

    public int imageHeight(Context context, int blockWidth) {
        return getCellHeight(context, blockWidth);
    }

    /** Height of the slider for a pager of the given width. */
    public int computeHeight(Context context, int width) {
        return getCellHeight(context, width);
    }
}
