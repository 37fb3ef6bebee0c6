package app.core

/**
 * Every state may carry data so stale content can still be shown. Only Success guarantees non-null
 * data.
 */
sealed class Resource<T> {

    abstract val data: T?
    abstract val isStale: Boolean

    data class Success<T>(
        override val data: T,
        override val isStale: Boolean = false
    ) : Resource<T>()

    /**
     * Loading and Error default to stale, while Success defaults to fresh.
     */
    data class Loading<T>(
        override val data: T? = null,
        override val isStale: Boolean = true
    ) : Resource<T>()

    /**
     * A domain-level or transport-level error.
     *
     * @param data The optional fallback T (e.g. stale cache or partial data).
     * @param isStale Whether this fallback is stale.
     * @param cause The underlying Throwable, if any.
     * @param statusCode HTTP status code (e.g. 404). Null if not network-related.
     * @param notConnected True if failure is due to missing connectivity.
     * @param errorCode Optional application-specific error code. Null if not provided.
     */
    data class Error<T>(
        override val data: T? = null,
        override val isStale: Boolean = true,
        val cause: Throwable? = null,
        val statusCode: Int? = null,
        val notConnected: Boolean = false,
        val errorCode: String? = null
    ) : Resource<T>()

}
