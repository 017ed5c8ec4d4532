/*
 * Names the login flows; toString returns the same text as each constant's name.
 */
package app.login.ui;

public enum LoginType {
    LOGIN("LOGIN"),
    LINK("LINK"),
    OAUTH("OAUTH"),
    REGISTER("REGISTER");

    private final String name;

    LoginType(String s) {
        name = s;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
