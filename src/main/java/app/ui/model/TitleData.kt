package app.ui.model

/**
 * Section title content data wrapper
 */
data class TitleData(
    val title: Int,
    override val key: Any,
    override val contentType: String
) : ContentData()
