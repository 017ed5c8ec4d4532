/*
 * Mutable holder for a single public int state, nothing more.
 */
package app.dispatch;

public final class StateHolder {
    public int state;
}
