/*
 * Specialises the shared BrivaRo activation view model with activation management switched on. It
 * reads the route arguments from saved state and hands the base class the route's BrivaRo id as
 * sourceFlow and a fixed key string as sourceScreen.
 */
package app.poi

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.core.ui.DispatcherProvider
import app.navigation5.AppNavigator
import app.navigation.routes.ActivateBrivaRoRoute
import app.brivaro.ActivateBrivaRoViewModel as BaseActivateBrivaRoViewModel
import app.brivaro.redeem.BrivaRoIdUseCase
import tracking.Tracker

class ActivateBrivaRoViewModel(
    savedStateHandle: SavedStateHandle,
    activateBrivaRoUseCase: BrivaRoIdUseCase,
    navigator: AppNavigator,
    tracker: Tracker,
    dispatchers: DispatcherProvider,
) : BaseActivateBrivaRoViewModel(
    activateBrivaRoUseCase = activateBrivaRoUseCase,
    navigator = navigator,
    tracker = tracker,
    dispatchers = dispatchers,
    manageActivation = true,
) {

    companion object

    /**
     * Decodes the ActivateBrivaRoRoute arguments stored in the saved state handle when the view
     * model is built.
     */
    private val args: ActivateBrivaRoRoute = savedStateHandle.toRoute()
    private var passId = args.brivaRoId
    private var resultKey = "POIS.SHOPPING_PASS_RESULT_KEY"

    /**
     * Returns the fixed result key rather than a screen name.
     */
    override val sourceScreen: String
        get() = resultKey

    /**
     * Returns the BrivaRo id taken from the route.
     */
    override val sourceFlow: String
        get() = passId
}
