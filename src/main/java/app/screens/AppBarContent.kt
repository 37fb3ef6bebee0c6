/*
 * Lays out screen content inside a Box, either beneath a title bar drawn by TitleBar.render or
 * under a floating row of actions. Both composables build a PaddingValues from an optional caller
 * padding plus the bottom padding of the local default padding, and pass it to the content lambda.
 * With a top bar, the top edge also includes the largest app bar height seen, but only while
 * showSearch is true. Without a top bar, content is emitted first, so the action row and, unless
 * transparent, an animated gradient overlay draw above it in the Box.
 */
package app.screens

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import app.compose.support.NavigationIcon
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.navigation.locals.AppCompositionLocals
import app.ui.components.GradientOverlay

@Composable
internal fun BoxScope.ContentWithTopBar(
    title: String?,
    showBack: Boolean,
    showAction: Boolean,
    showSearch: Boolean,
    contentPadding: PaddingValues?,
    transparent: Boolean,
    navigationIcon: NavigationIcon,
    onNavigationIconClick: () -> Unit,
    actions: @Composable RowScope.(Float) -> Unit = {},
    bottomBar: (@Composable ColumnScope.(Boolean) -> Unit)? = null,
    content: @Composable (PaddingValues) -> Unit
) {
    // Starts at 0.dp and survives recomposition, so until the title bar reports a height the top
    // padding holds only the caller's top padding.
    var appBarHeight by remember { mutableStateOf(0.dp) }
    val statusBarHeight = getStatusBarHeight()
    TitleBar.render(
        Modifier.fillMaxSize(),
        transparent,
        !showSearch,
        title,
        showBack,
        navigationIcon,
        showAction,
        onNavigationIconClick,
        actions = actions,
        titleBarScope = {
            bottomBar?.invoke(this, transparent)
        }
    ) { height ->
        // Keeps the largest height reported by the app bar.
        appBarHeight = max(appBarHeight, height)
        val layoutDirection = LocalLayoutDirection.current
        // Rebuilt only when a key changes; e.g. showSearch true, appBarHeight 56.dp and caller top
        // 8.dp give top 64.dp, and 24.dp from getStatusBarHeight plus caller bottom 16.dp give
        // bottom 40.dp. A null contentPadding leaves only the added parts.
        val padding = remember(appBarHeight, statusBarHeight, contentPadding, showSearch, layoutDirection) {
            PaddingValues(
                start = contentPadding?.calculateStartPadding(layoutDirection) ?: 0.dp,
                top = (if (showSearch) appBarHeight else 0.dp) + (contentPadding?.calculateTopPadding() ?: 0.dp),
                end = contentPadding?.calculateEndPadding(layoutDirection) ?: 0.dp,
                bottom = statusBarHeight + (contentPadding?.calculateBottomPadding() ?: 0.dp)
            )
        }
        content(padding)
    }
}

@Composable
internal fun BoxScope.ContentWithoutTopBar(
    showStatusBar: Boolean,
    transparent: Boolean = false,
    actions: @Composable RowScope.(Float) -> Unit = {},
    contentPadding: PaddingValues? = PaddingValues(),
    content: @Composable (PaddingValues) -> Unit = {}
) {
    // Read from the window insets to move the action row below the status bar, unlike
    // getStatusBarHeight, which reads the default padding.
    val topInset = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val layoutDirection = LocalLayoutDirection.current
    val statusBarHeight = getStatusBarHeight()
    val padding = remember(statusBarHeight, contentPadding, layoutDirection) {
        PaddingValues(
            start = contentPadding?.calculateStartPadding(layoutDirection) ?: 0.dp,
            top = contentPadding?.calculateTopPadding() ?: 0.dp,
            end = contentPadding?.calculateEndPadding(layoutDirection) ?: 0.dp,
            bottom = statusBarHeight + (contentPadding?.calculateBottomPadding() ?: 0.dp)
        )
    }
    content(padding)
    // Emitted after content, so within the Box this row draws over it, with the actions packed
    // toward the end edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = spaceLarge, top = topInset + spaceMedium, end = spaceLarge),
        horizontalArrangement = Arrangement.spacedBy(spaceMedium, Alignment.End),
        verticalAlignment = Alignment.Top
    ) {
        // Actions always receive 0f here, whereas ContentWithTopBar hands actions to
        // TitleBar.render.
        actions(0f)
    }
    if (!transparent) {
        // Changing showStatusBar animates the overlay between 0.8f and 0.4f instead of switching
        // at once.
        val alpha by animateFloatAsState(if (showStatusBar) 0.8f else 0.4f, label = "statusBarAlpha")
        GradientOverlay.drawGradientBox(alpha = alpha)
    }
}

// Bottom padding of the default padding, reserved below the content.
@Composable
private fun getStatusBarHeight(): Dp {
    val padding = AppCompositionLocals.localDefaultPadding.current
    // Remembered per padding value, so the bottom edge is recomputed only when the composition
    // local supplies a different PaddingValues.
    return remember(padding) { padding.calculateBottomPadding() }
}
