package app.teaser

/**
 * A content teaser: an image with optional texts and an optional link; id and trackingName are set
 * only where the source carries them.
 */
data class Teaser(
    val image: Image,
    val title: String?,
    val subtitle: String?,
    val tag: String?,
    val link: Link?,
    val id: String? = null,
    val trackingName: String? = null,
) {
    data class Image(val url: String)

    data class Link(val uri: String, val textLink: String?)
}
