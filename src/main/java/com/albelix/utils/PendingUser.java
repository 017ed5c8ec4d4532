/*
 * Plain holder pairing a name with a CollectionType account value.
 */
package com.albelix.utils;

public final class PendingUser {

    public String name;
    public CollectionType account;
}
