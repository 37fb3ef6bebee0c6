/*
 * Holds the content for each navigation destination as a composable lambda that runs in an
 * AnimatedContentScope and receives the destination's NavBackStackEntry. Most lambdas ignore the
 * entry and call a screen composable with no arguments. Only scanCompletionScreen reads the entry,
 * passing a decoded argument on to its screen.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import app.peltenor.result.PelteNorCompletionErrorScreen
import app.peltenor.result.PelteNorHelp
import app.peltenor.result.PelteNorLoadingScreen
import app.peltenor.result.PelteNorResultScreen
import app.peltenor.result.PelteNorEditTotalAmountScreen
import app.peltenor.result.LoadingScreen
import app.peltenor.result.ResultScreen
import app.peltenor.result.ScanCompletionScreen
import app.peltenor.result.ScanErrorScreen

// Content of the navigation destinations, one composable lambda per screen.
internal object ComposableSingletons {
    /**
     * The back stack entry is unused here, as in every lambda except scanCompletionScreen.
     */
    val pelteNorLoadingScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        PelteNorLoadingScreen()
    }

    val pelteNorResultScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        PelteNorResultScreen()
    }

    val pelteNorCompletionErrorScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        PelteNorCompletionErrorScreen()
    }

    /**
     * The amount is decoded from the EditAmountRoute arguments by the screen's view model.
     */
    val editAmountScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        PelteNorEditTotalAmountScreen()
    }

    val pelteNorHelp: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        PelteNorHelp()
    }

    val loadingScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        LoadingScreen()
    }

    val resultScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ResultScreen()
    }

    /**
     * toRoute decodes the entry's arguments as a CompletionSuccessRoute, so this lambda must be
     * attached to a destination of that route type; only the action field is forwarded to the
     * screen.
     */
    val scanCompletionScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ScanCompletionScreen(it.toRoute<CompletionSuccessRoute>().action)
    }

    val scanErrorScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ScanErrorScreen()
    }

    /**
     * Shows the same ResultScreen as resultScreen, with no arguments taken from the entry.
     */
    val invalidResultScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ResultScreen()
    }
}
