/*
 * Sealed base for dashboard rows, each exposing a type name and key.
 */
package app.dashboard.ui

sealed class DashboardData {
	abstract val typeName: String
	abstract val key: String
}
