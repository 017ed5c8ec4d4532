package app.sso;

/** Thrown when a provider's stored token has expired (or may not be used) and a new login is needed. */
public class TokenExpiredException extends Exception {
    public TokenExpiredException(String message) {
        super(message);
    }
}
