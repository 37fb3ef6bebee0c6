/*
 * Reports an on-site status as an event parameter whose value is the enum constant's name.
 */
package geofence

import app.analytics4.EventParameter

internal class OnSiteStatusProperty(private val status: OnSiteStatus): EventParameter {
    override val name: String = "on_site_status"
    override val value: String = status.name

    enum class OnSiteStatus {
        OnSite, NotOnSite, Undefined
    }
}
