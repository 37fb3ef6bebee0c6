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
import common.TrackScreen
import common.currentViewState
import app.ui.components.ButtonGroup
import app.ui.components.ChipGroup
import app.ui.components.OcmAlertDialog
import app.ui.components.TextComposables
import app.deals4.DealTypeFilter
import deals.DealsPoiFilter
import deals.DealsRedeemChannelFilter
import deals.DealsValidityFilter
import deals.FavoriteDealsFilter
import app.filterItems.model.FilterItem
import filteritems.flattenWithChildren
import formatting.DateFormatter
import kotlinx.coroutines.launch
import labels.labelRes
import navigation.ObserveNavigationResult
import org.koin.androidx.compose.koinViewModel
import pois.FavoritePoisFilter
import pois.PoiTypeFilter
import search.navigation.FilterRoute
import app.screens.ScaffoldContent
import search.filter.FilterScreenViewModel.FilterIntent
import theme.R
import theme.VerticalSpacer
import theme.groupSpacing
import theme.titleSpacing
import tracking.Tracker

@Suppress("FunctionName")
@Composable
fun FilterScreen(
    viewModel: FilterScreenViewModel = koinViewModel(),
) {
    TrackScreen(screen = { Tracker.Screen.FilterScreen })

    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    val viewState by viewModel.currentViewState()

    ObserveNavigationResult<FilterRoute, List<String>>("SEARCH.FILTER_ITEM_SELECTION_RESULT_KEY") { filterItems ->
        viewModel.handleIntent(FilterIntent.FilterItemsSelected(filterItems))
    }

    ObserveNavigationResult<FilterRoute, List<String>>("SEARCH_SELECTED_STORES_RESULT_KEY") { storeIds ->
        viewModel.handleIntent(FilterIntent.StoresSelected(storeIds))
        coroutineScope.launch { scrollState.animateScrollTo(0) }
    }

    FilterScreenContent(
        viewState = viewState,
        scrollState = scrollState,
        onBack = { viewModel.handleIntent(FilterIntent.NavigateBack) },
        onPoiTypesChanged = { viewModel.handleIntent(FilterIntent.PoiTypesChanged(it)) },
        onTagsChanged = { viewModel.handleIntent(FilterIntent.TagsChanged(it)) },
        onFilterItemClick = { viewModel.handleIntent(FilterIntent.FilterItemClicked(it)) },
        onValidityChanged = { viewModel.handleIntent(FilterIntent.ValidityChanged(it)) },
        onDateSelected = { viewModel.handleIntent(FilterIntent.DateSelected(it)) },
        onChannelChanged = { viewModel.handleIntent(FilterIntent.RedeemChannelChanged(it)) },
        onFavoritePoisChanged = { viewModel.handleIntent(FilterIntent.FavoritePoisChanged(it)) },
        onFavoriteDealsChanged = { viewModel.handleIntent(FilterIntent.FavoriteDealsChanged(it)) },
        onDealTypesChanged = { viewModel.handleIntent(FilterIntent.DealTypesChanged(it)) },
        onDealsPoiChanged = { viewModel.handleIntent(FilterIntent.DealsPoiChanged(it)) },
        onApply = { viewModel.handleIntent(FilterIntent.ApplyFilters) },
        onReset = { viewModel.handleIntent(FilterIntent.ResetFilters) },
    )
}

@Suppress("FunctionName")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FilterScreenContent(
    viewState: FilterScreenViewModel.ViewState,
    scrollState: ScrollState = rememberScrollState(),
    onBack: () -> Unit = {},
    onPoiTypesChanged: (List<PoiTypeFilter>) -> Unit = {},
    onTagsChanged: (List<String>) -> Unit = {},
    onFilterItemClick: (FilterItem) -> Unit = {},
    onValidityChanged: (DealsValidityFilter) -> Unit = {},
    onDateSelected: (Long?) -> Unit = {},
    onChannelChanged: (DealsRedeemChannelFilter) -> Unit = {},
    onFavoritePoisChanged: (List<FavoritePoisFilter>) -> Unit = {},
    onFavoriteDealsChanged: (List<FavoriteDealsFilter>) -> Unit = {},
    onDealTypesChanged: (List<DealTypeFilter>) -> Unit = {},
    onDealsPoiChanged: (DealsPoiFilter) -> Unit = {},
    onApply: () -> Unit = {},
    onReset: () -> Unit = {},
) {
    val hasActiveFilters = rememberHasActiveFilters(viewState)
    val datePickerState = rememberDatePickerState()
    var showDatePicker by remember { mutableStateOf(false) }

    ScaffoldContent.OcmVerticalScrollScreen(
        onBack = onBack,
        scrollState = scrollState,
        bottomBar = {
            val context = LocalContext.current
            val title = remember(viewState.resultCount) {
                if (viewState.resultCount > 0) {
                    context.getString(R.string.filter_show_results, viewState.resultCount.toString())
                } else {
                    context.getString(R.string.filter_no_results)
                }
            }

            ButtonGroup.drawPrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                leftTitle = title,
                rightTitle = context.getString(R.string.filter_reset),
                isDisabled = !hasActiveFilters,
                isEnabled = viewState.resultCount > 0,
                leftOnClick = onApply,
                rightOnClick = onReset,
            )
        },
    ) {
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
                    if (validity == DealsValidityFilter.SpecificDate) {
                        datePickerState.selectedDateMillis = viewState.selectedDateMillis
                        showDatePicker = true
                    } else {
                        onValidityChanged(validity)
                    }
                },
                onChannelChanged = onChannelChanged,
                onDealTypesChanged = onDealTypesChanged,
                onDealsPoiChanged = onDealsPoiChanged,
            )
        }
    }

    if (showDatePicker) {
        OcmAlertDialog.drawDatePicker(
            state = datePickerState,
            onConfirm = { date: Long? ->
                onDateSelected(date)
                showDatePicker = false
            },
            onDismiss = { showDatePicker = false },
        )
    }
}

@Composable
private fun rememberHasActiveFilters(viewState: FilterScreenViewModel.ViewState): Boolean {
    return remember(
        viewState.filterGroups,
        viewState.selectedFilterItems,
        viewState.selectedPoiTypeFilters,
        viewState.selectedDealPoiFilters,
        viewState.selectedValidity,
        viewState.selectedDealTypes,
        viewState.selectedRedeemChannel,
        viewState.selectedTags,
        viewState.selectedFavoritePoisFilters,
        viewState.selectedFavoriteDealsFilters,
    ) {
        val poiTypeActive = !viewState.selectedPoiTypeFilters.contains(PoiTypeFilter.All) &&
            viewState.filterGroups.contains(FilterTarget.PoiType)
        val filterItemActive = !viewState.selectedFilterItems.contains(FilterScreenViewModel.ALL_FILTER_ITEM) &&
            viewState.filterGroups.contains(FilterTarget.PoiFilterItem)
        val dealPoiActive = !viewState.selectedDealPoiFilters.contains(DealsPoiFilter.All) &&
            viewState.filterGroups.contains(FilterTarget.DealPoi)
        val validityActive = viewState.selectedValidity != DealsValidityFilter.All &&
            viewState.filterGroups.contains(FilterTarget.DealValidity)
        val channelActive = viewState.selectedRedeemChannel != DealsRedeemChannelFilter.All &&
            viewState.filterGroups.contains(FilterTarget.DealChannel)
        val tagsActive = !viewState.selectedTags.contains(FilterScreenViewModel.ALL_TAG) &&
            viewState.filterGroups.contains(FilterTarget.DealTags)
        val favoritePoisActive = !viewState.selectedFavoritePoisFilters.contains(FavoritePoisFilter.All) &&
            viewState.filterGroups.contains(FilterTarget.PoiFavorites)
        val favoriteDealsActive = !viewState.selectedFavoriteDealsFilters.contains(FavoriteDealsFilter.All) &&
            viewState.filterGroups.contains(FilterTarget.DealFavorites)
        val dealTypeActive = !viewState.selectedDealTypes.contains(DealTypeFilter.All) &&
            viewState.filterGroups.contains(FilterTarget.DealType)

        filterItemActive || poiTypeActive || dealPoiActive || validityActive || channelActive ||
            tagsActive || dealTypeActive || favoritePoisActive || favoriteDealsActive
    }
}

@Suppress("FunctionName")
@Composable
private fun ColumnScope.FilterGroups(
    viewState: FilterScreenViewModel.ViewState,
    onPoiTypesChanged: (List<PoiTypeFilter>) -> Unit = {},
    onTagsChanged: (List<String>) -> Unit = {},
    onFavoritePoisChanged: (List<FavoritePoisFilter>) -> Unit = {},
    onFavoriteDealsChanged: (List<FavoriteDealsFilter>) -> Unit = {},
    onFilterItemClick: (FilterItem) -> Unit = {},
    onValidityChanged: (DealsValidityFilter) -> Unit = {},
    onChannelChanged: (DealsRedeemChannelFilter) -> Unit = {},
    onDealTypesChanged: (List<DealTypeFilter>) -> Unit = {},
    onDealsPoiChanged: (DealsPoiFilter) -> Unit = {},
) {
    for (group in viewState.filterGroups) {
        when (group) {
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

            FilterTarget.DealValidity ->
                AnimatedFilterGroup(visible = viewState.validityFilters != null) {
                    viewState.validityFilters?.let { validityFilters ->
                        ValidityFilterGroup(
                            validityDate = viewState.validityDate,
                            selectedValidity = viewState.selectedValidity,
                            validityFilter = validityFilters,
                            modifier = Modifier.fillMaxWidth(),
                            onChange = onValidityChanged,
                        )
                    }
                }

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

            FilterTarget.DealPoi ->
                AnimatedFilterGroup(visible = viewState.dealPoiFilters != null) {
                    viewState.dealPoiFilters?.let { dealPoiFilters ->
                        PoiFilterGroup(
                            storeIds = viewState.storeIds,
                            selectedStoreIds = viewState.selectedStoreIds,
                            selectedPoiFilter = viewState.selectedDealPoiFilters,
                            poiFilters = dealPoiFilters,
                            modifier = Modifier.fillMaxWidth(),
                            onChange = onDealsPoiChanged,
                        )
                    }
                }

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

            FilterTarget.PoiFavorites ->
                AnimatedFilterGroup(visible = viewState.favoritePoisFilters != null) {
                    viewState.favoritePoisFilters?.let { favoritePoisFilters ->
                        FavoritePoisFilterGroup(
                            filters = favoritePoisFilters,
                            selected = viewState.selectedFavoritePoisFilters,
                            modifier = Modifier.fillMaxWidth(),
                            onChange = { onFavoritePoisChanged(it) },
                        )
                    }
                }

            FilterTarget.DealFavorites ->
                AnimatedFilterGroup(visible = viewState.favoriteDealsFilters != null) {
                    viewState.favoriteDealsFilters?.let { favoriteDealsFilters ->
                        FavoriteDealsFilterGroup(
                            filters = favoriteDealsFilters,
                            selected = viewState.selectedFavoriteDealsFilters,
                            modifier = Modifier.fillMaxWidth(),
                            onChange = { onFavoriteDealsChanged(it) },
                        )
                    }
                }
        }
    }
}

@Suppress("FunctionName")
@Composable
private fun AnimatedFilterGroup(
    visible: Boolean,
    content: @Composable () -> Unit,
) {
    AnimatedVisibility(visible = visible, enter = fadeIn()) {
        content()
    }
}

@Suppress("FunctionName")
@Composable
private fun DealTypeFilterGroup(
    dealTypeFilters: List<DealTypeFilter>,
    selected: List<DealTypeFilter>?,
    modifier: Modifier = Modifier,
    onChange: (List<DealTypeFilter>) -> Unit = {},
) {
    val context = LocalContext.current

    val items = remember(dealTypeFilters) {
        dealTypeFilters.map { filter ->
            val label = when (filter) {
                DealTypeFilter.All -> context.getString(R.string.filter_all)
                DealTypeFilter.Coupon -> context.getString(R.string.deal_type_coupon)
                DealTypeFilter.SaleItem -> context.getString(R.string.deal_type_sale_item)
                DealTypeFilter.BrivaRo -> context.getString(R.string.deal_type_shopping_pass)
            }
            ChipGroup.Item(label = label, value = filter)
        }
    }

    Column(modifier = modifier) {
        TextComposables.SectionHeadline(R.string.filter_deal_type_title, Modifier.fillMaxWidth())
        VerticalSpacer(titleSpacing)
        ChipGroup.selectionChipGroup(
            items,
            Modifier.fillMaxWidth(),
            0,
            true,
            items.filter { (selected ?: emptyList()).contains(it.value) },
            onChange = { selectedItems -> onChange(selectedItems.map { it.value as DealTypeFilter }) },
        )
    }
}

@Suppress("FunctionName")
@Composable
private fun ValidityFilterGroup(
    validityDate: Long?,
    selectedValidity: DealsValidityFilter,
    validityFilter: List<DealsValidityFilter>,
    modifier: Modifier = Modifier,
    onChange: (DealsValidityFilter) -> Unit = {},
) {
    val items = rememberValidityItems(validityFilter, validityDate, selectedValidity)

    Column(modifier = modifier) {
        TextComposables.SectionHeadline(R.string.filter_validity_title, Modifier.fillMaxWidth())
        VerticalSpacer(titleSpacing)
        ChipGroup.singleChoiceChipGroup(
            items,
            Modifier.fillMaxWidth(),
            items.firstOrNull { it.value == selectedValidity },
            onChange = { onChange(it.value as DealsValidityFilter) },
        )
    }
}

@Composable
private fun rememberValidityItems(
    validityFilter: List<DealsValidityFilter>,
    validityDate: Long?,
    selectedValidity: DealsValidityFilter,
): List<ChipGroup.Item> {
    val context = LocalContext.current

    return remember(validityFilter, validityDate, selectedValidity) {
        validityFilter.map { filter ->
            when (filter) {
                DealsValidityFilter.All ->
                    ChipGroup.Item(label = context.getString(R.string.filter_all), value = filter)

                DealsValidityFilter.Today ->
                    ChipGroup.Item(label = context.getString(R.string.validity_today), value = filter)

                DealsValidityFilter.SpecificDate -> {
                    // Shows the chosen date once the specific date option is selected
                    val label = if (selectedValidity == DealsValidityFilter.SpecificDate) {
                        context.getString(
                            R.string.validity_specific_date_selected,
                            validityDate?.let { DateFormatter().format(it) },
                        )
                    } else {
                        context.getString(R.string.validity_specific_date)
                    }
                    ChipGroup.Item(
                        label = label,
                        leadingIcon = R.drawable.ic_calendar,
                        value = DealsValidityFilter.SpecificDate,
                    )
                }
            }
        }
    }
}

@Suppress("FunctionName")
@Composable
private fun PoiFilterGroup(
    storeIds: List<String>?,
    selectedStoreIds: List<String>?,
    selectedPoiFilter: List<DealsPoiFilter>,
    poiFilters: List<DealsPoiFilter>,
    modifier: Modifier = Modifier,
    onChange: (DealsPoiFilter) -> Unit = {},
) {
    val items = rememberPoiItems(poiFilters, storeIds, selectedStoreIds)

    Column(modifier = modifier) {
        TextComposables.SectionHeadline(R.string.filter_deal_poi_title, Modifier.fillMaxWidth())
        VerticalSpacer(titleSpacing)
        ChipGroup.actionChipGroup(
            items,
            Modifier.fillMaxWidth(),
            items.filter { selectedPoiFilter.contains(it.value) },
            onChange = { onChange(it.value as DealsPoiFilter) },
        )
    }
}

@Composable
private fun rememberPoiItems(
    poiFilters: List<DealsPoiFilter>,
    storeIds: List<String>?,
    selectedStoreIds: List<String>?,
): List<ChipGroup.Item> {
    val context = LocalContext.current

    return remember(poiFilters, storeIds, selectedStoreIds) {
        val storeCount = selectedStoreIds?.let { "${it.size})" } ?: ""

        poiFilters.map { filter ->
            when (filter) {
                DealsPoiFilter.All ->
                    ChipGroup.Item(label = context.getString(R.string.filter_all), value = filter)

                DealsPoiFilter.Stores ->
                    ChipGroup.Item(
                        label = context.getString(R.string.deal_poi_stores) + storeCount,
                        icon = R.drawable.ic_arrow_right,
                        value = filter,
                    )

                DealsPoiFilter.Restaurants ->
                    ChipGroup.Item(label = context.getString(R.string.deal_poi_restaurants), value = filter)
            }
        }
    }
}

@Suppress("FunctionName")
@Composable
private fun FilterItemGroup(
    filterItems: List<FilterItem>,
    selectedFilterItems: List<FilterItem>,
    modifier: Modifier = Modifier,
    onChange: (FilterItem) -> Unit = {},
) {
    val items = remember(filterItems, selectedFilterItems) {
        filterItems.map { item ->
            val selectedChildren = item.children.count { selectedFilterItems.contains(it) }

            var label = item.title
            if (selectedChildren > 0) {
                label = "$label ($selectedChildren)"
            }

            val icon = if (item.children.isNotEmpty()) R.drawable.ic_arrow_right else null

            ChipGroup.Item(label = label, icon = icon, value = item)
        }
    }

    // Selected items among all items and their nested children
    val selectedItems = remember(selectedFilterItems) {
        filterItems.flattenWithChildren().filter { selectedFilterItems.contains(it) }
    }

    Column(modifier = modifier) {
        TextComposables.SectionHeadline(R.string.filter_items_title, Modifier.fillMaxWidth())
        VerticalSpacer(titleSpacing)
        ChipGroup.actionChipGroup(
            items,
            Modifier.fillMaxWidth(),
            items.filter { chip ->
                selectedItems.contains(chip.value) ||
                    (chip.value as FilterItem).children.any { selectedItems.contains(it) }
            },
            onChange = { onChange(it.value as FilterItem) },
        )
    }
}

@Suppress("FunctionName")
@Composable
private fun PoiTypeFilterGroup(
    typeFilter: List<PoiTypeFilter>,
    selected: List<PoiTypeFilter>?,
    modifier: Modifier = Modifier,
    onChange: (List<PoiTypeFilter>) -> Unit = {},
) {
    val context = LocalContext.current

    val items = remember(typeFilter) {
        typeFilter.map { filter ->
            ChipGroup.Item(label = context.getString(filter.labelRes()), value = filter)
        }
    }

    Column(modifier = modifier) {
        TextComposables.SectionHeadline(R.string.filter_poi_type_title, Modifier.fillMaxWidth())
        VerticalSpacer(titleSpacing)
        val featuredCount = typeFilter.count { it.isFeatured }
        ChipGroup.selectionChipGroup(
            items,
            Modifier.fillMaxWidth(),
            0,
            true,
            items.filter { (selected ?: emptyList()).contains(it.value) },
            featuredCount = featuredCount,
            onChange = { selectedItems -> onChange(selectedItems.map { it.value as PoiTypeFilter }) },
        )
    }
}

@Suppress("FunctionName")
@Composable
private fun ChannelFilterGroup(
    selectedDealsRedeemChannelFilter: DealsRedeemChannelFilter,
    dealsRedeemChannelFilter: List<DealsRedeemChannelFilter>,
    modifier: Modifier = Modifier,
    onChange: (DealsRedeemChannelFilter) -> Unit = {},
) {
    val context = LocalContext.current

    val items = remember(dealsRedeemChannelFilter) {
        dealsRedeemChannelFilter.map { channel ->
            when (channel) {
                DealsRedeemChannelFilter.All ->
                    ChipGroup.Item(label = context.getString(R.string.filter_all), value = channel)

                DealsRedeemChannelFilter.Online ->
                    ChipGroup.Item(label = context.getString(R.string.redeem_channel_online), value = channel)

                DealsRedeemChannelFilter.OnSite ->
                    ChipGroup.Item(label = context.getString(R.string.redeem_channel_on_site), value = channel)
            }
        }
    }

    Column(modifier = modifier) {
        TextComposables.SectionHeadline(R.string.filter_redeem_channel_title, Modifier.fillMaxWidth())
        VerticalSpacer(titleSpacing)
        ChipGroup.singleChoiceChipGroup(
            items,
            Modifier.fillMaxWidth(),
            items.firstOrNull { it.value == selectedDealsRedeemChannelFilter },
            onChange = { onChange(it.value as DealsRedeemChannelFilter) },
        )
    }
}

@Suppress("FunctionName")
@Composable
private fun FavoritePoisFilterGroup(
    filters: List<FavoritePoisFilter>,
    selected: List<FavoritePoisFilter>?,
    modifier: Modifier = Modifier,
    onChange: (List<FavoritePoisFilter>) -> Unit = {},
) {
    val context = LocalContext.current

    val items = remember(filters) {
        filters.map { filter ->
            val label = when (filter) {
                FavoritePoisFilter.All -> context.getString(R.string.filter_all)
                FavoritePoisFilter.LikedPois -> context.getString(R.string.favorite_pois_liked)
            }
            ChipGroup.Item(label = label, value = filter)
        }
    }

    Column(modifier = modifier) {
        TextComposables.SectionHeadline(R.string.filter_favorite_pois_title, Modifier.fillMaxWidth())
        VerticalSpacer(titleSpacing)
        ChipGroup.selectionChipGroup(
            items,
            Modifier.fillMaxWidth(),
            0,
            true,
            items.filter { (selected ?: emptyList()).contains(it.value) },
            onChange = { selectedItems -> onChange(selectedItems.map { it.value as FavoritePoisFilter }) },
        )
    }
}

@Suppress("FunctionName")
@Composable
private fun FavoriteDealsFilterGroup(
    filters: List<FavoriteDealsFilter>,
    selected: List<FavoriteDealsFilter>?,
    modifier: Modifier = Modifier,
    onChange: (List<FavoriteDealsFilter>) -> Unit = {},
) {
    val context = LocalContext.current

    val items = remember(filters) {
        filters.map { filter ->
            val label = when (filter) {
                FavoriteDealsFilter.All -> context.getString(R.string.filter_all)
                FavoriteDealsFilter.LikedPois -> context.getString(R.string.favorite_deals_liked_pois)
                FavoriteDealsFilter.MemorisedDeals -> context.getString(R.string.favorite_deals_memorised)
            }
            ChipGroup.Item(label = label, value = filter)
        }
    }

    Column(modifier = modifier) {
        TextComposables.SectionHeadline(R.string.filter_favorite_deals_title, Modifier.fillMaxWidth())
        VerticalSpacer(titleSpacing)
        ChipGroup.selectionChipGroup(
            items,
            Modifier.fillMaxWidth(),
            0,
            true,
            items.filter { (selected ?: emptyList()).contains(it.value) },
            onChange = { selectedItems -> onChange(selectedItems.map { it.value as FavoriteDealsFilter }) },
        )
    }
}

@Suppress("FunctionName")
@Composable
private fun TagsFilterGroup(
    tags: List<String>,
    selected: List<String>?,
    modifier: Modifier = Modifier,
    onChange: (List<String>) -> Unit = {},
) {
    val items = remember(tags) {
        tags.map { tag ->
            ChipGroup.Item(label = tag, value = tag)
        }
    }

    Column(modifier = modifier) {
        TextComposables.SectionHeadlineText(stringResource(R.string.filter_tags_title), Modifier.fillMaxWidth())
        VerticalSpacer(titleSpacing)
        ChipGroup.selectionChipGroup(
            items,
            Modifier.fillMaxWidth(),
            0,
            true,
            items.filter { (selected ?: emptyList()).contains(it.value) },
            onChange = { selectedItems -> onChange(selectedItems.map { it.value as String }) },
        )
    }
}
