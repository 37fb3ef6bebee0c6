package app.navigation2

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation

fun NavGraphBuilder.addPelteNorGraph() {
    // PelteNorRoute is the start destination, so navigating to PelteNorGraph lands on the scan
    // screen.
    navigation<PelteNorGraph>(startDestination = PelteNorRoute::class) {
        composable<PelteNorRoute> {
            com.velrolio.pelteNor.PelteNorScan()
        }
        // Only this route takes a typeMap, for its PelteNorErrorCode argument. The other routes use
        // String, Float, Int and Boolean, which navigation handles by default.
        composable<CompletionErrorRoute>(typeMap = CompletionErrorRoute.errorCodeRegistry) {
            ComposableSingletons.pelteNorCompletionErrorScreen(this, it)
        }
        composable<CompletionLoadingRoute> {
            ComposableSingletons.loadingScreen(this, it)
        }
        composable<CompletionSuccessRoute> {
            ComposableSingletons.scanCompletionScreen(this, it)
        }
        composable<EditAmountRoute> {
            ComposableSingletons.editAmountScreen(this, it)
        }
        composable<ResultRoute> {
            ComposableSingletons.pelteNorResultScreen(this, it)
        }
        composable<PelteNorHelpRoute> {
            ComposableSingletons.pelteNorHelp(this, it)
        }
        composable<InvalidResultRoute> {
            ComposableSingletons.resultScreen(this, it)
        }
        composable<ResultLoadingRoute> {
            ComposableSingletons.pelteNorLoadingScreen(this, it)
        }
        composable<ResultErrorRoute> {
            ComposableSingletons.scanErrorScreen(this, it)
        }
    }
}
