/*
 * Turns a deal response resource into the list items for the deals section: always a section
 * header, followed by either a deal row or an error item. The outer check picks the no-content
 * path. The inner check picks between a server-error view and the deal list. Each path uses its
 * own header key so the list can tell the three states apart.
 */
package home.feed.items

import app.core.Resource
import app.core.ui.StringIds
import app.deals4.DealResponse
import app.ui.components.SectionHeader.SectionHeaderData

class DealResponseMapper(
    private val dealResponse: Resource<DealResponse>
) {

    fun buildItems(): List<ListItemData> {
        val items = mutableListOf<ListItemData>()
        val poiItems = dealResponse.data?.items.orEmpty()
        // && binds tighter than ||, so this is true when an Error resource has no items, or when
        // the status code is Error, even if items are present.
        val showServerError = dealResponse is Resource.Error &&
                poiItems.isEmpty() ||
                dealResponse.data?.findStatusB()?.code == DealResponse.DealStatus.StatusCode.Error
        // A Success with no items, or any response whose status is NoContent, falls to the else
        // branch. For example, a Success with zero items and no status skips this block.
        if ((dealResponse is Resource.Error ||
            poiItems.isNotEmpty()) &&
            dealResponse.data?.findStatusB()?.code != DealResponse.DealStatus.StatusCode.NoContent
        ) {
            if (showServerError) {
                items.add(SectionHeaderItem(
                    data = SectionHeaderData(
                        title = StringIds.dealsSectionTitle,
                        primaryButtonVisible = false,
                        secondaryButtonVisible = false
                    ),
                    key = "SectionHeaderData.Error"
                ))
                items.add(
                    ErrorItemData(mode = ErrorItemData.ErrorMode.Error)
                )
            } else {
                // This path is reached when items are present and the status is not Error, or when
                // an Error resource still carries items.
                items.add(SectionHeaderItem(
                    data = SectionHeaderData(
                        title = StringIds.dealsSectionTitle,
                        secondaryButtonVisible = false
                    ),
                    key = "SectionHeaderData"
                ))
                items.add(HorizontalDealListData(
                    deals = poiItems,
                    isRestricted = dealResponse.data?.findStatusB()?.code == DealResponse.DealStatus.StatusCode.Restricted,
                    key = "HorizontalPoiList"
                ))
            }
        } else {
            items.add(SectionHeaderItem(
                data = SectionHeaderData(
                    title = StringIds.dealsSectionTitle,
                    primaryButtonVisible = false,
                    secondaryButtonVisible = false
                ),
                key = "SectionHeaderData.NoContent"
            ))
            items.add(
                ErrorItemData(mode = ErrorItemData.ErrorMode.NoContent)
            )
        }
        return items
    }
}
