package app.core

import android.content.Context

/**
 * Must be assigned at startup before any read. Reading it earlier throws
 * UninitializedPropertyAccessException.
 */
lateinit var appContext: Context

/**
 * Object access to [appContext]; App sets it through setAppContext when it starts.
 */
object AppContext {
    val appContext: Context get() = app.core.appContext

    fun setAppContext(context: Context) {
        app.core.appContext = context
    }

    fun get(): Context = appContext
}
