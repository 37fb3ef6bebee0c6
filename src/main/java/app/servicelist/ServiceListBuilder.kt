package app.servicelist

import app.strings.Strings
import app.services.ServiceItem

/**
 * This class transforms the list of [ServiceItem] in the instance, into a flat list with headers to achieve the grouping feature.
 *
 * For example, we can transform this list
 * * Service A (A Group)
 * * Service B (B Group)
 * * Service C (B Group)
 *
 * Into this
 * * List header
 * * "A" (A Group label)
 * * Service A (A Group)
 * * "B" (B Group label)
 * * Service B (B Group)
 * * Service C (B Group)
 */
internal class ServiceListBuilder(
    private val serviceItems: List<ServiceItem>
) {
    /**
     * Transform all the [serviceItems] into a list of [ServiceListItem].
     * @return flat list of elements (Cannot be checked at compile time but the first element should be a [HeaderListItemData]).
     */
    fun buildListItems(): List<ServiceListItem> {
        val serviceListItems = mutableListOf<ServiceListItem>()

        // Key 0 has to stay distinct from the group and service keys added below.
        serviceListItems.add(
            HeaderListItemData(
                title = Strings.services,
                key = 0,
            )
        )

        // groupBy keeps the order in which groups first appear and the order of items within each
        // group. For example, [A1, B1, A2] yields A, A1, A2, B, B1. Empty input yields only the
        // header.
        serviceItems.groupBy { serviceItem ->
            serviceItem.group
        }.forEach { (group, services) ->
            addGroup(
                serviceListItems,
                group,
                services,
            )
        }

        return serviceListItems
    }

    private fun addGroup(
        serviceListItems: MutableList<ServiceListItem>,
        group: ServiceItem.Group,
        serviceItems: List<ServiceItem>,
    ) {
        serviceListItems.add(
            GroupHeaderListItemData(
                group,
            )
        )

        // Each row is keyed by its ServiceItem, so each item should appear at most once in
        // serviceItems.
        serviceItems.forEach {
            serviceListItems.add(
                ServiceItemListItemData(
                    it,
                )
            )
        }
    }
}
