/*
 * Tracks an item-selected event for the deal, then picks the destination by deal kind, wrapping
 * coupon and shopping pass navigation in AppNavigator.withSignInCheck. Callers must run it from a
 * coroutine, and coroutineScope supplies the scope that withSignInCheck takes.
 */
package app.navigation.helper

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
 * Opens deals from a screen: sale items at once, coupons and shopping passes after the sign-in
 * check. A redeemed shopping pass opens the pass itself instead of the deal, through
 * [openRedeemedBrivaRo] with the pass id.
 */
class SignInCheck(
    private val tracker: Tracker,
    private val navigator: AppNavigator,
    private val screen: Tracker.Screen,
) {
    suspend fun navigateToDealDetail(
        deal: DealWithResponseStatus,
        origin: Origin,
        openRedeemedBrivaRo: (brivaRoId: String) -> Unit = { navigator.brivaRo.navigateToActivateBrivaRoScreen(it) },
    ) = coroutineScope {
        val data = deal.deal
        // Tracking runs for every deal kind before any navigation or sign-in check.
        tracker.trackProviderEvent(
            EventItemSelected(ContentType.Deal, data.description, data.title, data.type, origin, screen)
        )
        when (data.type) {
            DealKind.SaleItem -> navigator.brivaRo.navigateToDealDetailScreen(data.id, origin)
            // Inside the block the receiver is the navigator, which is why brivaRo is reached
            // without a prefix.
            DealKind.Coupon -> navigator.withSignInCheck(this, UserLoginOrigin.ClubDeals) {
                brivaRo.navigateToDealDetailScreen(data.id, origin)
            }

            DealKind.BrivaRo -> navigator.withSignInCheck(this, UserLoginOrigin.BrivaRo) {
                // Only a StatusWithDetails status carries custom properties; any other status, or
                // a missing id, leaves brivaRoId null and opens the deal detail instead.
                val brivaRoId = (deal.status as? DealStatus.StatusWithDetails)?.customProperties?.brivaRoId
                if (deal.status.code == DealStatus.StatusCode.Redeemed && brivaRoId != null) {
                    openRedeemedBrivaRo(brivaRoId)
                } else {
                    brivaRo.navigateToDealDetailScreen(data.id, origin)
                }
            }
        }
    }
}
