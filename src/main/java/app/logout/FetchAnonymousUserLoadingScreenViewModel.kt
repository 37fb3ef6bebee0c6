/*
 * Reads the route's signedOut flag and sets the state to Loading, adding an indicator message when
 * the flag is set. It then observes the sign-out use case in the view model scope. Success
 * navigates to the dashboard and pops the whole back stack. An error replaces this screen with the
 * error screen, whose retry leads back here.
 */
package app.logout

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import app.user.usecase.SignOutBase
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logout.FetchAnonymousUserLoadingRoute
import app.core.Resource

class FetchAnonymousUserLoadingScreenViewModel(
  savedStateHandle: SavedStateHandle,
  private val navigator: AppNavigator,
  private val signOutUseCase: SignOutBase,
  private val dispatchers: DispatcherProvider
) : StateViewModel<FetchAnonymousUserLoadingScreenViewModel.ViewState, Any>() {
  /**
   * Typed route arguments are decoded from the saved state handle before init runs, so the flag is
   * ready when the state is first set.
   */
  private val flags: FetchAnonymousUserLoadingRoute =
      savedStateHandle.toRoute<FetchAnonymousUserLoadingRoute>()

  init {
    updateState {
      it.copy(state = LoadState.Loading, indicatorText = if (flags.signedOut) {
        listOf(R.string.until_the_evening)
      } else {
        null
      })
    }
    // Upstream work runs on the default dispatcher, and launchIn ties collection to
    // viewModelScope, which cancels it when the view model is cleared. Loading emissions are
    // ignored because the state is already Loading.
    signOutUseCase.observe().flowOn(dispatchers.defaultDispatcher).onEach {
      when (it) {
        is Resource.Loading -> {
        }
        is Resource.Success -> {
          navigator.dashboard.navigateToDashboardScreen(
              popMode = AppNavigator.PopMode.PopEverything)
        }
        is Resource.Error -> {
          // PopCurrent drops this loading screen so it is not left beneath the error screen.
          navigator.session.navigateToFetchAnonymousUserErrorScreen(
              popMode = AppNavigator.PopMode.PopCurrent)
        }
      }
    }.launchIn(viewModelScope)
  }

  override fun createInitialState() = ViewState()

  data class ViewState(
    val state: LoadState = LoadState.Initial,
    val indicatorText: List<Int>? = null
  )
}
