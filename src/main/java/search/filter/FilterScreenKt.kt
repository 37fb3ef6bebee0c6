/*
 * Builds the search filter screen, which shows a configurable list of filter sections and reports
 * every user choice to FilterScreenViewModel as a FilterIntent. FilterScreen is the stateful entry
 * point: it collects the view state, listens for results coming back from child screens, and wraps
 * each callback into an intent. FilterScreenContent and the group composables below it only render
 * the state they are given and call their callbacks. The one piece of UI state kept outside the
 * view model is the date picker dialog, which stands between choosing a specific date and sending
 * it on. rememberHasActiveFilters works out whether any shown section differs from its "All"
 * default, and the reset button depends on that value.
 */
package search.filter

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.FixedHeightSpacer
import app.ui.components.ButtonGroup
import app.ui.components.ChipGroup
import app.ui.components.OcmAlertDialog
import app.ui.components.TextComposables
import app.deals4.DealTypeFilter
import app.deals4.ChannelFilter
import app.deals4.DateFilter
import app.deals4.SavedFilter
import app.deals4.VenueFilter
import app.filterItems.model.FilterItem
import app.format2.DateFormatter
import kotlinx.coroutines.launch
import Vf.filterLabelRes
import app.navigation.ObserveNavigationResult
import org.koin.androidx.compose.koinViewModel
import app.poi3.PoiListFilter
import app.poi3.PoiType
import search.navigation.FilterRoute
import app.screens.ScaffoldContent
import search.filter.FilterScreenViewModel.FilterIntent
import theme.R
import theme.groupSpacing
import theme.titleSpacing
import tracking.Tracker

@Suppress("FunctionName")
@Composable
fun FilterScreen(
    viewModel: FilterScreenViewModel = koinViewModel(),
) {
    // Reports the screen to the tracker while this composable is in the composition.
    screenTrack { Tracker.Screen.FilterScreen }

    // The scope is tied to this composable, so a scroll started from a navigation result is
    // cancelled if the screen leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // Every section and the bottom bar read from this single state; nothing below keeps its own
    // copy of a selection.
    val viewState by rememberViewModelState(viewModel)

    // A child selection screen returns a list of string ids, and they are passed to the view model
    // unchanged as ChildFilterItemSelect.
    ObserveNavigationResult<FilterRoute, List<String>>("SEARCH.FILTER_ITEM_SELECTION_RESULT_KEY") { filterItems ->
        viewModel.handleIntent(FilterIntent.ChildFilterItemSelect(filterItems))
    }

    // Store ids returned from the store picker screen replace the store selection in the view
    // model.
    ObserveNavigationResult<FilterRoute, List<String>>("SEARCH_SELECTED_STORES_RESULT_KEY") { storeIds ->
        viewModel.handleIntent(FilterIntent.StoreSelectionChange(storeIds))
        // animateScrollTo is a suspend function, so it runs in the coroutine scope. The intent is
        // sent first so the scroll to the top starts on the updated state.
        coroutineScope.launch { scrollState.animateScrollTo(0) }
    }

    // Each lambda maps exactly one UI event to one intent, which keeps FilterScreenContent free of
    // view model access.
    FilterScreenContent(
        viewState = viewState,
        scrollState = scrollState,
        onBack = { viewModel.handleIntent(FilterIntent.NavigateBack) },
        onPoiTypesChanged = { viewModel.handleIntent(FilterIntent.PoiTypeFilterSelect(it)) },
        onTagsChanged = { viewModel.handleIntent(FilterIntent.TagsSelected(it)) },
        onFilterItemClick = { viewModel.handleIntent(FilterIntent.FilterItemClick(it)) },
        onValidityChanged = { viewModel.handleIntent(FilterIntent.ValidityFilterClick(it)) },
        onDateSelected = { viewModel.handleIntent(FilterIntent.ValidityDateSet(it)) },
        onChannelChanged = { viewModel.handleIntent(FilterIntent.RedeemChannelFilterClick(it)) },
        onFavoritePoisChanged = { viewModel.handleIntent(FilterIntent.FavoritePoisFilterSelectionChange(it)) },
        onFavoriteDealsChanged = { viewModel.handleIntent(FilterIntent.FavoriteDealsFilterSelectionChange(it)) },
        onDealTypesChanged = { viewModel.handleIntent(FilterIntent.DealTypeFilterSelectionChange(it)) },
        onDealsPoiChanged = { viewModel.handleIntent(FilterIntent.PoiFilterItemClick(it)) },
        onApply = { viewModel.handleIntent(FilterIntent.ApplyFilters) },
        onReset = { viewModel.handleIntent(FilterIntent.ResetFilters) },
    )
}

/**
 * Lays out the scrolling filter sections with a bottom bar holding apply and reset. It also owns
 * the date picker state, because a specific date must be picked before a validity change is
 * reported.
 */
@Suppress("FunctionName")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FilterScreenContent(
    viewState: FilterScreenViewModel.ViewState,
    scrollState: ScrollState = rememberScrollState(),
    onBack: () -> Unit = {},
    onPoiTypesChanged: (List<PoiType>) -> Unit = {},
    onTagsChanged: (List<String>) -> Unit = {},
    onFilterItemClick: (FilterItem) -> Unit = {},
    onValidityChanged: (DateFilter) -> Unit = {},
    onDateSelected: (Long?) -> Unit = {},
    onChannelChanged: (ChannelFilter) -> Unit = {},
    onFavoritePoisChanged: (List<PoiListFilter>) -> Unit = {},
    onFavoriteDealsChanged: (List<SavedFilter>) -> Unit = {},
    onDealTypesChanged: (List<DealTypeFilter>) -> Unit = {},
    onDealsPoiChanged: (VenueFilter) -> Unit = {},
    onApply: () -> Unit = {},
    onReset: () -> Unit = {},
) {
    // Computed once per composition and read by the reset click handler in the bottom bar.
    val hasActiveFilters = rememberHasActiveFilters(viewState)
    // Hoisted to this level so the validity callback can preset it and the dialog further down can
    // read it.
    val datePickerState = rememberDatePickerState()
    // Local only; the view model never learns the dialog was open unless a date is confirmed.
    var showDatePicker by remember { mutableStateOf(false) }

    ScaffoldContent.OcmVerticalScrollScreen(
        onBack = onBack,
        scrollState = scrollState,
        bottomBar = {
            val context = LocalContext.current
            val title = remember(viewState.resultCount) {
                // A count of 12 gives filter_show_results formatted with "12". A count of 0, or
                // any value below 1, gives filter_no_results.
                if (viewState.resultCount > 0) {
                    context.getString(R.string.filter_show_results, viewState.resultCount.toString())
                } else {
                    context.getString(R.string.filter_no_results)
                }
            }

            // Reset does nothing while no filter is active.
            ButtonGroup.ButtonGroupContent(
                modifier = Modifier.fillMaxWidth(),
                primaryText = title,
                secondaryText = context.getString(R.string.filter_reset),
                primaryEnabled = viewState.resultCount > 0,
                primaryClick = onApply,
                secondaryClick = { if (hasActiveFilters) onReset() },
            )
        },
    ) {
        // The spacing is placed between sections, so hidden groups add no gap of their own.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(groupSpacing),
        ) {
            FilterGroups(
                viewState = viewState,
                onPoiTypesChanged = onPoiTypesChanged,
                onTagsChanged = onTagsChanged,
                onFavoritePoisChanged = onFavoritePoisChanged,
                onFavoriteDealsChanged = onFavoriteDealsChanged,
                onFilterItemClick = onFilterItemClick,
                onValidityChanged = { validity ->
                    // A specific date is picked in the date picker dialog first
                    if (validity == DateFilter.SpecificDate) {
                        // Presets the picker with the date already stored in the view model, or
                        // with null if none is set. Reopening the picker therefore shows the
                        // earlier choice.
                        datePickerState.selectedDateMillis = viewState.datePickerDate
                        // No intent is sent here. The view model keeps its current validity until
                        // the dialog confirms a date.
                        showDatePicker = true
                    } else {
                        // All, Today and any other option besides SpecificDate go straight to the
                        // view model.
                        onValidityChanged(validity)
                    }
                },
                onChannelChanged = onChannelChanged,
                onDealTypesChanged = onDealTypesChanged,
                onDealsPoiChanged = onDealsPoiChanged,
            )
        }
    }

    // Drawn after the scaffold so it appears above the screen content.
    if (showDatePicker) {
        // Confirming sends ValidityDateSet with the chosen millis, which may be null, and then
        // closes the dialog. Dismissing only closes it, so the previous validity stays in force.
        OcmAlertDialog.OcmDatePicker(
            state = datePickerState,
            onDateSelected = { date: Long? ->
                onDateSelected(date)
                showDatePicker = false
            },
            onDismissRequest = { showDatePicker = false },
        )
    }
}

/**
 * Returns true if at least one section that is shown has a selection other than its "All" default.
 * A selection only counts while its target is in filterGroups. For example, selectedValidity of
 * Today with no DealValidity in filterGroups does not make validityActive true.
 */
@Composable
private fun rememberHasActiveFilters(viewState: FilterScreenViewModel.ViewState): Boolean {
    // Every field read by the block is a key, so the result is recomputed whenever any of them
    // changes.
    return remember(
        viewState.filterGroups,
        viewState.selectedFilterItems,
        viewState.selectedPoiTypeFilters,
        viewState.selectedDealPoiFilter,
        viewState.selectedValidity,
        viewState.selectedDealTypes,
        viewState.selectedRedeemChannel,
        viewState.selectedTags,
        viewState.selectedFavoritePoisFilter,
        viewState.selectedFavoriteDealsFilter,
    ) {
        // For the list selections, "active" means the All entry is missing. An empty list
        // therefore also counts as active, because it does not contain All.
        val poiTypeActive = !viewState.selectedPoiTypeFilters.contains(PoiType.All) &&
            viewState.filterGroups.contains(FilterTarget.PoiType)
        // Filter items use the view model's allFilterItem as their default marker instead of an
        // enum entry.
        val filterItemActive = !viewState.selectedFilterItems.contains(FilterScreenViewModel.allFilterItem) &&
            viewState.filterGroups.contains(FilterTarget.PoiFilterItem)
        val dealPoiActive = !viewState.selectedDealPoiFilter.contains(VenueFilter.All) &&
            viewState.filterGroups.contains(FilterTarget.DealPoi)
        // Validity and channel hold a single value, so they are compared with != instead of
        // contains.
        val validityActive = viewState.selectedValidity != DateFilter.All &&
            viewState.filterGroups.contains(FilterTarget.DealValidity)
        val channelActive = viewState.selectedRedeemChannel != ChannelFilter.All &&
            viewState.filterGroups.contains(FilterTarget.DealChannel)
        // Tags are plain strings, and FilterScreenViewModel.allFilterId is the marker for "no tag
        // filter".
        val tagsActive = !viewState.selectedTags.contains(FilterScreenViewModel.allFilterId) &&
            viewState.filterGroups.contains(FilterTarget.DealTags)
        val favoritePoisActive = !viewState.selectedFavoritePoisFilter.contains(PoiListFilter.All) &&
            viewState.filterGroups.contains(FilterTarget.PoiFavorites)
        val favoriteDealsActive = !viewState.selectedFavoriteDealsFilter.contains(SavedFilter.All) &&
            viewState.filterGroups.contains(FilterTarget.DealFavorites)
        val dealTypeActive = !viewState.selectedDealTypes.contains(DealTypeFilter.All) &&
            viewState.filterGroups.contains(FilterTarget.DealType)

        // A single active section is enough to enable reset.
        filterItemActive || poiTypeActive || dealPoiActive || validityActive || channelActive ||
            tagsActive || dealTypeActive || favoritePoisActive || favoriteDealsActive
    }
}

/**
 * Renders one section for each entry of filterGroups, in the order the view model lists them. An
 * entry that appears twice produces two sections. Each section is shown only while its option list
 * is non-null. The inner let renders nothing when the list is null, because AnimatedVisibility can
 * still run the content while it animates out.
 */
@Suppress("FunctionName")
@Composable
private fun ColumnScope.FilterGroups(
    viewState: FilterScreenViewModel.ViewState,
    onPoiTypesChanged: (List<PoiType>) -> Unit = {},
    onTagsChanged: (List<String>) -> Unit = {},
    onFavoritePoisChanged: (List<PoiListFilter>) -> Unit = {},
    onFavoriteDealsChanged: (List<SavedFilter>) -> Unit = {},
    onFilterItemClick: (FilterItem) -> Unit = {},
    onValidityChanged: (DateFilter) -> Unit = {},
    onChannelChanged: (ChannelFilter) -> Unit = {},
    onDealTypesChanged: (List<DealTypeFilter>) -> Unit = {},
    onDealsPoiChanged: (VenueFilter) -> Unit = {},
) {
    // filterGroups decides both which sections appear and their order; targets missing from it
    // produce no section.
    for (group in viewState.filterGroups) {
        when (group) {
            // Multi-select POI type chips. The list is sent back whole on each change.
            FilterTarget.PoiType ->
                AnimatedFilterGroup(visible = viewState.poiTypeFilters != null) {
                    viewState.poiTypeFilters?.let { poiTypeFilters ->
                        PoiTypeFilterGroup(
                            typeFilter = poiTypeFilters,
                            selected = viewState.selectedPoiTypeFilters,
                            onChange = onPoiTypesChanged,
                        )
                    }
                }

            // Top-level filter items. A click sends the single item, which may lead to a child
            // selection screen whose result comes back through the navigation observer in
            // FilterScreen.
            FilterTarget.PoiFilterItem ->
                AnimatedFilterGroup(visible = viewState.filterItems != null) {
                    viewState.filterItems?.let { filterItems ->
                        FilterItemGroup(
                            filterItems = filterItems,
                            selectedFilterItems = viewState.selectedFilterItems,
                            onChange = onFilterItemClick,
                        )
                    }
                }

            // Receives the intercepting callback from FilterScreenContent, so choosing
            // SpecificDate opens the date picker instead of reporting the change at once.
            FilterTarget.DealValidity ->
                AnimatedFilterGroup(visible = viewState.validityFilters != null) {
                    viewState.validityFilters?.let { validityFilters ->
                        ValidityFilterGroup(
                            validityDate = viewState.validity,
                            selectedValidity = viewState.selectedValidity,
                            validityFilter = validityFilters,
                            modifier = Modifier.fillMaxWidth(),
                            onChange = onValidityChanged,
                        )
                    }
                }

            // Single-choice redeem channel. The chip's value is passed on as is.
            FilterTarget.DealChannel ->
                AnimatedFilterGroup(visible = viewState.redeemChannels != null) {
                    viewState.redeemChannels?.let { redeemChannels ->
                        ChannelFilterGroup(
                            selectedDealsRedeemChannelFilter = viewState.selectedRedeemChannel,
                            dealsRedeemChannelFilter = redeemChannels,
                            modifier = Modifier.fillMaxWidth(),
                            onChange = { onChannelChanged(it) },
                        )
                    }
                }

            // Multi-select tags, reported as a list of tag strings.
            FilterTarget.DealTags ->
                AnimatedFilterGroup(visible = viewState.tags != null) {
                    viewState.tags?.let { tags ->
                        TagsFilterGroup(
                            tags = tags,
                            selected = viewState.selectedTags,
                            modifier = Modifier.fillMaxWidth(),
                            onChange = { onTagsChanged(it) },
                        )
                    }
                }

            // selectedStoreIds is passed only to build the store count suffix on the Stores chip.
            FilterTarget.DealPoi ->
                AnimatedFilterGroup(visible = viewState.dealPoiFilters != null) {
                    viewState.dealPoiFilters?.let { dealPoiFilters ->
                        PoiFilterGroup(
                            selectedStoreIds = viewState.selectedStoreIds,
                            selectedPoiFilter = viewState.selectedDealPoiFilter,
                            poiFilters = dealPoiFilters,
                            modifier = Modifier.fillMaxWidth(),
                            onChange = onDealsPoiChanged,
                        )
                    }
                }

            // Multi-select deal types, sent back as the complete selected list.
            FilterTarget.DealType ->
                AnimatedFilterGroup(visible = viewState.dealTypeFilters != null) {
                    viewState.dealTypeFilters?.let { dealTypeFilters ->
                        DealTypeFilterGroup(
                            dealTypeFilters = dealTypeFilters,
                            selected = viewState.selectedDealTypes,
                            modifier = Modifier.fillMaxWidth(),
                            onChange = { onDealTypesChanged(it) },
                        )
                    }
                }

            // Multi-select favourite POI filters.
            FilterTarget.PoiFavorites ->
                AnimatedFilterGroup(visible = viewState.favoritePoisFilters != null) {
                    viewState.favoritePoisFilters?.let { favoritePoisFilters ->
                        FavoritePoisFilterGroup(
                            filters = favoritePoisFilters,
                            selected = viewState.selectedFavoritePoisFilter,
                            modifier = Modifier.fillMaxWidth(),
                            onChange = { onFavoritePoisChanged(it) },
                        )
                    }
                }

            // Multi-select favourite deal filters.
            FilterTarget.DealFavorites ->
                AnimatedFilterGroup(visible = viewState.favoriteDealsFilters != null) {
                    viewState.favoriteDealsFilters?.let { favoriteDealsFilters ->
                        FavoriteDealsFilterGroup(
                            filters = favoriteDealsFilters,
                            selected = viewState.selectedFavoriteDealsFilter,
                            modifier = Modifier.fillMaxWidth(),
                            onChange = { onFavoriteDealsChanged(it) },
                        )
                    }
                }
        }
    }
}

/**
 * Wraps a section so it fades in when it becomes visible. Only the enter transition is set; the
 * exit uses AnimatedVisibility's default.
 */
@Suppress("FunctionName")
@Composable
private fun AnimatedFilterGroup(
    visible: Boolean,
    content: @Composable () -> Unit,
) {
    // The content lambda is only called inside AnimatedVisibility, so it is not composed at all
    // while the section is fully hidden.
    AnimatedVisibility(visible = visible, enter = fadeIn()) {
        content()
    }
}

/**
 * Shows deal types as selection chips and returns the full list of selected DealTypeFilter values
 * on every change.
 */
@Suppress("FunctionName")
@Composable
private fun DealTypeFilterGroup(
    dealTypeFilters: List<DealTypeFilter>,
    selected: List<DealTypeFilter>?,
    modifier: Modifier = Modifier,
    onChange: (List<DealTypeFilter>) -> Unit = {},
) {
    val context = LocalContext.current

    // Keyed only on the filter list, so the labels are not rebuilt when the selection changes.
    val items = remember(dealTypeFilters) {
        // The when covers every DealTypeFilter entry, so adding an entry to that type requires a
        // new label here.
        dealTypeFilters.map { filter ->
            val label = when (filter) {
                DealTypeFilter.All -> context.getString(R.string.filter_all)
                DealTypeFilter.Coupon -> context.getString(R.string.deal_type_coupon)
                DealTypeFilter.SaleItem -> context.getString(R.string.deal_type_sale_item)
                DealTypeFilter.BrivaRo -> context.getString(R.string.deal_type_shopping_pass)
            }
            ChipGroup.OcmChipGroupItem(label = label, value = filter)
        }
    }

    Column(modifier = modifier) {
        TextComposables.SectionHeadline(R.string.filter_deal_type_title, Modifier.fillMaxWidth())
        FixedHeightSpacer(titleSpacing)
        // selectionRequired and fallbackItemIndex 0 are handed to ChipGroup; index 0 refers to the
        // first entry of dealTypeFilters.
        ChipGroup.SelectionChipGroup(
            chips = items,
            modifier = Modifier.fillMaxWidth(),
            fallbackItemIndex = 0,
            selectionRequired = true,
            selected = items.filter { (selected ?: emptyList()).contains(it.value) },
            onSelectionChange = { selectedItems -> onChange(selectedItems.map { it.value as DealTypeFilter }) },
        )
    }
}

/**
 * Shows the validity options as a single-choice chip group and reports the chosen DateFilter.
 * SpecificDate is intercepted by the caller.
 */
@Suppress("FunctionName")
@Composable
private fun ValidityFilterGroup(
    validityDate: Long?,
    selectedValidity: DateFilter,
    validityFilter: List<DateFilter>,
    modifier: Modifier = Modifier,
    onChange: (DateFilter) -> Unit = {},
) {
    // The items depend on the selected validity and the stored date, because the label of the
    // SpecificDate chip changes with both.
    val items = rememberValidityItems(validityFilter, validityDate, selectedValidity)

    Column(modifier = modifier) {
        TextComposables.SectionHeadline(R.string.filter_validity_title, Modifier.fillMaxWidth())
        FixedHeightSpacer(titleSpacing)
        // selectedItem is null when selectedValidity is not one of the offered options, so then no
        // chip is marked.
        ChipGroup.SingleChipGroup(
            chips = items,
            modifier = Modifier.fillMaxWidth(),
            selectedItem = items.firstOrNull { it.value == selectedValidity },
            onSelectionChange = { onChange(it.value as DateFilter) },
        )
    }
}

/**
 * Builds one chip for each validity option. Only the SpecificDate chip has an icon and a label
 * that depends on state. All three inputs are keys, so the label updates as soon as a date is
 * confirmed.
 */
@Composable
private fun rememberValidityItems(
    validityFilter: List<DateFilter>,
    validityDate: Long?,
    selectedValidity: DateFilter,
): List<ChipGroup.OcmChipGroupItem> {
    val context = LocalContext.current

    return remember(validityFilter, validityDate, selectedValidity) {
        validityFilter.map { filter ->
            when (filter) {
                DateFilter.All ->
                    ChipGroup.OcmChipGroupItem(label = context.getString(R.string.filter_all), value = filter)

                DateFilter.Today ->
                    ChipGroup.OcmChipGroupItem(label = context.getString(R.string.validity_today), value = filter)

                // The value is set to DateFilter.SpecificDate directly, the same value that the
                // caller checks to open the picker.
                DateFilter.SpecificDate -> {
                    // Shows the chosen date once the specific date option is selected
                    val label = if (selectedValidity == DateFilter.SpecificDate) {
                        context.getString(
                            R.string.validity_specific_date_selected,
                            validityDate?.let { DateFormatter().format(kotlin.time.Instant.fromEpochMilliseconds(it).toString()) },
                        )
                    } else {
                        // Until SpecificDate is chosen, the chip shows the generic label and no
                        // date.
                        context.getString(R.string.validity_specific_date)
                    }
                    ChipGroup.OcmChipGroupItem(
                        label = label,
                        leadingIconResId = R.drawable.ic_calendar,
                        value = DateFilter.SpecificDate,
                    )
                }
            }
        }
    }
}

/**
 * Shows the venue options as action chips. A tap sends the single VenueFilter tapped, and the view
 * model decides the new selection. The highlighted chips come from selectedPoiFilter.
 */
@Suppress("FunctionName")
@Composable
private fun PoiFilterGroup(
    selectedStoreIds: List<String>?,
    selectedPoiFilter: List<VenueFilter>,
    poiFilters: List<VenueFilter>,
    modifier: Modifier = Modifier,
    onChange: (VenueFilter) -> Unit = {},
) {
    val items = rememberPoiItems(poiFilters, selectedStoreIds)

    Column(modifier = modifier) {
        TextComposables.SectionHeadline(R.string.filter_deal_poi_title, Modifier.fillMaxWidth())
        FixedHeightSpacer(titleSpacing)
        // Action chips do not change their own selection; the highlight changes only after the
        // view model updates selectedPoiFilter.
        ChipGroup.ActionChipGroup(
            chips = items,
            modifier = Modifier.fillMaxWidth(),
            selected = items.filter { selectedPoiFilter.contains(it.value) },
            onChipClick = { onChange(it.value as VenueFilter) },
        )
    }
}

/**
 * Builds the venue chips. The Stores chip gets a count of the selected stores and an arrow icon
 * that marks it as leading to another screen.
 */
@Composable
private fun rememberPoiItems(
    poiFilters: List<VenueFilter>,
    selectedStoreIds: List<String>?,
): List<ChipGroup.OcmChipGroupItem> {
    val context = LocalContext.current

    return remember(poiFilters, selectedStoreIds) {
        // Three store ids give " (3)", so the label reads as the stores string followed by " (3)".
        // Null gives no suffix, while an empty list gives " (0)".
        val storeCount = selectedStoreIds?.let { " (${it.size})" } ?: ""

        // Each VenueFilter entry has its own branch, so a new entry needs its own chip here.
        poiFilters.map { filter ->
            when (filter) {
                VenueFilter.All ->
                    ChipGroup.OcmChipGroupItem(label = context.getString(R.string.filter_all), value = filter)

                VenueFilter.Stores ->
                    ChipGroup.OcmChipGroupItem(
                        label = context.getString(R.string.deal_poi_stores) + storeCount,
                        trailingIconResId = R.drawable.ic_arrow_right,
                        value = filter,
                    )

                VenueFilter.Restaurants ->
                    ChipGroup.OcmChipGroupItem(label = context.getString(R.string.deal_poi_restaurants), value = filter)
            }
        }
    }
}

/**
 * Shows the top-level filter items as action chips. Each label is followed by the number of its
 * selected direct children, and a chip is highlighted when it or one of its direct children is
 * selected. A tap reports the item, not a list.
 */
@Suppress("FunctionName")
@Composable
private fun FilterItemGroup(
    filterItems: List<FilterItem>,
    selectedFilterItems: List<FilterItem>,
    modifier: Modifier = Modifier,
    onChange: (FilterItem) -> Unit = {},
) {
    // Rebuilt when either the items or the selection change, because the count in each label
    // depends on the selection.
    val items = remember(filterItems, selectedFilterItems) {
        filterItems.map { item ->
            val selectedChildren = item.children.count { selectedFilterItems.contains(it) }

            var label = item.title
            // With 2 of 5 children selected, the label becomes the title followed by " (2)". With
            // none selected, the title stays bare.
            if (selectedChildren > 0) {
                label = "$label ($selectedChildren)"
            }

            // The arrow icon is only shown on items that have children.
            val icon = if (item.children.isNotEmpty()) R.drawable.ic_arrow_right else null

            ChipGroup.OcmChipGroupItem(label = label, trailingIconResId = icon, value = item)
        }
    }

    // Selected items among all items and their nested children
    val selectedItems = remember(selectedFilterItems) {
        // The flattened list includes descendants at every depth, but only the selected ones are
        // kept.
        filterItems.withChildren().filter { selectedFilterItems.contains(it) }
    }

    Column(modifier = modifier) {
        TextComposables.SectionHeadline(R.string.filter_items_title, Modifier.fillMaxWidth())
        FixedHeightSpacer(titleSpacing)
        ChipGroup.ActionChipGroup(
            chips = items,
            modifier = Modifier.fillMaxWidth(),
            selected = items.filter { chip ->
                selectedItems.contains(chip.value) ||
                    (chip.value as FilterItem).children.any { selectedItems.contains(it) }
            },
            onChipClick = { onChange(it.value as FilterItem) },
        )
    }
}

/**
 * Shows the POI types as selection chips, with labels from the filterLabelRes extension. It
 * returns the full selected list on each change.
 */
@Suppress("FunctionName")
@Composable
private fun PoiTypeFilterGroup(
    typeFilter: List<PoiType>,
    selected: List<PoiType>?,
    modifier: Modifier = Modifier,
    onChange: (List<PoiType>) -> Unit = {},
) {
    val context = LocalContext.current

    // Labels are resolved once for each typeFilter list. The context is read but is not a key.
    val items = remember(typeFilter) {
        typeFilter.map { filter ->
            ChipGroup.OcmChipGroupItem(label = context.getString(filter.filterLabelRes()), value = filter)
        }
    }

    Column(modifier = modifier) {
        TextComposables.SectionHeadline(R.string.filter_poi_type_title, Modifier.fillMaxWidth())
        FixedHeightSpacer(titleSpacing)
        ChipGroup.SelectionChipGroup(
            chips = items,
            modifier = Modifier.fillMaxWidth(),
            fallbackItemIndex = 0,
            selectionRequired = true,
            selected = items.filter { (selected ?: emptyList()).contains(it.value) },
            onSelectionChange = { selectedItems -> onChange(selectedItems.map { it.value as PoiType }) },
        )
    }
}

/**
 * Shows the redeem channel options as a single-choice group and reports the chosen ChannelFilter.
 */
@Suppress("FunctionName")
@Composable
private fun ChannelFilterGroup(
    selectedDealsRedeemChannelFilter: ChannelFilter,
    dealsRedeemChannelFilter: List<ChannelFilter>,
    modifier: Modifier = Modifier,
    onChange: (ChannelFilter) -> Unit = {},
) {
    val context = LocalContext.current

    // Every ChannelFilter entry gets a fixed label, so the items only depend on the offered list.
    val items = remember(dealsRedeemChannelFilter) {
        dealsRedeemChannelFilter.map { channel ->
            when (channel) {
                ChannelFilter.All ->
                    ChipGroup.OcmChipGroupItem(label = context.getString(R.string.filter_all), value = channel)

                ChannelFilter.Online ->
                    ChipGroup.OcmChipGroupItem(label = context.getString(R.string.redeem_channel_online), value = channel)

                ChannelFilter.OnSite ->
                    ChipGroup.OcmChipGroupItem(label = context.getString(R.string.redeem_channel_on_site), value = channel)
            }
        }
    }

    Column(modifier = modifier) {
        TextComposables.SectionHeadline(R.string.filter_redeem_channel_title, Modifier.fillMaxWidth())
        FixedHeightSpacer(titleSpacing)
        ChipGroup.SingleChipGroup(
            chips = items,
            modifier = Modifier.fillMaxWidth(),
            selectedItem = items.firstOrNull { it.value == selectedDealsRedeemChannelFilter },
            onSelectionChange = { onChange(it.value as ChannelFilter) },
        )
    }
}

/**
 * Shows the favourite POI filters as selection chips and returns the full selected list.
 */
@Suppress("FunctionName")
@Composable
private fun FavoritePoisFilterGroup(
    filters: List<PoiListFilter>,
    selected: List<PoiListFilter>?,
    modifier: Modifier = Modifier,
    onChange: (List<PoiListFilter>) -> Unit = {},
) {
    val context = LocalContext.current

    // The when covers All and LikedPois, which are the only labels handled here.
    val items = remember(filters) {
        filters.map { filter ->
            val label = when (filter) {
                PoiListFilter.All -> context.getString(R.string.filter_all)
                PoiListFilter.LikedPois -> context.getString(R.string.favorite_pois_liked)
            }
            ChipGroup.OcmChipGroupItem(label = label, value = filter)
        }
    }

    Column(modifier = modifier) {
        TextComposables.SectionHeadline(R.string.filter_favorite_pois_title, Modifier.fillMaxWidth())
        FixedHeightSpacer(titleSpacing)
        ChipGroup.SelectionChipGroup(
            chips = items,
            modifier = Modifier.fillMaxWidth(),
            fallbackItemIndex = 0,
            selectionRequired = true,
            selected = items.filter { (selected ?: emptyList()).contains(it.value) },
            onSelectionChange = { selectedItems -> onChange(selectedItems.map { it.value as PoiListFilter }) },
        )
    }
}

/**
 * Shows the favourite deal filters as selection chips and returns the full selected list of
 * SavedFilter values.
 */
@Suppress("FunctionName")
@Composable
private fun FavoriteDealsFilterGroup(
    filters: List<SavedFilter>,
    selected: List<SavedFilter>?,
    modifier: Modifier = Modifier,
    onChange: (List<SavedFilter>) -> Unit = {},
) {
    val context = LocalContext.current

    // Labels are cached for each filter list and are not rebuilt when the selection changes.
    val items = remember(filters) {
        filters.map { filter ->
            val label = when (filter) {
                SavedFilter.All -> context.getString(R.string.filter_all)
                SavedFilter.LikedPois -> context.getString(R.string.favorite_deals_liked_pois)
                SavedFilter.MemorisedDeals -> context.getString(R.string.favorite_deals_memorised)
            }
            ChipGroup.OcmChipGroupItem(label = label, value = filter)
        }
    }

    Column(modifier = modifier) {
        TextComposables.SectionHeadline(R.string.filter_favorite_deals_title, Modifier.fillMaxWidth())
        FixedHeightSpacer(titleSpacing)
        ChipGroup.SelectionChipGroup(
            chips = items,
            modifier = Modifier.fillMaxWidth(),
            fallbackItemIndex = 0,
            selectionRequired = true,
            selected = items.filter { (selected ?: emptyList()).contains(it.value) },
            onSelectionChange = { selectedItems -> onChange(selectedItems.map { it.value as SavedFilter }) },
        )
    }
}

/**
 * Shows the tag strings as selection chips. Each tag is both the label and the value, so tags with
 * equal text cannot be told apart.
 */
@Suppress("FunctionName")
@Composable
private fun TagsFilterGroup(
    tags: List<String>,
    selected: List<String>?,
    modifier: Modifier = Modifier,
    onChange: (List<String>) -> Unit = {},
) {
    // No string resources are needed, because the tag text is shown as is.
    val items = remember(tags) {
        tags.map { tag ->
            ChipGroup.OcmChipGroupItem(label = tag, value = tag)
        }
    }

    Column(modifier = modifier) {
        // Uses stringResource and the text variant of the headline, unlike the other sections,
        // which pass the resource id.
        TextComposables.SectionHeadlineText(stringResource(R.string.filter_tags_title), Modifier.fillMaxWidth())
        FixedHeightSpacer(titleSpacing)
        ChipGroup.SelectionChipGroup(
            chips = items,
            modifier = Modifier.fillMaxWidth(),
            fallbackItemIndex = 0,
            selectionRequired = true,
            selected = items.filter { (selected ?: emptyList()).contains(it.value) },
            onSelectionChange = { selectedItems -> onChange(selectedItems.map { it.value as String }) },
        )
    }
}

// Every item followed by its nested children, depth first.
private fun List<FilterItem>.withChildren(): List<FilterItem> = flatMap { listOf(it) + it.children.withChildren() }
