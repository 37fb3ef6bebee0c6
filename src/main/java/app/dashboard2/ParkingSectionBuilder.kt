/*
 * Turns parking POIs into dashboard rows, always starting with an arrival header. If there are no
 * POIs, one error row follows. Otherwise there is one card per POI and then a single show-all
 * button. For example, three POIs produce a header, three cards and a button, which is five items.
 */
package app.dashboard2

import app.core.Resource
import app.core.ui.StringIds
import app.dashboard.ui.DashboardData
import app.dashboard.ui.ErrorItemData
import app.dashboard.ui.SectionHeaderData
import app.dashboard.ui.ListType
import app.dashboard.ui.ParkingPoiItemListData
import app.dashboard.ui.ShowAllParkingButtonListData
import app.poi3.Poi

class ParkingSectionBuilder(
    private val parkingPoiResult: Resource<List<Poi>>?
) {

    fun buildItems(): List<DashboardData> {
        val result = mutableListOf<DashboardData>()
        // A null result or null data counts as an empty list, so a loading or failed result also
        // shows the error row.
        val parkingPois = parkingPoiResult?.data ?: emptyList()

        // Title for the section
        result.add(
            SectionHeaderData(
                title = StringIds.arrivalTitle,
                listType = ListType.Arrival,
                showAllEnabled = false,
                showInfoIconEnabled = false,
            )
        )

        // Parking section
        if (parkingPois.isEmpty()) {
            result.add(
                ErrorItemData(
                    mode = ErrorItemData.ErrorMode.ArrivalError,
                    type = ListType.Arrival,
                )
            )
        } else {
            // Add all poi items
            parkingPois.forEachIndexed { index, poi ->
                // Add poi card
                result.add(ParkingPoiItemListData(poi))

                // Check if poi is the last item
                if (index == parkingPois.lastIndex) {
                    // Add the spacer item
                    result.add(ShowAllParkingButtonListData())
                }
            }
        }

        return result.toList()
    }
}
