/*
 * Holds a group header's label resource id and key; the secondary constructor derives both from a
 * ServiceItem.Group.
 */
package app.servicelist

import app.services.ServiceItem
import Vf.serviceGroupLabelRes

data class GroupHeaderListItemData(
    val label: Int,
    override val key: Any,
    override val contentType: Any = "ServiceItemListItem",
): ServiceListItem() {
    constructor(group: ServiceItem.Group): this(
        label = group.serviceGroupLabelRes(),
        key = group
    )
}
