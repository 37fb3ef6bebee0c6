package search.actions

import app.deals4.DealWithResponseStatus
import app.navigation.helper.SignInCheck
import app.navigation5.AppNavigator
import app.tracking.model2.Origin
import tracking.Tracker

/**
 * Opens a deal from the search results as SignInCheck does; a redeemed shopping pass opens its
 * activation through [openActivateBrivaRo].
 */
class SearchActionHandler(
    tracker: Tracker,
    navigator: AppNavigator,
    screen: Tracker.Screen,
    private val openActivateBrivaRo: (brivaRoId: String) -> Unit,
) {
    private val signInCheck = SignInCheck(tracker, navigator, screen)

    suspend fun navigateToDealDetail(dealWithResponseStatus: DealWithResponseStatus, origin: Origin) =
        signInCheck.navigateToDealDetail(dealWithResponseStatus, origin, openActivateBrivaRo)
}
