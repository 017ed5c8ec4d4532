package app.nav.types

import android.os.Bundle

import navtype.NavTypeBase

// Nav type that stores nothing: reads give null and parsing gives the text "null"
object StringNavType : NavTypeBase<String>(false) {
    override fun getName(): String = "unknown"
    override fun parseValue(value: String) = "null"
    override fun get(bundle: Bundle, key: String): String? = null
    /**
     * Writes are dropped, so a later get on the same key still returns null.
     */
    override fun put(bundle: Bundle, key: String, value: String) {}
}
