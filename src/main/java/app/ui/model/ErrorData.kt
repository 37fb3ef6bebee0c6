package app.ui.model

/**
 * Error or empty state content
 */
data class ErrorData(
    val headline: Int,
    val body: Int, 
    val icon: Int,
    override val key: Any,
    override val contentType: String = "error"
) : ContentData()
