/*
 * Resource IDs for headline, body, icon and optional button text, plus list identity.
 */
package app.teaser

data class TeaserFallbackItemData(
    val headline: Int,
    val body: Int,
    val icon: Int,
    val buttonText: Int?,
    override val key: Any,
    override val contentType: Any = "TeaserFallbackItemData",
) : TeaserData()
