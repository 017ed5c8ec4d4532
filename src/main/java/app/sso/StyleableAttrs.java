/*
 * Holds three constant int arrays: two fixed lists of literal ids and one shared empty array.
 * Being static final does not make the array contents immutable, so callers must not write into
 * them.
 */
package app.sso;

public abstract class StyleableAttrs {
    public static final int[] styleAttrsFirst = {
            2130969216,
            2130969882,
            2130970186};

    public static final int[] styleAttrsSecond = {
            2130968722,
            2130968878,
            2130969101,
            2130969457,
            2130969791,
            2130969867,
            2130970113,};
    public static final int[] emptyAttrs = new int[0];
}
