package app.recycler;

/**
 * A {@link Throwable} which doesn't fill in the stacktrace when instances are constructed.
 */
public final class NoStackTraceException extends Throwable {

    private static final long serialVersionUID = -4649703670690200604L;

    public NoStackTraceException(String message) {
        super(message);
    }

    /**
     * Returning this skips capturing the stack, so construction is cheap and the stack trace stays
     * empty.
     */
    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
}
