/*
 * Compose UI for picking filter items, drawn from FilterViewModel state. FilterItemSelectionScreen
 * reads the view model's state and sends selection changes, submit and cancel to handleIntent,
 * while screenContent and its helpers only draw what they are given. filterSectionContent turns
 * each FilterItem into a chip and marks as selected those found in selectedFilterItems.
 * showActionRow places a full-width submit button above a cancel text button.
 */
package search.filter

import tracking.Tracker.Screen
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.ButtonComposables
import app.ui.components.ChipGroup
import app.ui.components.ButtonComposables2
import app.ui.components.TextComposables
import app.core.ui.DrawableIds
import app.core.ui.FixedWidthSpacer
import app.core.ui.StringIds
import app.core.ui.spaceHuge
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.core.ui.spaceXLarge
import app.filterItems.model.FilterItem
import org.koin.androidx.compose.koinViewModel
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack

@Composable
fun FilterItemSelectionScreen(filterViewModel: FilterViewModel = koinViewModel()) {
    screenTrack { Screen.FilterItemSelectionScreen }

    // Each callback turns a UI event into an Intent for the view model. The screen keeps no
    // selection state of its own.
    rememberViewModelState(filterViewModel).let { stateValue ->
        screenContent(
            viewState = stateValue.value,
            onItemsSelected = {
                filterViewModel.handleIntent(
                    FilterViewModel.Intent.FilterItemsSelected(
                        filterItems = it
                    )
                )
            },
            onPrimaryClick = {
                filterViewModel.handleIntent(
                    FilterViewModel.Intent.HandleSubmit
                )
            },
            onSecondaryClick = {
                filterViewModel.handleIntent(
                    FilterViewModel.Intent.HandleCancel
                )
            }
        )
    }
}

/**
 * Draws viewState and passes each callback down unchanged. The defaults are no-ops, so leaving a
 * callback out makes that action do nothing.
 */
@Composable
private fun screenContent(
    viewState: FilterViewModel.ViewState,
    onItemsSelected: (selectedFilterItems: List<FilterItem>) -> Unit = {},
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {}
) {
    // Keeps the content clear of the system navigation bar.
    val bottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

    Surface(
        modifier = Modifier.fillMaxWidth(), tonalElevation = 16.dp
    ) {
        // The bottom padding adds the navigation-bar inset to spaceLarge, so a 48dp inset with a
        // spaceLarge of 16dp gives 64dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = spaceLarge,
                    top = spaceLarge,
                    end = spaceLarge,
                    bottom = spaceLarge + bottomPadding
                )
        ) {
            // onItemsSelected is passed straight through and receives the chip group's reported
            // list, mapped back to FilterItems.
            filterSectionContent(title = viewState.title,
                filterItems = viewState.filterItems,
                selectedItems = viewState.selectedFilterItems,
                modifier = Modifier.fillMaxWidth(),
                onItemsSelected = onItemsSelected)

            FixedWidthSpacer(width = spaceHuge)

            showActionRow(modifier = Modifier.fillMaxWidth(),
                onPrimaryClick = onPrimaryClick,
                onSecondaryClick = onSecondaryClick)
        }
    }
}

@Composable
private fun filterSectionContent(title: String,
                                 filterItems: List<FilterItem>,
                                 selectedItems: List<FilterItem>?,
                                 modifier: Modifier = Modifier,
                                 onItemsSelected: (selectedFilterItems: List<FilterItem>) -> Unit = {}) {

    // Rebuilt only when filterItems changes. Each chip keeps its FilterItem as value so a
    // selection can be mapped back in onSelectionChange. Items with children get a chevron, so an
    // item with two children shows one and a leaf shows none.
    val widgetItems: List<ChipGroup.OcmChipGroupItem> = remember(filterItems) {
        filterItems.map { filterItem ->
            ChipGroup.OcmChipGroupItem(
                label = filterItem.title,
                trailingIconResId = if (filterItem.children.isNotEmpty()) {
                    DrawableIds.chevronRight
                } else null,
                value = filterItem
            )
        }
    }

    // Selection is matched by FilterItem equality through contains, and null counts as nothing
    // selected. Example: items [A, B, C] with selected [B, D] marks only B's chip, because D has
    // no chip.
    val selectedItemsWidget: List<ChipGroup.OcmChipGroupItem> = remember(selectedItems) {
        widgetItems.filter { widgetItem: ChipGroup.OcmChipGroupItem ->
            (selectedItems ?: listOf()).contains(widgetItem.value)
        }
    }

    Column(modifier = modifier) {
        TextComposables.showTitleText(text = title, modifier = Modifier.fillMaxWidth())

        FixedWidthSpacer(width = spaceXLarge)

        // The cast back to FilterItem holds because every chip in widgetItems was built with a
        // FilterItem value.
        ChipGroup.SelectionChipGroup(chips = widgetItems,
            modifier = Modifier.fillMaxWidth(),
            selected = selectedItemsWidget,
            onSelectionChange = { widgetItemsList ->
                onItemsSelected(
                    widgetItemsList.map { it.value as FilterItem }
                )
            })
    }
}

/**
 * Submit calls onPrimaryClick and cancel calls onSecondaryClick. The cancel button sits
 * spaceMedium below submit.
 */
@Composable
private fun showActionRow(modifier: Modifier = Modifier,
                          onPrimaryClick: () -> Unit = {},
                          onSecondaryClick: () -> Unit = {}) {
    Column(
        modifier = modifier
    ) {
        ButtonComposables.defaultButton(text = stringResource(StringIds.submit),
            modifier = Modifier.fillMaxWidth(),
            onClick = onPrimaryClick)

        ButtonComposables2.defaultTextButton(text = stringResource(StringIds.cancel),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = spaceMedium),
            onClick = onSecondaryClick)
    }
}
