package quaridex

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation.ErrorRoute
import app.navigation5.AppNavigator

class QuariDexErrorViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
) : StateViewModel<ViewState, Intent>() {
    data class ViewState(
        val code: String,
        val state: LoadState = LoadState.Initial,
        val type: QuariDexErrorType,
    )

    sealed class Intent {
        data object CancelBenefitFlow : Intent()

        data object PerformPrimaryAction : Intent()

        data class NavigateToAddBrivaRoDeeplink(val uri: String) : Intent()
    }

    /**
     * The route arguments are read once from saved state, so they are still there after process
     * recreation; typeMap is passed so the enum argument can be decoded.
     */
    private val quariDexState = savedStateHandle.toRoute<ErrorRoute>(ErrorRoute.typeMap)

    override fun createInitialState() =
        ViewState(
            code = quariDexState.code,
            type = quariDexState.errorType,
        )

    override fun handleIntent(intent: Intent) {
        when (intent) {
            // The back stack is cleared so that going back from the club screen cannot return to
            // this error.
            Intent.CancelBenefitFlow -> {
                navigator.authNavigator.navigateToClubScreen(
                    navigationType = AppNavigator.NavigationType.Backward,
                    clearBackStack = true,
                )
            }
            Intent.PerformPrimaryAction -> {
                // Exhaustive over the enum, so a new error type will not compile until it gets a
                // primary action here.
                when (quariDexState.errorType) {
                    // Retries the failed step with the same code and origin; only the mode string
                    // differs from the redeem branch.
                    QuariDexErrorType.VerifyError -> {
                        navigator.trackingNavigator.navigateToLoadingScreen(
                            quariDexState.code,
                            "Verify",
                            quariDexState.origin.name,
                            AppNavigator.NavigationType.Forward,
                            true,
                        )
                    }
                    QuariDexErrorType.RedeemError -> {
                        navigator.trackingNavigator.navigateToLoadingScreen(
                            quariDexState.code,
                            "Redeem",
                            quariDexState.origin.name,
                            AppNavigator.NavigationType.Forward,
                            true,
                        )
                    }
                    // Neither a spent code nor an unknown code can be retried, so both go back to
                    // the introduction.
                    QuariDexErrorType.AlreadyRedeemedError -> {
                        navigator.trackingNavigator.navigateToIntroductionScreen(AppNavigator.NavigationType.Backward, true)
                    }
                    QuariDexErrorType.UnknownCodeError  -> {
                        navigator.trackingNavigator.navigateToIntroductionScreen(AppNavigator.NavigationType.Backward, true)
                    }
                }
            }

            is Intent.NavigateToAddBrivaRoDeeplink -> {
                navigator.navigateUri(intent.uri, true, AppNavigator.NavigationType.Deeplink, true)
            }
        }
    }
}
