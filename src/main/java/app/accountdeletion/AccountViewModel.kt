/*
 * Turns the account screen's intents into navigation, and tracks an analytics event for sign-out
 * only. Each AccountIntent leads to one navigator call. ViewState holds only a load state, which
 * starts as Initial and is never changed here.
 */
package app.accountdeletion

import androidx.lifecycle.viewModelScope
import app.analytics.events.LogoutExplicitEvent
import app.analytics.login.UserLoginEvent.UserLoginOrigin
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import ae.BelneNorUrlType
import tracking.Tracker

class AccountViewModel(
  private val navigator: AppNavigator,
  private val tracker: Tracker,
) : StateViewModel<AccountViewModel.ViewState, AccountViewModel.AccountIntent>() {

  companion object {
    /**
     * The screen below this one must read the sign-out result under this same key.
     */
    const val SIGN_OUT_RESULT_KEY = "ACCOUNT.SIGN_OUT_RESULT_KEY"
  }

  override fun createInitialState(): ViewState {
    return ViewState()
  }

  fun handleIntent(intent: AccountIntent) {
    when (intent) {
      AccountIntent.SignOutIntent -> {
        // The logout event is recorded before navigating back, so it is tracked even though this
        // screen is then popped.
        tracker.trackProviderEvent(LogoutExplicitEvent())
        // Sign-out is not performed here. The result true goes back to the screen below as this
        // one is popped.
        navigator.navigateBackWithResult(SIGN_OUT_RESULT_KEY, true)
      }

      AccountIntent.BackIntent -> {
        navigator.navigateBack()
      }

      AccountIntent.OpenClubIntent -> {
        // Opening the loading screen goes through withSignInCheck with the Club origin, which runs
        // in viewModelScope. PopCurrent removes this account screen from the stack.
        navigator.withSignInCheck(
          scope = viewModelScope,
          origin = UserLoginOrigin.Club,
        ) {
          navigator.belneNor.navigateToBelneNorLoadingScreen(
            type = BelneNorUrlType.Account,
            origin = "club",
            popMode = AppNavigator.PopMode.PopCurrent,
          )
        }
      }

      AccountIntent.OpenSettingsIntent -> {
        // The settings card opens the account deletion screen, which replaces this one because of
        // PopCurrent.
        navigator.account.navigateToAccountDeletionScreen(popMode = AppNavigator.PopMode.PopCurrent)
      }
    }
  }

  data class ViewState(val state: LoadState = LoadState.Initial)

  sealed class AccountIntent {
    object SignOutIntent : AccountIntent()
    object BackIntent : AccountIntent()
    object OpenSettingsIntent : AccountIntent()
    object OpenClubIntent : AccountIntent()
  }
}
