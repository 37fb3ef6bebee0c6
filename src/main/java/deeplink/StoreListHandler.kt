/*
 * Opens the POI search screen limited to stores, with the store list title and tracking screen
 * name. When a stack is requested, the dashboard screen opens first with the incoming pop mode,
 * and the search screen uses PopNothing.
 */
package deeplink

import app.navigation5.AppNavigator.PopMode.PopNothing
import app.poi3.PoiType
import app.core.ui.StringIds
import tracking.Tracker

internal class StoreListHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        if (shouldCreateStack())
            navigator.dashboard.navigateToDashboardScreen(popMode = popMode)

        navigator.screen.navigateToPoiSearchScreen(
            screenName = Tracker.Screen.StorePoiListScreen,
            title = StringIds.storeListTitle,
            typeFilter = listOf(PoiType.Store),
            popMode = if (shouldCreateStack()) PopNothing else popMode
        )
    }
}
