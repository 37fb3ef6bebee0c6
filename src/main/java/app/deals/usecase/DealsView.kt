package app.deals.usecase

/**
 * View interface for deals screen interactions.
 */
interface DealsView {
    fun setRefreshing(refreshing: Boolean)
    /**
     * Reports whether a refresh succeeded. This is separate from setRefreshing.
     */
    fun onRefreshed(refreshed: Boolean)
    fun showError(message: String)
    fun setLoading(loading: Boolean)
}
