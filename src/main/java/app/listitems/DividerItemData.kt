/*
 * Models a divider row whose key comes from the caller and whose content type defaults to a fixed
 * string.
 */
package app.listitems

class DividerItemData(
    override val key: Any,
    override val contentType: String = "DividerListItem"
) : ListItemData() {

}
