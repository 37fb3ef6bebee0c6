/*
 * Teaser carousel row model; testIdentifier is handed to the carousel as its test tag.
 */
package app.dashboard.ui

import app.teaser.Teaser

data class HorizontalTeaserListData(
	val teasers: List<Teaser>,
	val listType: ListType,
	override val key: String,
	val testIdentifier: String
) : DashboardData() {
	override val typeName = "HorizontalTeaserListData"
}
