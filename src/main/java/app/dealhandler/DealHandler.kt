package app.dealhandler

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
 * Opens a selected deal as SignInCheck does, except that a redeemed shopping pass opens through
 * [openBrivaRo] (the caller's own activation sheet) with the pass id.
 */
class DealHandler(
    private val tracker: Tracker,
    private val navigator: AppNavigator,
    private val screen: Tracker.Screen,
    private val openBrivaRo: (String) -> Unit,
) {
    suspend fun handleDealResponse(deal: DealWithResponseStatus, origin: Origin) = coroutineScope {
        val data = deal.deal
        tracker.trackProviderEvent(
            EventItemSelected(ContentType.Deal, data.description, data.title, data.type, origin, screen)
        )
        when (data.type) {
            DealKind.SaleItem -> navigator.brivaRo.navigateToDealDetailScreen(data.id, origin)
            DealKind.Coupon -> navigator.withSignInCheck(this, UserLoginOrigin.ClubDeals) {
                brivaRo.navigateToDealDetailScreen(data.id, origin)
            }

            DealKind.BrivaRo -> navigator.withSignInCheck(this, UserLoginOrigin.BrivaRo) {
                val brivaRoId = (deal.status as? DealStatus.StatusWithDetails)?.customProperties?.brivaRoId
                if (deal.status.code == DealStatus.StatusCode.Redeemed && brivaRoId != null) {
                    openBrivaRo(brivaRoId)
                } else {
                    brivaRo.navigateToDealDetailScreen(data.id, origin)
                }
            }
        }
    }
}
