/*
 * Wraps content in a Scaffold: a back title bar on top, the caller's bottom bar, and a vertically
 * scrolling column between them. One ScrollState both scrolls the column and tells the title bar
 * whether the content has moved.
 */
package app.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.support.NavigationIcon
import app.ui.components.TitleBar

object ScaffoldContent {

    /**
     * A screen whose content scrolls vertically under a back title bar, with an optional bar
     * fixed at the bottom. The title shows once the content is scrolled.
     */
    @Composable
    fun OcmVerticalScrollScreen(
        modifier: Modifier = Modifier,
        title: String? = null,
        navigationIcon: NavigationIcon = NavigationIcon.Back,
        onBack: () -> Unit = {},
        scrollState: ScrollState = rememberScrollState(),
        contentPadding: PaddingValues = PaddingValues(),
        horizontalAlignment: Alignment.Horizontal = Alignment.Start,
        bottomBar: @Composable () -> Unit = {},
        content: @Composable ColumnScope.() -> Unit,
    ) {
        // Reading scrollState.value in topBar recomposes the bar as the user scrolls; isScrolled
        // is false at value 0 and true from 1. The Scaffold padding comes before verticalScroll,
        // so the viewport sits between the bars. contentPadding comes after it, so it scrolls with
        // the content.
        Scaffold(
            modifier = modifier,
            topBar = {
                TitleBar.drawBackTitleSlot(
                    title = title,
                    navigationIcon = navigationIcon,
                    onNavigationClick = onBack,
                    isScrolled = scrollState.value > 0,
                )
            },
            bottomBar = bottomBar,
        ) { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(scrollState)
                    .padding(contentPadding),
                horizontalAlignment = horizontalAlignment,
                content = content,
            )
        }
    }
}
