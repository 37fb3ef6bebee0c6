package app.ui.model

/**
 * Base sealed class for heterogeneous list content items
 */
sealed class ContentData {
    /**
     * Each subclass supplies its own item key and kind label.
     */
    abstract val key: Any
    abstract val contentType: String
}
