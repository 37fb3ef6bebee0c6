/*
 * Builds the screen state once from typed navigation arguments and turns the screen's single
 * intent into navigation.
 */
package brivaro

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import deals.navigation.AddBrivaRoSuccessRoute

class OcmStatusViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
) : StateViewModel<OcmStatusViewModel.ViewState, OcmStatusViewModel.Intent>() {

    /**
     * The route is decoded when the view model is built, so its arguments must already be in the
     * SavedStateHandle.
     */
    private val stateProvider: AddBrivaRoSuccessRoute =
        savedStateHandle.toRoute()

    /**
     * A null validUntil in the route becomes an empty string, and the load state stays
     * LoadState.Initial.
     */
    override fun createInitialState(): ViewState =
        ViewState(
            title = stateProvider.title,
            validUntil = stateProvider.validUntil.orEmpty(),
        )

    fun handleIntent(intent: Intent) = when (intent) {
        // Goes to the deals screen, clearing the back stack with PopEverything and asking for a
        // refresh; onlyIfResumed is passed as true.
        Intent.NavigateBack -> {
            navigator.brivaRo.navigateToDealsScreen(
                forceRefresh = true,
                popMode = AppNavigator.PopMode.PopEverything,
                onlyIfResumed = true
            )
        }
    }

    sealed class Intent {
        data object NavigateBack : Intent()
    }

    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val title: String = "",
        val validUntil: String = ""
    )
}
