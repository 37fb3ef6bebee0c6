package app.core

import android.content.Context

/**
 * Must be assigned at startup before any read. Reading it earlier throws
 * UninitializedPropertyAccessException.
 */
lateinit var appContext: Context
