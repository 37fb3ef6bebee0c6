/*
 * Decodes the error route from saved state, seeds the view state from its code and error type, and
 * turns screen intents into navigation. The primary action depends on the error type. Verify and
 * redeem failures go back to the loading screen with the same code, and the other two types
 * restart at the introduction screen.
 */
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
) : StateViewModel<QuariDexErrorViewModel.ViewState, QuariDexErrorViewModel.Intent>() {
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
     * Decoded once, when the view model is built. The enum serializer map is needed so that enum
     * route fields such as errorType can be read back.
     */
    private val quariDexState = savedStateHandle.toRoute<ErrorRoute>(ErrorRoute.getEnumSerializerMap())

    /**
     * The view state is built only from the route; nothing in this class changes code or type
     * afterwards.
     */
    override fun createInitialState() =
        ViewState(
            code = quariDexState.code,
            type = quariDexState.errorType,
        )

    fun handleIntent(intent: Intent) {
        when (intent) {
            Intent.CancelBenefitFlow -> {
                // PopEverything clears the back stack, so cancelling cannot lead back into this
                // flow.
                navigator.account.navigateToClubScreen(
                    popMode = AppNavigator.PopMode.PopEverything,
                )
            }
            Intent.PerformPrimaryAction -> {
                when (quariDexState.errorType) {
                    QuariDexErrorType.VerifyError -> {
                        // Retries verification with the same code and origin. PopCurrent removes
                        // this error screen, so going back from the loading screen skips it.
                        navigator.camera.navigateToLoadingScreen(
                            quariDexState.code,
                            "Verify",
                            quariDexState.origin.name,
                            AppNavigator.PopMode.PopCurrent,
                            true,
                        )
                    }
                    QuariDexErrorType.RedeemError -> {
                        // Same retry path as verify, but with the "Redeem" action name.
                        navigator.camera.navigateToLoadingScreen(
                            quariDexState.code,
                            "Redeem",
                            quariDexState.origin.name,
                            AppNavigator.PopMode.PopCurrent,
                            true,
                        )
                    }
                    QuariDexErrorType.AlreadyRedeemedError -> {
                        // Restarts the flow at the introduction screen; the unknown-code case
                        // below does the same.
                        navigator.camera.navigateToIntroductionScreen(AppNavigator.PopMode.PopToDirectionAndReplace, true)
                    }
                    QuariDexErrorType.UnknownCodeError  -> {
                        navigator.camera.navigateToIntroductionScreen(AppNavigator.PopMode.PopToDirectionAndReplace, true)
                    }
                }
            }

            is Intent.NavigateToAddBrivaRoDeeplink -> {
                // PopNothing keeps this error screen on the back stack beneath the opened link.
                navigator.navigateUri(intent.uri, true, AppNavigator.PopMode.PopNothing, true)
            }
        }
    }
}
