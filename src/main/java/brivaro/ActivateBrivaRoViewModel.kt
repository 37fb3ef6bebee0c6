/*
 * Specializes the shared activation view model for this flow by reading the ActivateBrivaRoRoute
 * arguments from the saved state once, at construction. The two overridden properties feed the
 * base class: the flow source is the route's brivaRoId, and the screen source is a fixed result
 * key.
 */
package brivaro

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.core.ui.DispatcherProvider
import app.brivaro.redeem.BrivaRoIdUseCase
import app.navigation5.AppNavigator
import tracking.Tracker
import deals.navigation.ActivateBrivaRoRoute

internal class ActivateBrivaRoViewModel(
    savedStateHandle: SavedStateHandle,
    activateBrivaRoUseCase: BrivaRoIdUseCase,
    navigator: AppNavigator,
    tracker: Tracker,
    dispatchers: DispatcherProvider,
) : app.brivaro.ActivateBrivaRoViewModel(
    activateBrivaRoUseCase = activateBrivaRoUseCase,
    navigator = navigator,
    tracker = tracker,
    dispatchers = dispatchers,
) {
    private val passState: ActivateBrivaRoRoute = savedStateHandle.toRoute<ActivateBrivaRoRoute>()

    override val sourceFlow: String
        get() = passState.brivaRoId

    override val sourceScreen: String
        get() = SHOPPING_PASS_RESULT_KEY

    private companion object {
        const val SHOPPING_PASS_RESULT_KEY = "DEALS.SHOPPING_PASS_RESULT_KEY"
    }
}
