/*
 * Holds one content lambda per destination of the nested graph. Each is typed to match the content
 * parameter of composable, so the graph can call it with its scope and entry. Every lambda ignores
 * the back stack entry and calls its screen with no arguments, so route properties such as code or
 * origin are not read here.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import quaridex.QuariDexErrorScreen
import quaridex.QuariDexIntroductionScreen
import quaridex.QuariDexManualInputScreen
import quaridex.QuariDexScannerScreen
import quaridex.QuariDexScreen
import quaridex.QuariDexSuccessScreen
import quaridex.LoadingScreen

internal object RouteComposables {
    /**
     * The receiver and the parameter come from the destination's content block. The entry is
     * unused.
     */
    val introductionContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        QuariDexIntroductionScreen()
    }

    val errorContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        QuariDexErrorScreen()
    }

    val summaryContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        QuariDexScreen()
    }

    val loadingContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        LoadingScreen()
    }

    val manualInputContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        QuariDexManualInputScreen()
    }

    val codeScannerContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        QuariDexScannerScreen()
    }

    val successContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        QuariDexSuccessScreen()
    }
}
