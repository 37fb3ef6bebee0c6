/*
 * Builds the map search screen in Compose: a search field above a lazy list that shows an
 * empty-state fallback, a no-results fallback, or search history and suggestion sections.
 * MapSearchScreen reads the view model's state and passes it to the stateless
 * MapSearchScreenContent, turning each user callback into an intent. The content reacts to two
 * one-shot flags in the state: requestFocus focuses the field, and requestScrollToTop jumps the
 * list to the first item and then reports back with ResetScrollToTopRequest so the view model can
 * clear the flag. While that flag is set, scrolling does not dismiss the keyboard.
 */
package mapsearch

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.compose.support.rememberGeoDistance
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.core.ui.spaceXXLarge
import app.format2.LocalizationHolder
import app.map2.MapStrings
import app.map.PoiWithIdList
import app.screens.ListScreens
import app.search4.SearchHistoryItem
import app.ui.components.FallbackContent
import app.ui.components.ListComponents
import app.ui.components.ListDivider
import app.ui.components.articleCard
import app.ui.components.titledRow
import app.ui.components.PoiIcons
import app.ui.components.TextComposables
import app.ui.components.TextFieldComposables
import app.ui.effects.OnScrollEffect
import org.koin.androidx.compose.koinViewModel
import suggest.SuggestionResult
import tracking.Tracker

@Composable
internal fun MapSearchScreen(viewModel: MapSearchScreenViewModel = koinViewModel()) {
    // The system back press and the toolbar back button both send HandleBackNavigation, so back
    // handling stays in one place in the view model.
    BackHandler { viewModel.handleIntent(MapSearchScreenViewModel.Intent2.HandleBackNavigation) }
    screenTrack { Tracker.Screen.MapSearchScreen }
    val viewState by rememberViewModelState(viewModel)

    MapSearchScreenContent(
        viewState = viewState,
        onBack = { viewModel.handleIntent(MapSearchScreenViewModel.Intent2.HandleBackNavigation) },
        onSearchChange = { viewModel.handleIntent(MapSearchScreenViewModel.Intent2.HandleSearchChange(it)) },
        onHistoryItemClick = { viewModel.handleIntent(MapSearchScreenViewModel.Intent2.HandleSearchHistoryClick(it)) },
        onSearch = { viewModel.handleIntent(MapSearchScreenViewModel.Intent2.HandleSubmitSearch) },
        onScrolledToTop = { viewModel.handleIntent(MapSearchScreenViewModel.Intent2.ResetScrollToTopRequest) },
        onSuggestionSelected = { viewModel.handleIntent(MapSearchScreenViewModel.Intent2.HandleSuggestionClick(it.subject.idList, it.text)) },
        onDeleteSearchHistoryClick = { viewModel.handleIntent(MapSearchScreenViewModel.Intent2.DeleteSearchHistoryItem(it)) },
    )
}

/**
 * Picks the list mode, recomputed only when the suggestions or the search value change. For
 * example, suggestions = [] with text "  " gives Empty because blank text counts, while
 * suggestions = [] with text "cafe" gives NoResults.
 */
@Composable
private fun listContentState(viewState: MapSearchScreenViewModel.ViewState): ListContentState =
    remember(viewState.suggestions, viewState.searchValue) {
        when {
            // The `== true` check means null suggestions never count as empty, so null always
            // falls through to Content.
            viewState.suggestions?.isEmpty() == true && viewState.searchValue.text.isBlank() -> ListContentState.Empty
            viewState.suggestions?.isEmpty() == true && !viewState.searchValue.text.isBlank() -> ListContentState.NoResults
            else -> ListContentState.Content
        }
    }

/**
 * Every callback defaults to a no-op, so the content can be composed from a ViewState alone.
 */
@Composable
internal fun MapSearchScreenContent(
    viewState: MapSearchScreenViewModel.ViewState,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onBack: () -> Unit = {},
    onSearchChange: (TextFieldValue) -> Unit = {},
    onHistoryItemClick: (SearchHistoryItem) -> Unit = {},
    onSearch: () -> Unit = {},
    onScrolledToTop: () -> Unit = {},
    onSuggestionSelected: (SuggestionResult<PoiWithIdList>) -> Unit = {},
    onDeleteSearchHistoryClick: (SearchHistoryItem) -> Unit = {},
) {
    val listState = rememberLazyListState()
    val listContentState = listContentState(viewState)
    // Wrapping the callbacks lets effects keyed only on state flags call the latest lambdas
    // without restarting when a new lambda arrives.
    val currentOnScrolledToTop by rememberUpdatedState(onScrolledToTop)
    val currentOnSearch by rememberUpdatedState(onSearch)

    // Runs when the flag changes; a change to false does nothing.
    LaunchedEffect(viewState.requestFocus) {
        if (viewState.requestFocus) {
            focusRequester.requestFocus()
        }
    }

    val focusManager = LocalFocusManager.current
    // A user scroll hides the keyboard; a requested scroll to the top does not.
    OnScrollEffect(listState) {
        if (!viewState.requestScrollToTop) {
            focusManager.clearFocus()
        }
    }

    // The callback fires only after scrollToItem returns, so the flag stays set during the jump.
    // The scroll effect above relies on that flag to leave focus alone.
    LaunchedEffect(viewState.requestScrollToTop) {
        if (viewState.requestScrollToTop) {
            listState.scrollToItem(0)
            currentOnScrolledToTop()
        }
    }

    // imePadding keeps the list content above the on-screen keyboard.
    ListScreens.VerticalListScreen(
        modifier = Modifier.imePadding(),
        onNavigationClick = {
            focusManager.clearFocus()
            onBack()
        },
        topContent = { _ ->
            SearchBar(viewState, Modifier.fillMaxWidth(), focusRequester, currentOnSearch, onSearchChange)
        },
        contentPadding = PaddingValues(top = spaceXXLarge - spaceMedium),
        listState = listState,
        verticalArrangement = Arrangement.Top,
    ) {
        // Empty, NoResults and Content exclude each other, so at most one fallback item is added.
        if (listContentState == ListContentState.Empty) {
            addEmptyItem(
                StringIds.search_empty_message,
                StringIds.search_empty_title,
                Modifier.fillMaxWidth().padding(start = spaceLarge, top = 100.dp, end = spaceLarge),
            )
        }
        if (listContentState == ListContentState.NoResults) {
            addNoResultsItem(
                Modifier.fillMaxWidth().padding(start = spaceLarge, top = 100.dp, end = spaceLarge),
            )
        }
        // History appears only in Content mode, so a search whose suggestions list is empty hides
        // the history.
        if (!viewState.searchHistory.isNullOrEmpty() && listContentState == ListContentState.Content) {
            addHeaderItem(
                MapStrings.search_history_title,
                Modifier.fillMaxWidth().padding(horizontal = spaceLarge),
            )
            // Wraps the click handler in a lambda so the item-level history click forwards to
            // onHistoryItemClick.
            addHistorySection(viewState.searchHistory, { onHistoryItemClick(it) }, onDeleteSearchHistoryClick)
            item {
                Spacer(modifier = Modifier.height(spaceLarge))
            }
        }
        // A non-empty suggestions list always means Content mode, so suggestions never appear next
        // to a fallback item.
        if (!viewState.suggestions.isNullOrEmpty()) {
            // The suggestions header is shown only when a history section sits above it. With no
            // history, the suggestions appear without a title.
            if (!viewState.searchHistory.isNullOrEmpty()) {
                addHeaderItem(
                    MapStrings.search_suggestions_title,
                    Modifier.fillMaxWidth().padding(horizontal = spaceLarge),
                )
            }
            addSuggestionSection(viewState.suggestions, onSuggestionSelected)
        }
    }
}

@Composable
private fun SearchBar(
    viewState: MapSearchScreenViewModel.ViewState,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onSearch: () -> Unit = {},
    onSearchChange: (TextFieldValue) -> Unit = {},
) {
    // The keyboard's IME action submits the search through onSearch, and every edit goes to
    // onSearchChange as a full TextFieldValue.
    TextFieldComposables.TextField(
        modifier = modifier.fillMaxWidth().padding(start = spaceLarge, end = spaceLarge, bottom = spaceMedium),
        placeholder = stringResource(StringIds.search_placeholder),
        value = viewState.searchValue,
        innerType = { Icon(imageVector = Icons.Default.Search, contentDescription = null) },
        focusRequester = focusRequester,
        onImeAction = onSearch,
        onValueChange = onSearchChange,
    )
}

/**
 * Bolds characters from startIndex up to but not including endIndex. For example, "Cafe Central"
 * with 0 and 4 bolds "Cafe". Both indices must lie within value.
 */
private fun buildHighlightedText(startIndex: Int, endIndex: Int, value: String): AnnotatedString {
    return AnnotatedString.Builder().apply {
        append(value)
        addStyle(
            SpanStyle(fontWeight = FontWeight.Bold),
            start = startIndex,
            end = endIndex,
        )
    }.toAnnotatedString()
}

/**
 * Adds a single list item showing the empty-search image with a title and message from the given
 * resource ids.
 */
private fun LazyListScope.addEmptyItem(messageRes: Int, titleRes: Int, modifier: Modifier) = item {
    val image = painterResource(DrawableIds.img_search_empty)
    FallbackContent.showFallback(
        stringResource(titleRes),
        stringResource(messageRes),
        modifier,
        image,
    )
}

/**
 * Uses the same title and message strings as the empty state, with a different image.
 */
private fun LazyListScope.addNoResultsItem(modifier: Modifier) = item {
    val image = painterResource(DrawableIds.img_no_results)
    FallbackContent.showFallback(
        stringResource(StringIds.search_empty_title),
        stringResource(StringIds.search_empty_message),
        modifier,
        image,
    )
}

/**
 * animateItem lets the header animate as sections appear and disappear.
 */
private fun LazyListScope.addHeaderItem(headerRes: Int, modifier: Modifier) = item {
    TextComposables.SectionHeader(
        text = stringResource(headerRes),
        modifier = modifier.animateItem(),
        uppercase = false,
        showDivider = false,
    )
}

/**
 * Each row is keyed by poiId, falling back to id when poiId is null, so rows keep their state and
 * animate when the history changes.
 */
private fun LazyListScope.addHistorySection(
    history: List<SearchHistoryItem>,
    onHistoryClick: (SearchHistoryItem) -> Unit,
    onDeleteSearchHistoryClick: (SearchHistoryItem) -> Unit,
) = items(
    items = history,
    key = { it.poiId ?: it.id },
    contentType = { "searchHistory" },
) { item ->
    val distanceMeters by rememberGeoDistance(item.location)
    val historyIcon = painterResource(DrawableIds.ic_history)
    val deleteIcon = painterResource(DrawableIds.ic_close)
    // The subtitle is the formatted distance when rememberGeoDistance yields one; otherwise it is
    // "zipCode city" from the address. With neither available it is null.
    ListComponents.articleCard(
        title = item.text,
        item = { item },
        modifier = Modifier.fillMaxWidth().animateItem(),
        icon = { historyIcon },
        trailingIcon = { deleteIcon },
        onDelete = { onDeleteSearchHistoryClick(item) },
        subtitle = distanceMeters?.let { LocalizationHolder.periodFormatter.format(it) }
            ?: item.address?.let { "${it.zipCode} ${it.city}" },
        onClick = { onHistoryClick(item) },
    )
    // Each history row is followed by its own divider, so the last row also has one.
    ListDivider(Modifier.fillMaxWidth().animateItem())
}

/**
 * Suggestions are keyed by their display text. contentType uses the runtime class name, so Compose
 * reuses row compositions only between suggestions of the same class.
 */
private fun LazyListScope.addSuggestionSection(
    suggestions: List<SuggestionResult<PoiWithIdList>>,
    onSuggestionClick: (SuggestionResult<PoiWithIdList>) -> Unit,
) = items(
    items = suggestions,
    key = { it.text },
    contentType = { it.javaClass.simpleName },
) { suggestion ->
    ListComponents.titledRow(
        text = buildHighlightedText(suggestion.matchIndexStart, suggestion.matchIndexEnd, suggestion.text),
        onLongClick = {},
        modifier = Modifier.fillMaxWidth().animateItem(),
        icon = { PoiIcons.CategoryIcon(suggestion.subject.type) },
        onClick = { onSuggestionClick(suggestion) },
    )
    // As with history rows, every suggestion gets a trailing divider that animates with its row.
    ListDivider(Modifier.fillMaxWidth().animateItem())
}
