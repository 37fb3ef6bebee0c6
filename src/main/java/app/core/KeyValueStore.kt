/*
 * Declares a string-keyed store that is written one value or a batch at a time and read typed or
 * untyped.
 */
package app.core

interface KeyValueStore {
    fun <T> put(key: String, value: T)
    fun putAll(values: Map<String, Any?>)
    fun getString(key: String): String?
    fun getInt(key: String): Int?
    fun getLong(key: String): Long?
    fun getBoolean(key: String): Boolean?
    fun get(key: String): Any?
}
