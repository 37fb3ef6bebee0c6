/*
 * Drives the deals list screen. It turns UI intents into navigation, state changes and reloads,
 * and exposes the result as a ViewState and a separate countdown StateFlow. On creation it
 * refreshes once with the route's forceRefresh flag. Each refresh configures DealSyncUseCase,
 * combines its flow with the current user, builds the list sections and folds every result into
 * ViewState through withResult and the loading, error and success handlers. The BrivaRo pass
 * status in each result also schedules a countdown job, whose expiry raises a dialog. Confirming
 * or dismissing that dialog can start a forced refresh carrying an activation action, so
 * refreshJob, tickerJob and ticker are shared across these paths.
 */
package app.deals.list

import app.core.Resource
import app.core.onSuccess
import app.core.ui.DispatcherProvider
import app.core.ui.StateViewModel
import app.deals.list.BrivaRoDialogMapper.OcmDealsAlertDialogState
import app.deals.list.BrivaRoDialogMapper.DialogType
import app.deals.usecase.DealActionListener
import app.deals.usecase.DealSyncUseCase
import app.deals3.DealErrorItemData
import app.deals3.DealErrorItemData.ErrorMode
import app.deals3.DealsListItem
import app.deals3.DynamicFootnotesItemData
import app.deals3.StaticFootnotesItemData
import app.account.User
import app.deals4.Deal.DealKind
import app.deals4.DealData
import app.deals4.DealResponse
import app.deals4.DealResponse.DealStatus
import app.footnotes.FootnotesItem
import app.memorise.BaseMemoriseEntityUseCase
import app.entity.Entity
import app.navigation5.AppNavigator
import app.tracking.model2.Origin
import app.user.usecase.CurrentUserUseCase
import app.ui.components.Countdown
import analytics.event.EventItemSelected
import analytics.event.EventMemoriseDeal
import analytics.event.ContentType
import app.analytics.login.UserLoginEvent.UserLoginOrigin
import deals.navigation.DealsRoute
import app.core.ui.LoadState
import app.core.ui.R
import app.format2.LocalizationHolder
import validity.Validity
import deallist.CouponDealList
import deallist.LimitedDealList
import deallist.SaleItemDealList
import deallist.BrivaRoItemList
import tracking.Tracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

internal class DealsScreenViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val getDealsUseCase: DealSyncUseCase,
    private val dispatchers: DispatcherProvider,
    private val tracker: Tracker,
    private val getUserUseCase: CurrentUserUseCase,
    private val memoriseEntityUseCase: BaseMemoriseEntityUseCase
) : StateViewModel<DealsScreenViewModel.ViewState, DealsScreenViewModel.DealsScreenIntent>() {

    /**
     * Collector that updates ticker once per tick. scheduleBrivaRoTicker cancels it before
     * starting a new one, and expireBrivaRo cancels it and sets it to null, so at most one ticker
     * job writes the countdown at a time.
     */
    private var tickerJob: Job? = null

    /**
     * Collector of the current refresh pipeline. Each refresh cancels it first, so only the newest
     * call's brivaRoId, action and scrollToTop values are applied to incoming results.
     */
    private var refreshJob: Job? = null

    /**
     * Route arguments decoded from the saved state; only forceRefresh is read, once, by init.
     */
    private val stateHolder = savedStateHandle.toRoute<DealsRoute>()

    /**
     * Countdown state is kept outside ViewState so that per-tick updates don't rewrite the whole
     * screen state; it starts from Countdown.zeroData().
     */
    private val ticker = MutableStateFlow(Countdown.zeroData())

    init {
        // The first load goes through the same intent path as a user-triggered refresh.
        handleIntent(DealsScreenIntent.Refresh(stateHolder.forceRefresh))
    }

    /**
     * Hands out the mutable flow typed as a read-only StateFlow; updateTicker and startTicker also
     * read the current value through it.
     */
    fun getTicker(): StateFlow<Countdown.CountdownData> {
        return ticker
    }

    /**
     * Single entry point for the UI. Every DealsScreenIntent subtype has a branch, and each one
     * only forwards to a private handler or to the navigator.
     */
    fun handleIntent(intent: DealsScreenIntent) {
        when (intent) {
            is DealsScreenIntent.Refresh -> refreshDeals(intent)

            is DealsScreenIntent.NavigateToResultScreen -> navigateToResultScreen(intent)
            is DealsScreenIntent.NavigateToDeeplink -> navigateToDeeplink(intent)
            is DealsScreenIntent.NavigateToDealsFilterScreen -> navigateToDealsFilterScreen()
            is DealsScreenIntent.NavigateToDealsSearchScreen -> navigateToDealsSearchScreen()
            is DealsScreenIntent.NavigateToBrivaRoHelp -> navigateToBrivaRoHelp()
            is DealsScreenIntent.NavigateToTermsOfUse -> navigateToTermsOfUse()

            is DealsScreenIntent.DeactivateBrivaRo -> showDeactivateBrivaRoDialog()
            is DealsScreenIntent.ActivateBrivaRo -> activateBrivaRo()

            is DealsScreenIntent.AddBrivaRo -> addBrivaRo()
            is DealsScreenIntent.SignIn -> signIn()
            is DealsScreenIntent.RequestActivateBrivaRo -> openBrivaRoTerms()
            is DealsScreenIntent.ShowBrivaRoContextMenu -> showBrivaRoContextMenu()
            is DealsScreenIntent.HideBrivaRoContextMenu -> hideBrivaRoContextMenu()
            is DealsScreenIntent.ResetScrollToTopFlag -> resetScrollToTop()
            is DealsScreenIntent.HideSnackbar -> hideSnackbar()

            is DealsScreenIntent.HandleAlertDialogDismiss -> handleAlertDialogDismiss(intent)
            is DealsScreenIntent.HandleAlertDialogConfirmation -> handleAlertDialogConfirmation(intent)
            is DealsScreenIntent.HandleDealClick -> handleDealClick(intent)
            is DealsScreenIntent.HandleHelpClick -> handleHelpClick(intent)
            is DealsScreenIntent.MemoriseDeal -> navigator.withSignInCheck(
                scope = viewModelScope,
                origin = UserLoginOrigin.MemoriseDeal
            ) {
                // Passed as the block for navigator.withSignInCheck with the MemoriseDeal login
                // origin, so it is not called directly here.
                memoriseDeal(intent)
            }
        }
    }

    /**
     * The use case is configured through three mutable properties, so they must be set before
     * observe() is called. On success the screen reloads with refresh() defaults: no forced
     * reload, no pass action and no scroll. The tracking event is sent at once, whatever the
     * outcome of the observe call.
     */
    private fun memoriseDeal(intent: DealsScreenIntent.MemoriseDeal) {
        memoriseEntityUseCase.entityId = intent.deal.id
        memoriseEntityUseCase.entityType = Entity.EntityType.Deal
        memoriseEntityUseCase.memorise = intent.memorise

        memoriseEntityUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .onSuccess {
                refresh()
            }
            .launchIn(viewModelScope)

        tracker.trackProviderEvent(
            EventMemoriseDeal(
                deal = intent.deal,
                origin = Origin.Deals,
                memorise = intent.memorise,
                screen = Tracker.Screen.DealsScreen
            )
        )
    }

    private fun navigateToDealsFilterScreen() {
        // Opens the filter screen directly, with isSearchScreenSkipped set to true.
        navigator
            .screen
            .navigateToDealFilterScreen(isSearchScreenSkipped = true, onlyIfResumed = true)
    }

    private fun navigateToDealsSearchScreen() {
        navigator
            .screen
            .navigateToDealSearchScreen(
                initialStateEnabled = true,
                title = R.string.deals_search,
                onlyIfResumed = true
            )
    }

    private fun navigateToDeeplink(intent: DealsScreenIntent.NavigateToDeeplink) {
        // The URI is passed on unchanged, with onlyIfResumed set as on the other screen
        // navigations.
        navigator.navigateUri(intent.uri, onlyIfResumed = true)
    }

    /**
     * Maps a section's "show all" request onto the search screen. Example: type Coupon gives types
     * [Coupon], title R.string.club_deals and ClubDealListScreen. Type null with
     * memorisedDealsOnly gives types null, title deal_items_memorised and MemorisedDealListScreen.
     * Type BrivaRo gives title 0 and BrivaRoDealListScreen.
     */
    private fun navigateToResultScreen(intent: DealsScreenIntent.NavigateToResultScreen) {
        // Null when no type is given, otherwise a one-element list that restricts the results to
        // that kind.
        val allowedTypes = intent.type?.let { listOf(intent.type) }

        // 0 is passed when there is no target item: for BrivaRo, or for no type without
        // memorisedDealsOnly.
        val scrollToDealItemId: Int = when (intent.type) {
            DealKind.SaleItem -> R.string.deal_items
            DealKind.Coupon -> R.string.club_deals
            else -> if (intent.memorisedDealsOnly) R.string.deal_items_memorised else 0
        }

        val screen: Tracker.Screen = when (intent.type) {
            DealKind.SaleItem -> Tracker.Screen.SaleItemDealListScreen
            DealKind.BrivaRo -> Tracker.Screen.BrivaRoDealListScreen
            DealKind.Coupon -> Tracker.Screen.ClubDealListScreen
            // A null type is only valid together with memorisedDealsOnly; otherwise checkNotNull
            // throws IllegalStateException with this message.
            null -> checkNotNull(
                value = if (intent.memorisedDealsOnly) Tracker.Screen.MemorisedDealListScreen else null,
                lazyMessage = { "No screen name defined for null deal type" }
            )
        }

        navigator
            .screen
            .navigateToDealSearchScreen(
                screenName = screen,
                poiDealsTitle = intent.brivaRoTitle,
                title = scrollToDealItemId,
                types = allowedTypes,
                memorisedDealsOnly = intent.memorisedDealsOnly,
                onlyIfResumed = true,
            )
    }

    private fun navigateToBrivaRoHelp() {
        // Passes a snapshot of the pass state. The code falls back to NotRedeemed when no BrivaRo
        // status has been seen in any result yet.
        navigator
            .brivaRo
            .navigateToBrivaRoHelpScreen(
                code = currentState.brivaRoResponseCode
                    ?: DealStatus.StatusCode.NotRedeemed,
                isLoggedIn = currentState.isLoggedIn,
                brivaRoTitle = currentState.brivaRoTitle,
                termsOfUse = currentState.brivaRoTermsOfUse,
                validUntil = currentState.brivaRoValidUntil,
                onlyIfResumed = true
            )
    }

    private fun navigateToTermsOfUse() {
        // Does nothing while no terms of use have been loaded.
        state.value.brivaRoTermsOfUse?.let { termsOfUse ->
            navigator
                .brivaRo
                .navigateToBrivaRoTermsOfUseScreen(termsOfUse, onlyIfResumed = true)
        }
    }

    private fun refreshDeals(intent: DealsScreenIntent.Refresh) {
        refresh(forceRefresh = intent.forceRefresh)
    }

    private fun openBrivaRoTerms() {
        // Does nothing until a result has supplied a brivaRoId.
        currentState
            .brivaRoId?.let { brivaRoId ->
                navigator
                    .brivaRo
                    .navigateToActivateBrivaRoScreen(brivaRoId, onlyIfResumed = true)
            }
    }

    private fun resetScrollToTop() {
        // Clears the one-shot flag that the success and error handlers set after a refresh asked
        // to scroll to top.
        updateState { it.clearScrollToTopState() }
    }

    private fun ViewState.clearScrollToTopState() = copy(
        scrollToTopFlag = false
    )

    private fun dismissAlertDialog() {
        // Called after every dialog button handler, whichever dialog type was shown.
        updateState { it.copy(dealsAlertDialogState = null) }
    }

    /**
     * Rebuilds the pipeline for each reload. The use case setters run first, so the following
     * observe() sees these parameters. A loading emission from either source sets
     * LoadState.Loading straight away. The list is only built once the user is no longer loading,
     * and the final onEach sends each result to the handler for its Resource type together with
     * this call's brivaRoId, action and scroll flag.
     */
    private fun refresh(
        forceRefresh: Boolean = false,
        brivaRoId: String? = null,
        brivaRoAction: DealActionListener.ActivationState? = null,
        scrollToTop: Boolean = false
    ) {
        // All three setters run on every call, so a plain refresh resets brivaRoId and the action
        // to null rather than keeping the last ones.
        getDealsUseCase.onConfirmChanged(forceRefresh)
        getDealsUseCase.onDealCodeChanged(brivaRoId)
        getDealsUseCase.onActivationChanged(brivaRoAction)

        refreshJob?.cancel()
        // combine emits once both sources have emitted, and then again on every later emission of
        // either one.
        refreshJob = combine(getDealsUseCase.observe(), getUserUseCase.observe(), ::Pair)
            .flowOn(dispatchers.defaultDispatcher)
            .onEach { (dealSyncState, userResult) ->
                if (dealSyncState is Resource.Loading || userResult is Resource.Loading) {
                    // This only sets Loading; any other state is applied later by the handlers.
                    updateState { it.copy(state = LoadState.Loading) }
                }
            }
            .flowOn(dispatchers.mainDispatcher)
            // the list is only built once the user has been loaded
            .transformLatest { (dealSyncState, userResult) ->
                if (userResult !is Resource.Loading) {
                    // The user is passed on as userResult.data, which may be null; a null user
                    // counts as not signed in below.
                    emit(dealSyncState to userResult.data)
                }
            }
            .map { (dealSyncState, user) ->
                val isSignedIn = user?.signInStatus == User.AccountState.Registered
                // Because of the flowOn calls, transformLatest and this map run on
                // dispatchers.ioDispatcher. The onEach before them runs on dispatchers.mainDispatcher, and combine
                // runs on dispatchers.defaultDispatcher.
                Triple(dealSyncState, dealSyncState.buildDealItems(isSignedIn), user)
            }
            .flowOn(dispatchers.ioDispatcher)
            .onEach { (dealSyncState, dealsScreenItems, user) ->
                when (dealSyncState) {
                    is Resource.Loading -> handleLoadingResult(
                        result = dealSyncState,
                        dealsScreenItems = dealsScreenItems,
                        user = user,
                        brivaRoId = brivaRoId,
                        brivaRoAction = brivaRoAction
                    )
                    is Resource.Error -> handleErrorResult(
                        result = dealSyncState,
                        dealsScreenItems = dealsScreenItems,
                        user = user,
                        brivaRoAction = brivaRoAction,
                        scrollToTopAfterCompletion = scrollToTop
                    )
                    is Resource.Success -> handleSuccessResult(
                        result = dealSyncState,
                        dealsScreenItems = dealsScreenItems,
                        user = user,
                        scrollToTopAfterCompletion = scrollToTop
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Turns one deal result into screen items. An Error with no items yields just a single error
     * item. An Error that still carries items is built like any other result, from the stale data.
     * Sections are added in a fixed order: promoted, BrivaRo, Coupon, SaleItem, then footnotes.
     * Example: two promoted Coupon deals plus status B give the LimitedDealList items, then
     * CouponDealList items that list the same two deals, then the static footnote.
     */
    private fun Resource<DealResponse>.buildDealItems(
        isSignedIn: Boolean
    ): List<DealsListItem> {

        if (this is Resource.Error) {
            if (data?.items.isNullOrEmpty()) {
                return listOf(DealErrorItemData(mode = ErrorMode.ListScreenError))
            }
        }

        data?.let { response ->
            return buildList {
                // The promoted filter does not exclude these deals from the type sections below,
                // so a promoted deal appears in both.
                response.items
                    ?.filter(DealData::isPromoted)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { limitedDeals ->
                        addAll(
                            LimitedDealList(
                                deals = limitedDeals,
                                showAllEnabled = true,
                                isSignedIn = isSignedIn
                            )
                                .buildItems()
                        )
                    }

                // The BrivaRo section depends on the status entry, not on deals being present; it
                // is added even when no BrivaRo deals exist or items is null.
                response.findStatusD()?.let { status ->
                    val shoppingPasses =
                        response.items?.filter { deal ->
                            deal.type == DealKind.BrivaRo
                        }

                    addAll(
                        BrivaRoItemList(
                            brivaRoDealResponseStatus = status,
                            deals = shoppingPasses,
                            showAllEnabled = true
                        )
                            .buildItems()
                    )
                }

                response.findStatusB()?.let { status ->
                    val clubCouponDeals =
                        response.items?.filter { deal ->
                            deal.type == DealKind.Coupon
                        }

                    addAll(
                        CouponDealList(
                            couponDealResponseStatus = status,
                            deals = clubCouponDeals,
                            showAllEnabled = true,
                            isSignedIn = isSignedIn
                        )
                            .buildItems()
                    )
                }

                response.findStatusC()?.let { status ->
                    val saleItemDeals =
                        response.items?.filter { deal ->
                            deal.type == DealKind.SaleItem
                        }

                    addAll(
                        SaleItemDealList(
                            saleItemDealResponseStatus = status,
                            deals = saleItemDeals,
                            showAllEnabled = true
                        )
                            .buildItems()
                    )
                }

                // Footnotes are only added after at least one section, so a response with no
                // sections produces an empty list rather than footnotes alone.
                if (isNotEmpty()) {
                    add(StaticFootnotesItemData(FootnotesItem.Deals))

                    response.footnotes?.let { footnote ->
                        add(DynamicFootnotesItemData(footnote))
                    }
                }
            }
        }

        // Reached only for a non-error result with null data, such as a Loading emission before
        // any response has arrived.
        return emptyList()
    }

    private fun handleErrorResult(
        result: Resource.Error<DealResponse>,
        dealsScreenItems: List<DealsListItem>,
        user: User?,
        brivaRoAction: DealActionListener.ActivationState?,
        scrollToTopAfterCompletion: Boolean
    ) {
        // Computed for every error but only used when the failed refresh carried a pass action.
        val alertDialogState = BrivaRoDialogMapper.activationFailureDialog(brivaRoAction)
        // A failed activation or deactivation clears both progress flags and shows the failure
        // dialog. This branch neither reschedules the ticker nor honours scrollToTop.
        if (brivaRoAction != null) {
            updateState {
                it.withResult(result, dealsScreenItems, user).copy(
                    state = LoadState.Error,
                    isActivatingBrivaRo = false,
                    isDeactivatingBrivaRo = false,
                    brivaRoId = result.data?.brivaRoId ?: it.brivaRoId,
                    dealsAlertDialogState = alertDialogState,
                    showStaleDataHint = result.isStale
                )
            }
        } else {
            // A plain refresh failed. Stale data still updates the screen, and brivaRoId
            // falls back to the previous one when the error carries none.
            updateState {
                it.withResult(result, dealsScreenItems, user).copy(
                    state = LoadState.Error,
                    brivaRoId = result.data?.brivaRoId ?: it.brivaRoId,
                    showStaleDataHint = result.isStale
                )
            }
            // The countdown is kept running from the stale pass status, if the error carries one.
            result.data?.findStatusD()?.let { status ->
                scheduleBrivaRoTicker(status)
            }
            if (scrollToTopAfterCompletion) {
                updateState { it.copy(scrollToTopFlag = true) }
            }
        }
    }

    /**
     * Marks a pass action as in progress only when both an id and a matching action were given.
     * Example: id set and action Deactivate give isDeactivatingBrivaRo true and
     * isActivatingBrivaRo false. Any open dialog and the stale-data hint are cleared for the new
     * attempt.
     */
    private fun handleLoadingResult(
        result: Resource.Loading<DealResponse>,
        dealsScreenItems: List<DealsListItem>,
        user: User?,
        brivaRoId: String?,
        brivaRoAction: DealActionListener.ActivationState?
    ) {
        updateState {
            it.withResult(result, dealsScreenItems, user).copy(
                state = LoadState.Loading,
                isActivatingBrivaRo = brivaRoId != null &&
                    brivaRoAction == DealActionListener.ActivationState.Activate,
                isDeactivatingBrivaRo = brivaRoId != null &&
                    brivaRoAction == DealActionListener.ActivationState.Deactivate,
                brivaRoId = result.data?.brivaRoId ?: it.brivaRoId,
                dealsAlertDialogState = null,
                showStaleDataHint = false
            )
        }
    }

    /**
     * Unlike the loading and error handlers, brivaRoId is taken from the response as it is, with
     * no fallback to the previous id. The ticker is rescheduled after the state update, and the
     * scroll flag is set last.
     */
    private fun handleSuccessResult(
        result: Resource.Success<DealResponse>,
        dealsScreenItems: List<DealsListItem>,
        user: User?,
        scrollToTopAfterCompletion: Boolean
    ) {
        updateState {
            it.withResult(result, dealsScreenItems, user).copy(
                state = LoadState.Success,
                isActivatingBrivaRo = false,
                isDeactivatingBrivaRo = false,
                brivaRoId = result.data.brivaRoId,
                dealsAlertDialogState = null,
                showStaleDataHint = false
            )
        }
        result.data.findStatusD()?.let { status ->
            scheduleBrivaRoTicker(status)
        }
        if (scrollToTopAfterCompletion) {
            updateState { it.copy(scrollToTopFlag = true) }
        }
    }

    /**
     * Picks the pass end time by status. Redeemed and Restricted use the promo code validity, Ok
     * uses the activated validity, and any other code or a missing end time stops the ticker. A
     * remaining time of zero or less expires the pass at once. Otherwise the old ticker is
     * replaced. Example: 90 seconds left seeds the countdown with 90 and the end time, and starts
     * a new job.
     */
    private fun scheduleBrivaRoTicker(status: DealStatus.StatusWithDetails) {
        val validUntil = when (status.code) {
            DealStatus.StatusCode.Redeemed,
            DealStatus.StatusCode.Restricted -> status.customProperties?.promoCodeValidity?.to
            DealStatus.StatusCode.Ok -> status.customProperties?.activatedValidity?.to
            else -> null
        }

        val remainingSeconds = validUntil?.let { Countdown.remainingSeconds(it) }

        if (remainingSeconds != null) {
            if (remainingSeconds <= 0L) {
                expireBrivaRo()
            } else {
                tickerJob?.cancel()
                // The countdown is seeded before the job starts, so the UI shows the right value
                // before the first tick arrives.
                updateTicker {
                    Countdown.CountdownData(
                        remainingTimeInSeconds = remainingSeconds,
                        endTimestampMs = validUntil
                    )
                }
                tickerJob = startTicker()
            }
        } else {
            tickerJob?.cancel()
            tickerJob = null
        }
    }

    /**
     * Each tick recomputes the remaining time from endTimestampMs rather than counting down, so
     * delayed ticks cannot make the value drift. The flowOn only moves the tick source to
     * ioDispatcher; the onEach runs in viewModelScope's context.
     */
    private fun startTicker(): Job {
        return Countdown.getTickerFlow()
            .flowOn(dispatchers.ioDispatcher)
            .onEach {
                val remainingSeconds = Countdown.remainingSeconds(getTicker().value.endTimestampMs)
                if (remainingSeconds <= 0L) {
                    // expireBrivaRo cancels tickerJob, which is this very collector, so no
                    // further ticks are handled after expiry.
                    expireBrivaRo()
                    return@onEach
                }
                updateTicker { countdown -> countdown.copy(remainingTimeInSeconds = remainingSeconds) }
            }
            .launchIn(viewModelScope)
    }

    private fun updateTicker(block: (Countdown.CountdownData) -> Countdown.CountdownData) {
        // Reads the current countdown through getTicker, applies block to it and publishes the
        // returned value.
        ticker.value = block(getTicker().value)
    }

    /**
     * Always stops the ticker. The countdown is zeroed and the dialog shown only when the mapper
     * returns a dialog for the current status code; otherwise the countdown keeps its last value.
     */
    private fun expireBrivaRo() {
        tickerJob?.cancel()
        tickerJob = null

        BrivaRoDialogMapper
            .expiredPassDialog(currentState.brivaRoResponseCode)
            ?.let { dialogState ->
                updateTicker { Countdown.zeroData() }
                updateState { it.copy(dealsAlertDialogState = dialogState) }
            }
    }

    private fun activateBrivaRo() {
        brivaRoAction(action = DealActionListener.ActivationState.Activate)
    }

    /**
     * Reloads with a forced refresh carrying the pass id and the action, so the loading handler
     * can show activation progress.
     */
    private fun brivaRoAction(action: DealActionListener.ActivationState) {
        // Without a known brivaRoId this does nothing, so no dialog action can trigger a
        // refresh before a pass id has been loaded.
        currentState.brivaRoId
            ?.let { brivaRoId ->
                refresh(
                    forceRefresh = true,
                    brivaRoId = brivaRoId,
                    brivaRoAction = action
                )
            }
    }

    private fun addBrivaRo() {
        navigator
            .brivaRo
            .navigateToAddBrivaRoScreen(onlyIfResumed = true)
    }

    private fun showDeactivateBrivaRoDialog() {
        // Deactivation is only requested here; it is carried out in handleAlertDialogConfirmation
        // when the user confirms.
        updateState { it.copy(dealsAlertDialogState = BrivaRoDialogMapper.deactivateConfirmDialog()) }
    }

    private fun signIn() {
        navigator
            .signIn
            .navigateToSignInScreen(
                origin = UserLoginOrigin.BrivaRo.label,
                onlyIfResumed = true
            )
    }

    private fun showBrivaRoContextMenu() {
        updateState { it.copy(brivaRoMenuVisible = true) }
    }

    /**
     * Confirming an activation failure retries the activation. Every other dialog type requests
     * deactivation when confirmed. The dialog is cleared afterwards in both cases, and the loading
     * state of the new refresh also clears it.
     */
    private fun handleAlertDialogConfirmation(intent: DealsScreenIntent.HandleAlertDialogConfirmation) {
        when (intent.type) {
            DialogType.ActivateBrivaRoFailure -> brivaRoAction(DealActionListener.ActivationState.Activate)

            DialogType.DeactivateBrivaRoDialog,
            DialogType.DeactivateBrivaRoFailure,
            DialogType.ExpiredInactiveBrivaRoDialog,
            DialogType.ExpiredActiveBrivaRoDialog -> brivaRoAction(DealActionListener.ActivationState.Deactivate)
        }
        dismissAlertDialog()
    }

    /**
     * Dismissing either expired-pass dialog still deactivates the pass, the same as confirming it.
     * Dismissing a failure dialog or the deactivation confirmation only closes it.
     */
    private fun handleAlertDialogDismiss(intent: DealsScreenIntent.HandleAlertDialogDismiss) {
        when (intent.type) {
            DialogType.ActivateBrivaRoFailure,
            DialogType.DeactivateBrivaRoFailure,
            DialogType.DeactivateBrivaRoDialog -> { }

            DialogType.ExpiredInactiveBrivaRoDialog,
            DialogType.ExpiredActiveBrivaRoDialog -> brivaRoAction(DealActionListener.ActivationState.Deactivate)
        }
        dismissAlertDialog()
    }

    /**
     * The selection is tracked before any navigation or sign-in check. SaleItem opens the detail
     * screen directly with the click's origin. Coupon and BrivaRo go through withSignInCheck and
     * pass Origin.Deals instead.
     */
    private fun handleDealClick(intent: DealsScreenIntent.HandleDealClick) {
        tracker.trackProviderEvent(
            EventItemSelected(
                ContentType.Deal,
                intent.deal.description,
                intent.deal.title,
                intent.deal.type,
                intent.origin,
                Tracker.Screen.DealsScreen
            )
        )

        when (intent.deal.type) {
            DealKind.SaleItem -> {
                navigator
                    .brivaRo
                    .navigateToDealDetailScreen(
                        dealId = intent.deal.id,
                        origin = intent.origin
                    )
            }

            DealKind.Coupon -> {
                navigator
                    .withSignInCheck(
                        scope = viewModelScope,
                        origin = UserLoginOrigin.ClubDeals
                    ) {
                        navigator
                            .brivaRo
                            .navigateToDealDetailScreen(
                                dealId = intent.deal.id,
                                origin = Origin.Deals
                            )
                    }
            }

            DealKind.BrivaRo -> {
                navigator
                    .withSignInCheck(
                        scope = viewModelScope,
                        origin = UserLoginOrigin.BrivaRo
                    ) {
                        // a redeemed pass opens the shopping pass itself instead of the deal
                        if (currentState.brivaRoResponseCode == DealStatus.StatusCode.Redeemed) {
                            navigator
                                .brivaRo
                                .navigateToActivateBrivaRoScreen(currentState.brivaRoId!!)
                        } else {
                            navigator
                                .brivaRo
                                .navigateToDealDetailScreen(
                                    dealId = intent.deal.id,
                                    origin = Origin.Deals
                                )
                        }
                    }
            }
        }
    }

    /**
     * A logged-in user goes to the help screen. Otherwise sign-in opens with an origin chosen by
     * kind; SaleItem has none, so a null label is passed.
     */
    private fun handleHelpClick(intent: DealsScreenIntent.HandleHelpClick) {
        if (currentState.isLoggedIn) {
            navigator
                .brivaRo
                .navigateToZendaTiaScreen(onlyIfResumed = true)
        } else {
            val origin = when (intent.kind) {
                DealKind.SaleItem -> null
                DealKind.Coupon -> UserLoginOrigin.ClubDeals
                DealKind.BrivaRo -> UserLoginOrigin.BrivaRo
            }

            navigator
                .signIn
                .navigateToSignInScreen(
                    origin = origin?.label,
                    onlyIfResumed = true
                )
        }
    }

    private fun hideBrivaRoContextMenu() {
        updateState { it.copy(brivaRoMenuVisible = false) }
    }

    private fun hideSnackbar() {
        updateState { it.copy(showStaleDataHint = false) }
    }

    /**
     * isLoggedIn defaults to true, so the screen counts the user as logged in until the first
     * result passes through withResult.
     */
    override fun createInitialState() = ViewState()

    /**
     * Immutable screen state, replaced through copy on every update. brivaRoValidUntil holds the
     * end date already formatted for display, not a timestamp.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val isLoggedIn: Boolean = true,
        val isActivatingBrivaRo: Boolean = false,
        val isDeactivatingBrivaRo: Boolean = false,
        val items: List<DealsListItem> = emptyList(),
        val brivaRoId: String? = null,
        val brivaRoMenuVisible: Boolean = false,
        val brivaRoTermsOfUse: String? = null,
        val brivaRoTitle: String? = null,
        val dealsAlertDialogState: OcmDealsAlertDialogState? = null,
        val brivaRoResponseCode: DealStatus.StatusCode? = null,
        val brivaRoValidUntil: String? = null,
        val scrollToTopFlag: Boolean = false,
        val showStaleDataHint: Boolean = false
    ) {
        // Merges one result into the state. Items and isLoggedIn are always replaced. The status
        // code and terms of use fall back to their previous values, while the title and validUntil
        // become null when the result has no BrivaRo status. Example: an Error without data keeps
        // the old code and terms but clears the title and the end date.
        fun withResult(
            result: Resource<DealResponse>,
            listItems: List<DealsListItem>,
            user: User?
        ): ViewState {
            val isLoggedIn = (user?.signInStatus == User.AccountState.Registered)

            // findStatusD is called again for each derived field rather than being stored once.
            val responseCode = result.data?.findStatusD()?.code ?: brivaRoResponseCode
            // Always formats the promo code validity, even when the status is Ok; the ticker uses
            // the activated validity in that case.
            val validUntil = result.data
                ?.findStatusD()
                ?.customProperties
                ?.promoCodeValidity
                ?.to
                ?.let { LocalizationHolder.dateFormatter.format(Validity(to = it)) }

            val termsOfUse = result.data?.termsOfUse ?: brivaRoTermsOfUse
            val brivaRoTitle = result.data?.findStatusD()?.customProperties?.title

            return copy(
                items = listItems,
                isLoggedIn = isLoggedIn,
                brivaRoTermsOfUse = termsOfUse,
                brivaRoTitle = brivaRoTitle,
                brivaRoResponseCode = responseCode,
                brivaRoValidUntil = validUntil
            )
        }
    }

    /**
     * Sealed, so the when in handleIntent is exhaustive and a new subtype will not compile until
     * it gets a branch there.
     */
    sealed class DealsScreenIntent {

        data class Refresh(val forceRefresh: Boolean = false) :
            DealsScreenIntent()

        /**
         * type null is only accepted together with memorisedDealsOnly true; any other combination
         * makes navigateToResultScreen throw.
         */
        data class NavigateToResultScreen(
            val type: DealKind?,
            val brivaRoTitle: String?,
            val memorisedDealsOnly: Boolean
        ) : DealsScreenIntent()

        data class NavigateToDeeplink(val uri: String) : DealsScreenIntent()

        data object NavigateToDealsFilterScreen : DealsScreenIntent()

        data object NavigateToDealsSearchScreen : DealsScreenIntent()

        data object NavigateToTermsOfUse : DealsScreenIntent()

        data object NavigateToBrivaRoHelp : DealsScreenIntent()

        data object AddBrivaRo : DealsScreenIntent()

        data object ActivateBrivaRo : DealsScreenIntent()

        data object DeactivateBrivaRo : DealsScreenIntent()

        data object RequestActivateBrivaRo : DealsScreenIntent()

        data object SignIn : DealsScreenIntent()

        data object ShowBrivaRoContextMenu : DealsScreenIntent()

        data object HideBrivaRoContextMenu : DealsScreenIntent()

        data object ResetScrollToTopFlag : DealsScreenIntent()

        data object HideSnackbar : DealsScreenIntent()

        data class HandleAlertDialogDismiss(val type: DialogType) : DealsScreenIntent()

        data class HandleAlertDialogConfirmation(val type: DialogType) : DealsScreenIntent()

        /**
         * memorise is passed to the use case and the tracking event as given.
         */
        data class MemoriseDeal(val deal: DealData, val memorise: Boolean) : DealsScreenIntent()

        /**
         * origin is tracked for every click but only forwarded to the detail screen for SaleItem
         * deals.
         */
        data class HandleDealClick(
            val deal: DealData,
            val origin: Origin
        ) : DealsScreenIntent()

        data class HandleHelpClick(val kind: DealKind) : DealsScreenIntent()
    }

}
