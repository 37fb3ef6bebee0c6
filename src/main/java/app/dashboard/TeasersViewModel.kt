/*
 * Loads teasers through the use case and turns each emitted Resource into a view state holding a
 * load state and list items. It also handles back navigation and teaser selection. handleIntent is
 * the entry point. Refresh sets the use case's force flag, then collects its flow in
 * viewModelScope. Each emission is mapped to list items by TeaserListMapper and written with
 * updateState. NavigateToTeaser tracks a selection event and opens the teaser's link.
 */
package app.dashboard

import analytics.event.ContentType
import analytics.event.EventItemSelected
import androidx.lifecycle.viewModelScope
import app.core.Resource
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import app.teaser.TeaserData
import app.teaser.TeaserListMapper
import app.teaser.Teaser
import app.teaser.Teasers
import app.teasers2.BaseTeasersUseCase
import app.tracking.model2.Origin
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import tracking.Tracker

internal class TeasersViewModel(
    private val navigator: AppNavigator,
    private val dispatchers: DispatcherProvider,
    private val tracker: Tracker,
    private val getTeasersUseCase: BaseTeasersUseCase,
) : StateViewModel<TeasersViewModel.ViewState, TeasersViewModel.Intent>() {

    /**
     * The force flag is set on the use case before observe() is called. Collection is launched in
     * viewModelScope, so it is cancelled when the view model is cleared.
     */
    private fun refresh(forceRefresh: Boolean) {
        getTeasersUseCase.setForceRefresh(forceRefresh)
        // Each flowOn moves only the operators above it: observe() runs on the default dispatcher,
        // the mapping on the IO dispatcher, and onEach in the collector's context. List items are
        // replaced on every emission, including Loading and Error, with whatever the mapper built
        // from that resource.
        getTeasersUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            // Pair each resource with the list items built from it
            .map { resource -> resource to TeaserListMapper(resource).buildItems() }
            .flowOn(dispatchers.ioDispatcher)
            .onEach { (networkStatus: Resource<Teasers>, listItems: List<TeaserData>) ->
                when (networkStatus) {
                    is Resource.Loading -> updateState { current ->
                        current.copy(
                            state = LoadState.Loading,
                            listItems = listItems,
                        )
                    }

                    is Resource.Success -> updateState { current ->
                        current.copy(
                            state = LoadState.Success,
                            listItems = listItems,
                        )
                    }

                    is Resource.Error -> updateState { current ->
                        current.copy(
                            state = LoadState.Error,
                            listItems = listItems,
                        )
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Starts in LoadState.Initial with an empty list, using the ViewState defaults.
     */
    override fun createInitialState(): ViewState {
        return ViewState()
    }

    fun handleIntent(intent: Intent) {
        when (intent) {
            is Intent.Refresh -> refresh(forceRefresh = intent.forceRefresh)
            // NavigateBack is an object, so it is matched by equality without an is-check.
            Intent.NavigateBack -> navigator.navigateBack()
            is Intent.NavigateToTeaser -> {
                // Without a link uri, nothing happens: no tracking and no navigation.
                intent.teaser.link?.uri?.let {
                    // The event needs an id. A teaser with a uri but no id still navigates, just
                    // untracked.
                    intent.teaser.id?.let { teaserId ->
                        tracker.trackProviderEvent(
                            EventItemSelected(
                                contentType = ContentType.Teaser.name,
                                id = teaserId,
                                title = intent.teaser.title,
                                type = ContentType.Teaser.name,
                                destination = null,
                                origin = Origin.Dashboard,
                                screenName = Tracker.Screen.TeasersScreen,
                            )
                        )
                    }
                    // Navigation runs after tracking, with PopMode.PopCurrent handed to the
                    // navigator.
                    navigator.navigateUri(
                        uri = it,
                        popMode = AppNavigator.PopMode.PopCurrent,
                    )
                }
            }
        }
    }

    /**
     * Sealed, so the when in handleIntent must cover every subtype; a new intent must be handled
     * there.
     */
    sealed class Intent {
        data class Refresh(val forceRefresh: Boolean) : Intent()
        data object NavigateBack : Intent()
        data class NavigateToTeaser(val teaser: Teaser) : Intent()
    }

    /**
     * Immutable state, changed only through copy inside updateState.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val listItems: List<TeaserData> = emptyList(),
    )
}
