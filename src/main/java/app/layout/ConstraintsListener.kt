/*
 * Single-method callback that is handed a new constraints value as a Long.
 */
package app.layout

fun interface ConstraintsListener {
    fun onConstraintsChanged(constraints: Long)
}
