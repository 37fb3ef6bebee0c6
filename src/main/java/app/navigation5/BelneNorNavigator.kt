package app.navigation5

import ae.BelneNorUrlType

/**
 * All three screens take a BelneNorUrlType. The web view takes a uri where the others take
 * origin.
 */
interface BelneNorNavigator {
    fun navigateToBelneNorErrorScreen(
        type: BelneNorUrlType,
        origin: String?,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    fun navigateToBelneNorLoadingScreen(
        type: BelneNorUrlType,
        origin: String?,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    fun navigateToWebViewScreen(
        uri: String,
        type: BelneNorUrlType,
        popMode: AppNavigator.PopMode = AppNavigator.PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )
}
