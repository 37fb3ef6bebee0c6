/*
 * Builds the sale-items dashboard rows from an optional deal result: a header whose title depends
 * on the dashboard mode, then a no-content error, a load error or a horizontal deal list. Both
 * flags are computed before the rows are built. The header's show-all option is on only when
 * neither flag is set.
 */
package app.dashboard2

import app.core.Resource
import app.core.isNullOrFailure
import app.core.ui.StringIds
import app.dashboard.ui.DashboardData
import app.dashboard.ui.ErrorItemData
import app.dashboard.ui.ErrorItemData.ErrorMode
import app.dashboard.ui.HorizontalDealListData
import app.dashboard.ui.SectionHeaderData
import app.dashboard.ui.ListType
import app.dashboard.model.DashboardMode
import app.deals4.DealResponse
import app.deals4.DealWithResponseStatus

class SaleItemsSection(
  private val saleItemResult: Resource<DealResponse>?,
  private val dashboardMode: DashboardMode
) {
  fun buildSections(): List<DashboardData> {
    val dealList = saleItemResult?.data?.items ?: emptyList()
    val dealError = saleItemResult.isNullOrFailure() && dealList.isEmpty() ||
        saleItemResult?.data?.findStatusC()?.code == DealResponse.DealStatus.StatusCode.Error

    // dealEmpty is tested first at the branch below. So an empty list from a result that is not a
    // failure shows no-content even if its status code is Error.
    val dealEmpty =
      !saleItemResult.isNullOrFailure() && dealList.isEmpty() || saleItemResult?.data?.findStatusC()?.code == DealResponse.DealStatus.StatusCode.NoContent

    return buildList {
      add(
        SectionHeaderData(
          title = when (dashboardMode) {
            DashboardMode.Shopping -> StringIds.saleItemsShoppingTitle
            else -> StringIds.saleItemsTitle
          },
          listType = ListType.SaleItems,
          showAllEnabled = !dealError && !dealEmpty
        )
      )
      if (dealEmpty) {
        add(
          ErrorItemData(
            ErrorMode.DealNoContent,
            ListType.SaleItems
          )
        )
      } else if (dealError) {
        add(
          ErrorItemData(
            ErrorMode.DealError,
            ListType.SaleItems
          )
        )
      } else {
        add(
          HorizontalDealListData(
            type = ListType.SaleItems,
            deals = dealList.map {
              // findStatusC() is called again for each deal, and the !! throws if it returns null.
              DealWithResponseStatus(
                it,
                saleItemResult?.data?.findStatusC()!!
              )
            },
            key = "HorizontalDealListData.${dealList.lastOrNull()?.type}"
          )
        )
      }
    }
  }
}
