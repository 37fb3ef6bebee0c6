/*
 * Holds the summary screen's state and turns its two intents into navigation calls. The route
 * arguments are decoded from the SavedStateHandle into config once, at construction. The initial
 * state takes its content from config, and the redeem path reuses config's code and origin.
 */
package quaridex

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation.SummaryRoute
import app.navigation5.AppNavigator

class QuariDexViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator
) : StateViewModel<QuariDexViewModel.ViewState, QuariDexViewModel.Intent2>() {

    private val config: SummaryRoute = savedStateHandle.toRoute<SummaryRoute>(SummaryRoute.serializerMap)

    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val content: QuariDexContent
    )

    /**
     * The load state keeps its default of Initial, and only the content comes from the route.
     */
    override fun createInitialState() = ViewState(content = config.content)

    sealed class Intent2 {
        data object HandleClose : Intent2()
        data object HandleRedeem : Intent2()
    }

    fun dispatch(intent: Intent2) {
        when (intent) {
            Intent2.HandleClose -> {
                // Close goes back to the club screen using the replace-style pop mode, and
                // onlyIfResumed is true, as on the redeem path.
                navigator.account.navigateToClubScreen(popMode = AppNavigator.PopMode.PopToDirectionAndReplace, onlyIfResumed = true)
            }

            // Redeem passes the route's code and the name of its origin, with the fixed action
            // "Redeem". It uses the PopCurrent pop mode.
            Intent2.HandleRedeem -> {
                // Navigate to the loading screen with the code.
                navigator.camera.navigateToLoadingScreen(
                    code = config.code,
                    action = "Redeem",
                    origin = config.origin.name,
                    popMode = AppNavigator.PopMode.PopCurrent,
                    onlyIfResumed =  true
                )
            }

        }
    }
}
