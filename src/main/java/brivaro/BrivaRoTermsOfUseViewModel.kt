/*
 * Reads the terms-of-use HTML from the navigation route arguments, parses it off the main thread
 * and stores the parsed elements in the view state. The state starts with an empty list. The init
 * block fills it in once, after parsing finishes. The view model turns back and link intents into
 * navigator calls, and it keeps no other state.
 */
package brivaro

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.core.ui.DispatcherProvider
import app.core.ui.StateViewModel
import app.format.HtmlParser
import app.navigation5.AppNavigator
import deals.navigation.BrivaRoTermsOfUseRoute
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BrivaRoTermsOfUseViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val dispatchers: DispatcherProvider
) : StateViewModel<BrivaRoTermsOfUseViewModel.BrivaRoTermsOfUseViewState, BrivaRoTermsOfUseViewModel.BrivaRoTermsOfUseIntent>() {

    /**
     * This is the decoded navigation route, not a data source. Its termsOfUse field holds the raw
     * HTML string that gets parsed below.
     */
    private val termsRepository =
        savedStateHandle.toRoute<BrivaRoTermsOfUseRoute>()

    override fun createInitialState(): BrivaRoTermsOfUseViewState {
        return BrivaRoTermsOfUseViewState()
    }

    init {

        viewModelScope.launch {
            // Parsing runs on the IO dispatcher so the work stays off the main thread. The result
            // is then applied through updateState back in viewModelScope.
            val termsOfUse = withContext(dispatchers.ioDispatcher) {
                HtmlParser.parse(termsRepository.termsOfUse)
            }
            updateState { state ->
                applyTermsOfUse(termsOfUse, state)
            }
        }
    }

    fun onIntent(intent: BrivaRoTermsOfUseIntent) {
        when(intent){
            BrivaRoTermsOfUseIntent.Back -> {
                navigator.navigateBack()
            }

            is BrivaRoTermsOfUseIntent.NavigateToUri -> {
                // The link string is handed to the navigator exactly as the renderer reported it,
                // with createStack set to true.
                navigator.navigateUri(intent.uri, createStack = true)
            }
        }
    }

    private fun applyTermsOfUse(
        termsOfUse: List<HtmlParser.HtmlElement>,
        state: BrivaRoTermsOfUseViewState
    ): BrivaRoTermsOfUseViewState {
        return state.copy(
            termsOfUse = termsOfUse
        )
    }

    sealed class BrivaRoTermsOfUseIntent {
        object Back : BrivaRoTermsOfUseIntent()
        data class NavigateToUri(val uri: String) : BrivaRoTermsOfUseIntent()
    }
    /**
     * The empty default is what the screen renders before the parse started in init has completed.
     */
    data class BrivaRoTermsOfUseViewState(
        val termsOfUse: List<HtmlParser.HtmlElement> = emptyList()
    )
}
