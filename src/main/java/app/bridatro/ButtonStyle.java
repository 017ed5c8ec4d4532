package app.bridatro;

import cn.a_2;
import cn.b_2;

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
    public static a_2 getEntries() {
        return $ENTRIES;
    }

    private static final a_2 $ENTRIES = b_2.enumEntries(values());
}
