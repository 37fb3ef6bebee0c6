/*
 * Spacer dashboard row of a given height, whose type name is whatever contentType the caller
 * passes.
 */
package app.dashboard.ui

import androidx.compose.ui.unit.Dp

data class DashboardSpacerData(
	val size: Dp,
	override val key: String,
	val contentType: String,
) : DashboardData() {
	override val typeName: String
		get() = contentType
}
