/*
 * Callback interface that reports a new on or off state.
 */
package app.deals.usecase

interface ToggleCallback {
    fun onToggled(enabled: Boolean)
}
