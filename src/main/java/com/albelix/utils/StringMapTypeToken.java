/*
 * Gson TypeToken subclass that keeps the generic type Map<String, String> at runtime, so Gson can
 * deserialize into it.
 */
package com.albelix.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>> {

    public StringMapTypeToken() {
        super();
    }
}
