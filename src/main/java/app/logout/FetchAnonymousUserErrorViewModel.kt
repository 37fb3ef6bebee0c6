/*
 * Turns the error screen's single Retry intent into navigation back to the anonymous-user loading
 * screen. Its view state holds only a load state, which this class leaves at Initial.
 */
package app.logout

import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator

class FetchAnonymousUserErrorViewModel(
  private val navigator: AppNavigator
) : StateViewModel<FetchAnonymousUserErrorViewModel.ViewState,
    FetchAnonymousUserErrorViewModel.Intent2>() {
  override fun createInitialState() = ViewState()

  fun onIntent(intent: Intent2) {
    when (intent) {
      // Passing signedOut = true makes the loading screen show its indicator text.
      Intent2.Retry -> navigator.session
          .navigateToFetchAnonymousUserLoadingScreen(signedOut = true)
    }
  }

  sealed class Intent2 {
    data object Retry : Intent2()
  }

  data class ViewState(
    val state: LoadState = LoadState.Initial
  )
}
