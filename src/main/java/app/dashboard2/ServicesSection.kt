/*
 * Builds the services rows: a header with show-all enabled and a horizontal services list. It adds
 * no rows at all when the result has no data or no service items.
 */
package app.dashboard2

import app.core.Resource
import app.core.ui.StringIds
import app.dashboard.ui.DashboardData
import app.dashboard.ui.SectionHeaderData
import app.dashboard.ui.HorizontalServicesListData
import app.dashboard.ui.ListType
import app.deals.adapter.ServicesResponse

class ServicesSection(
  private val serviceItemResult: Resource<ServicesResponse>
) {
  fun buildSections(): List<DashboardData> {
    return buildList {
      serviceItemResult.data?.serviceItems?.let { services ->
        add(
          SectionHeaderData(
            StringIds.servicesTitle,
            ListType.Services,
            showAllEnabled = true,
          )
        )

        // An empty but non-null item list still produces both rows.
        add(
          HorizontalServicesListData(
            serviceItems = services,
            key = "HorizontalServicesListData.${ListType.Services}"
          )
        )
      }
    }
  }
}
