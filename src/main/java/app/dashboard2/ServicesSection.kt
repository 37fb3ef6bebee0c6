package app.dashboard2

import app.core.Resource
import app.core.ui.StringIds
import app.dashboard.ui.DashboardData
import app.dashboard.ui.HorizontalListHeaderData
import app.dashboard.ui.HorizontalServicesListData
import app.dashboard.ui.ListType
import app.deals.adapter.ServicesResponse

class ServicesSection(
  private val serviceItemResult: Resource<ServicesResponse>
) {
  fun buildSections(): List<DashboardData> {
    return buildList {
      // Emits nothing when data or serviceItems is null, so failures show no error row. An empty
      // list still gets a header.
      serviceItemResult.data?.serviceItems?.let { services ->
        add(
          HorizontalListHeaderData(
            StringIds.servicesTitle,
            ListType.Services,
            separator = true,
          )
        )

        add(
          HorizontalServicesListData(
            items = services,
            dataKey = "HorizontalServicesListData.${ListType.Services}"
          )
        )
      }
    }
  }
}
