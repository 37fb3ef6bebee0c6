/*
 * Header row model; its key defaults to the user level's name, or "Anonymous" when userLevel is
 * null.
 */
package app.dashboard.ui

import app.account.UserLevel

data class HeaderData(
	val inboxMessageCount: Int?,
	val userLevel: UserLevel?,
	val faulty: Boolean,
	val title: String? = null,
	override val key: String = userLevel?.levelName ?: "Anonymous",
) : DashboardData() {
	override val typeName = "Header"
}
