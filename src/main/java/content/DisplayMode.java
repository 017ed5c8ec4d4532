package content;

/** Where a widget cell shows its title and subtitle ("displayMode"): under the image, over it, or not at all. */
public enum DisplayMode {
    INLINE,
    OVERLAY,
    NONE;

    /** The mode named by value (any case), INLINE when missing or unknown. */
    public static DisplayMode fromString(String value) {
        for (DisplayMode mode : values()) {
            if (mode.name().equalsIgnoreCase(value)) {
                return mode;
            }
        }
        return INLINE;
    }
}
