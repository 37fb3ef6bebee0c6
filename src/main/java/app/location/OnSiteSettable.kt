/*
 * Lets callers push the current on-site flag into a use case.
 */
package app.location

interface OnSiteSettable {
    fun setOnSite(isOnSite: Boolean)
}
