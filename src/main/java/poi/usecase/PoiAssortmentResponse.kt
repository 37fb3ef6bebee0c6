/*
 * Pairs the filter-item load result with the brand load result, each keeping its own resource
 * state.
 */
package poi.usecase

import app.core.Resource
import app.deals.adapter.BrandList
import app.deals.adapter.FilterItemList

data class PoiAssortmentResponse(val filterItemsResult: Resource<FilterItemList>,
                                 val brandResult: Resource<BrandList>)
