package app.servicelist

import services.ServiceItem
import serviceresources.serviceContentDescRes
import serviceresources.serviceLabelRes

/**
 * A service row keyed by its ServiceItem; icon and label are resource ids resolved from that item.
 */
data class ServiceItemListItemData(
    val icon: Int,
    val label: Int,
    val serviceItem: ServiceItem,
    override val key: Any,
    override val contentType: Any = "ServiceItemListItem",
) : ServiceListItem() {
    constructor(
        serviceItem: ServiceItem,
    ) : this(
        icon = serviceLabelRes(serviceItem),
        label = serviceContentDescRes(serviceItem),
        serviceItem = serviceItem,
        key = serviceItem,
    )
}
