/*
 * Describes a logo image by source, optional alt text, height and width.
 */
package app.brand

data class Logo(
    val source: String,
    val alt: String?,
    val height: Int,
    val width: Int,
)
