package app.navigation5

interface OnlineShopNavigator {

    /**
     * By default nothing is popped and the resumed check is off.
     */
    fun navigateToOnlineShopScreen(
        popMode: AppNavigator.PopMode2 = AppNavigator.PopMode2.PopNothing,
        onlyIfResumed: Boolean = false
    )
}
