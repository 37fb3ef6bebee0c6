/*
 * Implements ErrorNavigator over a NavController by turning each error or loading request into a
 * typed route object and passing it to navigateWithPopMode, along with the caller's pop mode and
 * resume flag.
 */
package navigation2

import app.navigation5.navigateWithPopMode
import androidx.navigation.NavController
import app.navigation5.ErrorNavigator
import app.navigation5.AppNavigator.PopMode
import app.playservices.PlayServicesErrorType

internal class AppNavigator(
    private val navController: NavController,
) : ErrorNavigator {

    override fun navigateToError(
        errorCode: Int,
        errorType: String,
        popMode: PopMode,
        onlyIfResumed: Boolean,
    ) {
        navController.navigateWithPopMode(
            route = PlayServicesErrorRoute(
                errorCode = errorCode,
                errorType = PlayServicesErrorType.valueOf(errorType),
            ),
            popMode = popMode,
            onlyIfResumed = onlyIfResumed,
        )
    }

    override fun navigateToLoading(
        popMode: PopMode,
        onlyIfResumed: Boolean,
    ) {
        navController.navigateWithPopMode(
            route = PlayServicesLoadingRoute,
            popMode = popMode,
            onlyIfResumed = onlyIfResumed,
        )
    }
}
