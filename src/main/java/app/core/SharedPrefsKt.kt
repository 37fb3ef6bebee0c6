/*
 * Writes one value into a SharedPreferences.Editor, choosing the put method by runtime type; the
 * caller must still apply or commit.
 */
package app.core

import android.content.SharedPreferences

public fun putPreference(editor: SharedPreferences.Editor, key: String, value: Any?) {
    putValue(editor, key, value)
}

private fun putValue(editor: SharedPreferences.Editor, key: String, value: Any?) {
    // Null removes the key, a Double is narrowed to Float, and any other type throws
    // IllegalArgumentException.
    when (value) {
        null -> editor.remove(key)
        is Boolean -> editor.putBoolean(key, value)
        is Double -> editor.putFloat(key, value.toFloat())
        is Float -> editor.putFloat(key, value)
        is Int -> editor.putInt(key, value)
        is Long -> editor.putLong(key, value)
        is String -> editor.putString(key, value)
        else -> throw IllegalArgumentException("Unsupported value type")
    }
}
