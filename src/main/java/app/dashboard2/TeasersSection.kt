package app.dashboard2

import app.core.Resource
import app.core.isNullOrFailure
import app.dashboard.ui.DashboardData
import app.dashboard.ui.ErrorItemData
import app.dashboard.ui.ErrorMode
import app.dashboard.ui.HorizontalListHeaderData
import app.dashboard.ui.HorizontalTeaserListData
import app.dashboard.ui.ListType
import app.teasers.TeasersResponse

/**
 * Builds a header plus either a teaser list or an error item. A null result is treated as a
 * failure.
 */
class TeasersSection(
  private val teasersResult: Resource<TeasersResponse>?,
  private val title: Int,
  private val listType: ListType,
  private val testIdentifier: String
) {
  fun buildSections(): List<DashboardData> {
    return buildList {
      val teaserList = teasersResult?.data?.teasers ?: emptyList()
      val teaserError = teasersResult.isNullOrFailure() && teaserList.isEmpty()
      when {
        // This branch covers not failed but empty. Failed and empty is handled next, and any
        // non-empty list is shown even if the result failed.
        !teasersResult.isNullOrFailure() && teaserList.isEmpty() -> {
          add(
            HorizontalListHeaderData(
              title = title,
              listType = listType,
              separator = false
            )
          )
          add(
            ErrorItemData(
              ErrorMode.TeaserNoContent,
              listType
            )
          )
        }

        teaserError -> {
          add(
            HorizontalListHeaderData(
              title = title,
              listType = listType,
              separator = false
            )
          )
          add(
            ErrorItemData(
              ErrorMode.TeaserError,
              listType
            )
          )
        }

        else -> {
          add(
            HorizontalListHeaderData(
              title = title,
              listType = listType,
              testIdentifier = testIdentifier
            )
          )
          add(
            HorizontalTeaserListData(
              items = teaserList,
              listType = listType,
              dataKey = "HorizontalTeaserListData.${listType.name}",
              testIdentifier = testIdentifier
            )
          )
        }
      }
    }
  }

}
