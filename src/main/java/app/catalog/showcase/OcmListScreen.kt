/*
 * Builds a catalog detail screen that shows one component category as a scrollable list of preview
 * sections. ShowScreen collects the view model's state, builds a date picker and a chip handler
 * from it, and passes the state plus intent-sending callbacks down to ShowScreenRecomposed. That
 * composable picks a branch by viewState.type: most branches call a LazyListScope helper that adds
 * a sticky header and zero or more preview rows, while a few send an intent to the view model
 * instead of adding rows. User actions reach the view model only as ViewIntent values passed to
 * handleIntent.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package app.catalog.showcase

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.compose.support.rememberViewModelState
import app.core.ui.spaceLarge
import app.deals4.Deal
import app.screens.PullRefreshScreen
import app.ui.preview.*
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import kotlin.time.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import org.koin.androidx.compose.koinViewModel

/**
 * The view model defaults to the one Koin provides for this composition, so callers normally pass
 * nothing.
 */
@Composable
fun ShowScreen(
    viewModel: ComponentsDetailViewModel = koinViewModel()
) {
    // Delegated read, so every new state from the view model recomposes this function and
    // everything below it that reads viewState.
    val viewState by rememberViewModelState(viewModel)
    val context = LocalContext.current

    // A null datePickerDate becomes 0L, the epoch start in milliseconds, as the initial selection.
    // Confirming a date in the picker sends DateSelected with the chosen milliseconds.
    val datePicker = rememberDatePicker(viewState.datePickerDate ?: 0L) { millis ->
        viewModel.handleIntent(ComponentsDetailViewModel.ViewIntent.DateSelected(millis))
    }

    // Keyed on viewState among other values, so a fresh CatalogListState is built for each new
    // state and the chip section reads from the latest state. Context and datePicker only act as
    // keys here and are not passed in.
    val chipHandler = remember(viewModel, viewState, context, datePicker) {
        CatalogListState(viewModel, viewState)
    }

    // To know which intent a callback sends, read the lambda rather than the parameter name. For
    // example, onFormattersClick sends RefreshComponents, onStatusScreenClick sends HideComponents
    // and onHtmlDemoClick sends ShowComponents.
    ShowScreenRecomposed(
        viewState = viewState,
        chipHandler = chipHandler,
        countdownTime = viewState.remainingCountdownTime,
        onHtmlDemoClick = {
            viewModel.handleIntent(ComponentsDetailViewModel.ViewIntent.ShowComponents)
        },
        onStatusScreenClick = {
            viewModel.handleIntent(ComponentsDetailViewModel.ViewIntent.HideComponents)
        },
        onStickyToggle = { isSticky ->
            viewModel.handleIntent(ComponentsDetailViewModel.ViewIntent.NavigateToStickyButtonScreenDemo(isSticky))
        },
        onFormattersClick = {
            viewModel.handleIntent(ComponentsDetailViewModel.ViewIntent.RefreshComponents)
        },
        onBackClick = {
            viewModel.handleIntent(ComponentsDetailViewModel.ViewIntent.NavigateBack)
        },
        onRedeemCode = { dealType, redeemChannel, code ->
            viewModel.handleIntent(ComponentsDetailViewModel.ViewIntent.NavigateToDealRedeemScreen(dealType, redeemChannel, code))
        }
    )
}

/**
 * Everything shown comes from viewState and the parameters. The defaults for countdownTime and the
 * callbacks let it be called with only the state and the chip handler.
 */
@Composable
private fun ShowScreenRecomposed(
    viewState: ComponentsDetailViewModel.ViewState,
    chipHandler: CatalogListState,
    countdownTime: Long = 0L,
    onHtmlDemoClick: () -> Unit = {},
    onStatusScreenClick: () -> Unit = {},
    onStickyToggle: (Boolean) -> Unit = {},
    onFormattersClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
    onRedeemCode: (Deal.DealKind, Deal.Channel, String?) -> Unit = { _, _, _ -> },
) {
    val context = LocalContext.current
    // The trailing block builds the list content. Branches that call a callback send their intent
    // whenever this block runs, not on a tap, and add no rows of their own.
    PullRefreshScreen.LazyColumnScreen(
        title = viewState.type.label,
        onBack = onBackClick,
        contentPadding = PaddingValues(bottom = spaceLarge),
    ) {
        // Some categories open a dedicated demo screen instead of adding list items.
        when(viewState.type) {
            ComponentCategory.OPENING_HOURS -> addOpeningHoursItems()
            ComponentCategory.VOUCHER_CODE -> addVoucherCodeItems(context)
            // Sends RefreshComponents while the content is built; this category adds neither a
            // header nor rows.
            ComponentCategory.FORMATTERS -> onFormattersClick()
            ComponentCategory.TAGS -> addTagsItems()
            ComponentCategory.LOGO_CARD -> addLogoCardItems()
            ComponentCategory.TEXT_FIELD -> addTextFieldItems()
            ComponentCategory.LIST_ITEM -> addListItemItems()
            ComponentCategory.APP_BAR -> addAppBarItems()
            ComponentCategory.ICON -> addIconItems()
            ComponentCategory.DEAL_CARD -> addDealCardItems()
            ComponentCategory.POI_CARD -> addPoiCardItems()
            ComponentCategory.COLOR -> addColorItems()
            ComponentCategory.DIVIDER -> addDividerItems()
            ComponentCategory.SPACING -> addSpacingItems()
            ComponentCategory.BOTTOM_NAVIGATION -> addBottomNavigationItems()
            ComponentCategory.SEARCH_BAR -> addSearchBarItems()
            ComponentCategory.CLUB_HEADER -> addClubHeaderItems()
            ComponentCategory.IMAGE -> addImageItems()
            ComponentCategory.CONTEXT_MENU -> addContextMenuItems()
            ComponentCategory.PAGE_INDICATOR -> addPageIndicatorItems()
            // The callback is handed to the section, which takes a deal kind, a channel and an
            // optional code, matching NavigateToDealRedeemScreen. The section adds only its
            // header, so no row there invokes the callback.
            ComponentCategory.DEAL_REDEEM_CARD -> addDealRedeemCardItems(onRedeemCode)
            // Receives remainingCountdownTime from the state, so each new value rebuilds the
            // countdown row.
            ComponentCategory.COUNTDOWN -> addCountdownItems(countdownTime)
            ComponentCategory.FONT -> addFontItems()
            ComponentCategory.FALLBACK_ITEM -> addFallbackItems()
            ComponentCategory.TABS -> addTabsItems()
            ComponentCategory.DROPDOWN -> addDropdownItems()
            ComponentCategory.CLUB_CARD -> addClubCardItems()
            ComponentCategory.CARDS -> addCardsItems()
            ComponentCategory.SNACKBAR -> addSnackbarItems()
            ComponentCategory.SWITCH -> addSwitchItems()
            ComponentCategory.DIALOG -> addDialogItems()
            ComponentCategory.BUTTON_CARDS -> addButtonCardsItems()
            // The sticky button category sends the sticky-screen intent with true. The scrollable
            // variant below sends it with false, and that flag is the only difference between
            // them.
            ComponentCategory.STICKY_BUTTON -> onStickyToggle(true)
            ComponentCategory.STATUS_SCREEN -> onStatusScreenClick()
            ComponentCategory.STICKY_BUTTON_SCROLLABLE -> onStickyToggle(false)
            ComponentCategory.ICON_TEXT_ROW -> addIconTextRowItems()
            ComponentCategory.TEASER -> addTeaserItems()
            ComponentCategory.TEASER_CARD -> addTeaserCardItems()
            // Only the chip section takes the chip handler, so CatalogListState matters for this
            // category alone.
            ComponentCategory.CHIP -> addChipItems(chipHandler)
            ComponentCategory.ACCORDION -> addAccordionItems()
            ComponentCategory.BUTTON -> addButtonItems()
            ComponentCategory.HOLOGRAM -> addHologramItems()
            ComponentCategory.HTML_DEMO -> onHtmlDemoClick()
        }
    }
}

/**
 * Returns a Material date picker with the given selection preselected. Its selectable range runs
 * from the current instant to three calendar months later, with the months added in the
 * Europe/Berlin time zone.
 */
@Composable
private fun rememberDatePicker(selection: Long, onDateSelected: (Long) -> Unit): MaterialDatePicker<Long> {
    // Read on every recomposition, but only used when remember below rebuilds the picker. The
    // range start therefore stays fixed at the moment the picker was built for this selection.
    val now = Clock.System.now()
    // Keyed only on selection, so a new selection value builds a new picker with a fresh range. A
    // new onDateSelected lambda from a later recomposition is not picked up; the listener keeps
    // the one from the composition that built the picker.
    return remember(selection) {
        MaterialDatePicker.Builder.datePicker()
            .setCalendarConstraints(
                CalendarConstraints.Builder()
                    .setStart(now.toEpochMilliseconds())
                    .setEnd(now.plus(3, DateTimeUnit.MONTH, TimeZone.of("Europe/Berlin")).toEpochMilliseconds())
                    .build()
            )
            .setSelection(selection)
            .build()
            .apply { addOnPositiveButtonClickListener(onDateSelected::invoke) }
    }
}

/**
 * Each section helper appends to the lazy list in call order: first a sticky header that stays
 * pinned while its rows scroll, then any preview rows. No keys are given, so rows are identified
 * by position.
 */
private fun LazyListScope.addAccordionItems()
{
    stickyHeader { LabelPreview("Accordion") }
}

private fun LazyListScope.addAppBarItems()
{
    stickyHeader { AppBarHeader() }
    item { AppBar() }
}

private fun LazyListScope.addBottomNavigationItems()
{
    stickyHeader { LabelPreview("BottomNavigation") }
}

private fun LazyListScope.addButtonCardsItems()
{
    stickyHeader { LabelPreview("Button Cards") }
    // Passes a prebuilt item lambda directly instead of wrapping it in a new one.
    // ColorSwatchesItem, PoiCardsItem, ToggleItem and ChipsItem are used the same way below.
    item(content = TextStylesItem)
}

private fun LazyListScope.addClubCardItems()
{
    stickyHeader { ClubCardsHeader() }
}

private fun LazyListScope.addClubHeaderItems()
{
    stickyHeader { ClubHeadersHeader() }
    item(content = ColorSwatchesItem)
}

private fun LazyListScope.addColorItems()
{
    stickyHeader { LabelPreview("Colors") }
}

private fun LazyListScope.addContextMenuItems()
{
    stickyHeader { LabelPreview("Context Menu") }
}

private fun LazyListScope.addDealCardItems()
{
    stickyHeader { LabelPreview("Deal Card") }
}

private fun LazyListScope.addDialogItems()
{
    stickyHeader { LabelPreview("Dialog") }
}

private fun LazyListScope.addDividerItems()
{
    stickyHeader { LabelPreview("Divider") }
    item { SimpleComponentView() }
}

private fun LazyListScope.addDropdownItems()
{
    stickyHeader { LabelPreview("Dropdown") }
    item { ItemSelector() }
}

private fun LazyListScope.addFallbackItems()
{
    stickyHeader { LabelPreview("Fallback Item") }
    item { ErrorScreen() }
}

private fun LazyListScope.addFontItems()
{
    stickyHeader { LabelPreview("Fonts") }
}

private fun LazyListScope.addHologramItems()
{
    stickyHeader { LabelPreview("Hologram") }
}

private fun LazyListScope.addIconItems()
{
    stickyHeader { LabelPreview("Icons") }
    // These are three separate items, so each gallery is composed and disposed on its own as the
    // list scrolls. Their order here is their order on screen.
    item { IconGallery.serviceIcons() }
    item { IconGallery.shopIcons() }
    item { IconGallery.navigationIcons() }
}

private fun LazyListScope.addIconTextRowItems()
{
    stickyHeader { LabelPreview("Icon Text Row") }
}

private fun LazyListScope.addImageItems()
{
    stickyHeader { LabelPreview("Image") }
    item { loadingStates() }
}

private fun LazyListScope.addListItemItems()
{
    stickyHeader { LabelPreview("List item") }
}

private fun LazyListScope.addLogoCardItems()
{
    stickyHeader { LabelPreview("Logo Card") }
}

private fun LazyListScope.addOpeningHoursItems()
{
    stickyHeader { LabelPreview("OpeningHours") }
}

private fun LazyListScope.addPageIndicatorItems()
{
    stickyHeader { LabelPreview("PageIndicator") }
}

private fun LazyListScope.addPoiCardItems()
{
    stickyHeader { LabelPreview("Poi Card") }
    item(content = PoiCardsItem)
}

private fun LazyListScope.addSearchBarItems()
{
    stickyHeader { SearchBarHeader() }
    item { searchFields() }
}

private fun LazyListScope.addSnackbarItems()
{
    stickyHeader { SnackbarHeader() }
}

private fun LazyListScope.addSpacingItems()
{
    stickyHeader { SpacingHeader() }
    item { spacingDemo() }
}

private fun LazyListScope.addSwitchItems()
{
    stickyHeader { SwitchHeader() }
    item(content = ToggleItem)
}

private fun LazyListScope.addTabsItems()
{
    stickyHeader { TabsHeader() }
}

private fun LazyListScope.addTagsItems()
{
    stickyHeader { LabelPreview("Tags") }
}

private fun LazyListScope.addTeaserCardItems()
{
    stickyHeader { LabelPreview("Teaser Card") }
}

private fun LazyListScope.addTeaserItems()
{
    stickyHeader { LabelPreview("Teaser") }
}

/**
 * Like most sections, this adds one sticky demo header; the buttons follow as items.
 */
private fun LazyListScope.addButtonItems()
{
    stickyHeader { LabelPreview("Buttons") }
}

/**
 * The card is repeated fifteen times so the list is long enough to scroll under the sticky header.
 */
private fun LazyListScope.addCardsItems()
{
    stickyHeader { CardsHeader() }
    // IndexedItemsContent is called once for each index from 0 to 14.
    items(15, itemContent = IndexedItemsContent)
}

private fun LazyListScope.addChipItems(chipHandler: CatalogListState)
{
    stickyHeader { ChipsHeader() }
    item(content = ChipsItem)
    // Nulls from the multiselect group are dropped before onSelectionChange sees the list, and
    // chipHandler.items feeds the group its chips.
    item { ActiveChipGroupMultiselect({ chipHandler.onSelectionChange(it.filterNotNull()) }, chipHandler.items) }
    // Click handler and selected index come from the same handler as the multiselect row. Both
    // groups therefore reflect the state that CatalogListState was built from.
    item { ActiveChipGroupSingleSelect(chipHandler.onItemClick, chipHandler.selectedIndex) }
}

private fun LazyListScope.addCountdownItems(countdownTime: Long)
{
    stickyHeader { LabelPreview("Countdown") }
    item { colorBoxDemo(countdownTime) }
}

private fun LazyListScope.addDealRedeemCardItems(onRedeemCode: (Deal.DealKind, Deal.Channel, String?) -> Unit)
{
    stickyHeader { LabelPreview("DealRedeemCard") }
    // CouponSections (app/ui/preview) stays out: its SensorGradientBar builds sensor.SensorDataManager,
    // which reads the display of the application context and throws.
}

/**
 * TextFieldGroup (app/ui/preview/TextFieldVariants.kt) is not in the build yet.
 */
private fun LazyListScope.addTextFieldItems()
{
    stickyHeader { LabelPreview("Textfield") }
}

private fun LazyListScope.addVoucherCodeItems(context: Context)
{
    stickyHeader { LabelPreview("VoucherCode") }
}
