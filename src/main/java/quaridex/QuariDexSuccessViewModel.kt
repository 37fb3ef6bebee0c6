/*
 * Holds the QuariDex success screen's state and turns its single intent, HandleClose, into
 * navigation to the club screen; the view state only carries a load state that starts as Initial.
 */
package quaridex

import androidx.lifecycle.SavedStateHandle
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator

class QuariDexSuccessViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
) : StateViewModel<QuariDexSuccessViewModel.QuariDexSuccessViewState, QuariDexSuccessViewModel.QuariDexSuccessIntent>() {

    override fun createInitialState() = QuariDexSuccessViewState()

    fun sendIntent(intent: QuariDexSuccessIntent) {
        // The when has one branch because QuariDexSuccessIntent has one subtype; adding a subtype
        // makes this when fail to compile until it is handled.
        when (intent) {
            QuariDexSuccessIntent.HandleClose -> {
                // Pops up to and including the QuariDexSuccess route, so back from the club
                // screen does not return to this screen.
                navigator.account.navigateToClubScreen(
                    popMode = AppNavigator.PopMode.PopCurrent
                )
            }
        }
    }

    sealed class QuariDexSuccessIntent {
        data object HandleClose : QuariDexSuccessIntent()
    }

    data class QuariDexSuccessViewState(
        val state: LoadState = LoadState.Initial,
    )
}
