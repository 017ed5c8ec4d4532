package tiles;

/** How a selectable home tile shows a touch: DEFAULT darkens it with the overlay's mask. */
public enum SelectionStyle {
    DEFAULT
}
