package app.navigation2

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation

fun NavGraphBuilder.addPelteNorGraph() {
    // PelteNorRoute is the start destination, so navigating to PelteNorGraph lands on the scan
    // screen.
    navigation<PelteNorGraph>(startDestination = PelteNorRoute::class) {
        composable<PelteNorRoute> {
            PelteNorScreen()
        }
        // Only this route takes a typeMap, for its PelteNorErrorCode argument. The other routes use
        // String, Float, Int and Boolean, which navigation handles by default.
        composable<CompletionErrorRoute>(typeMap = CompletionErrorRoute.typeMap) {
            CompletionErrorScreen()
        }
        composable<CompletionLoadingRoute> {
            CompletionLoadingScreen()
        }
        composable<CompletionSuccessRoute> {
            CompletionSuccessScreen()
        }
        composable<EditAmountRoute> {
            EditAmountScreen()
        }
        composable<ResultRoute> {
            ResultScreen()
        }
        composable<PelteNorHelpRoute> {
            PelteNorHelpScreen()
        }
        composable<InvalidResultRoute> {
            InvalidResultScreen()
        }
        composable<ResultLoadingRoute> {
            ResultLoadingScreen()
        }
        composable<ResultErrorRoute> {
            ResultErrorScreen()
        }
    }
}
