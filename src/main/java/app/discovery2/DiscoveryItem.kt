package app.discovery2

/**
 * Base sealed class for all discovery content.
 */
sealed class DiscoveryItem {
    abstract val key: Any
    abstract val contentType: String
}
