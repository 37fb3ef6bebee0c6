/*
 * Turns a possibly missing teaser result into dashboard rows. An empty list gives a header without
 * show-all plus a no-content or error item. Otherwise it gives a header carrying the test
 * identifier plus a horizontal teaser list. The branch depends only on isNullOrFailure() and
 * whether any teasers are present.
 */
package app.dashboard2

import app.core.Resource
import app.core.isNullOrFailure
import app.dashboard.ui.DashboardData
import app.dashboard.ui.ErrorItemData
import app.dashboard.ui.ErrorItemData.ErrorMode
import app.dashboard.ui.SectionHeaderData
import app.dashboard.ui.HorizontalTeaserListData
import app.dashboard.ui.ListType
import app.teaser.Teasers

class TeasersSection(
  private val teasersResult: Resource<Teasers>?,
  private val title: Int,
  private val listType: ListType,
  private val testIdentifier: String
) {
  fun buildSections(): List<DashboardData> {
    return buildList {
      val teaserList = teasersResult?.data?.teasers ?: emptyList()
      val teaserError = teasersResult.isNullOrFailure() && teaserList.isEmpty()
      // The two error branches cover every empty list, so the else branch always has teasers. This
      // includes a failed result that still carries data.
      when {
        !teasersResult.isNullOrFailure() && teaserList.isEmpty() -> {
          add(
            SectionHeaderData(
              title = title,
              listType = listType,
              showAllEnabled = false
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
            SectionHeaderData(
              title = title,
              listType = listType,
              showAllEnabled = false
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
            SectionHeaderData(
              title = title,
              listType = listType,
              testIdentifiers = testIdentifier
            )
          )
          // The key includes the list type name so sections of different types get distinct keys.
          add(
            HorizontalTeaserListData(
              teasers = teaserList,
              listType = listType,
              key = "HorizontalTeaserListData.${listType.name}",
              testIdentifier = testIdentifier
            )
          )
        }
      }
    }
  }

}
