/*
 * Live opening hours row with a fixed key shared by every instance.
 */
package app.dashboard.ui

import openinghours3.LiveOpeningHours

data class LiveOpeningHoursData(
	val liveOpeningHours: LiveOpeningHours
) : DashboardData() {
	override val typeName = "LiveOpeningHours"
	override val key = "LiveOpeningHoursKey"
}
