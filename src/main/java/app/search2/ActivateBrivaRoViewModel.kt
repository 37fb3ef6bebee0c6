/*
 * Search-flow version of the shared BrivaRo activation view model. It is built with
 * manageActivation set to true and supplies the tracking source values the base class declares.
 */
package app.search2

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.core.ui.DispatcherProvider
import app.navigation5.AppNavigator
import app.brivaro.ActivateBrivaRoViewModel as BaseActivateBrivaRoViewModel
import app.brivaro.redeem.BrivaRoIdUseCase
import search.navigation.ActivateBrivaRoRoute
import tracking.Tracker

class ActivateBrivaRoViewModel(
    savedStateHandle: SavedStateHandle,
    activateBrivaRoUseCase: BrivaRoIdUseCase,
    navigator: AppNavigator,
    tracker: Tracker,
    dispatchers: DispatcherProvider,
) : BaseActivateBrivaRoViewModel(
    activateBrivaRoUseCase,
    navigator,
    tracker,
    dispatchers,
    manageActivation = true,
) {
    /**
     * Decodes the ActivateBrivaRoRoute navigation arguments from the saved state.
     */
    private val args = savedStateHandle.toRoute<ActivateBrivaRoRoute>()
    override val sourceScreen: String
    override val sourceFlow: String

    init {
        // The route's brivaRoId is used as the source flow value.
        sourceFlow = args.brivaRoId
        sourceScreen = "SEARCH.SHOPPING_PASS_RESULT_KEY"
    }

    companion object
}
