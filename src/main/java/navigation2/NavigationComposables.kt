/*
 * Holds the screen content lambdas for the loading and error destinations; both ignore the back
 * stack entry, so DownloadScreen never reads errorCode or errorType.
 */
package navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.playservices.DownloadScreen
import app.playservices.PlayServicesModuleLoadingScreen

internal object NavigationComposables {

    val loadingRouteContent: (@Composable AnimatedContentScope.(NavBackStackEntry) -> Unit) ={
        PlayServicesModuleLoadingScreen()
    }

    val errorRouteContent: (@Composable AnimatedContentScope.(NavBackStackEntry) -> Unit) = {
        DownloadScreen()
    }
}
