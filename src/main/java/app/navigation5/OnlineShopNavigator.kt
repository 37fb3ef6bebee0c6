/*
 * Declares the single command opening the online shop, with optional pop behaviour.
 */
package app.navigation5

interface OnlineShopNavigator {

    fun navigateToOnlineShop(
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )
}
