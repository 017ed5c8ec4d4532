package app.state;

/** Process-wide state of the Legend activity list: loaded is set once an activity list has arrived. */
public final class StateHolder {
    public static final StateHolder INSTANCE = new StateHolder();

    public boolean loaded;
}
