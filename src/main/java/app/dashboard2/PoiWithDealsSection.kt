/*
 * Turns a possibly missing POI-with-deals result into dashboard rows. Every outcome yields a
 * section header plus one item: a no-content error, a load error or a horizontal POI list. The
 * result, title resource and list type are fixed at construction. buildSections decides the
 * outcome only from isNullOrFailure() and whether the result carries any entries.
 */
package app.dashboard2

import app.core.Resource
import app.core.isNullOrFailure
import app.dashboard.ui.DashboardData
import app.dashboard.ui.ErrorItemData
import app.dashboard.ui.ErrorItemData.ErrorMode
import app.dashboard.ui.SectionHeaderData
import app.dashboard.ui.HorizontalPoiListData
import app.dashboard.ui.ListType
import app.deals.adapter.PoiWithDealsResponse

class PoiWithDealsSection(
  private val poiWithDealsResponseResult: Resource<PoiWithDealsResponse>?,
  private val title: Int,
  private val listType: ListType,
  private val testIdentifier: String = ""
) {
  fun buildSections(): List<DashboardData> {
    return buildList {
      // A null result and null data both count as an empty list here.
      val poiList = poiWithDealsResponseResult?.data ?: emptyList()
      val poiError = poiWithDealsResponseResult.isNullOrFailure() && poiList.isEmpty()

      // The first two branches together cover every empty list, so the else branch only runs with
      // at least one entry. This includes a failed result that still carries data.
      when {
        !poiWithDealsResponseResult.isNullOrFailure() && poiList.isEmpty() -> {
          add(
            SectionHeaderData(
              title = title,
              listType = listType,
              showAllEnabled = false
            )
          )
          add(
            ErrorItemData(
              when (listType) {
                ListType.LikedPois -> ErrorMode.LikedPoiNoContent
                else -> ErrorMode.PoiNoContent
              },
              listType
            )
          )
        }

        poiError -> {
          add(
            SectionHeaderData(
              title = title,
              listType = listType,
              showAllEnabled = false
            )
          )
          add(
            ErrorItemData(
              when (listType) {
                // Liked POIs show the no-content mode even on a load error.
                ListType.LikedPois -> ErrorMode.LikedPoiNoContent
                else -> ErrorMode.PoiError
              },
              listType
            )
          )
        }

        else -> {
          add(
            SectionHeaderData(
              title = title,
              listType = listType,
              testIdentifiers = testIdentifier
            )
          )
          // requireNotNull throws IllegalArgumentException if any entry's poi has null data.
          add(
            HorizontalPoiListData(
              pois = poiList.map { requireNotNull(it.poi.data) },
              listType = listType,
              key = "HorizontalPoiListData.${listType.name}",
              testIdentifier = testIdentifier
            )
          )
        }
      }
    }
  }
}
