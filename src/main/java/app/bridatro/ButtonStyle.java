package app.bridatro;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ButtonStyle {

    /**
     * Declaration order sets the order of values() and getEntries, so reordering the constants
     * changes both.
     */
    Filled,
    Outlined;

    /**
     * Returns a representation of an immutable list of all enum entries, in the order they're declared.
     *
     * This method may be used to iterate over the enum entries.
     */
    public static EnumEntries<ButtonStyle> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<ButtonStyle> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
