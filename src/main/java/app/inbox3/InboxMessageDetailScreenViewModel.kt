/*
 * Drives the inbox message detail screen: it reads the message id from the navigation route, loads
 * the message and, when the message carries a deal carousel, that carousel's deals, then folds
 * both into one ViewState. Loading starts at construction and again on Refresh or after a
 * successful memorise, and each load first sets the state to Loading. The use cases take their
 * inputs through fields that are set before observe() is called, so that order matters. UI events
 * arrive as Intent values through handleIntent, which navigates, reloads or memorises a deal.
 */
package app.inbox3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.analytics.login.UserLoginEvent
import app.core.Resource
import app.core.onSuccess
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.deals4.DealData
import app.deals4.DealWithResponseStatus
import app.entity.Entity
import app.inbox.model.InboxMessage
import app.inbox.navigation.InboxMessageDetailRoute
import app.inbox.usecase.GetInboxMessageBase
import app.memorise.BaseMemoriseEntityUseCase
import app.navigation5.AppNavigator
import app.search6.SearchResultFilterBase
import app.tracking.model2.Origin
import analytics.event.EventMemoriseDeal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import tracking.Tracker
import tracking.TrackerHolder

internal class InboxMessageDetailScreenViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val dispatchers: DispatcherProvider,
    private val getInboxMessageUseCase: GetInboxMessageBase,
    private val searchUseCase: SearchResultFilterBase,
    private val memoriseEntityUseCase: BaseMemoriseEntityUseCase,
) : StateViewModel<InboxMessageDetailScreenViewModel.ViewState, InboxMessageDetailScreenViewModel.Intent>() {
    /**
     * Decoded once from the saved state; its messageId seeds the initial state and every message
     * load.
     */
    private val args = savedStateHandle.toRoute<InboxMessageDetailRoute>()
    override fun createInitialState(): ViewState = ViewState(args.messageId)
    /**
     * Becomes true after any successful memorise and is never reset; navigateBack receives it as
     * invalidateBackStackData.
     */
    private var refreshed = false

    init {
        // The first load begins as soon as the view model exists, so no initial intent is needed.
        refresh()
    }

    private fun memoriseDeal(deal: DealData, memorise: Boolean) {
        // The use case reads these mutable fields when observed, so all three must be set before
        // observe().
        memoriseEntityUseCase.entityId = deal.id
        memoriseEntityUseCase.entityType = Entity.EntityType.Deal
        memoriseEntityUseCase.memorise = memorise

        // On success, refreshed is raised and the message and its carousel are loaded again.
        memoriseEntityUseCase.observe().flowOn(dispatchers.defaultDispatcher).onSuccess {
            refreshed = true
            refresh()
        }.launchIn(viewModelScope)

        // The tracking event is sent straight away, without waiting for the memorise result.
        TrackerHolder.getTracker().trackProviderEvent(
            event = EventMemoriseDeal(
                deal = deal,
                memorise = memorise,
                origin = Origin.Dashboard,
                screen = Tracker.Screen.InboxMessagesScreen
            )
        )
    }

    private fun refresh() {
        updateState { it.copy(state = LoadState.Loading) }

        // Set before observe() so the use case loads this route's message.
        getInboxMessageUseCase.messageId = args.messageId

        // Each message emission is paired with the first result of the carousel's deal search;
        // with no carousel, the pair carries null.
        getInboxMessageUseCase.observe().flowOn(dispatchers.defaultDispatcher).transform { result ->
            // Waits for the carousel's deals before emitting the message
            val dealCarousel = result.data?.dealCarousel?.let { carousel ->
                getDealCarouselDeals(carousel = carousel).first()
            }
            emit(result to dealCarousel)
        }.onEach { (result, dealCarousel) ->
            when (result) {
                is Resource.Success -> updateState(LoadState.Success, result, dealCarousel)
                is Resource.Loading -> updateState(LoadState.Loading, result, dealCarousel)
                is Resource.Error -> updateState(LoadState.Error, result, dealCarousel)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Maps one message result onto the view state. Every content field comes from result.data, so
     * an emission without data clears all of them. isError is true only for an error with no data.
     * For example, an Error that still carries a message keeps its content, with isError false and
     * state LoadState.Error.
     */
    private fun updateState(
        state: LoadState,
        result: Resource<InboxMessage>,
        dealCarousel: InboxMessageDealCarousel?,
    ) {
        val isError = result is Resource.Error && result.data == null

        val title = result.data?.title
        val imageUrl = result.data?.imageUrl
        val body = result.data?.body
        val actions = result.data?.actions?.actions
        val voucher = result.data?.voucher

        updateState {
            it.copy(
                state = state,
                isError = isError,
                title = title,
                imageUrl = imageUrl,
                body = body,
                actions = actions,
                voucher = voucher,
                dealCarousel = dealCarousel
            )
        }
    }

    /**
     * Searches deals with the carousel's filters and wraps each result with the carousel. A
     * missing result or deal list yields an empty list, so the carousel value still exists.
     */
    private fun getDealCarouselDeals(carousel: InboxMessage.DealCarousel): Flow<InboxMessageDealCarousel> {
        // Written into the search use case before observe() reads them.
        searchUseCase.params = carousel.searchFilters.toUseCaseParams()

        return searchUseCase.observe().map { resource ->
            val deals = resource.data?.deals?.data?.deals ?: emptyList()
            InboxMessageDealCarousel(carousel = carousel, deals = deals)
        }
    }

    fun handleIntent(intent: Intent) {
        when (intent) {
            Intent.NavigateBack -> navigator.navigateBack(onlyIfResumed = true, invalidateBackStackData = refreshed)
            is Intent.NavigateUri -> navigator.navigateUri(
                uri = intent.uri,
                createStack = true,
            )
            Intent.Refresh -> refresh()
            Intent.NavigateAllDeals -> {
                // The !! means a carousel must already be loaded in the state before this intent
                // is sent.
                val carousel = currentState.dealCarousel!!.carousel
                val searchFilters = carousel.searchFilters
                // The carousel title and each of its search filters are passed on, so the search
                // screen runs the carousel's query.
                navigator.screen.navigateToDealSearchScreen(
                    poiDealsTitle = carousel.title,
                    tags = searchFilters.tags,
                    validity = searchFilters.validity,
                    channel = searchFilters.channel,
                    types = searchFilters.types,
                    storeIds = searchFilters.storeIds,
                    searchQuery = searchFilters.searchQuery,
                    likedPoisOnly = searchFilters.likedPoisOnly,
                    memorisedDealsOnly = searchFilters.memorisedDealsOnly,
                )
            }
            is Intent.NavigateDeal -> navigator.brivaRo.navigateToDealDetailScreen(
                dealId = intent.dealId,
                origin = Origin.Dashboard,
            )
            is Intent.MemoriseDeal -> navigator.withSignInCheck(
                viewModelScope,
                origin = UserLoginEvent.UserLoginOrigin.MemoriseDeal,
            ) {
                // Runs as the block given to withSignInCheck, with the memorise login origin.
                memoriseDeal(deal = intent.deal, memorise = intent.memorise)
            }
        }
    }

    /**
     * messageId is fixed from the route. updateState sets state and isError separately, so content
     * can be present alongside an Error state.
     */
    data class ViewState(
        val messageId: String,
        val state: LoadState = LoadState.Initial,
        val isError: Boolean = false,

        val title: String? = null,
        val imageUrl: String? = null,
        val body: String? = null,
        val actions: List<InboxMessage.MessageAction>? = null,
        val voucher: InboxMessage.Voucher? = null,
        val dealCarousel: InboxMessageDealCarousel? = null,
    )

    /**
     * Pairs the carousel definition with the deals its filters found.
     */
    data class InboxMessageDealCarousel(
        val carousel: InboxMessage.DealCarousel,
        val deals: List<DealWithResponseStatus>,
    )

    /**
     * Every UI action reaches the view model as one of these, through handleIntent.
     */
    sealed class Intent {
        data object NavigateBack : Intent()
        data class NavigateUri(val uri: String) : Intent()
        data object NavigateAllDeals : Intent()
        data class NavigateDeal(val dealId: String) : Intent()
        data class MemoriseDeal(val deal: DealData, val memorise: Boolean) : Intent()
        data object Refresh : Intent()
    }
}
