/*
 * Lets callers set force refresh on a teaser use case without knowing its concrete class.
 */
package app.teasers2

internal interface RefreshableTeasers {
    fun setForceRefresh(forceRefresh: Boolean)
}
