/*
 * Drives a search filter screen for either deal results or POI (point of interest) results, chosen
 * by the result type in the navigation route. Building the screen starts a flow that loads the
 * filter config, builds the initial selections from the route's incoming filters, sets the
 * result-count use case's params and then relays its count stream into the state. Each user intent
 * changes the selected fields and calls updateSearchResultCount, which pushes fresh params and
 * collects the count again. ApplyFilters sends tracking events for the current selections, then
 * navigates to the matching result screen with the selections as arguments.
 */
package search.filter

import android.text.format.DateUtils
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.analytics6.EventFilterDealsByFavorites
import app.analytics6.EventFilterDealsByPoi
import app.analytics6.EventFilterDealsByRedeemChannel
import app.analytics6.EventFilterDealsByType
import app.analytics6.EventFilterDealsByValidity
import app.analytics6.EventFilterPoisByFavorites
import app.analytics6.trackFilterItems
import app.analytics6.trackPoiTypes
import app.analytics6.trackTags
import app.core.Resource
import app.core.LanguageSettings
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.deals.usecase.ClubUseCase
import app.deals4.Deal
import app.deals4.DealTypeFilter
import app.deals4.DealsFilterConfig
import app.deals4.ChannelFilter
import app.deals4.DateFilter
import app.deals4.SavedFilter
import app.deals4.VenueFilter
import app.filterItems.model.FilterItem
import app.navigation5.AppNavigator
import app.poi3.PoiInfo
import app.poi3.PoiListFilter
import app.poi3.PoiType
import app.poi3.PoiFilterConfig
import app.search4.DealSearchFilters
import app.search4.PoiSearchFilters
import app.search6.SearchResultCountBase
import app.search6.SearchUseCaseParams
import app.strings.EnglishSearchTypeStrings
import app.strings.GermanSearchTypeStrings
import app.strings.SearchTypeStrings
import app.ui.components.ChipGroup
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlin.time.Clock
import poi.usecase.PoiLoadUseCaseBase
import search.filter.FilterScreenViewModel.FilterIntent.*
import search.navigation.FilterRoute
import tracking.Tracker

/**
 * The route in savedStateHandle must carry Deal or Poi search filters, because the init block
 * throws for the mixed Any type.
 */
class FilterScreenViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val dispatchers: DispatcherProvider,
    private val getDealsFilterConfigUseCase: ClubUseCase,
    private val searchResultCountUseCase: SearchResultCountBase,
    private val getPoiFilterConfig: PoiLoadUseCaseBase,
    private val tracker: Tracker,
) : StateViewModel<FilterScreenViewModel.ViewState, FilterScreenViewModel.FilterIntent>() {

    /**
     * Each subclass is one user action; handleIntent dispatches it, and nearly every branch ends
     * by refreshing the result count.
     */
    sealed class FilterIntent {
        data class PoiTypeFilterSelect(val typeFilters: List<PoiType>) : FilterIntent()
        data object NavigateBack : FilterIntent()
        data class FilterItemClick(val filterItem: FilterItem) : FilterIntent()
        data class TagsSelected(val tags: List<String>) : FilterIntent()
        data class ChildFilterItemSelect(val filterItemIds: List<String>) : FilterIntent()
        data object ChildFilterItemSelectionCancel : FilterIntent()
        data object ResetFilters : FilterIntent()
        data object ApplyFilters : FilterIntent()
        data class ValidityFilterClick(val validityFilter: DateFilter) : FilterIntent()
        data class ValidityDateSet(val validity: Long?) : FilterIntent()
        data class RedeemChannelFilterClick(val redeemChannelFilter: ChannelFilter) : FilterIntent()
        data class DealTypeFilterSelectionChange(val dealTypeFilterSelection: List<DealTypeFilter>) : FilterIntent()
        data class FavoritePoisFilterSelectionChange(val favoritePois: List<PoiListFilter>) : FilterIntent()
        data class FavoriteDealsFilterSelectionChange(val favoriteDeals: List<SavedFilter>) : FilterIntent()
        data class PoiFilterItemClick(val poiFilter: VenueFilter) : FilterIntent()
        data class StoreSelectionChange(val idList: List<String>?) : FilterIntent()
    }

    /**
     * The option lists (poiTypeFilters, tags, redeemChannels and so on) stay null until the config
     * flow fills them. The selected lists default to a single All entry, so an untouched group
     * means no restriction.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val filterGroups: List<FilterTarget>,
        val poiTypeFilters: List<PoiType>? = null,
        val selectedPoiTypeFilters: List<PoiType> = listOf(PoiType.All),
        val favoritePoisFilters: List<PoiListFilter>? = null,
        val selectedFavoritePoisFilter: List<PoiListFilter> = listOf(PoiListFilter.All),
        val filterItems: List<FilterItem>? = null,
        val selectedFilterItems: List<FilterItem> = listOf(allFilterItem),
        val tags: List<String>? = null,
        val selectedTags: List<String> = listOf(allFilterId),
        val validityFilters: List<DateFilter>? = null,
        val selectedValidity: DateFilter = DateFilter.All,
        val validity: Long? = null,
        val datePickerDate: Long = Clock.System.now().toEpochMilliseconds(),
        val redeemChannels: List<ChannelFilter>? = null,
        val selectedRedeemChannel: ChannelFilter = ChannelFilter.All,
        val dealTypeFilters: List<DealTypeFilter>? = null,
        val selectedDealTypes: List<DealTypeFilter> = listOf(DealTypeFilter.All),
        val favoriteDealsFilters: List<SavedFilter>? = null,
        val selectedFavoriteDealsFilter: List<SavedFilter> = listOf(SavedFilter.All),
        val dealPoiFilters: List<VenueFilter>? = null,
        val selectedStoreIds: List<String>? = null,
        val selectedRestaurantIds: List<String>? = null,
        val selectedDealPoiFilter: List<VenueFilter> = listOf(VenueFilter.All),
        val resultCount: Int = 0
    )

    /**
     * The route is decoded once with FilterRoute.typeMap; its searchFilters and flags are read
     * again at every later load, count and navigation step.
     */
    private val filterArgs = savedStateHandle.toRoute<FilterRoute>(FilterRoute.typeMap)

    /**
     * This list is assigned only inside the deals config flow, each time that flow emits.
     * onFilterChanged reads it when the restaurant chip is selected.
     */
    private lateinit var fullRestaurantIdList: List<String>

    /**
     * Loading starts during construction, so for the Any result type the ViewModel throws before
     * it can be used.
     */
    init {
        loadFilterConfig()
    }

    /**
     * The filter groups shown depend only on the route's result type: six groups for deals and
     * three for POIs.
     */
    override fun createInitialState(): ViewState {
        val filterTargets = when (filterArgs.searchFilters.resultType) {
            SearchUseCaseParams.ResultType.Deal -> listOf(FilterTarget.DealFavorites, FilterTarget.DealValidity, FilterTarget.DealChannel, FilterTarget.DealType, FilterTarget.DealPoi, FilterTarget.DealTags)
            SearchUseCaseParams.ResultType.Poi -> listOf(FilterTarget.PoiFavorites, FilterTarget.PoiType, FilterTarget.PoiFilterItem)
            SearchUseCaseParams.ResultType.Any -> throw IllegalStateException("FilterScreen does not support mixed result types")
        }
        return ViewState(filterGroups = filterTargets)
    }

    /**
     * Handles venue chip changes other than the stores chip, which first opens a store picker. The
     * fallback passed to the toggle is the first entry of dealPoiFilters, which buildDealsState
     * sets to VenueFilter.entries.
     */
    private fun onFilterChanged(changedFilter: VenueFilter) {
        val newDealPoiFilters = ChipGroup.toggleSelection(changedFilter, currentState.selectedDealPoiFilter, selectionRequired = true, fallbackItem = currentState.dealPoiFilters?.first())
        // Store ids survive only while All is not in the new selection. Selecting Restaurants
        // stands for every restaurant id collected from the config, and deselecting it sets the
        // list to null.
        updateState {
            it.copy(
                selectedStoreIds = if (newDealPoiFilters.contains(VenueFilter.All)) null else currentState.selectedStoreIds,
                selectedRestaurantIds = if (newDealPoiFilters.contains(VenueFilter.Restaurants)) { fullRestaurantIdList } else null,
                selectedDealPoiFilter = newDealPoiFilters
            )
        }
        // The count is refreshed after the state update so that updateSearchResultCount reads the
        // new selection from currentState.
        updateSearchResultCount()
    }

    /**
     * Turns the route's incoming deal filters into selections that match the chips, on top of the
     * current state. If the config is null, the tag list holds only the All entry.
     */
    private fun buildDealsState(clubData: DealsFilterConfig?, dealFilters: DealSearchFilters): ViewState {
        val allTags = (clubData?.tags ?: emptyList()).toMutableList()
        allTags.add(0, allFilterId)
        // Incoming tags are kept only if the config still offers them. For example, with config
        // tags [a, b] and incoming [b, z], the result is [b]. A null incoming list becomes [All].
        val selectedTags = dealFilters.tags?.filter { allTags.contains(it) } ?: listOf(allFilterId)
        // A null validity means All, a timestamp on today's date means Today, and any other
        // timestamp means SpecificDate.
        val selectedValidity = if (dealFilters.validity == null) DateFilter.All
        else if (DateUtils.isToday(dealFilters.validity!!)) DateFilter.Today
        else DateFilter.SpecificDate
        val validity = dealFilters.validity
        val datePickerDate = validity ?: Clock.System.now().toEpochMilliseconds()
        // The channel chip is the first ChannelFilter whose channel matches the incoming one; no
        // match falls back to All.
        val selectedRedeemChannel = ChannelFilter.entries.firstOrNull { it.channel == dealFilters.channel } ?: ChannelFilter.All
        // Each DealKind maps to the DealTypeFilter of the same name. A null or empty incoming list
        // becomes [All].
        val selectedDealTypes = dealFilters.types
                                        ?.map {
                                            when (it) {
                                                Deal.DealKind.Coupon -> DealTypeFilter.Coupon
                                                Deal.DealKind.SaleItem -> DealTypeFilter.SaleItem
                                                Deal.DealKind.BrivaRo -> DealTypeFilter.BrivaRo
                                            }
                                        }
                                        ?.takeIf { it.isNotEmpty() }
                                        ?: listOf(DealTypeFilter.All)
        // The stores and restaurants chips can both be selected. For example, non-null storeIds
        // and non-null restaurantIds give [Stores, Restaurants], and both null give [All].
        val dealPoiFilters: MutableList<VenueFilter> = mutableListOf()
        if (dealFilters.storeIds != null) dealPoiFilters.add(VenueFilter.Stores)
        if (dealFilters.restaurantIds != null) dealPoiFilters.add(VenueFilter.Restaurants)
        val selectedDealPoiFilters = if (dealPoiFilters.isEmpty()) listOf(VenueFilter.All) else dealPoiFilters
        // The two favourite flags build the selection the same way, with All used only when
        // neither flag is set.
        val favoritesDisplayed: MutableList<SavedFilter> = mutableListOf()
        if (dealFilters.memorisedDealsOnly) favoritesDisplayed.add(SavedFilter.MemorisedDeals)
        if (dealFilters.likedPoisOnly) favoritesDisplayed.add(SavedFilter.LikedPois)
        val selectedFavorites = if (favoritesDisplayed.isEmpty()) listOf(SavedFilter.All) else favoritesDisplayed
        // Every option list except tags comes from enum entries, so only the tag chips depend on
        // the loaded config.
        return currentState.copy(
            tags = allTags,
            selectedTags = selectedTags,
            validityFilters = DateFilter.entries,
            selectedValidity = selectedValidity,
            validity = validity,
            datePickerDate = datePickerDate,
            redeemChannels = ChannelFilter.entries,
            selectedRedeemChannel = selectedRedeemChannel,
            dealTypeFilters = DealTypeFilter.entries,
            selectedDealTypes = selectedDealTypes,
            favoriteDealsFilters = SavedFilter.entries,
            selectedFavoriteDealsFilter = selectedFavorites,
            dealPoiFilters = VenueFilter.entries,
            selectedStoreIds = dealFilters.storeIds,
            selectedRestaurantIds = dealFilters.restaurantIds,
            selectedDealPoiFilter = selectedDealPoiFilters
        )
    }

    /**
     * Builds the POI selections from the route's filters and the loaded config, leaving the deal
     * fields untouched.
     */
    private fun createPoiViewState(poiData: PoiFilterConfig?, poiFilters: PoiSearchFilters) : ViewState {
        // A null or empty incoming type list means All.
        val selectedPoiTypeFilters = if (poiFilters.typeFilter.isNullOrEmpty()) listOf(PoiType.All) else poiFilters.typeFilter!!
        // The filterItems list stays null when the config or its item list is null. Otherwise
        // allFilterItem is put first, so it is the fallback that onFilterItemClicked passes to the
        // toggle.
        val filterItems = poiData?.filterItems?.data?.toMutableList()
        filterItems?.add(0, allFilterItem)
        // Unlike tags, incoming filter items are not checked against the config.
        val selectedFilterItems = poiFilters.filterItems ?: listOf(allFilterItem)
        val selectedFavorites = if (poiFilters.likedPoisOnly) { listOf(PoiListFilter.LikedPois) } else listOf(PoiListFilter.All)

        return currentState.copy(
            poiTypeFilters = poiData?.typeFilter,
            selectedPoiTypeFilters =  selectedPoiTypeFilters,
            favoritePoisFilters = PoiListFilter.entries,
            selectedFavoritePoisFilter = selectedFavorites,
            filterItems = filterItems,
            selectedFilterItems = selectedFilterItems
        )
    }

    /**
     * Holds the parent item whose children are being picked on the child selection screen. A leaf
     * click, a cancel or an applied child selection clears it.
     */
    private var pendingFilterItem: FilterItem? = null
    /**
     * Replaces the pending parent and all of its children in the selection with the child ids
     * returned by the selection screen. Nothing happens if no parent is pending.
     */
    private fun removeFilterItemSelection(selectedFilterItemIds: List<String>) {
        pendingFilterItem?.let { pendingFilterItem ->
            val newFilters = pendingFilterItem.children.filter { selectedFilterItemIds.contains(it.id) }
            val newSelectedFilterItems = currentState.selectedFilterItems.toMutableList()
            // Removing the parent and every child first keeps a repeated pick from adding
            // duplicates or leaving children that were deselected.
            newSelectedFilterItems.remove(pendingFilterItem)
            newSelectedFilterItems.removeAll(pendingFilterItem.children)
            newSelectedFilterItems.addAll(newFilters)
            // For example, from [All] with children c1 and c2 picked as [c1], the list becomes
            // [All, c1], and All is dropped to give [c1].
            if (newSelectedFilterItems.contains(allFilterItem) && newSelectedFilterItems.size > 1) {
                newSelectedFilterItems.remove(allFilterItem)
            }
            // An empty result, such as deselecting the only selected child, falls back to [All].
            if (newSelectedFilterItems.isEmpty()) {
                newSelectedFilterItems.add(allFilterItem)
            }
            updateState {
                it.copy(selectedFilterItems = newSelectedFilterItems.toList())
            }
            // The parent is cleared before the count refresh, so a later ChildFilterItemSelect
            // without a new parent does nothing.
            this.pendingFilterItem = null

            updateSearchResultCount()
        }
    }

    /**
     * Starts exactly one config flow, matching the result type used in createInitialState.
     */
    private fun loadFilterConfig() {
        when (filterArgs.searchFilters.resultType) {
            SearchUseCaseParams.ResultType.Deal -> {
                loadDealsFilterConfig()
            }
            SearchUseCaseParams.ResultType.Poi -> {
                loadPoisFilterConfig()
            }
            SearchUseCaseParams.ResultType.Any -> throw IllegalStateException("FilterScreen does not support mixed result types")
        }
    }

    /**
     * transformLatest means a new config emission cancels the count stream started for the
     * previous one. It then rebuilds the state from the route's filters, which resets any
     * selections the user made since the screen opened.
     */
    private fun loadDealsFilterConfig() {
        getDealsFilterConfigUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .transformLatest { resourceData ->
                val clubData = resourceData.data
                // The cast holds because this flow starts only for the Deal result type.
                val dealFilters = filterArgs.searchFilters as DealSearchFilters
                val viewState = buildDealsState(clubData, dealFilters)

                // Only POIs of type Restaurants are kept. A null config gives an empty list, so
                // selecting Restaurants then sends an empty id list.
                val restaurantIdsFull = clubData?.pois?.filter { it.type == PoiInfo.PoiType.Restaurants }?.map { it.id } ?: emptyList()
                fullRestaurantIdList = restaurantIdsFull

                // The params are built from the freshly built viewState, not from currentState,
                // because the state update happens only after this step.
                searchResultCountUseCase.params = (
                    SearchUseCaseParams(
                        resultType = SearchUseCaseParams.ResultType.Deal,
                        query = (filterArgs.searchFilters as DealSearchFilters).searchQuery,
                        likedPoisOnly = viewState.selectedFavoriteDealsFilter.contains(SavedFilter.LikedPois),
                        memorisedDealsOnly = viewState.selectedFavoriteDealsFilter.contains(SavedFilter.MemorisedDeals),
                        types = viewState.selectedDealTypes.toSearchDealTypes(),
                        validity = viewState.validity,
                        channel = viewState.selectedRedeemChannel.channel,
                        poiIds = viewState.toSearchPoiIds(),
                        tags = viewState.selectedTags.toSearchTags()
                    )
                )

                // The new state is published before the count stream is relayed, so count results
                // arrive on top of the rebuilt selections.
                updateState { viewState }

                // The outer flow now emits the count use case's resources until the next config
                // emission cancels them.
                emitAll(searchResultCountUseCase.observe())
            }.onEach { resource ->
                when(resource) {
                    is Resource.Success -> {
                        // A Success result sets the count from its data as is. Error and Loading
                        // keep the previous count when their data is null.
                        updateState {
                            it.copy(state = LoadState.Success, resultCount = resource.data)
                        }
                    }
                    is Resource.Error -> {
                        updateState {
                            it.copy(state = LoadState.Error, resultCount = resource.data ?: it.resultCount)
                        }
                    }
                    is Resource.Loading -> {
                        updateState {
                            it.copy(state = LoadState.Loading, resultCount = resource.data ?: it.resultCount)
                        }
                    }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Mirrors the deals loader for POIs: it rebuilds the state from the route's filters on each
     * config emission and relays the count stream for the new params.
     */
    private fun loadPoisFilterConfig() {
        getPoiFilterConfig.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .transformLatest { resourceData ->
                val poiData = resourceData.data
                // The cast holds because this flow starts only for the Poi result type.
                val poiFilters = filterArgs.searchFilters as PoiSearchFilters
                val viewState = createPoiViewState(poiData, poiFilters)

                // The search params are derived from the freshly built viewState, because
                // currentState still holds the previous selection at this point.
                val typeFilter = viewState.selectedPoiTypeFilters.toSearchPoiTypes()
                val filterItems = viewState.selectedFilterItems.toSearchFilterItems()
                val likedPoisOnly = viewState.selectedFavoritePoisFilter.contains(PoiListFilter.LikedPois)

                // Only the POI-related params are set here; the deal fields are left out of this
                // first count request.
                searchResultCountUseCase.params = (
                    SearchUseCaseParams(
                        resultType = SearchUseCaseParams.ResultType.Poi,
                        query = (filterArgs.searchFilters as PoiSearchFilters).searchQuery,
                        likedPoisOnly = likedPoisOnly,
                        typeFilter = typeFilter,
                        filterItems = filterItems
                    )
                )

                updateState { viewState }

                emitAll(searchResultCountUseCase.observe())
            }
            .onEach { resource ->
                when(resource) {
                    is Resource.Error -> updateState {
                        // Error and Loading keep the last count when they carry no data, so the
                        // number on the apply button does not reset to zero while loading.
                        it.copy(state = LoadState.Error, resultCount = resource.data ?: it.resultCount)
                    }
                    is Resource.Loading -> updateState {
                        it.copy(state = LoadState.Loading, resultCount = resource.data ?: it.resultCount)
                    }
                    is Resource.Success -> updateState {
                        it.copy(state = LoadState.Success, resultCount = resource.data)
                    }
                }
            }
            .launchIn(viewModelScope)
    }
    
    /**
     * Items with children open a sub-selection screen and wait for ChildFilterItemSelect or
     * ChildFilterItemSelectionCancel. Leaf items toggle directly in the chip selection.
     */
    private fun onFilterItemClicked(clickedItem: FilterItem) {
        val selectedFilterItems = currentState.selectedFilterItems

        if (clickedItem.children.isNotEmpty()) {
            // The parent is stored before navigating so that removeFilterItemSelection knows which
            // children the returned ids belong to.
            pendingFilterItem = clickedItem
            val subItems = clickedItem.children
            // The child ids already in the selection are passed on, so the picker opens with them
            // checked.
            val selectedSubItems = selectedFilterItems.filter { selectedItem -> subItems.map { it.id }.contains(selectedItem.id) }

            navigator.screen.navigateToFilterItemSelectionScreen(clickedItem.title, clickedItem.children, selectedSubItems.map { it.id }, onlyIfResumed = true)
        } else {
            pendingFilterItem = null
            // The fallback is the first of filterItems, which is allFilterItem once the config has
            // loaded, and null before that.
            val newSelectedFilterItems = ChipGroup.toggleSelection(clickedItem, selectedFilterItems, selectionRequired = true, fallbackItem = currentState.filterItems?.first())
            updateState {
                it.copy(selectedFilterItems = newSelectedFilterItems)
            }

            updateSearchResultCount()
        }
    }

    /**
     * Puts every selection back to its All default and clears the validity date and venue ids. The
     * loaded option lists stay as they are.
     */
    private fun resetFilters() {
        updateState {
            it.copy(
                selectedFilterItems = listOf(allFilterItem),
                selectedTags = listOf(allFilterId),
                selectedValidity = DateFilter.All,
                validity = null,
                datePickerDate = Clock.System.now().toEpochMilliseconds(),
                selectedRedeemChannel = ChannelFilter.All,
                selectedDealTypes = listOf(DealTypeFilter.All),
                selectedFavoriteDealsFilter = listOf(SavedFilter.All),
                selectedStoreIds = null,
                selectedRestaurantIds = null,
                selectedDealPoiFilter = listOf(VenueFilter.All),
                selectedPoiTypeFilters = listOf(PoiType.All),
                selectedFavoritePoisFilter = listOf(PoiListFilter.All)
            )
        }

        updateSearchResultCount()
    }

    /**
     * Used in map context. It hands the POI selections to the map screen and replaces the route
     * back to its origin.
     */
    private fun openPoiResults() {
        navigator.map.navigateToMapScreen(
            typeFilter = currentState.selectedPoiTypeFilters.toSearchPoiTypes(),
            filterItems = currentState.selectedFilterItems.toSearchFilterItems(),
            poiIds = currentState.toSearchPoiIds(),
            searchQuery = filterArgs.searchFilters.searchQuery,
            likedPoisOnly = currentState.selectedFavoritePoisFilter.contains(PoiListFilter.LikedPois),
            popMode = AppNavigator.PopMode.PopToDirectionAndReplace,
            onlyIfResumed = true)
    }

    /**
     * The popMode decides whether only this screen is popped or the stack is replaced back to the
     * origin; applyAndNavigate picks it.
     */
    private fun openResults(popMode: AppNavigator.PopMode) {
        when (filterArgs.searchFilters.resultType) {
            SearchUseCaseParams.ResultType.Deal -> navigator.screen.navigateToDealSearchScreen(
                initialStateEnabled = filterArgs.initialStateEnabled,
                tags = currentState.selectedTags.toSearchTags(),
                validity = currentState.validity,
                channel = currentState.selectedRedeemChannel.channel,
                types = currentState.selectedDealTypes.toSearchDealTypes(),
                restaurantIds = currentState.selectedRestaurantIds,
                storeIds = currentState.selectedStoreIds,
                searchQuery = filterArgs.searchFilters.searchQuery,
                likedPoisOnly = currentState.selectedFavoriteDealsFilter.contains(SavedFilter.LikedPois),
                memorisedDealsOnly = currentState.selectedFavoriteDealsFilter.contains(SavedFilter.MemorisedDeals),
                popMode = popMode,
                onlyIfResumed = true
            )
            SearchUseCaseParams.ResultType.Poi -> navigator.screen.navigateToPoiSearchScreen(
                isInMapContext = filterArgs.isInMapContext,
                typeFilter = currentState.selectedPoiTypeFilters.toSearchPoiTypes(),
                filterItems = currentState.selectedFilterItems.toSearchFilterItems(),
                poiIds = currentState.toSearchPoiIds(),
                searchQuery = filterArgs.searchFilters.searchQuery,
                likedPoisOnly = currentState.selectedFavoritePoisFilter.contains(PoiListFilter.LikedPois),
                popMode = popMode,
                onlyIfResumed = true
            )
            SearchUseCaseParams.ResultType.Any -> navigator.screen.navigateToGlobalSearchScreen(
                searchQuery = filterArgs.searchFilters.searchQuery,
                popMode = popMode,
                onlyIfResumed = true
            )
        }
    }

    /**
     * The chosen ids are expected back as a StoreSelectionChange intent.
     */
    private fun openStoreSelection() {
        navigator.screen.navigateToStoresScreen(currentState.selectedStoreIds, onlyIfResumed = true)
    }

    /**
     * Map context takes priority. Otherwise, when the search screen was skipped, only this screen
     * is popped; in all other cases the stack is replaced back to the origin.
     */
    private fun applyAndNavigate() {
        if (filterArgs.isInMapContext) {
            openPoiResults()
        } else if (filterArgs.isSearchScreenSkipped) {
            openResults(AppNavigator.PopMode.PopCurrent)
        } else {
            openResults(AppNavigator.PopMode.PopToDirectionAndReplace)
        }
    }

    /**
     * Sends one event per selected value, skipping the All entries so that unfiltered groups send
     * nothing.
     */
    private fun trackFilterSelections() {
        with(currentState) {
            selectedPoiTypeFilters.filter { it != PoiType.All }.trackPoiTypes(tracker)
            selectedTags.filter { it != allFilterId }.trackTags(tracker)
            selectedFilterItems.filter { it != allFilterItem }.trackFilterItems(tracker, filterItems)
            selectedRedeemChannel.channel?.let { EventFilterDealsByRedeemChannel(it).also(tracker::trackProviderEvent) }
            selectedDealTypes
                .filter { it != DealTypeFilter.All }
                .forEach {
                    // Each deal type other than All must carry a non-null type, or requireNotNull
                    // throws here before navigation runs.
                    EventFilterDealsByType(requireNotNull(it.type)).also(tracker::trackProviderEvent)
                }
            if (selectedValidity != DateFilter.All) {
                EventFilterDealsByValidity(selectedValidity).also(tracker::trackProviderEvent)
            }
            // The favourite events are also gated on the groups shown, so a selection in the other
            // mode's favourites group does not send an event.
            if (selectedFavoritePoisFilter.contains(PoiListFilter.LikedPois) && currentState.filterGroups.contains(FilterTarget.PoiFavorites)) {
                EventFilterPoisByFavorites(PoiListFilter.LikedPois).also(tracker::trackProviderEvent)
            }
            if (selectedFavoriteDealsFilter.contains(SavedFilter.LikedPois) && currentState.filterGroups.contains(FilterTarget.DealFavorites)) {
                EventFilterDealsByFavorites(SavedFilter.LikedPois).also(tracker::trackProviderEvent)
            }
            if (selectedFavoriteDealsFilter.contains(SavedFilter.MemorisedDeals) && currentState.filterGroups.contains(FilterTarget.DealFavorites)) {
                EventFilterDealsByFavorites(SavedFilter.MemorisedDeals).also(tracker::trackProviderEvent)
            }
            // Each selected store id sends its own event, while the restaurants filter sends a
            // single event without ids.
            selectedStoreIds?.forEach {
                EventFilterDealsByPoi(VenueFilter.Stores, it).also(tracker::trackProviderEvent)
            }
            // Restaurant ids are non-null exactly when the Restaurants chip is selected, because
            // onFilterChanged sets the full list or null.
            if (selectedRestaurantIds != null) {
                EventFilterDealsByPoi(VenueFilter.Restaurants).also(tracker::trackProviderEvent)
            }
        }
    }

    /**
     * Fills every param from currentState whatever the mode; groups not shown stay at their All
     * defaults. likedPoisOnly is true if either favourites group selects it.
     */
    private fun updateSearchResultCount() {
        searchResultCountUseCase.params = (
            SearchUseCaseParams(
                resultType = filterArgs.searchFilters.resultType,
                query = filterArgs.searchFilters.searchQuery,
                likedPoisOnly = currentState.selectedFavoriteDealsFilter.contains(SavedFilter.LikedPois) || currentState.selectedFavoritePoisFilter.contains(PoiListFilter.LikedPois),
                memorisedDealsOnly = currentState.selectedFavoriteDealsFilter.contains(SavedFilter.MemorisedDeals),
                types = currentState.selectedDealTypes.toSearchDealTypes(),
                validity = currentState.validity,
                channel = currentState.selectedRedeemChannel.channel,
                poiIds = currentState.toSearchPoiIds(),
                typeFilter = currentState.selectedPoiTypeFilters.toSearchPoiTypes(),
                filterItems = currentState.selectedFilterItems.toSearchFilterItems(),
                tags = currentState.selectedTags.toSearchTags()
            )
        )

        // Each call starts another collection of the count stream in viewModelScope. It updates
        // only resultCount, not the load state.
        searchResultCountUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .onEach { resource ->
                updateState {
                    // A null data field keeps the previous count.
                    it.copy(resultCount = resource.data ?: it.resultCount)
                }
            }.launchIn(viewModelScope)
    }

    /**
     * The entry point for UI events, which are handled in the order they arrive. Most branches
     * write the state first, then refresh the count, so the new params see the change.
     */
    fun handleIntent(intent: FilterIntent) {
        when (intent) {
            is PoiTypeFilterSelect -> {
                updateState {
                    it.copy(selectedPoiTypeFilters = intent.typeFilters)
                }
                updateSearchResultCount()
            }
            is NavigateBack -> navigator.navigateBack()
            is FilterItemClick -> onFilterItemClicked(intent.filterItem)
            is ChildFilterItemSelect -> removeFilterItemSelection(intent.filterItemIds)
            is ChildFilterItemSelectionCancel -> { pendingFilterItem = null }
            is ResetFilters -> resetFilters()
            is ApplyFilters -> {
                trackFilterSelections()
                applyAndNavigate()
            }
            is ValidityDateSet -> {
                updateState {
                    it.copy(
                        validity = intent.validity,
                        selectedValidity = DateFilter.SpecificDate,
                        datePickerDate = intent.validity ?: Clock.System.now().toEpochMilliseconds()
                    )
                }
                updateSearchResultCount()
            }
            is ValidityFilterClick -> {
                // Clicking the chip that is already selected deselects it, which resets validity
                // to All just like clicking All.
                val manuallySelected = intent.validityFilter == currentState.selectedValidity
                if (intent.validityFilter == DateFilter.All || manuallySelected) {
                    updateState {
                        it.copy(selectedValidity = DateFilter.All, validity = null, datePickerDate = Clock.System.now().toEpochMilliseconds())
                    }
                } else if (intent.validityFilter == DateFilter.Today) {
                    // Today stores the current time as the validity timestamp. A click on
                    // SpecificDate that is not already selected changes no state here, because its
                    // date arrives later through ValidityDateSet.
                    updateState {
                        it.copy(selectedValidity = DateFilter.Today, validity = Clock.System.now().toEpochMilliseconds(), datePickerDate = Clock.System.now().toEpochMilliseconds())
                    }
                }
                // The count is refreshed even for the SpecificDate click, which leaves the state
                // unchanged.
                updateSearchResultCount()
            }
            is RedeemChannelFilterClick -> {
                val manuallySelected = intent.redeemChannelFilter == currentState.selectedRedeemChannel
                // The channel works as a single-choice toggle: a second click on the active
                // channel goes back to All.
                updateState { it.copy(selectedRedeemChannel = if (manuallySelected) ChannelFilter.All else intent.redeemChannelFilter) }
                updateSearchResultCount()
            }
            is PoiFilterItemClick -> {
                // Only the stores chip opens a picker first; its result comes back as
                // StoreSelectionChange.
                when (intent.poiFilter) {
                    VenueFilter.Stores -> openStoreSelection()
                    else -> onFilterChanged(intent.poiFilter)
                }
            }
            is StoreSelectionChange -> {
                val oldIdList = currentState.selectedStoreIds
                updateState { it.copy(selectedStoreIds = intent.idList) }
                // The store chip only toggles when the selection switches between empty and non-empty
                if (oldIdList.isNullOrEmpty() && intent.idList.isNullOrEmpty() || !oldIdList.isNullOrEmpty() && !intent.idList.isNullOrEmpty()) {
                    // For example, going from [a] to [a, b] keeps the chip as it is, so only the
                    // count needs refreshing.
                    updateSearchResultCount()
                } else {
                    // Going from null or empty to [a], or from [a] to empty, toggles the stores
                    // chip. onFilterChanged then also refreshes the count and may clear the ids
                    // when All ends up selected.
                    onFilterChanged(VenueFilter.Stores)
                }
            }
            is TagsSelected -> {
                updateState { it.copy(selectedTags = intent.tags) }
                updateSearchResultCount()
            }
            is DealTypeFilterSelectionChange -> {
                updateState { it.copy(selectedDealTypes = intent.dealTypeFilterSelection) }
                updateSearchResultCount()
            }
            is FavoritePoisFilterSelectionChange -> {
                updateState { it.copy(selectedFavoritePoisFilter = intent.favoritePois) }
                updateSearchResultCount()
            }
            is FavoriteDealsFilterSelectionChange -> {
                updateState { it.copy(selectedFavoriteDealsFilter = intent.favoriteDeals) }
                updateSearchResultCount()
            }
        }
    }

    /**
     * The label language is fixed when the class is first loaded, from LanguageSettings at that
     * moment.
     */
    companion object {
        /**
         * Both sentinels below take their text from this choice.
         */
        private val searchTypeConfig: SearchTypeStrings = if (LanguageSettings.isGerman()) GermanSearchTypeStrings() else EnglishSearchTypeStrings()
        val allFilterItem = FilterItem("FilterItem.All", title = searchTypeConfig.filterLabels().allLabel(), emptyList())
        /**
         * The All tag id is the displayed label itself, so selected tags equal to this text are
         * treated as All and are dropped from the tracking events.
         */
        val allFilterId = searchTypeConfig.filterLabels().allLabel()
    }
}
