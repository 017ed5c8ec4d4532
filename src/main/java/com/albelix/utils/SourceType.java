package com.albelix.utils;

/** App-link hosts that open a screen of their own ("conversations", "login", "accessControl": a door's access link); fromString matches the host ignoring case. */
public enum SourceType {
    Conversations,
    Login,
    AccessControl;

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
