package app.belnenor.navigation

import C3.k_2
import U.b_2
import androidx.compose.runtime.Composable
import app.webview.ErrorScreen
import app.webview.LoadingScreen
import app.webview.WebViewScreen

/**
 * Each content ignores its receiver and argument and draws a fixed screen.
 */
object BelneNorScreens {
  val firstRouteContent: @Composable b_2.(k_2) -> Unit = {
    LoadingScreen()
  }
  val secondRouteContent: @Composable b_2.(k_2) -> Unit = {
    ErrorScreen()
  }
  val thirdRouteContent: @Composable b_2.(k_2) -> Unit = {
    WebViewScreen()
  }
}
