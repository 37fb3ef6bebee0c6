/*
 * A dashboard row carrying teasers for a pager, keyed by the caller.
 */
package app.dashboard.ui

import app.teaser.Teaser

data class TeaserPagerData(
    val teasers: List<Teaser>,
    override val key: String,
) : DashboardData() {
    override val typeName: String = "TeaserPager"
}
