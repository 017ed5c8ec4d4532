/*
 * Callback with a single method that takes no arguments and returns nothing.
 */
package com.albelix.utils;

public interface Callback
{
    void invoke();
}
