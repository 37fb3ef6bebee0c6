package search.actions

import analytics.event.ContentType
import analytics.event.EventItemSelected
import app.analytics.login.UserLoginEvent.UserLoginOrigin
import app.deals4.Deal.DealKind
import app.deals4.DealResponse.DealStatus
import app.deals4.DealWithResponseStatus
import app.navigation5.AppNavigator
import app.tracking.model2.Origin
import kotlinx.coroutines.coroutineScope
import tracking.Tracker

/**
 * Opens a deal from the search results: sale items at once, coupons and shopping passes after the
 * sign-in check. A redeemed shopping pass opens its activation through [openActivateBrivaRo].
 */
class SearchActionHandler(
    private val tracker: Tracker,
    private val navigator: AppNavigator,
    private val screen: Tracker.Screen,
    private val openActivateBrivaRo: (brivaRoId: String) -> Unit,
) {
    suspend fun navigateToDealDetail(dealWithResponseStatus: DealWithResponseStatus, origin: Origin) = coroutineScope {
        val deal = dealWithResponseStatus.deal
        tracker.trackProviderEvent(
            EventItemSelected(ContentType.Deal, deal.description, deal.title, deal.type, origin, screen)
        )
        when (deal.type) {
            DealKind.SaleItem -> navigator.brivaRo.navigateToDealDetailScreen(deal.id, origin)
            DealKind.Coupon -> navigator.withSignInCheck(this, UserLoginOrigin.ClubDeals) {
                brivaRo.navigateToDealDetailScreen(deal.id, origin)
            }

            DealKind.BrivaRo -> navigator.withSignInCheck(this, UserLoginOrigin.BrivaRo) {
                val status = dealWithResponseStatus.status
                val brivaRoId = (status as? DealStatus.StatusWithDetails)?.customProperties?.brivaRoId
                if (status.code == DealStatus.StatusCode.Redeemed && brivaRoId != null) {
                    openActivateBrivaRo(brivaRoId)
                } else {
                    brivaRo.navigateToDealDetailScreen(deal.id, origin)
                }
            }
        }
    }
}
