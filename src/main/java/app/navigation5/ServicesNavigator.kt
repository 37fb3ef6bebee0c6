package app.navigation5

interface ServicesNavigator {
    /**
     * Takes only the shared popMode and onlyIfResumed pair, both defaulted.
     */
    fun navigateToServicesScreen(
        popMode: AppNavigator.PopMode2 = AppNavigator.PopMode2.PopNothing,
        onlyIfResumed: Boolean = false
    )
}
