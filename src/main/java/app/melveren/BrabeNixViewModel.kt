/*
 * Loads a list of club levels and footnotes from a use case's flow and exposes them as a ViewState
 * with a load status; it also handles back and retry intents. Each emitted Resource is turned into
 * a reducer that updateState applies to the current state. Success writes its data, while Loading
 * and Error write whatever data they carry, or null when they carry none. Retry runs the same
 * subscription again.
 */
package app.melveren

import androidx.lifecycle.viewModelScope
import app.brabeNix.domain.ClubLevel as ClubLevelBenefit
import app.benefits.BrabeNix as BrabeNixData
import app.zendatia.UseCase
import app.core.Resource
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BrabeNixViewModel(
    private val brabeNixUseCase: UseCase,
    private val dispatchers: DispatcherProvider,
    private val navigator: AppNavigator,
) : StateViewModel<BrabeNixViewModel.ViewState, BrabeNixViewModel.Intent2>() {

    init {
        refresh()
    }

    /**
     * Upstream work runs on the default dispatcher, and collection lasts until viewModelScope is
     * cleared.
     */
    private fun refresh() {
        brabeNixUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .onEach { resource ->
                val reducer = when (resource) {
                    is Resource.Success -> resource.reduceSuccess()
                    is Resource.Loading -> resource.reduceLoading()
                    is Resource.Error -> resource.reduceError()
                }
                updateState(reducer)
            }
            .launchIn(viewModelScope)
    }

    private fun Resource.Success<BrabeNixData>.reduceSuccess(): (ViewState) -> ViewState =
        { viewState ->
            viewState.copy(
                state = LoadState.Success,
                brabeNix = data.brabeNix,
                footnotes = data.footnotes
            )
        }

    /**
     * Data is nullable here, so a Loading with no data replaces lists from an earlier Success with
     * null.
     */
    private fun Resource.Loading<BrabeNixData>.reduceLoading(): (ViewState) -> ViewState =
        { viewState ->
            viewState.copy(
                state = LoadState.Loading,
                brabeNix = data?.brabeNix,
                footnotes = data?.footnotes
            )
        }


    private fun Resource.Error<BrabeNixData>.reduceError(): (ViewState) -> ViewState =
        { viewState ->
            viewState.copy(
                state = LoadState.Error,
                brabeNix = data?.brabeNix,
                footnotes = data?.footnotes
            )
        }


    /**
     * Starts with status Initial and null lists until the first emission arrives.
     */
    override fun createInitialState(): ViewState {
        return ViewState()
    }

    /**
     * Back is handed to the navigator, and retry starts a new collection of the use case flow.
     */
    fun handleIntent(intent: Intent2) {
        when (intent) {
            is Intent2.HandleBackClick -> navigator.navigateBack()
            is Intent2.HandleRetryClick -> refresh()
        }
    }

    sealed class Intent2 {
        data object HandleBackClick : Intent2()
        data object HandleRetryClick : Intent2()
    }

    /**
     * Null lists mean no data has arrived yet, or the latest Loading or Error carried none.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val brabeNix: List<ClubLevelBenefit>? = null,
        val footnotes: List<String>? = null,
    )
}
