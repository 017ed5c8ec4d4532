/*
 * Single shared instance holding two public boolean flags, both false after class initialization,
 * which callers read and write directly through INSTANCE.
 */
package com.albelix.utils;

public final class FlagHolder {
    public boolean flagA;

    public static final FlagHolder INSTANCE;

    static {
        FlagHolder holder = new FlagHolder();
        holder.flagA = false;
        holder.flagB = false;
        INSTANCE = holder;
    }

    public boolean flagB;
}
