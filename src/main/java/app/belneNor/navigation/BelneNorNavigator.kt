package app.belnenor.navigation

import C3.n_2
import ae.BelneNorUrlType
import app.navigation5.NavBelneNorNavigator
import app.navigation5.PopMode2
import app.navigation5.navigateWithPopMode

class BelneNorNavigator(
  private val navController: n_2
) : NavBelneNorNavigator {

  /**
   * Error and loading routes carry the origin and no url.
   */
  override fun navigateToBelneNorErrorScreen(
    type: BelneNorUrlType,
    origin: String?,
    popMode: PopMode2,
    onlyIfResumed: Boolean
  ) {
    // Pop mode and the resumed check are passed through unchanged, so every screen follows the
    // caller's choice.
    navigateWithPopMode(
      navController = navController,
      route = BelneNorErrorRoute(
        NavigationData(
          belneNorType = type,
          origin = origin
        )
      ),
      popMode = popMode,
      onlyIfResumed = onlyIfResumed
    )
  }

  override fun navigateToBelneNorLoadingScreen(
    type: BelneNorUrlType,
    origin: String?,
    popMode: PopMode2,
    onlyIfResumed: Boolean
  ) {
    navigateWithPopMode(
      navController = navController,
      route = BelneNorLoadingRoute(
        NavigationData(
          belneNorType = type,
          origin = origin
        )
      ),
      popMode = popMode,
      onlyIfResumed = onlyIfResumed
    )
  }

  /**
   * The web view route carries the url and no origin, so origin stays null there.
   */
  override fun navigateToWebViewScreen(
    uri: String,
    type: BelneNorUrlType,
    popMode: PopMode2,
    onlyIfResumed: Boolean
  ) {
    navigateWithPopMode(
      navController = navController,
      route = WebViewRoute(
        NavigationData(belneNorType = type, url = uri)
      ),
      popMode = popMode,
      onlyIfResumed = onlyIfResumed
    )
  }
}
