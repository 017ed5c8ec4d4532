package exceptions;

/** Thrown when a stored provider login has no password, so its token can't be renewed. */
public class MissingPasswordException extends Exception {
    public MissingPasswordException(String message) {
        super(message);
    }
}
