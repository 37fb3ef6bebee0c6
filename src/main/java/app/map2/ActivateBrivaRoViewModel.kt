/*
 * Adapts the shared brivaro activation view model to a navigation destination: it decodes the
 * route arguments from the saved state, turns activation management on in the base class, and
 * exposes the route's brivaRoId and a fixed result key through the overridden sourceFlow and
 * sourceScreen values.
 */
package app.map2

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.map.navigation.ActivateBrivaRoRoute
import app.navigation5.AppNavigator
import app.core.ui.DispatcherProvider
import app.brivaro.redeem.BrivaRoIdUseCase
import app.brivaro.ActivateBrivaRoViewModel as BaseActivateBrivaRoViewModel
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
     * toRoute decodes the ActivateBrivaRoRoute arguments stored in the saved state when this
     * destination was navigated to; this runs during construction.
     */
    private val args: ActivateBrivaRoRoute = savedStateHandle.toRoute()
    private val passId: String = args.brivaRoId
    private val resultKey: String = RESULT_KEY

    override val sourceFlow: String = passId

    override val sourceScreen: String = resultKey

    companion object {
        private const val RESULT_KEY = "MAP.SHOPPING_PASS_RESULT_KEY"
    }
}
