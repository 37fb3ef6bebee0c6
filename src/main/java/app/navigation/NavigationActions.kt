/*
 * Implements CameraNavigator by turning each screen request into a route object. It hands that
 * route, the caller's pop mode and the resumed-only flag to navigateWithPopMode on the wrapped
 * NavController. The argument-free screens use their singleton routes directly. The summary,
 * loading and error requests receive origin, action or error type as strings and convert them with
 * valueOf before building the route.
 */
package app.navigation

import app.navigation5.navigateWithPopMode
import androidx.navigation.NavController
import app.navigation5.AppNavigator
import app.navigation5.CameraNavigator
import app.navigation5.AppNavigator.PopMode
import app.tracking.quaridex.QuariDexOrigin
import quaridex.QuariDexContent
import quaridex.QuariDexErrorType
import quaridex.QuariDexLoadingAction

internal class NavigationActions(private val navController: NavController) : CameraNavigator {
    override fun navigateToIntroductionScreen(
        popMode: AppNavigator.PopMode,
        onlyIfResumed: Boolean
    ) = navController.navigateWithPopMode(IntroductionRoute, popMode, onlyIfResumed)

    override fun navigateToCameraScreen(
        popMode: AppNavigator.PopMode,
        onlyIfResumed: Boolean
    ) = navController.navigateWithPopMode(CodeScannerRoute, popMode, onlyIfResumed)

    override fun navigateToSuccessScreen(
        popMode: AppNavigator.PopMode,
        onlyIfResumed: Boolean
    ) = navController.navigateWithPopMode(SuccessRoute, popMode, onlyIfResumed)

    override fun navigateToManualInputScreen(
        popMode: AppNavigator.PopMode,
        onlyIfResumed: Boolean
    ) = navController.navigateWithPopMode(ManualInputRoute, popMode, onlyIfResumed)

    /**
     * The content map is wrapped in QuariDexContent. The origin string must exactly match a
     * QuariDexOrigin constant name, or valueOf throws IllegalArgumentException before any
     * navigation happens.
     */
    override fun navigateToSummaryScreen(
        code: String,
        content: Map<String, String>,
        origin: String,
        popMode: AppNavigator.PopMode,
        onlyIfResumed: Boolean
    ) = navController.navigateWithPopMode(
        SummaryRoute(code, QuariDexOrigin.valueOf(origin), QuariDexContent(content)),
        popMode,
        onlyIfResumed
    )

    override fun navigateToLoadingScreen(
        code: String,
        action: String,
        origin: String,
        popMode: AppNavigator.PopMode,
        onlyIfResumed: Boolean
    ) = navController.navigateWithPopMode(
        LoadingRoute(code, QuariDexOrigin.valueOf(origin), QuariDexLoadingAction.valueOf(action)),
        popMode,
        onlyIfResumed
    )

    /**
     * errorType is resolved against QuariDexErrorType constant names in the same way. The
     * ErrorRoute that results is encoded through its own enum type map.
     */
    override fun navigateToErrorScreen(
        code: String,
        errorType: String,
        origin: String,
        popMode: AppNavigator.PopMode,
        onlyIfResumed: Boolean
    ) = navController.navigateWithPopMode(
        ErrorRoute(code, QuariDexOrigin.valueOf(origin), QuariDexErrorType.valueOf(errorType)),
        popMode,
        onlyIfResumed
    )
}
