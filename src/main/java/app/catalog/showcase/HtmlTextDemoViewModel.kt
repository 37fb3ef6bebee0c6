/*
 * Holds the HTML demo screen's state. On creation it reads a string resource and parses it into
 * HTML elements on the IO dispatcher, then stores them in state on the main dispatcher. The only
 * intent, NavigateBack, goes straight to the navigator, so the when in handleIntent needs a single
 * branch.
 */
package app.catalog.showcase

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.core.AppContext
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.core.ui.StringIds
import app.format.HtmlParser
import app.format.HtmlParser.HtmlElement
import app.navigation5.AppNavigator
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HtmlTextDemoViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val dispatchers: DispatcherProvider
) : StateViewModel<HtmlTextDemoViewModel.HtmlTextDemoViewState, HtmlTextDemoViewModel.HtmlTextDemoIntent>() {

    /**
     * Only htmlElements is ever changed in this class; state stays LoadState.Initial.
     */
    data class HtmlTextDemoViewState(
        val state: LoadState = LoadState.Initial,
        val htmlElements: List<HtmlElement> = emptyList()
    )

    sealed class HtmlTextDemoIntent {
        data object NavigateBack : HtmlTextDemoIntent()
    }

    init {
        // Runs from init, so parsing happens once per view model instance. Until it completes, the
        // screen sees the empty default list.
        viewModelScope.launch(dispatchers.ioDispatcher) {
            AppContext.appContext.getString(StringIds.htmlTextDemo)
                .let { HtmlParser.parse(it) }
                .also { htmlElements ->
                    withContext(dispatchers.mainDispatcher) {
                        // Parsing runs off the main dispatcher, but the state update is made back
                        // on it.
                        updateState { it.copy(htmlElements = htmlElements) }
                    }
                }
        }
    }

    override fun createInitialState(): HtmlTextDemoViewState = HtmlTextDemoViewState()

    fun handleIntent(intent: HtmlTextDemoIntent) {
        when (intent) {
            HtmlTextDemoIntent.NavigateBack -> {
                // The same back call StatusScreenViewModel makes.
                navigator.navigateBack(true)
            }
        }
    }
}
