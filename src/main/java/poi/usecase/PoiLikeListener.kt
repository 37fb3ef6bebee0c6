package poi.usecase

/**
 * Receives a like request's loading state and its error text.
 */
interface PoiLikeListener {
    fun setLoading(loading: Boolean)
    fun setErrorMessage(message: String)
}
