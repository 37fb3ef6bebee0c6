package app.dealhandler

import app.deals4.DealWithResponseStatus
import app.navigation.helper.SignInCheck
import app.navigation5.AppNavigator
import app.tracking.model2.Origin
import tracking.Tracker

/**
 * Opens a selected deal as SignInCheck does, except that a redeemed shopping pass opens through
 * [openBrivaRo] (the caller's own activation sheet) with the pass id.
 */
class DealHandler(
    tracker: Tracker,
    navigator: AppNavigator,
    screen: Tracker.Screen,
    private val openBrivaRo: (String) -> Unit,
) {
    private val signInCheck = SignInCheck(tracker, navigator, screen)

    suspend fun handleDealResponse(deal: DealWithResponseStatus, origin: Origin) =
        signInCheck.navigateToDealDetail(deal, origin, openBrivaRo)
}
