/*
 * Turns the help screen's two intents into navigation: Continue opens the peltenor screen with
 * PopCurrent, and Cancel navigates back. ViewState holds a LoadState that stays Initial, because
 * no intent changes it.
 */
package app.peltenor.result

import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator

class PelteNorHelpViewModel(
    private val navigator: AppNavigator
) : StateViewModel<PelteNorHelpViewModel.ViewState, PelteNorHelpViewModel.PelteNorHelpIntent>() {

    data class ViewState(
        val state: LoadState = LoadState.Initial,
    )

    /**
     * Each new instance starts from a fresh ViewState whose state is LoadState.Initial.
     */
    override fun createInitialState() = ViewState()

    sealed class PelteNorHelpIntent {
        data object Continue : PelteNorHelpIntent()
        data object Cancel : PelteNorHelpIntent()
    }

    fun handleIntent(intent: PelteNorHelpIntent) {
        when (intent) {
            is PelteNorHelpIntent.Continue -> {
                /**
                 * Navigate to peltenor screen
                 **/
                navigator.pelteNor.navigateToPelteNorScreen(AppNavigator.PopMode.PopCurrent, true)
            }
            is PelteNorHelpIntent.Cancel -> {
                navigator.navigateBack(true)
            }
        }
    }
}
