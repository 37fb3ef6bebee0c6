/*
 * List entry that wraps one teaser, with a caller-given key and a fixed content type.
 */
package app.teaser


data class TeaserItemData(
    val teaser: Teaser,
    override val key: Any,
    override val contentType: Any = "TeaserItem",
) : TeaserData()
