/*
 * Single-method contract for switching a force-refresh flag on or off.
 */
package app.map.usecase

interface ForceRefreshSetter {
    fun setForceRefresh(forceRefresh: Boolean)
}
