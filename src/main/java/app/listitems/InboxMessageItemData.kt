/*
 * Holds one inbox message's display fields and flags. The list key defaults to the message id.
 */
package app.listitems

class InboxMessageItemData(
    val id: String,
    val externalId: String?,
    val title: String,
    val body: String,
    val date: String,
    val imageUrl: String?,
    val seen: Boolean,
    val opened: Boolean,
    val deletable: Boolean,
    override val key: Any = id,
    override val contentType: String = "InboxMessageListItem"
) : ListItemData() {

}
