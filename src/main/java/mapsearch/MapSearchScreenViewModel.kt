/*
 * Runs the map search screen: it turns text edits into filtered POI and suggestion results, and
 * turns submissions into history entries, tracking events and navigation to the map. Each edit
 * updates ViewState right away. The text is then sent through a conflated channel that is
 * debounced and deduplicated before refresh reconfigures the shared filter use case and replaces
 * the previous collection job. Filters, the nesting flag and the initial query all come from the
 * route stored in SavedStateHandle. The use cases are configured by setting their properties
 * before observe() is called, so those assignments must come first.
 */
package mapsearch

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.analytics.event.EventSearch
import app.core.Resource
import app.core.onSuccess
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.map.PoiWithIdList
import app.map.navigation.MapSearchRoute
import app.map.usecase.SheetStateUseCase
import app.navigation5.AppNavigator
import app.search4.PoiSearchFilters
import app.search4.SearchHistoryItem
import app.search4.SearchType
import app.search6.SearchHistoryItemActionBase
import app.search6.SearchHistoryItemDeleteBase
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import suggest.SuggestionResult
import tracking.Tracker

@Suppress("TooManyFunctions")
internal class MapSearchScreenViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val dispatchers: DispatcherProvider,
    private val getFilteredPoisUseCase: SheetStateUseCase,
    private val addSearchHistoryItemUseCase: SearchHistoryItemActionBase,
    private val deleteSearchHistoryItemUseCase: SearchHistoryItemDeleteBase,
    private val tracker: Tracker,
) :
    StateViewModel<MapSearchScreenViewModel.ViewState, MapSearchScreenViewModel.Intent2>() {

    /**
     * Decoded with navTypeMap so that custom argument types such as searchFilters can be restored
     * from saved state.
     */
    private val viewModelArgs: MapSearchRoute =
        savedStateHandle.toRoute<MapSearchRoute>(MapSearchRoute.navTypeMap)
    /**
     * CONFLATED keeps only the newest unread value, so trySend never fails for lack of room, and
     * edits the collector has not read yet are replaced.
     */
    private val intents: Channel<TextFieldValue> = Channel(Channel.CONFLATED)
    /**
     * Resolved on first access, after viewModelArgs is set, and then reused by refresh and
     * submitSearch.
     */
    private val filters: Lazy<PoiSearchFilters> = lazy { createFilters(this) }
    private val viewModelFilters: PoiSearchFilters
        get() = filters.value
    /**
     * Held so the next refresh can cancel it and stop an older query's results from overwriting
     * newer ones.
     */
    private var refreshJob: Job? = null

    /**
     * Comparing only text means cursor or selection moves never trigger a refresh unless a load
     * is still pending.
     */
    init {
        // Blank input refreshes immediately, typing is debounced by 150 ms
        intents.receiveAsFlow()
            .debounce { if (it.text.isBlank()) 0L else 150L }
            .distinctUntilChanged { old, new -> old.text == new.text && currentState.state != LoadState.Loading }
            .onEach { refresh() }
            .launchIn(viewModelScope)
        // The first load uses the restored query directly, without waiting for any edit to pass
        // through the debounce pipeline.
        refresh(false)
    }

    /**
     * Records a POI history entry and collects it on the default dispatcher; the result is
     * ignored.
     */
    private fun searchPoi(poiId: String, poiName: String) {
        addSearchHistoryItemUseCase.poiId = poiId
        addSearchHistoryItemUseCase.searchTerm = poiName
        addSearchHistoryItemUseCase.type = SearchType.PoiSearch
        addSearchHistoryItemUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * Only searchTerm and type are assigned here, and poiId keeps whatever value the shared use
     * case already holds.
     */
    private fun searchMap(searchTerm: String) {
        addSearchHistoryItemUseCase.searchTerm = searchTerm
        addSearchHistoryItemUseCase.type = SearchType.MapSearch
        addSearchHistoryItemUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * A successful delete re-runs refresh so the history list is reloaded; a failure leaves the
     * list unchanged.
     */
    private fun deleteHistoryItem(id: Int) {
        deleteSearchHistoryItemUseCase.id = id
        deleteSearchHistoryItemUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .onSuccess { refresh() }
            .launchIn(viewModelScope)
    }

    /**
     * Replaces this screen and drops earlier filters.
     */
    private fun submitSearch(searchTerm: String?, selectedPoiIds: List<String>?) {
        // The query is null for suggestion clicks, and poiIds is null for plain text submissions.
        navigator.map.navigateToMapScreen(
            isNested = viewModelArgs.isNested,
            typeFilter = viewModelFilters.typeFilter,
            filterItems = viewModelFilters.filterItems,
            poiIds = selectedPoiIds,
            searchQuery = searchTerm,
            likedPoisOnly = viewModelArgs.searchFilters.likedPoisOnly,
            popMode = AppNavigator.PopMode.PopToDirectionAndReplace,
        )
    }

    /**
     * The cast throws ClassCastException if the route holds a different filter type.
     */
    private fun createFilters(viewModel: MapSearchScreenViewModel): PoiSearchFilters {
        val appliedFilters = viewModel.viewModelArgs.searchFilters as PoiSearchFilters
        return appliedFilters
    }

    /**
     * The query is read from currentState, so callers must update searchValue before calling this.
     */
    private fun refresh(forceRefresh: Boolean = false) {
        // Every parameter is written before observe() so that the new flow sees this query and
        // these filters.
        with(getFilteredPoisUseCase) {
            setForceRefresh(forceRefresh)
            setSearchQuery(currentState.searchValue.text)
            setFilterItems(viewModelFilters.filterItems)
            setTypeFilter(viewModelFilters.typeFilter)
            setLikedPoisOnly(viewModelArgs.searchFilters.likedPoisOnly)
            setPoiIds(viewModelFilters.poiIds)
        }
        // Cancelling first means only one result stream writes state at a time.
        refreshJob?.cancel()
        refreshJob = getFilteredPoisUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .onEach {
                // Error and Loading keep the old suggestions when their data has none, so the list
                // does not blank out, but searchHistory is replaced even with null. Only Error and
                // Success request a scroll to the top.
                when (it) {
                    is Resource.Error -> updateState { state ->
                        state.copy(
                            searchHistory = it.data?.searchHistory,
                            suggestions = it.data?.suggestions ?: currentState.suggestions,
                            state = LoadState.Error,
                            requestScrollToTop = true,
                        )
                    }

                    is Resource.Loading -> updateState { state ->
                        state.copy(
                            searchHistory = it.data?.searchHistory,
                            suggestions = it.data?.suggestions ?: currentState.suggestions,
                            state = LoadState.Loading,
                        )
                    }

                    is Resource.Success -> updateState { state ->
                        state.copy(
                            searchHistory = it.data.searchHistory,
                            suggestions = it.data.suggestions,
                            state = LoadState.Success,
                            requestScrollToTop = true,
                        )
                    }
                }
            }
            .launchIn(viewModelScope)

    }

    /**
     * The cursor starts at the end of the restored query: "cafe" gives TextRange(4), and a null
     * query gives empty text with the cursor at 0.
     */
    override fun createInitialState(): ViewState {
        return ViewState(
            requestFocus = true,
            searchValue = TextFieldValue(
                text = viewModelArgs.searchFilters.searchQuery ?: "",
                selection = TextRange(viewModelArgs.searchFilters.searchQuery?.length ?: 0),
            )
        )
    }

    fun handleIntent(intent: Intent2) {
        when (intent) {
            Intent2.HandleBackNavigation -> {
                navigator.navigateBack()
            }

            is Intent2.HandleSearchChange -> {
                // Loading is set only when the text differs, so moving the cursor keeps the
                // current state; the distinctUntilChanged check in init relies on this.
                updateState { it.copy(state = if (intent.value.text != it.searchValue.text) LoadState.Loading else it.state, searchValue = intent.value) }
                // Sent after the state update so refresh reads the new text; typing "c", "ca" and
                // "caf" within 150 ms yields one refresh, for "caf".
                intents.trySend(intent.value)
            }

            is Intent2.HandleSubmitSearch -> {
                // Trimmed so that "  cafe " is recorded, tracked and navigated as "cafe".
                val searchTerm: String = currentState.searchValue.text.trim()
                val result = currentState.suggestions
                // With no suggestions, submitting does nothing: nothing is recorded, tracked or
                // navigated.
                if (result.isNullOrEmpty()) return
                when {
                    // Exactly one suggestion is saved as a POI search using its first id; two or
                    // more are saved as a map search. In both cases navigation passes no POI ids.
                    result.size == 1 -> searchPoi(
                        poiId = result.first().subject.idList.first(),
                        poiName = result.first().subject.name,
                    )

                    else -> searchMap(searchTerm = searchTerm)
                }
                // Blank terms still navigate but are not tracked.
                if (searchTerm.isNotBlank())
                    tracker.trackProviderEvent(EventSearch(searchTerm, Tracker.Screen.MapSearchScreen))
                submitSearch(
                    searchTerm = searchTerm,
                    selectedPoiIds = null
                )
            }

            is Intent2.HandleSearchHistoryClick -> {
                // Empty history text is not tracked, though the item is still recorded and
                // navigated.
                if (intent.searchHistoryItem.text.isNotEmpty())
                    tracker.trackProviderEvent(EventSearch(intent.searchHistoryItem.text, Tracker.Screen.MapSearchScreen))
                when {
                    intent.searchHistoryItem.poiId != null -> searchPoi(
                        requireNotNull(intent.searchHistoryItem.poiId),
                        intent.searchHistoryItem.text
                    )

                    else -> searchMap(intent.searchHistoryItem.text)
                }
                // An item with a poiId opens the map limited to that single id; otherwise only the
                // text query is passed.
                submitSearch(intent.searchHistoryItem.text, intent.searchHistoryItem.poiId?.let { listOf(it) })
            }

            is Intent2.ResetScrollToTopRequest -> {
                // Sent by the UI once it has handled the scroll, so the same request does not
                // scroll the list again.
                updateState { it.copy(requestScrollToTop = false) }
            }

            is Intent2.HandleSuggestionClick -> {
                if (intent.text.isNotEmpty())
                    tracker.trackProviderEvent(EventSearch(intent.text, Tracker.Screen.MapSearchScreen))
                // The first id goes into history while every id goes to the map; an empty idList
                // makes first() throw NoSuchElementException.
                searchPoi(intent.idList.first(), intent.text)
                submitSearch(
                    searchTerm = null,
                    selectedPoiIds = intent.idList,
                )
            }

            is Intent2.DeleteSearchHistoryItem -> {
                // Only the item's id is passed to the delete use case.
                deleteHistoryItem(intent.value.id)
            }
        }
    }

    /**
     * Rendered by the screen; suggestions and searchHistory stay null until the first result
     * arrives.
     */
    @Suppress("SealedClassTopLevel")
    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val searchHistory: List<SearchHistoryItem>? = null,
        val requestFocus: Boolean = true,
        val requestScrollToTop: Boolean = false,
        val searchValue: TextFieldValue = TextFieldValue(),
        val suggestions: List<SuggestionResult<PoiWithIdList>>? = null,
    )

    /**
     * User actions from the screen, each handled by one branch of handleIntent.
     */
    sealed class Intent2 {
        data class HandleSearchChange(val value: TextFieldValue) : Intent2()

        data class HandleSearchHistoryClick(val searchHistoryItem: SearchHistoryItem) : Intent2()
        data class DeleteSearchHistoryItem(val value: SearchHistoryItem) : Intent2()
        data object HandleBackNavigation : Intent2()
        data object HandleSubmitSearch : Intent2()
        data object ResetScrollToTopRequest : Intent2()
        data class HandleSuggestionClick(val idList: List<String>, val text: String) : Intent2()
    }
}
