/*
 * Holds mutable public session fields, all starting at zero or null.
 */
package app.account;

public final class SessionState {
    public int retryCount = 0;
    public String token = null;
    public UserProfile settings = null;
    public AccountInfo session = null;
}
