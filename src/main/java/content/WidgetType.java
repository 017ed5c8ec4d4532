package content;

/** The kind of a feed widget (its "type"): how MultiViewAdapter and PlaylistWidgetAdapter lay it out. */
public enum WidgetType {
    video_banner_large,
    video_grid_large,
    video_slider_preview,
    video_slider_auto,
    video_slider_manual,
    video_strip,
    livestream_strip_blur,
    tag_strip_grid,
    tag_strip_list_round,
    tag_strip_list_text;

    /** The type named by value, or null for an unknown or missing name. */
    public static WidgetType fromString(String value) {
        if (value == null) {
            return null;
        }
        for (WidgetType type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }
}
