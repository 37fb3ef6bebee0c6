/*
 * Holds a service row's icon and label resource ids and its ServiceItem; the secondary constructor
 * fills every field from that item.
 */
package app.servicelist

import app.services.ServiceItem
import Vf.serviceContentDescRes
import Vf.serviceLabelRes

data class ServiceItemListItemData(
    val icon: Int,
    val label: Int,
    val serviceItem: ServiceItem,
    override val key: Any,
    override val contentType: Any = "ServiceItemListItem",
) : ServiceListItem() {
    /**
     * The ServiceItem doubles as the key, so equal items give equal keys.
     */
    constructor(
        serviceItem: ServiceItem,
    ) : this(
        icon = serviceItem.serviceLabelRes(),
        label = serviceItem.serviceContentDescRes(),
        serviceItem = serviceItem,
        key = serviceItem,
    )
}
