/*
 * Dashboard version of the shared activation view model. It reads its route arguments from saved
 * state and passes its dependencies, plus a fixed true flag, to the base class.
 */
package app.dashboard

import app.dashboard.navigation.ActivateBrivaRoRoute
import app.brivaro.ActivateBrivaRoViewModel as BaseActivateBrivaRoViewModel
import app.brivaro.redeem.BrivaRoIdUseCase
import app.core.ui.DispatcherProvider
import app.navigation5.AppNavigator
import tracking.Tracker
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute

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
    true
) {

    companion object {
        private const val RESULT_KEY = "DASHBOARD.SHOPPING_PASS_RESULT_KEY"
    }

    /**
     * Decoded from the back stack entry's saved state, so this screen must be reached through
     * ActivateBrivaRoRoute.
     */
    private val args = savedStateHandle.toRoute<ActivateBrivaRoRoute>()

    /**
     * The base class gets the result key as its source screen and the route's id as its source
     * flow.
     */
    override val sourceScreen = RESULT_KEY
    override val sourceFlow = args.brivaRoId
}
