package com.albelix.utils;

/** App-link hosts that open a screen of their own ("conversations", "login"); fromString matches the host ignoring case. */
public enum SourceType {
    Conversations,
    Login;

    /** The type whose name equals the host ignoring case, or null for any other host (or null). */
    public static SourceType fromString(String host) {
        if (host == null) {
            return null;
        }
        for (SourceType type : values()) {
            if (type.name().equalsIgnoreCase(host)) {
                return type;
            }
        }
        return null;
    }
}
