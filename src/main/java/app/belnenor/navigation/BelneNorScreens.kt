/*
 * Holds three composable destination contents with the receiver and back stack entry argument a
 * navigation destination's content takes, each showing the loading, error or web view screen.
 */
package app.belnenor.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import androidx.compose.runtime.Composable
import app.webview.ErrorScreen
import app.webview.LoadingScreen
import app.webview.WebViewScreen

/**
 * Each content ignores its receiver and argument and draws a fixed screen.
 */
object BelneNorScreens {
  /**
   * No route data such as origin or url is passed from the entry into these screens here.
   */
  val firstRouteContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    LoadingScreen()
  }
  val secondRouteContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ErrorScreen()
  }
  val thirdRouteContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    WebViewScreen()
  }
}
