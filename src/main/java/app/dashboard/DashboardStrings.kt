package app.dashboard

import app.R

/** The dashboard's own string resources. */
object DashboardStrings {
    val label: Int = R.string.dashboard_show_all_parking
}
