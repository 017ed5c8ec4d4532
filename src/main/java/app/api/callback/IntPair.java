/*
 * Mutable holder for two int values, with no behavior of its own.
 */
package app.api.callback;

public final class IntPair {
    public int first;
    public int second;
}
