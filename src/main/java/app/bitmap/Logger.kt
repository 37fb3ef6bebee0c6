/*
 * Thin wrapper forwarding debug and error messages, with optional throwables, to android.util.Log.
 */
package app.bitmap

import android.util.Log

object Logger {
    fun debug(tag: String, message: String?, error: Throwable? = null) {
        Log.d(tag, message, error)
    }

    fun error(
        tag: String,
        message: String?,
        error: Throwable?,
    ) {
        Log.e(tag, message, error)
    }
}
