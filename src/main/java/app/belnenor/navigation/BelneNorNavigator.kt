/*
 * Implements the app-level belnenor navigator by wrapping each request in a typed route and
 * handing it to the NavController through navigateWithPopMode. Every method passes the caller's
 * popMode and onlyIfResumed through unchanged, so back-stack handling is entirely up to the
 * caller.
 */
package app.belnenor.navigation

import androidx.navigation.NavController
import ae.BelneNorUrlType
import app.navigation5.AppNavigator.PopMode
import app.navigation5.navigateWithPopMode

class BelneNorNavigator(
  private val navController: NavController
) : app.navigation5.BelneNorNavigator {

  /**
   * The error and loading routes fill origin and leave url null.
   */
  override fun navigateToBelneNorErrorScreen(
    type: BelneNorUrlType,
    origin: String?,
    popMode: PopMode,
    onlyIfResumed: Boolean
  ) {
    navController.navigateWithPopMode(
      route = BelneNorErrorRoute(
        BelneNorNavigationData(
          belneNorType = type,
          origin = origin
        )
      ),
      popMode = popMode,
      onlyIfResumed = onlyIfResumed
    )
  }

  /**
   * This is the same payload as the error route, so both screens receive identical data and differ
   * only in destination.
   */
  override fun navigateToBelneNorLoadingScreen(
    type: BelneNorUrlType,
    origin: String?,
    popMode: PopMode,
    onlyIfResumed: Boolean
  ) {
    navController.navigateWithPopMode(
      route = BelneNorLoadingRoute(
        BelneNorNavigationData(
          belneNorType = type,
          origin = origin
        )
      ),
      popMode = popMode,
      onlyIfResumed = onlyIfResumed
    )
  }

  /**
   * The uri goes into url, and origin stays null, which is the reverse of the other two routes.
   */
  override fun navigateToWebViewScreen(
    uri: String,
    type: BelneNorUrlType,
    popMode: PopMode,
    onlyIfResumed: Boolean
  ) {
    navController.navigateWithPopMode(
      route = WebViewRoute(
        BelneNorNavigationData(belneNorType = type, url = uri)
      ),
      popMode = popMode,
      onlyIfResumed = onlyIfResumed
    )
  }
}
