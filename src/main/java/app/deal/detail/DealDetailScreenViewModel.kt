/*
 * Loads the deal named by the navigation route when the view model is created, and turns each
 * loading, success or error result into a ViewState holding the title, list items and memorised
 * flag. Data runs from the detail use case's observe flow through RefreshFlow, which pairs each
 * result with list items built by DealItemsBuilder, and then into onEach, which stores the latest
 * DealDetail and updates the state. UI intents either navigate, track events, or start redeem and
 * memorise flows whose results launch another refresh. The dealDetail field is shared state that
 * intents read, and dealChanged records that a memorise call succeeded.
 */
package app.deal.detail

import app.strings.Strings
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import analytics.event.EventItemRedeemed
import analytics.event.EventMemoriseDeal
import analytics.event.EventWhatsAppLinkSelected
import app.analytics.login.UserLoginEvent.UserLoginOrigin
import app.core.Resource
import app.core.ignoreLoadingResult
import app.core.onSuccess
import app.core.withMinimumDuration
import app.core.ui.DispatcherProvider
import app.core.ui.DrawableIds
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.core.ui.StringIds
import app.deals.usecase.PoiQueryUseCase
import app.deals.usecase.PoiUseCase
import app.deals2.DealItemsBuilder
import app.deals2.ErrorData
import app.deals2.RelatedDealsItem
import app.deals4.Deal
import app.deals4.Deal.DealKind
import app.deals4.DealDetail
import app.deals4.DealDetailResponse
import app.memorise.BaseMemoriseEntityUseCase
import app.entity.Entity
import app.navigation5.AppNavigator
import app.tracking.model2.Origin
import deals.navigation.DealDetailRoute
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.navigation.toRoute
import tracking.Tracker

internal class DealDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val getDealDetailUseCase: PoiUseCase,
    private val redeemDealUseCase: PoiQueryUseCase,
    private val memoriseEntityUseCase: BaseMemoriseEntityUseCase,
    private val dispatchers: DispatcherProvider,
    private val tracker: Tracker
) : StateViewModel<DealDetailViewModel.ViewState, DealDetailViewModel.Intent>() {

    /**
     * Decoded with the route's typeMap; its dealId is passed to the detail use case on every
     * refresh, so this screen always reloads the same deal.
     */
    private val route = savedStateHandle.toRoute<DealDetailRoute>(DealDetailRoute.typeMap)
    /**
     * Overwritten by every result that carries data; a result without data keeps the last loaded
     * detail, so intents read the latest detail loaded.
     */
    private var dealDetail: DealDetail? = null
    /**
     * Set only after a successful memorise call and never reset, then passed as the second
     * argument of navigateBack.
     */
    private var dealChanged = false

    override fun createInitialState(): ViewState = ViewState()

    init {
        // Uses the default arguments, so no forced refresh and no selected channel;
        // DealItemsBuilder then falls back to the deal's first channel.
        refresh()
    }

    fun handleIntent(intent: Intent) {
        when (intent) {
            is Intent.Activate -> {
                // Nothing is tracked or redeemed until a detail with data has been loaded.
                dealDetail?.let {
                    tracker.trackProviderEvent(
                        EventItemRedeemed(
                            id = it.description.orEmpty(),
                            title = it.title,
                            type = it.type,
                            origin = intent.origin,
                            screenName = Tracker.Screen.DealDetailScreen
                        )
                    )
                    redeemDeal(it.id, intent.redeemChannel)
                }
            }
            is Intent.HandleLinkClick -> {
                val dealKey = dealDetail?.description.orEmpty()
                // create may return null for a link it does not produce an event for; the
                // navigation below runs either way.
                val event = EventWhatsAppLinkSelected.create(intent.link, dealKey, intent.origin, Tracker.Screen.DealDetailScreen)
                if (event != null) {
                    tracker.trackProviderEvent(event)
                }
                navigator.navigateUri(intent.link, onlyIfResumed = true)
            }
            is Intent.MemoriseDeal -> memoriseDeal(dealDetail!!, intent.memorise)
            is Intent.MemoriseRelatedDeal -> memoriseDeal(intent.deal, intent.memorise)
            // Reports through dealChanged whether a deal was memorised while this screen was open.
            Intent.NavigateBack -> navigator.navigateBack(true, dealChanged)
            is Intent.NavigateToDealRedeemScreen -> navigator.brivaRo.navigateToDealRedeemScreen(
                redeemChannel = intent.redeemChannel,
                dealType = intent.dealType,
                code = intent.code,
                isParkingDeal = intent.isParkingDeal,
                onlyIfResumed = true
            )
            is Intent.NavigateToRelatedDeal -> navigator.brivaRo.navigateToDealDetailScreen(intent.deal.id, intent.origin, onlyIfResumed = true)
            is Intent.Refresh -> refresh(intent.forceRefresh)
            // types is null when no detail has loaded yet, so the search then gets no type filter.
            Intent.ShowAllRelatedDeals -> navigator.screen.navigateToDealSearchScreen(screenName = Tracker.Screen.RelatedDealsDealListScreen, title = StringIds.similar_deals_headline, types = dealDetail?.let { listOf(it.type) })
            is Intent.SwitchRedeemChannel -> refresh(selectedRedeemChannel = intent.redeemChannel)
        }
    }

    /**
     * The use case is configured through its dealId property, so the assignment must come before
     * invoke.
     */
    private fun redeemDeal(dealId: String, redeemChannel: Deal.Channel?) {
        redeemDealUseCase.dealId = dealId
        // ignoreLoadingResult drops loading results, so refresh runs only for the results after
        // them; passing redeemChannel again keeps the list on the channel the user redeemed with.
        redeemDealUseCase.invoke()
            .withMinimumDuration(2000L)
            .flowOn(dispatchers.defaultDispatcher)
            .ignoreLoadingResult()
            .onEach { refresh(forceRefresh = true, selectedRedeemChannel = redeemChannel) }
            .launchIn(viewModelScope)
    }

    /**
     * Every call launches a new collection in viewModelScope that re-reads the use case settings
     * written just below.
     */
    private fun refresh(forceRefresh: Boolean = false, selectedRedeemChannel: Deal.Channel? = null) {
        // These setters write the use case's state, so they must run before observe() for the new
        // flow to use them.
        getDealDetailUseCase.showError(route.dealId)
        getDealDetailUseCase.updateAddPois(true)
        getDealDetailUseCase.setLoading(true)
        getDealDetailUseCase.onRefreshed(forceRefresh)
        // flowOn(default) covers the use case flow, and the later flowOn(io) covers the item
        // building in RefreshFlow.
        val flow = getDealDetailUseCase.observe().flowOn(dispatchers.defaultDispatcher)
        RefreshFlow(flow, this, selectedRedeemChannel)
            .flowOn(dispatchers.ioDispatcher)
            .onEach { (result, listData) ->
                dealDetail = result.data?.dealDetail ?: dealDetail
                // Loading and Error may carry no data, so they keep the previous title and
                // isMemorised; Success always takes both from the new detail.
                when (result) {
                    is Resource.Loading -> updateState { it.copy(state = LoadState.Loading, title = result.data?.dealDetail?.title ?: it.title, listData = listData, isMemorised = result.data?.dealDetail?.isPromoted ?: it.isMemorised) }
                    is Resource.Success -> updateState { it.copy(state = LoadState.Success, title = result.data.dealDetail.title, listData = listData, isMemorised = result.data.dealDetail.isPromoted) }
                    is Resource.Error -> {
                        updateState {
                            it.copy(
                                state = LoadState.Error,
                                title = result.data?.dealDetail?.title ?: it.title,
                                listData = if (listData.isEmpty()) {
                                    listOf(
                                        ErrorData(
                                            icon = DrawableIds.dragon,
                                            title = Strings.DealDetail.errorTitle,
                                            body = Strings.DealDetail.errorBody,
                                            action = Strings.DealDetail.errorAction
                                        )
                                    )
                                } else {
                                    listData
                                },
                                isMemorised = result.data?.dealDetail?.isPromoted ?: it.isMemorised
                            )
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    private fun memoriseDeal(deal: Deal, memorise: Boolean) {
        // The block runs only once the sign-in check lets it through.
        navigator.withSignInCheck(viewModelScope, UserLoginOrigin.MemoriseDeal) {
            // The use case is configured through properties, so all three must be set before
            // observe().
            memoriseEntityUseCase.entityId = deal.id
            memoriseEntityUseCase.entityType = Entity.EntityType.Deal
            memoriseEntityUseCase.memorise = memorise
            memoriseEntityUseCase.observe()
                .flowOn(dispatchers.defaultDispatcher)
                .onSuccess {
                    // Marks the deal as changed for NavigateBack and reloads so isMemorised
                    // matches the stored value.
                    dealChanged = true
                    refresh()
                }
                .launchIn(viewModelScope)
            // Tracked as soon as the request is started, without waiting for its success.
            tracker.trackProviderEvent(EventMemoriseDeal(deal, memorise, Origin.Deals, Tracker.Screen.DealDetailScreen))
        }
    }

    /**
     * Starts in LoadState.Initial with an empty title and list until the first result arrives.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val title: String = "",
        val listData: List<RelatedDealsItem> = emptyList(),
        val redeemChannel: Deal.Channel? = null,
        val isMemorised: Boolean = false
    )

    sealed class Intent {
        data class Activate(
            val redeemChannel: Deal.Channel?,
            val origin: Origin,
        ) : Intent()

        data class HandleLinkClick(
            val link: String,
            val origin: Origin,
        ) : Intent()

        data class MemoriseDeal(val memorise: Boolean) : Intent()
        data class MemoriseRelatedDeal(val deal: Deal, val memorise: Boolean) : Intent()
        data object NavigateBack : Intent()
        data class NavigateToDealRedeemScreen(val dealType: DealKind, val redeemChannel: Deal.Channel, val code: String?, val isParkingDeal: Boolean) : Intent()
        data class NavigateToRelatedDeal(
            val deal: Deal,
            val origin: Origin,
        ) : Intent()

        data class Refresh(val forceRefresh: Boolean = false) : Intent()
        data object ShowAllRelatedDeals : Intent()
        data class SwitchRedeemChannel(val redeemChannel: Deal.Channel) : Intent()
    }

    /** Pairs each deal detail result with the list items that [DealItemsBuilder] builds from it. */
    private class RefreshFlow(
        private val flow: Flow<Resource<DealDetailResponse>>,
        private val viewModel: DealDetailViewModel,
        private val selectedRedeemChannel: Deal.Channel?
    ) : Flow<Pair<Resource<DealDetailResponse>, List<RelatedDealsItem>>> {
        /**
         * Each collection wraps the downstream collector in a new RefreshFlowCollector, so the
         * selected channel is fixed per refresh call.
         */
        override suspend fun collect(collector: FlowCollector<Pair<Resource<DealDetailResponse>, List<RelatedDealsItem>>>) =
            flow.collect(RefreshFlowCollector(collector, viewModel, selectedRedeemChannel))
    }

    /** Emits each result to [collector] with its built list items, or with the current list when there is no data. */
    private class RefreshFlowCollector(
        private val collector: FlowCollector<Pair<Resource<DealDetailResponse>, List<RelatedDealsItem>>>,
        private val viewModel: DealDetailViewModel,
        private val selectedRedeemChannel: Deal.Channel?
    ) : FlowCollector<Resource<DealDetailResponse>> {

        /**
         * For example, a result with data, channels [A, B] and no selected channel builds items
         * for channel A, while a selected channel B overrides it; a result without data reuses
         * viewModel.currentState.listData.
         */
        override suspend fun emit(value: Resource<DealDetailResponse>) =
            collector.emit(
                Pair(
                    value,
                    value.data?.let {
                        // isActivated comes from the detail's isRedeemed, so after a redeem and
                        // refresh the items are built for the redeemed state.
                        DealItemsBuilder(
                            it.dealDetail,
                            it.relatedDeals,
                            redeemChannel = selectedRedeemChannel ?: it.dealDetail.channels.firstOrNull(),
                            isActivated = it.dealDetail.isRedeemed
                        ).buildItems()
                    } ?: viewModel.currentState.listData
                )
            )
    }
}
