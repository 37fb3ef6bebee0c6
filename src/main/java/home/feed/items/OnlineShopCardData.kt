/*
 * Marks an online-shop card position in the feed with a caller-given key.
 */
package home.feed.items

data class OnlineShopCardData(
    override val key: String
) : ListItemData() {
    override val tag = "OnlineShopCardData"
}
