/*
 * Builds full-screen scaffolds around a lazy list or grid, and a separate column with a pinned
 * bottom area. LazyColumnScreen and LazyGridScreen pass their options to the private LazyScreen.
 * LazyScreen owns the pull-to-refresh indicator state, works out whether the content has scrolled,
 * places the optional snackbar host and picks a layout with or without the top bar. LazyScreen
 * hands its content lambda a PaddingValues, which each wrapper uses as the list or grid
 * contentPadding. Each wrapper passes the same scroll state both to LazyScreen, which reads it for
 * the scrolled flag, and to the list or grid, which drives it. StickyContentLazyColumn does not
 * use LazyScreen and has no refresh, top bar or snackbar.
 */
package app.screens

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.support.NavigationIcon
import app.core.ui.FixedHeightSpacer
import app.ui.components.MaterialButtons
import kotlinx.coroutines.delay
import theme.snackbarBottomPadding

/**
 * Stateless holder, so callers reach these composables as PullRefreshScreen.LazyColumnScreen and
 * so on.
 */
object PullRefreshScreen {

    /**
     * Shared body of both refreshable screens. It wraps everything in a PullToRefreshBox and
     * layers the snackbar host over the content in one Box. The content lambda renders the
     * scrollable area with the padding it receives. hideTopBar and collapsingHeader can only be
     * changed through LazyColumnScreen, because LazyGridScreen leaves them at false.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun LazyScreen(
        modifier: Modifier = Modifier,
        title: String? = null,
        largeTitle: Boolean = false,
        isRefreshEnabled: Boolean = false,
        isRefreshing: Boolean = false,
        onRefresh: () -> Unit = {},
        snackbarHostState: SnackbarHostState? = null,
        navigationIcon: NavigationIcon = NavigationIcon.Back,
        onBack: () -> Unit = {},
        hideTopBar: Boolean = false,
        collapsingHeader: Boolean = false,
        showNavigationIcon: Boolean = true,
        contentPadding: PaddingValues? = null,
        scrollableState: ScrollableState? = null,
        actions: @Composable RowScope.(Float) -> Unit = {},
        subHeader: (@Composable ColumnScope.(Boolean) -> Unit)? = null,
        content: @Composable (PaddingValues) -> Unit,
    ) {
        // True once the list or grid has been scrolled away from its very top.
        val isScrolled by remember(scrollableState) {
            // derivedStateOf makes readers recompose only when the Boolean flips, not on every
            // pixel of scrolling. remember is keyed on scrollableState, so a new state object gets
            // a fresh derivation. With index 0 and offset 0 the result is false. With index 0 and
            // offset 12, or index 3 and offset 0, it is true. Any ScrollableState that is neither
            // a LazyListState nor a LazyGridState, and null, always yields false.
            derivedStateOf {
                when (scrollableState) {
                    is LazyListState ->
                        scrollableState.firstVisibleItemIndex != 0 || scrollableState.firstVisibleItemScrollOffset > 0
                    is LazyGridState ->
                        scrollableState.firstVisibleItemIndex != 0 || scrollableState.firstVisibleItemScrollOffset > 0
                    else -> false
                }
            }
        }
        // Local copy of the caller's refresh flag that a pull can force to true. Because remember
        // is keyed on isRefreshing, each change of the caller's value replaces this state with
        // that new value.
        var isRefreshingFixed by remember(isRefreshing) { mutableStateOf(isRefreshing) }
        // Used only as the LaunchedEffect key. Each pull increments it, which cancels the pending
        // wait and starts a new one. If two pulls come 300 ms apart, the first wait is dropped and
        // the indicator stays until 500 ms after the second pull.
        var resetIsRefreshingFixedCount by remember { mutableIntStateOf(0) }

        // Keeps the indicator visible for at least 500 ms after a pull, then falls back to the caller's state.
        LaunchedEffect(resetIsRefreshingFixedCount) {
            // The effect also runs once on first composition with key 0, so the flag is reasserted
            // 500 ms after the screen appears. The value written after the wait is the
            // isRefreshing captured when this effect launched.
            delay(500)
            isRefreshingFixed = isRefreshing
        }

        // The indicator follows isRefreshingFixed, not the caller's flag directly. This lets a
        // pull show the spinner at once, before the caller's state has changed.
        PullToRefreshBox(
            isRefreshing = isRefreshingFixed,
            onRefresh = {
                isRefreshingFixed = true
                resetIsRefreshingFixedCount += 1
                if (isRefreshEnabled) {
                    // When refreshing is disabled, a pull still shows the indicator for about 500
                    // ms and then reverts to isRefreshing, which defaults to false. The callback
                    // is not invoked.
                    onRefresh()
                }
            },
            modifier = modifier,
        ) {
            // Fills the refresh box and paints the theme background behind the content. As a Box,
            // it also lets the snackbar host below overlay the content instead of stacking after
            // it.
            Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
                // The layout without the top bar receives no title, navigation icon, back handler
                // or subHeader. Those parameters only matter when hideTopBar is false.
                if (hideTopBar) {
                    ContentWithoutTopBar(isScrolled, collapsingHeader, actions, contentPadding, content)
                } else {
                    ContentWithTopBar(
                        title,
                        largeTitle,
                        collapsingHeader,
                        showNavigationIcon,
                        contentPadding,
                        isScrolled,
                        navigationIcon,
                        onBack,
                        actions,
                        subHeader,
                        content,
                    )
                }
                // Without a host state, no snackbar area is composed. With one, it is pinned to
                // the bottom centre, raised by the theme's snackbarBottomPadding.
                if (snackbarHostState != null) {
                    val bottomPadding = snackbarBottomPadding()
                    SnackbarHost(
                        hostState = snackbarHostState,
                        modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = bottomPadding),
                        snackbar = { Snackbar(it) },
                    )
                }
            }
        }
    }

    /**
     * Grid variant of the refreshable screen, defaulting to two fixed columns. It always shows the
     * top bar and never a collapsing header, because it does not forward those two options. The
     * same state instance goes to LazyScreen for scroll detection and to the grid for scrolling.
     */
    @Composable
    fun LazyGridScreen(
        modifier: Modifier = Modifier,
        gridModifier: Modifier = Modifier,
        title: String? = null,
        largeTitle: Boolean = false,
        isRefreshEnabled: Boolean = false,
        isRefreshing: Boolean = false,
        onRefresh: () -> Unit = {},
        snackbarHostState: SnackbarHostState? = null,
        navigationIcon: NavigationIcon = NavigationIcon.Back,
        onBack: () -> Unit = {},
        actions: @Composable RowScope.(Float) -> Unit = {},
        subHeader: (@Composable ColumnScope.(Boolean) -> Unit)? = null,
        contentPadding: PaddingValues? = null,
        showNavigationIcon: Boolean = true,
        columns: GridCells = GridCells.Fixed(2),
        state: LazyGridState = rememberLazyGridState(),
        verticalArrangement: Arrangement.Vertical = Arrangement.Top,
        horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
        content: LazyGridScope.() -> Unit = {},
    ) {
        // The padding supplied by LazyScreen becomes the grid's contentPadding. gridModifier is
        // chained after fillMaxSize, so it cannot shrink the grid below the full available size.
        LazyScreen(
            modifier = modifier,
            title = title,
            largeTitle = largeTitle,
            isRefreshEnabled = isRefreshEnabled,
            isRefreshing = isRefreshing,
            onRefresh = onRefresh,
            snackbarHostState = snackbarHostState,
            navigationIcon = navigationIcon,
            onBack = onBack,
            showNavigationIcon = showNavigationIcon,
            contentPadding = contentPadding,
            scrollableState = state,
            actions = actions,
            subHeader = subHeader,
        ) { padding ->
            LazyVerticalGrid(
                columns = columns,
                modifier = Modifier.fillMaxSize().then(gridModifier),
                state = state,
                contentPadding = padding,
                verticalArrangement = verticalArrangement,
                horizontalArrangement = horizontalArrangement,
                content = content,
            )
        }
    }

    /**
     * Lazy column with an optional area fixed to the bottom of the screen. The column is inset
     * from the status bar at the top. The list takes all height left over after the sticky area,
     * and the sticky area stays visible while the list scrolls above it.
     */
    @Composable
    fun StickyContentLazyColumn(
        modifier: Modifier = Modifier,
        listModifier: Modifier = Modifier,
        contentPadding: PaddingValues = PaddingValues(0.dp),
        state: LazyListState = rememberLazyListState(),
        verticalArrangement: Arrangement.Vertical = Arrangement.Top,
        flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
        stickyContent: (@Composable ColumnScope.() -> Unit)? = null,
        content: LazyListScope.() -> Unit = {},
    ) {
        // Only the top inset is applied here. The bottom inset is handled inside the sticky
        // surface, so the surface colour reaches the screen edge.
        val statusBarsPadding = WindowInsets.statusBars.asPaddingValues()
        Column(
            modifier = modifier.fillMaxSize().padding(top = statusBarsPadding.calculateTopPadding()),
        ) {
            // weight(1f) gives the list only the height left after the sticky content has been
            // measured at its natural size. Without it, the list would take the whole column and
            // push the sticky area off screen.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f).then(listModifier),
                state = state,
                contentPadding = contentPadding,
                verticalArrangement = verticalArrangement,
                flingBehavior = flingBehavior,
                content = content,
            )
            // With no sticky content, nothing follows the list, and it runs to the bottom with no
            // navigation bar inset.
            if (stickyContent != null) {
                val navigationBarsPadding = WindowInsets.navigationBars.asPaddingValues()
                // Lifts the sticky area while list content remains underneath it.
                val elevation = animateDpAsState(
                    targetValue = if (state.canScrollForward) 15.dp else 0.dp,
                    label = "StickyContentElevation",
                )
                // canScrollForward is true while more items lie below the visible part of the
                // list. Scrolled partway, the elevation animates to 15 dp. At the end of the list,
                // or when everything fits, it animates back to 0.
                MaterialButtons.Surface(
                    modifier = Modifier.fillMaxWidth(),
                    backgroundColor = MaterialTheme.colorScheme.background,
                    elevation = elevation.value,
                ) {
                    Column {
                        stickyContent()
                        // The navigation bar height is added as a spacer under the sticky content.
                        // The surface then extends behind the navigation bar while its content
                        // stays above it.
                        FixedHeightSpacer(navigationBarsPadding.calculateBottomPadding())
                    }
                }
            }
        }
    }

    /**
     * Column variant of the refreshable screen. Unlike the grid variant, it forwards hideTopBar
     * and collapsingHeader and accepts a custom fling behaviour.
     */
    @Composable
    fun LazyColumnScreen(
        modifier: Modifier = Modifier,
        listModifier: Modifier = Modifier,
        title: String? = null,
        largeTitle: Boolean = false,
        isRefreshEnabled: Boolean = false,
        isRefreshing: Boolean = false,
        onRefresh: () -> Unit = {},
        snackbarHostState: SnackbarHostState? = null,
        navigationIcon: NavigationIcon = NavigationIcon.Back,
        onBack: () -> Unit = {},
        actions: @Composable RowScope.(Float) -> Unit = {},
        subHeader: (@Composable ColumnScope.(Boolean) -> Unit)? = null,
        contentPadding: PaddingValues? = null,
        hideTopBar: Boolean = false,
        showNavigationIcon: Boolean = true,
        collapsingHeader: Boolean = false,
        state: LazyListState = rememberLazyListState(),
        flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
        verticalArrangement: Arrangement.Vertical = Arrangement.Top,
        content: LazyListScope.() -> Unit = {},
    ) {
        // As with the grid, one LazyListState serves both the scrolled check and the list itself.
        // The padding from LazyScreen becomes the list's contentPadding.
        LazyScreen(
            modifier = modifier,
            title = title,
            largeTitle = largeTitle,
            isRefreshEnabled = isRefreshEnabled,
            isRefreshing = isRefreshing,
            onRefresh = onRefresh,
            snackbarHostState = snackbarHostState,
            navigationIcon = navigationIcon,
            onBack = onBack,
            hideTopBar = hideTopBar,
            collapsingHeader = collapsingHeader,
            showNavigationIcon = showNavigationIcon,
            contentPadding = contentPadding,
            scrollableState = state,
            actions = actions,
            subHeader = subHeader,
        ) { padding ->
            LazyColumn(
                modifier = Modifier.fillMaxSize().then(listModifier),
                state = state,
                contentPadding = padding,
                verticalArrangement = verticalArrangement,
                flingBehavior = flingBehavior,
                content = content,
            )
        }
    }
}
