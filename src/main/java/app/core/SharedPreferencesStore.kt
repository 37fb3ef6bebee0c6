/*
 * Backs KeyValueStore with the private SharedPreferences file named default. Every write commits
 * synchronously, and every getter returns null for an absent key.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences

/**
 * KeyValueStore implementation backed by SharedPreferences.
 */
class SharedPreferencesStore : KeyValueStore {

    /**
     * Because this is lazy, appContext only has to be set before the first read or write, not when
     * the store is constructed.
     */
    private val preferences: SharedPreferences by lazy { createPreferences() }

    private fun createPreferences(): SharedPreferences {
        return appContext.getSharedPreferences(
            "default",
            Context.MODE_PRIVATE
        )
    }

    override fun get(key: String): Any? {
        return preferences.all.get(key)
    }

    override fun getString(key: String): String? {
        return preferences.getString(key, null)
    }

    /**
     * Puts all entries into one editor so they are saved with a single commit.
     */
    override fun putAll(values: Map<String, Any?>) {
        val editor = preferences.edit()
        values.forEach {
            putPreference(editor, it.key, it.value)
        }
        editor.commit()
    }

    override fun <T> put(key: String, value: T) {
        preferences.edit().apply {
            putPreference(this, key, value)
            commit()
        }
    }

    override fun getBoolean(key: String): Boolean? {
        // The contains check tells a missing key, which gives null, apart from a stored false.
        return if (preferences.contains(key)) {
            preferences.getBoolean(key, false)
        } else null
    }

    override fun getLong(key: String): Long? {
        return if (preferences.contains(key)) preferences.getLong(key, 0L) else null
    }

    override fun getInt(key: String): Int? {
        return if (preferences.contains(key)) preferences.getInt(key, 0) else null
    }
}
