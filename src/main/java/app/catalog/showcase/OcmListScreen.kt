@file:OptIn(ExperimentalFoundationApi::class)

package app.catalog.showcase

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.catalog.R
import app.catalog.components.ActiveChipGroupMultiselect
import app.catalog.components.ActiveChipGroupSingleSelect
import app.catalog.components.CodeSnippetContent
import app.catalog.components.CouponSections
import app.catalog.components.Sequence
import app.catalog.components.TextFieldGroup
import app.core.ui.spaceExtraSmall
import app.core.ui.spaceLarge
import app.core.viewmodel.collectViewState
import app.deals4.Deal
import app.screens.OcmScreens
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import org.koin.androidx.compose.koinViewModel

@Composable
fun ShowScreen(
    viewModel: ComponentsDetailViewModel = koinViewModel()
) {
    val viewState by viewModel.collectViewState()
    val context = LocalContext.current

    // A missing selection falls back to epoch millisecond 0, which lies before the picker's
    // earliest allowed day.
    val datePicker = rememberDatePicker(viewState.selectedDateMillis ?: 0L) { millis ->
        viewModel.handleIntent(ComponentsDetailViewModel.ViewIntent.DateSelected(millis))
    }

    // Keyed on viewState, so every new view state builds a fresh holder that reads from that
    // snapshot.
    val textFieldHandler = remember(viewModel, viewState) {
        ScreenStateHolder(viewModel, viewState)
    }
    // Rebuilt when the view model, view state, context or date picker changes, even though only
    // the first two are passed to the constructor.
    val chipHandler = remember(viewModel, viewState, context, datePicker) {
        CatalogListState(viewModel, viewState)
    }

    ShowScreenRecomposed(
        viewState = viewState,
        textFieldHandler = textFieldHandler,
        chipHandler = chipHandler,
        countdownTime = viewState.remainingCountdownTime,
        onHtmlDemoClick = {
            viewModel.handleIntent(ComponentsDetailViewModel.ViewIntent.NavigateToHtmlDemoScreen)
        },
        onStatusScreenClick = {
            viewModel.handleIntent(ComponentsDetailViewModel.ViewIntent.NavigateToStatusScreenDemo)
        },
        onStickyToggle = { isSticky ->
            viewModel.handleIntent(ComponentsDetailViewModel.ViewIntent.NavigateToStickyButtonScreenDemo(isSticky))
        },
        onFormattersClick = {
            viewModel.handleIntent(ComponentsDetailViewModel.ViewIntent.NavigateToFormattersScreenDemo)
        },
        onBackClick = {
            viewModel.handleIntent(ComponentsDetailViewModel.ViewIntent.NavigateBack)
        },
        onRedeemCode = { dealType, redeemChannel, code ->
            viewModel.handleIntent(ComponentsDetailViewModel.ViewIntent.NavigateToDealRedeemScreen(dealType, redeemChannel, code))
        }
    )
}

@Composable
private fun ShowScreenRecomposed(
    viewState: ComponentsDetailViewModel.ViewState,
    textFieldHandler: ScreenStateHolder,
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
    // LocalContext is read here because the LazyListScope builder below is not composable and
    // cannot read composition locals, so the voucher section receives the context as a plain
    // argument.
    OcmScreens.OcmVerticalListScreen(
        title = viewState.type.title,
        onBackClick = onBackClick,
        contentPadding = PaddingValues(bottom = spaceLarge),
    ) {
        // Some categories open a dedicated demo screen instead of adding list items.
        when(viewState.type) {
            ComponentCategory.OPENING_HOURS -> addOpeningHoursItems()
            ComponentCategory.VOUCHER_CODE -> addVoucherCodeItems(context)
            ComponentCategory.FORMATTERS -> onFormattersClick()
            ComponentCategory.TAGS -> addTagsItems()
            ComponentCategory.LOGO_CARD -> addLogoCardItems()
            ComponentCategory.TEXT_FIELD -> addTextFieldItems(textFieldHandler)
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
            ComponentCategory.DEAL_REDEEM_CARD -> addDealRedeemCardItems(onRedeemCode)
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
            ComponentCategory.STICKY_BUTTON -> onStickyToggle(true)
            ComponentCategory.STATUS_SCREEN -> onStatusScreenClick()
            ComponentCategory.STICKY_BUTTON_SCROLLABLE -> onStickyToggle(false)
            ComponentCategory.ICON_TEXT_ROW -> addIconTextRowItems()
            ComponentCategory.TEASER -> addTeaserItems()
            ComponentCategory.TEASER_CARD -> addTeaserCardItems()
            ComponentCategory.CHIP -> addChipItems(viewState, chipHandler)
            ComponentCategory.ACCORDION -> addAccordionItems()
            ComponentCategory.BUTTON -> addButtonItems()
            ComponentCategory.HOLOGRAM -> addHologramItems()
            ComponentCategory.HTML_DEMO -> onHtmlDemoClick()
        }
    }
}

@Composable
private fun rememberDatePicker(selection: Long, onDateSelected: (Long) -> Unit): MaterialDatePicker<Long> {
    // now is read on every composition, but the picker below is rebuilt only when selection
    // changes, so the allowed window stays fixed from the moment the current picker was built.
    val now = Clock.System.now()
    // A new selection produces a new picker instance, and that instance is also a key of
    // chipHandler, so picking a date rebuilds the chip state holder too.
    return remember(selection) {
        // The window runs from now to three calendar months later, counted in Europe/Berlin local
        // time, so it spans 89 to 92 days depending on the starting month.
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
 * Like most sections below, this adds one sticky demo header followed by one scrolling item.
 */
private fun LazyListScope.addAccordionItems()
{
    stickyHeader { AccordionSection() }
    item { DocumentCard() }
}

private fun LazyListScope.addAppBarItems()
{
    stickyHeader { CustomTopAppBar() }
    item { PastaAppBar() }
}

private fun LazyListScope.addBottomNavigationItems()
{
    stickyHeader { MainBottomNavigation() }
    // The empty title shows the item with only its cart icon.
    item { ProductNavItem(title = "", icon = Icons.Default.ShoppingCart) }
}

private fun LazyListScope.addButtonCardsItems()
{
    stickyHeader { SegmentedButtonGreyNoOutlineSelected() }
    item { SelectableCardsGrey() }
}

/**
 * Each stickyHeader stays pinned at the top until the next header scrolls up and replaces it, so
 * every header here sticks above the item that follows it.
 */
private fun LazyListScope.addButtonItems()
{
    stickyHeader { Primary() }
    item { PrimaryLoading() }
    stickyHeader { Secondary() }
    item { SecondaryLoading() }
    stickyHeader { Text() }
    item { TextLoading() }
    stickyHeader { Outline() }
    item { OutlineLoading() }
    stickyHeader { WhiteOutlined() }
    item { WhiteOutlinedLoading() }
    stickyHeader { WhiteOutlinedWithIcon() }
    item { WhiteOutlinedWithIconAndLabel() }
    stickyHeader { WhiteOutlinedWithIconAndLabelLoading() }
    item { PrimaryFixedHeightWithIconAndIconRight() }
    stickyHeader { PrimaryFixedHeightWithIconAndLabelLeft() }
    item { SecondaryIconButton() }
}

private fun LazyListScope.addCardsItems()
{
    stickyHeader { CustomCard() }
    // The same card is repeated fifteen times so the list is long enough to scroll under the
    // sticky header. The callback ignores changes and the option list is empty.
    items(15) { ProductQuantityCard(selectedQuantity = 1, onQuantityChanged = {}, quantityOptions = emptyList()) }
}

/**
 * viewState is not read here. The chips take their state and callbacks from chipHandler.
 */
private fun LazyListScope.addChipItems(viewState: ComponentsDetailViewModel.ViewState, chipHandler: CatalogListState)
{
    stickyHeader { FilterChips() }
    item { VoucherFilterChipGroup() }
    // Multiselect takes the change callback and the chip list, while single-select below takes the
    // click callback and the selected index.
    item { ActiveChipGroupMultiselect(chipHandler.onSelectionChange, chipHandler.chipListItems) }
    item { ActiveChipGroupSingleSelect(chipHandler.onItemClick, chipHandler.selectedIndex) }
}

private fun LazyListScope.addClubCardItems()
{
    stickyHeader { RewardsClubLogoCard() }
    item { ClubCard() }
}

private fun LazyListScope.addClubHeaderItems()
{
    stickyHeader { ClubHeader() }
    item { ClubScreen() }
}

private fun LazyListScope.addColorItems()
{
    stickyHeader { ColorPicker() }
    item { ColorPicker2() }
}

private fun LazyListScope.addContextMenuItems()
{
    stickyHeader { MultiActionMenuDemo() }
    item { SingleActionMenuDemo() }
}

private fun LazyListScope.addCountdownItems(countdownTime: Long)
{
    stickyHeader {CountDownView() }
    item { Sequence(countdownTime) }
}

private fun LazyListScope.addDealCardItems()
{
    stickyHeader { DealCard() }
    item { DealCardWithBorder() }
}

private fun LazyListScope.addDealRedeemCardItems(onRedeemCode: (Deal.DealKind, Deal.Channel, String?) -> Unit)
{
    stickyHeader { DealRedeemCardDemo() }
    // Redeem clicks pass the deal kind, channel and optional code straight to the caller's
    // callback.
    item {  CouponSections(onRedeemCode = onRedeemCode)
    }
}

private fun LazyListScope.addDialogItems()
{
    stickyHeader { PermissionsDialog(onConfirm = { }, onDismiss = {}, actionText = "action") }
    item { SyncErrorDialog("text", {}, {}, "text") }
}

private fun LazyListScope.addDividerItems()
{
    stickyHeader { DividerDemo() }
    item { ThickDividerWithText() }
}

private fun LazyListScope.addDropdownItems()
{
    stickyHeader { Dropdown() }
    item { ExposedDropdown() }
}

private fun LazyListScope.addFallbackItems()
{
    stickyHeader { TextWithFallbackPlaceholder() }
    item { FlagWithFallbackImage() }
}

private fun LazyListScope.addFontItems()
{
    stickyHeader { UrbanistTypography() }
    item { UrbanistTypography2() }
}

private fun LazyListScope.addHologramItems() {
    stickyHeader { Hologram() }
    item { HologramStripe() }
}

private fun LazyListScope.addIconItems()
{
    stickyHeader { DrawableIcon() }
    item { DrawableIcon2() }
    stickyHeader { DrawableIcon3() }
    item { ImageVectorIcon() }
    stickyHeader { VectorIcon() }
    item { GlideImage(R.drawable.placeholder_deal, 35f) }
}

private fun LazyListScope.addIconTextRowItems()
{
    stickyHeader { IconTextRow() }
    item { ReusableIconTextRow() }
}

private fun LazyListScope.addImageItems()
{
    stickyHeader { ImagePlaceholder(contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(12.dp)).then(Modifier.background(color = colorResource(id = R.color.indicator_white)))) }
    // The pager state has exactly one page, so the indicator shows a single dot.
    item { DotsIndicator(pagerBack = rememberPagerState(pageCount = { 1 }), modifier = Modifier.padding(horizontal = spaceExtraSmall)) }
}

private fun LazyListScope.addListItemItems()
{
    stickyHeader { SimpleListItem("text", isSelected = false, {}) }
    item { SectionHeader("title") }
}

private fun LazyListScope.addLogoCardItems()
{
    stickyHeader { ProductLogoCard(modifier = Modifier.fillMaxWidth() ) }
    // The header above uses the default product, and this item shows the null-product variant.
    item { ProductLogoCard(product = null, modifier = Modifier.fillMaxWidth() ) }
}

private fun LazyListScope.addOpeningHoursItems()
{
    stickyHeader { OpeningHours() }
    item { StoreOpeningHoursScreenPreview() }
}

private fun LazyListScope.addPageIndicatorItems()
{
    stickyHeader { PagerIndicator() }
    item { PagerIndicator(gradientColors = listOf(colorResource(id = R.color.pink_100), colorResource(id = R.color.pink_200) ),) }
}

private fun LazyListScope.addPoiCardItems()
{
    stickyHeader { PoiCard() }
    item { PoiCardDemo() }
}

private fun LazyListScope.addSearchBarItems()
{
    stickyHeader { ProductSearchPreview() }
    item { CustomSearchBar() }
}

private fun LazyListScope.addSnackbarItems()
{
    stickyHeader { SimpleSuccessSnackbarLightDemo() }
    item { SimpleSuccessSnackbarDarkDemo() }
}

private fun LazyListScope.addSpacingItems()
{
    stickyHeader { ThickHorizontalSpacing() }
    item { ThickVerticalSpacing() }
}

private fun LazyListScope.addSwitchItems()
{
    stickyHeader { CustomSwitch() }
    item { CustomSwitch2() }
}

private fun LazyListScope.addTabsItems()
{
    stickyHeader { BasicTabs() }
    item { CustomTabRow() }
}

private fun LazyListScope.addTagsItems()
{
    stickyHeader { TagsView() }
    item { TagsViewPreview("Jamie Sample", isChecked = true, onClick = {}) }
}

private fun LazyListScope.addTeaserCardItems()
{
    stickyHeader { TeaserCard() }
    item { TeaserCardPreview() }
}

private fun LazyListScope.addTeaserItems()
{
    stickyHeader { Teaser() }
    item { Teaser2() }
}

/**
 * Both variants of TextFieldGroup are shown: the parameterless one as the header and the
 * state-driven one as the item.
 */
private fun LazyListScope.addTextFieldItems(textFieldHandler: ScreenStateHolder)
{
    stickyHeader { TextFieldGroup() }
    item {
        // Arguments are positional, so their order must match the TextFieldGroup parameter list.
        // Each value is paired with its change callback where the field is editable.
        TextFieldGroup(
            textFieldHandler.text,
            textFieldHandler.onTextChange,
            textFieldHandler.password,
            textFieldHandler.onPasswordChange,
            textFieldHandler.isPasswordVisible,
            textFieldHandler.onPasswordVisibilityChange,
            textFieldHandler.searchQuery,
            textFieldHandler.onSearchQueryChange,
            textFieldHandler.onCancel,
            textFieldHandler.multilineText,
            textFieldHandler.onMultilineTextChange,
            textFieldHandler.errorText,
            textFieldHandler.onErrorTextChange,
            textFieldHandler.isError,
            textFieldHandler.numberText,
            textFieldHandler.onNumberTextChange,
            textFieldHandler.disabledText,
            textFieldHandler.dropdownValue,
            textFieldHandler.onDropdownValueChange,
        )
    }
}

private fun LazyListScope.addVoucherCodeItems(context: Context)
{
    stickyHeader { VoucherCodeSection() }
    // Each snack message from the snippet is shown as a short toast using the screen's context.
    item { CodeSnippetContent(onSnackClicked = { msg ->
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }) }
}
