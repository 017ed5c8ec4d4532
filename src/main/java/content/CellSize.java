package content;

/** The cell size of a strip widget ("cellSize"); it picks the cell layout and its share of the screen width. */
public enum CellSize {
    SMALL(0.4),
    MEDIUM(0.6),
    LARGE(0.9);

    /** Share of the screen width a cell takes. */
    public final double widthFraction;

    CellSize(double widthFraction) {
        this.widthFraction = widthFraction;
    }

    /** The size named by value (any case), MEDIUM when missing or unknown. */
    public static CellSize fromString(String value) {
        for (CellSize size : values()) {
            if (size.name().equalsIgnoreCase(value)) {
                return size;
            }
        }
        return MEDIUM;
    }
}
