/*
 * Holds the state of a search screen and turns the UI's SearchIntent events into searches,
 * navigation, tracking and state updates. Route arguments decoded from the SavedStateHandle fix
 * the filters, the result type and the initial ViewState. Typed text goes through a conflated
 * channel that is debounced and deduplicated, and then reaches performSearch. performSearch keeps
 * one live collection of the search use case and maps each Resource into list items and a
 * LoadState. Likes, memorised deals and deleted history items lead back into performSearch. The
 * hasSearched flag is passed along when the user navigates back.
 */
package app.search2

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.account.User
import app.analytics.event.EventSearch
import app.analytics.login.UserLoginEvent
import app.core.Resource
import app.core.onSuccess
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.core.ui.StringIds
import app.deals4.DealData
import app.deals4.DealWithResponseStatus
import app.entity.Entity
import app.memorise.BaseMemoriseEntityUseCase
import app.navigation5.AppNavigator
import app.poi3.Poi
import app.poi3.PoiInfo.PoiType
import app.search4.DealSearchFilters
import app.search4.PoiSearchFilters
import app.search6.SearchHistoryItemActionBase
import app.search6.SearchHistoryItemDeleteBase
import app.search6.SearchResultFilterBase
import app.search6.SearchUseCaseParams.ResultType
import app.tracking.model2.Origin
import app.ui.components.OcmAlertDialog.OcmAlertDialogState
import app.user.usecase.CurrentUserUseCase
import analytics.event.DestinationType
import analytics.event.EventItemLike
import analytics.event.EventItemUnlike
import analytics.event.EventMemoriseDeal
import analytics.event.EventPoiCardSelected
import poi.usecase.IllegalPoiMessageException
import poi.usecase.PoiLikeUseCaseBase
import search.actions.SearchActionHandler
import search.items.SearchResultItemsBuilder
import app.feed.ResultData
import search.navigation.SearchRoute
import tracking.Tracker
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@OptIn(FlowPreview::class)
internal class SearchScreenViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val searchUseCase: SearchResultFilterBase,
    private val dispatchers: DispatcherProvider,
    private val likePoiUseCase: PoiLikeUseCaseBase,
    private val getUserUseCase: CurrentUserUseCase,
    private val addSearchHistoryItemUseCase: SearchHistoryItemActionBase,
    private val deleteSearchHistoryItemUseCase: SearchHistoryItemDeleteBase,
    private val memoriseEntityUseCase: BaseMemoriseEntityUseCase,
    private val tracker: Tracker,
) : StateViewModel<SearchScreenViewModel.ViewState, SearchScreenViewModel.SearchIntent>() {
    /**
     * Decoded once with SearchRoute.typeMap and never reassigned, so the filters, the result type
     * and the screen name stay fixed for this view model's life. createInitialState, performSearch
     * and navigateToFilters all read it.
     */
    private val searchParams = savedStateHandle.toRoute<SearchRoute>(SearchRoute.typeMap)
    /**
     * Set to true only after a deal is memorised or a BrivaRo is redeemed. NavigateBack passes it
     * as invalidateBackStackData.
     */
    private var hasSearched: Boolean = false
    /**
     * The last term sent as an EventSearch. recordSearchTerm compares against it so that the same
     * term is not reported twice in a row.
     */
    private var lastQuery: String? = null

    /**
     * With CONFLATED, only the newest unread text is kept. Fast typing therefore overwrites older
     * texts before they are read, and trySend never has to wait for capacity.
     */
    private val queryChannel = Channel<String>(Channel.CONFLATED)

    /**
     * Collection of the current search. performSearch cancels it before starting a new one, so
     * results from an older query cannot overwrite newer state.
     */
    private var searchJob: Job? = null

    /**
     * The screen name is read from currentState once, at construction. The lambda lets the handler
     * open the BrivaRo activation screen through openActivateBrivaRo.
     */
    private val actionHandler =
        SearchActionHandler(tracker, navigator, currentState.screenName) { openActivateBrivaRo(it) }

    /**
     * Three steps run here: login-state observation, the typed-query pipeline, and an immediate
     * first search.
     */
    init {
        getUserUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .onEach { resource ->
                val user = resource.data
                // isLoggedIn is true only when data is non-null and the status is Registered. A
                // null user, for example while the resource has no data yet, counts as logged out,
                // and likePoi then sends the user to sign-in.
                updateState {
                    it.copy(isLoggedIn = user?.signInStatus == User.AccountState.Registered)
                }
            }
            .launchIn(viewModelScope)

        // Blank queries are searched at once, typed text only after a short pause
        queryChannel.receiveAsFlow()
            .debounce { if (it.isBlank()) 0L else 250L }
            .distinctUntilChanged { oldQuery, newQuery -> oldQuery == newQuery }
            .onEach {
                // distinctUntilChanged means a SearchChange that only moves the cursor or
                // selection updates the text field but starts no new search, because the text
                // equals the last emitted one. Loading is shown right away, before the use case
                // emits anything.
                updateState {
                    it.copy(
                        state = LoadState.Loading
                    )
                }
                // Typed queries use cached data (forceRefresh false) and keep the default
                // requestScrollToTop of true, so fresh results start at the top.
                performSearch(it, forceRefresh = false)
            }
            .launchIn(viewModelScope)

        // The first search skips the channel, so it has no debounce. The query is the route's
        // searchQuery, or an empty string when none was given.
        performSearch(currentState.query.text)
    }

    /**
     * Only target of the actionHandler callback. It passes the id straight to the screen
     * navigator.
     */
    private fun openActivateBrivaRo(brivaRoId: String) {
        navigator.screen.navigateToActivateBrivaRoScreen(brivaRoId)
    }

    /**
     * Guests are sent to sign-in, and nothing is tracked or toggled for them. The event is chosen
     * from the poi's current state: an already liked poi produces EventItemUnlike.
     */
    private fun likePoi(poi: Poi, origin: Origin) {
        if (!currentState.isLoggedIn) {
            navigator.signIn.navigateToSignInScreen(UserLoginEvent.UserLoginOrigin.Poi.label)
            return
        }

        tracker.trackProviderEvent(
            if (poi.isLiked) {
                EventItemUnlike(poi, origin, currentState.screenName)
            } else {
                EventItemLike(poi, origin, currentState.screenName)
            }
        )

        // The toggle is requested first and its outcome is then observed. Success refreshes the
        // results with forceRefresh true, so the new like state comes from fresh data rather than
        // cache.
        likePoiUseCase.toggleLike(poi)
        likePoiUseCase
            .observe()
            .flowOn(dispatchers.defaultDispatcher)
            .onEach { resource ->
                when (resource) {
                    is Resource.Loading -> {
                    }

                    is Resource.Success -> {
                        // On success results are force-refreshed so the new like state shows.
                        sendViewIntent(SearchIntent.RefreshSearchResults(forceRefresh = true))
                    }

                    is Resource.Error -> {
                        // An IllegalPoiMessageException produces no dialog. Any other error shows
                        // LikePoiFailed, and Loading is ignored.
                        if (resource.cause !is IllegalPoiMessageException) {
                            updateState {
                                it.copy(dialogState = LikePoiDialogState.LikePoiFailed())
                            }
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * The use case is configured through mutable properties, so entityId, entityType and memorise
     * must be set before observe() is called. The tracking event is sent at once, whatever the
     * outcome.
     */
    private fun memoriseDeal(deal: DealData, memorise: Boolean, origin: Origin) {
        memoriseEntityUseCase.entityId = deal.id
        memoriseEntityUseCase.entityType = Entity.EntityType.Deal
        memoriseEntityUseCase.memorise = memorise
        memoriseEntityUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .onSuccess {
                // Only a successful result triggers the refresh.
                onDealMemorised()
            }
            .launchIn(viewModelScope)

        tracker.trackProviderEvent(
            EventMemoriseDeal(
                deal = deal,
                memorise = memorise,
                origin = origin,
                screen = Tracker.Screen.SearchScreen
            )
        )
    }

    /**
     * Marks hasSearched so that going back invalidates back-stack data. It then reruns the current
     * query without forcing a refresh and without scrolling, which keeps the list position.
     */
    private fun onDealMemorised() {
        hasSearched = true
        performSearch(
            query = currentState.query.text,
            forceRefresh = false,
            requestScrollToTop = false
        )
    }

    /**
     * The resultType decides which concrete filter class is expected. A Deal type whose filters
     * are not DealSearchFilters fails the cast with ClassCastException, and Any throws
     * IllegalStateException from error(). The current text is passed so the filter screen keeps
     * the query.
     */
    private fun navigateToFilters() {
        when (searchParams.searchFilters.resultType) {
            ResultType.Deal -> {
                val filters = searchParams.searchFilters as DealSearchFilters
                navigator.screen.navigateToDealFilterScreen(
                    tags = filters.tags,
                    validity = filters.validity,
                    channel = filters.channel,
                    types = filters.types,
                    restaurantIds = filters.restaurantIds,
                    storeIds = filters.storeIds,
                    searchQuery = currentState.query.text,
                    likedPoisOnly = filters.likedPoisOnly,
                    memorisedDealsOnly = filters.memorisedDealsOnly,
                )
            }

            ResultType.Poi -> {
                val filters = searchParams.searchFilters as PoiSearchFilters

                navigator.screen.navigateToPoiFilterScreen(
                    poiIds = filters.poiIds,
                    typeFilter = filters.typeFilter,
                    filterItems = filters.filterItems,
                    searchQuery = currentState.query.text,
                    likedPoisOnly = filters.likedPoisOnly,
                )
            }

            ResultType.Any -> error("Filtering is not supported for result type Any")
        }
    }

    /**
     * The force flag and params are set on the shared use case before observe(). The query is
     * trimmed ("  pizza " becomes "pizza") and null stays null. Focus example: an empty query with
     * no active filter and initialStateEnabled true gives shouldRequestFocus true, while a query
     * of "a" gives false.
     */
    private fun performSearch(
        query: String? = null,
        forceRefresh: Boolean = false,
        requestScrollToTop: Boolean = true
    ) {
        searchUseCase.setForceRefresh(forceRefresh)
        searchUseCase.params = searchParams.searchFilters.toUseCaseParams().copy(
            query = query?.trim()
        )

        // Focus is requested only for an empty, unfiltered search that starts in its initial state
        val shouldRequestFocus = !(
                !query.isNullOrBlank()
                        || searchParams.searchFilters.isFilterActive
                        || !searchParams.initialStateEnabled
                )

        // The first flowOn runs the use case on the default dispatcher, and the second runs item
        // building in map on the IO dispatcher.
        searchJob?.cancel()
        searchJob = searchUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .map { result ->
                result to SearchResultItemsBuilder(
                    result.data!!,
                    shouldRequestFocus,
                    searchParams.searchFilters.resultType
                ).build()
            }
            .flowOn(dispatchers.ioDispatcher)
            .onEach { (result, items) ->
                when (result) {
                    is Resource.Error -> updateState {
                        // Error still shows the items built from the result's data. The stale-data
                        // hint follows result.isStale.
                        it.copy(
                            state = LoadState.Error,
                            listItems = items,
                            requestFocus = shouldRequestFocus,
                            requestScrollToTop = requestScrollToTop,
                            showStaleDataHint = result.isStale,
                        )
                    }

                    is Resource.Loading -> updateState {
                        // Loading leaves requestFocus and requestScrollToTop as they are and hides
                        // the stale hint.
                        it.copy(
                            state = LoadState.Loading,
                            listItems = items,
                            showStaleDataHint = false
                        )
                    }

                    is Resource.Success -> updateState {
                        // Success sets both one-shot flags from this call and clears the stale
                        // hint.
                        it.copy(
                            state = LoadState.Success,
                            listItems = items,
                            requestFocus = shouldRequestFocus,
                            requestScrollToTop = requestScrollToTop,
                            showStaleDataHint = false
                        )
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Updates only the text field. The search itself is triggered by the channel send in
     * sendViewIntent.
     */
    private fun applySearchChange(intent: SearchIntent.SearchChange) {
        updateState {
            it.copy(query = intent.query)
        }
    }

    /**
     * requestFocus is a one-shot flag. The UI clears it with ResetFocusRequest after acting on it.
     */
    private fun clearFocusRequest() {
        updateState {
            it.copy(requestFocus = false)
        }
    }

    /**
     * requestScrollToTop is a one-shot flag as well, cleared through ResetScrollToTopRequest.
     */
    private fun clearScrollToTopRequest() {
        updateState {
            it.copy(requestScrollToTop = false)
        }
    }

    /**
     * Used by ConfirmDialog. DismissDialog clears dialogState the same way inline.
     */
    private fun clearDialog() {
        updateState {
            it.copy(dialogState = null)
        }
    }

    /**
     * Empty terms and repeats of the last term are skipped, but the term is not trimmed, so " " is
     * tracked. For example, "pizza" followed by "pizza" sends one event, while "pizza", "sushi",
     * "pizza" sends three.
     */
    private fun recordSearchTerm(searchTerm: String) {
        if (searchTerm.isNotEmpty() && searchTerm != lastQuery) {
            tracker.trackProviderEvent(
                EventSearch(
                    searchTerm = searchTerm,
                    screenName = currentState.screenName,
                )
            )
            lastQuery = searchTerm
        }
    }

    /**
     * The cursor is placed after the last character. The badge is null for zero active filters and
     * the count as text otherwise, for example 3 becomes "3". showFilterButton follows
     * hasPoiFilter.
     */
    override fun createInitialState(): ViewState {
        val text = searchParams.searchFilters.searchQuery.orEmpty()
        val activeFilterCount = searchParams.searchFilters.activeFilterCount

        return ViewState(
            resultType = searchParams.searchFilters.resultType,
            screenName = searchParams.screenName,
            poiDealsTitle = searchParams.poiDealsTitle,
            title = searchParams.title,
            placeholder = searchParams.placeholder,
            showFilterButton = searchParams.searchFilters.hasPoiFilter,
            query = TextFieldValue(
                text = text,
                selection = TextRange(text.length)
            ),
            actionButtonBadge = if (activeFilterCount == 0) null else activeFilterCount.toString()
        )
    }

    /**
     * The UI sends every event through here. likePoi and the history-delete flow also call it to
     * request a refresh.
     */
    fun sendViewIntent(intent: SearchIntent) {
        when (intent) {
            is SearchIntent.SearchChange -> {
                applySearchChange(intent = intent)
                // State is updated first, so currentState.query already holds this text when a
                // later refresh reads it.
                queryChannel.trySend(intent.query.text)
            }

            is SearchIntent.LikePoi -> {
                likePoi(intent.poi, intent.origin)
            }

            is SearchIntent.NavigateToPoiDeals -> {
                tracker.trackProviderEvent(
                    EventPoiCardSelected(
                        poi = intent.poi,
                        destination = DestinationType.Offers,
                        origin = intent.origin,
                        screenName = Tracker.Screen.SearchScreen
                    )
                )

                // Tapping a poi card records the poi's name as the search term, which also updates
                // lastQuery.
                recordSearchTerm(intent.poi.name)

                // A Store poi fills storeIds, and every other type fills restaurantIds. For
                // example, a store with id "42" gives storeIds ["42"] and restaurantIds null.
                navigator.screen.navigateToDealSearchScreen(
                    screenName = Tracker.Screen.PoiDealListScreen,
                    poiDealsTitle = intent.title,
                    storeIds = when (intent.poi.type) {
                        PoiType.Store -> {
                            listOf(intent.poi.id)
                        }

                        else -> null
                    },
                    restaurantIds = when (intent.poi.type) {
                        PoiType.Store -> null
                        else -> {
                            listOf(intent.poi.id)
                        }
                    },
                )
            }

            is SearchIntent.NavigateToPoiDetail -> {
                tracker.trackProviderEvent(
                    EventPoiCardSelected(
                        poi = intent.poi,
                        destination = DestinationType.Details,
                        origin = intent.origin,
                        screenName = Tracker.Screen.SearchScreen
                    )
                )

                recordSearchTerm(intent.poi.name)

                navigator.poi.navigateToPoiDetail(poiId = intent.poi.id)
            }

            is SearchIntent.NavigateToPoiMap -> {
                tracker.trackProviderEvent(
                    EventPoiCardSelected(
                        poi = intent.poi,
                        destination = DestinationType.Map,
                        origin = intent.origin,
                        screenName = Tracker.Screen.SearchScreen
                    )
                )

                recordSearchTerm(intent.poi.name)

                navigator.map.navigateToMapScreen(
                    isNested = true,
                    poiIds = listOf(intent.poi.id),
                )
            }

            is SearchIntent.ResetFocusRequest -> clearFocusRequest()
            is SearchIntent.ResetScrollToTopRequest -> clearScrollToTopRequest()

            is SearchIntent.DeleteSearchHistoryItem -> {
                // The id must be set before observe(). Only Success triggers a refresh, and it is
                // not forced.
                deleteSearchHistoryItemUseCase.id = intent.id
                deleteSearchHistoryItemUseCase
                    .observe()
                    .flowOn(dispatchers.defaultDispatcher)
                    .onEach { resource ->
                        when (resource) {
                            is Resource.Success -> {
                                sendViewIntent(
                                    SearchIntent.RefreshSearchResults(
                                        forceRefresh = false
                                    )
                                )
                            }

                            else -> {
                                // do no thing
                            }
                        }
                    }
                    .launchIn(viewModelScope)
            }

            is SearchIntent.NavigateToUri -> {
                // The uri string goes to the navigator unchanged.
                navigator.navigateUri(intent.uri)
            }

            is SearchIntent.RefreshSearchResults -> {
                // A refresh keeps the current text and the scroll position. Only the like flow
                // passes forceRefresh true.
                performSearch(
                    query = currentState.query.text,
                    forceRefresh = intent.forceRefresh,
                    requestScrollToTop = false
                )
            }

            is SearchIntent.NavigateBack -> {
                // The current text is tracked before leaving, and the value of hasSearched decides
                // invalidateBackStackData.
                recordSearchTerm(currentState.query.text)
                navigator.navigateBack(true, invalidateBackStackData = hasSearched)
            }

            is SearchIntent.BrivaRoRedeemed -> {
                // Sets the flag only, with no search and no state change.
                hasSearched = true
            }

            is SearchIntent.HideSnackbar -> {
                // Hides the stale-data hint that an Error result with stale data turned on.
                updateState {
                    it.copy(showStaleDataHint = false)
                }
            }

            is SearchIntent.MemoriseDeal -> {
                // memoriseDeal is passed as the block to navigator.withSignInCheck, together with
                // viewModelScope and the MemoriseDeal login origin.
                navigator.withSignInCheck(
                    viewModelScope,
                    UserLoginEvent.UserLoginOrigin.MemoriseDeal
                ) {
                    memoriseDeal(
                        deal = intent.deal,
                        memorise = intent.memorise,
                        origin = intent.origin,
                    )
                }
            }

            is SearchIntent.NavigateToFilterScreen -> {
                navigateToFilters()
            }

            is SearchIntent.ConfirmDialog -> {
                clearDialog()
            }

            is SearchIntent.DismissDialog -> {
                updateState { it.copy(dialogState = null) }
            }

            is SearchIntent.NavigateToDealDetail -> {
                // navigateToDealDetail is called inside a coroutine launched in viewModelScope, so
                // it ends if the view model is cleared.
                viewModelScope.launch {
                    actionHandler.navigateToDealDetail(
                        dealWithResponseStatus = intent.dealWithResponseStatus,
                        origin = intent.origin,
                    )
                }
            }

            is SearchIntent.TrackSearchEvent -> {
                // Tracks the current text under the same empty and repeat rules as every other
                // search term.
                recordSearchTerm(currentState.query.text)
            }

            is SearchIntent.SaveSearchHistoryItem -> {
                // The term is trimmed, and a blank term saves nothing. The save result is
                // collected but never read.
                val term = currentState.query.text.trim()
                if (term.isNotEmpty()) {
                    addSearchHistoryItemUseCase.searchTerm = term
                    addSearchHistoryItemUseCase.observe()
                        .flowOn(dispatchers.defaultDispatcher)
                        .launchIn(viewModelScope)
                }
            }
        }
    }

    /**
     * A single failure dialog whose title, text and confirm button default to StringIds values.
     * dismissButton is null, so the dialog carries no dismiss-button text.
     */
    sealed class LikePoiDialogState : OcmAlertDialogState() {
        data class LikePoiFailed(
            override val title: Int = StringIds.likePoiFailedTitle,
            override val text: Int = StringIds.likePoiFailedText,
            override val confirmButton: Int = StringIds.likePoiFailedConfirm,
            override val dismissButton: Int? = null,
        ) : LikePoiDialogState()
    }

    /**
     * Every event the UI can send to sendViewIntent. Data objects carry no payload, and data
     * classes carry the item or value they act on.
     */
    sealed class SearchIntent {
        data object ConfirmDialog : SearchIntent()

        data class DeleteSearchHistoryItem(val id: Int) : SearchIntent()

        data object DismissDialog : SearchIntent()

        data object HideSnackbar : SearchIntent()

        data class LikePoi(val poi: Poi, val origin: Origin) : SearchIntent()

        data class MemoriseDeal(
            val deal: DealData,
            val memorise: Boolean,
            val origin: Origin,
        ) : SearchIntent()

        data object NavigateBack : SearchIntent()

        data class NavigateToDealDetail(
            val dealWithResponseStatus: DealWithResponseStatus,
            val origin: Origin,
        ) : SearchIntent()

        data object NavigateToFilterScreen : SearchIntent()

        data class NavigateToPoiDeals(
            val poi: Poi,
            val title: String,
            val origin: Origin,
        ) : SearchIntent()

        data class NavigateToPoiDetail(val poi: Poi, val origin: Origin) : SearchIntent()

        data class NavigateToPoiMap(val poi: Poi, val origin: Origin) : SearchIntent()

        data class NavigateToUri(val uri: String) : SearchIntent()

        data class RefreshSearchResults(val forceRefresh: Boolean) : SearchIntent()

        data object ResetFocusRequest : SearchIntent()

        data object ResetScrollToTopRequest : SearchIntent()

        data object SaveSearchHistoryItem : SearchIntent()

        data class SearchChange(val query: TextFieldValue) : SearchIntent()

        data object BrivaRoRedeemed : SearchIntent()

        data object TrackSearchEvent : SearchIntent()
    }

    /**
     * requestFocus and requestScrollToTop are one-shot signals. performSearch sets them, and the
     * UI resets them through intents. actionButtonBadge is null when no filter is active.
     */
    data class ViewState(
        val resultType: ResultType,
        val screenName: Tracker.Screen,
        val poiDealsTitle: String?,
        val title: Int,
        val placeholder: Int,
        val state: LoadState = LoadState.Initial,
        val showFilterButton: Boolean = true,
        val isLoggedIn: Boolean = false,
        val listItems: List<ResultData> = emptyList(),
        val dialogState: OcmAlertDialogState? = null,
        val query: TextFieldValue = TextFieldValue(),
        val actionButtonBadge: String? = null,
        val requestFocus: Boolean = false,
        val requestScrollToTop: Boolean = false,
        val showStaleDataHint: Boolean = false,
    )
}
