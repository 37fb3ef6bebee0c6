/*
 * Backs the online shop screen: it loads shop content through a use case, turns each emitted
 * resource into an ordered list of feed items and publishes it as view state together with a load
 * status. User actions arrive as Intent values in handleIntent, which either update state, start a
 * refresh or memorise call, or navigate, most of them behind a sign-in check. Refreshes share one
 * job slot, so a new refresh cancels the one before it, and a successful memorise triggers another
 * refresh.
 */
package app.onlineshop2

import androidx.lifecycle.viewModelScope
import analytics.event.ContentType
import analytics.event.EventButtonCardSelected
import analytics.event.EventItemSelected
import analytics.event.EventMemoriseDeal
import app.analytics.login.UserLoginEvent
import app.core.Resource
import app.core.onSuccess
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.core.ui.StringIds
import app.core.ui.spaceHuge
import app.core.ui.spaceXLarge
import app.deals4.Deal
import app.deals4.DealData
import app.memorise.BaseMemoriseEntityUseCase
import app.navigation5.AppNavigator
import app.onlineshop.OnlineShopUseCase
import app.tracking.model2.Origin
import ae.BelneNorUrlType
import app.entity.Entity
import hd.OnlineShopItems
import home.feed.items.DealResponseMapper
import home.feed.items.ListItemData
import home.feed.items.OnlineShopCardData
import home.feed.items.SpacerItem
import home.feed.items.TeaserPagerItem
import home.feed.items.previewData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import tracking.Tracker

internal class OnlineShopScreenViewModel(
    private val navigator: AppNavigator,
    private val dispatchers: DispatcherProvider,
    private val tracker: Tracker,
    private val getOnlineShopItemsUseCase: OnlineShopUseCase,
    private val memoriseEntityUseCase: BaseMemoriseEntityUseCase
) : StateViewModel<OnlineShopScreenViewModel.ViewState, OnlineShopScreenViewModel.Intent>(
) {
    /**
     * Holds the running collection from the last refresh so that it can be cancelled; at most one
     * refresh collection is kept here at a time.
     */
    private var refreshJob: Job? = null

    init {
        // Starts loading as soon as the view model exists, without forcing a refresh.
        refresh(false)
    }

    /**
     * showStaleDataHint becomes true only for an Error resource that reports stale data, and
     * HideSnackbar sets it back to false.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val items: List<ListItemData> = listOf(),
        val showStaleDataHint: Boolean = false,
    )

    override fun createInitialState() = ViewState()

    sealed class Intent {
        data class OnUriClick(val uri: String) : Intent()
        data class OnDealClick(val deal: DealData) : Intent()
        data object OnOnlineShopCardClick : Intent()
        data class Refresh(val forceRefresh: Boolean) : Intent()
        data class MemoriseDeal(val deal: DealData, val memorise: Boolean) : Intent()
        data object HideSnackbar : Intent()
        data object OnShowAllClick : Intent()
    }

    /**
     * Every branch except OnShowAllClick, Refresh and HideSnackbar runs its work inside
     * navigator.withSignInCheck.
     */
    fun handleIntent(intent: Intent) {
        when (intent) {
            is Intent.OnDealClick -> {
                navigator.withSignInCheck(viewModelScope, UserLoginEvent.UserLoginOrigin.ClubDeals) {
                    val origin = Origin.OnlineShop
                    tracker.trackProviderEvent(
                        EventItemSelected(
                            ContentType.Deal,
                            intent.deal.description,
                            intent.deal.title,
                            intent.deal.type,
                            origin,
                            Tracker.Screen.OnlineShopScreen,
                        )
                    )
                    navigator.brivaRo.navigateToDealDetailScreen(
                        dealId = intent.deal.id,
                        origin = origin,
                        onlyIfResumed = true,
                    )
                }
            }

            is Intent.OnOnlineShopCardClick -> {
                // Unlike OnDealClick, this tracking call sits before and outside the sign-in check
                // block rather than inside it.
                tracker.trackProviderEvent(
                    EventButtonCardSelected(
                        id = EventButtonCardSelected.ButtonCardId.OnlineShop,
                        screen = Tracker.Screen.OnlineShopScreen
                    )
                )
                navigator.withSignInCheck(viewModelScope, UserLoginEvent.UserLoginOrigin.OnlineShop) {
                    navigator.belneNor.navigateToBelneNorLoadingScreen(
                        BelneNorUrlType.OnlineTabShop,
                        null,
                        onlyIfResumed = true,
                    )
                }
            }

            is Intent.OnShowAllClick -> {
                navigator.screen.navigateToDealSearchScreen(
                    screenName = Tracker.Screen.OnlineDealListScreen,
                    title = StringIds.stringLowerV2,
                    channel = Deal.Channel.Online,
                    types = listOf(Deal.DealKind.Coupon),
                    onlyIfResumed = true,
                )
            }

            is Intent.OnUriClick -> {
                navigator.withSignInCheck(viewModelScope, UserLoginEvent.UserLoginOrigin.OnlineShop) {
                    navigator.navigateUri(intent.uri, onlyIfResumed = true)
                }
            }

            is Intent.Refresh -> refresh(intent.forceRefresh)
            Intent.HideSnackbar -> updateState { it.copy(showStaleDataHint = false) }
            is Intent.MemoriseDeal -> {
                navigator.withSignInCheck(viewModelScope, UserLoginEvent.UserLoginOrigin.MemoriseDeal) {
                    memoriseDeal(intent.deal, intent.memorise)
                }
            }
        }
    }

    /**
     * Builds the list for every resource state, including Loading and Error, so the header and
     * shop card are present whatever the result. The order is: teaser pager, or previewData when
     * there are no teasers; a spacer; the shop card; a second spacer; then any deal items.
     */
    private fun buildItems(resource: Resource<OnlineShopItems>): MutableList<ListItemData> {
        val items = mutableListOf<ListItemData>()

        val teaserPairs = resource.data?.teasers?.data

        if (!teaserPairs.isNullOrEmpty()) {
            items.add(TeaserPagerItem(teaserPairs, "TeaserPager"))
        } else {
            items.add(previewData)
        }
        // The second argument is the list size at insertion time. With one header item it is 1
        // here, and it is 3 for the spacer added after the card.
        items.add(SpacerItem(spaceXLarge, items.size))
        items.add(
            OnlineShopCardData(
                key = "OnlineShopCard",
            )
        )
        items.add(SpacerItem(spaceHuge, items.size))

        // Deal items are appended only when the resource carries deal data; otherwise the list
        // ends after the second spacer.
        resource.data?.deals?.let {
            val dealItems = DealResponseMapper(it).buildItems()
            items.addAll(dealItems)
        }
        return items
    }

    /**
     * Configures the shared use case through three properties that must be set before observe is
     * called. On success the screen reloads without forcing a refresh. The tracking event is sent
     * right after the flow is launched and does not wait for its result.
     */
    private fun memoriseDeal(deal: DealData, memorise: Boolean) {
        memoriseEntityUseCase.entityId = deal.id
        memoriseEntityUseCase.entityType = Entity.EntityType.Deal
        memoriseEntityUseCase.memorise = memorise
        memoriseEntityUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .onSuccess {
                refresh(false)
            }.launchIn(viewModelScope)
        tracker.trackProviderEvent(
            EventMemoriseDeal(
                deal = deal,
                memorise = memorise,
                origin = Origin.OnlineShop,
                screen = Tracker.Screen.OnlineShopScreen,
            )
        )
    }

    /**
     * The previous collection is cancelled before the force flag is changed and a new flow is
     * started, so emissions from an older refresh cannot overwrite newer state.
     */
    private fun refresh(forceRefresh: Boolean) {
        refreshJob?.cancel()
        getOnlineShopItemsUseCase.setForceRefresh(forceRefresh)
        // The first flowOn runs the use case flow on the default dispatcher. The second moves the
        // map that builds items onto the IO dispatcher. onEach and the state updates run in the
        // viewModelScope context.
        refreshJob = getOnlineShopItemsUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .map { resource ->
                resource to buildItems(resource)
            }
            .flowOn(dispatchers.ioDispatcher)
            .onEach { (resource, items) ->
                when (resource) {
                    is Resource.Error ->
                        updateState {
                            // On error the items built from whatever data the resource still holds
                            // are kept, with the stale hint taken from the resource.
                            it.copy(
                                state = LoadState.Error,
                                items = items,
                                showStaleDataHint = resource.isStale,
                            )
                        }
                    is Resource.Loading ->
                        updateState {
                            // Loading still shows the items built so far and clears any stale
                            // hint.
                            it.copy(
                                state = LoadState.Loading,
                                items = items,
                                showStaleDataHint = false,
                            )
                        }
                    is Resource.Success ->
                        updateState {
                            // On success the built list replaces the items and the stale hint is
                            // cleared.
                            it.copy(
                                state = LoadState.Success,
                                items = items,
                                showStaleDataHint = false,
                            )
                        }
                }
            }
            .launchIn(viewModelScope)
    }
}
