/*
 * Builds the memorised-deals section: a header with showAllEnabled and isSignedIn always comes
 * first, then the carousel built with status Ok, no deal kind and the memorised-only flag.
 */
package deallist

import app.deals3.DealsListItem
import app.deals3.MemorisedDealsHeaderData
import app.deals4.DealData
import app.deals4.DealResponse

class LimitedDealList(
    private val deals: List<DealData>,
    private val showAllEnabled: Boolean,
    private val isSignedIn: Boolean,
) {
    fun buildItems(): List<DealsListItem> {
        return buildList {
            add(
                MemorisedDealsHeaderData(
                    showAllEnabled = showAllEnabled,
                    isSignedIn = isSignedIn,
                )
            )
            // An empty deals list leaves the header alone in the result.
            addAll(
                DealListBuilder(
                    DealResponse.DealStatus.StatusCode.Ok,
                    deals,
                    isMemorisedDealsOnly = true
                ).buildItems()
            )
        }
    }
}
