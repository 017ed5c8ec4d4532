package app.recycler;

public abstract class PreallocatedExceptions {

    /**
     * A compile-time constant: reading NONE does not load the class or run its static block.
     */
    public static final int NONE = 0;

    static {
        // allocated once when the class is loaded; the instance is not kept
        new NoStackTraceException("No further exceptions");
    }
}
