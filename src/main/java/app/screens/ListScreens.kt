/*
 * Lays out a full-screen list page: a back button, the caller's top content, then a LazyColumn. A
 * derived scrolled flag links the list's scroll state to the top content.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

object ListScreens {
    /**
     * A screen with a back button, the caller's top content (told whether the list has scrolled)
     * and a lazy list below it.
     */
    @Composable
    fun VerticalListScreen(
        modifier: Modifier = Modifier,
        onNavigationClick: () -> Unit = {},
        topContent: @Composable (scrolled: Boolean) -> Unit = {},
        contentPadding: PaddingValues = PaddingValues(),
        listState: LazyListState = rememberLazyListState(),
        verticalArrangement: Arrangement.Vertical = Arrangement.Top,
        content: LazyListScope.() -> Unit,
    ) {
        // Keyed on listState, so a new state builds a new derived value. derivedStateOf makes
        // readers recompose only when the boolean flips, not on every scrolled pixel.
        val scrolled by remember(listState) {
            // True once the list moves at all: index 0 with offset 12 counts as scrolled, and
            // index 0 with offset 0 does not.
            derivedStateOf { listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0 }
        }
        Surface(modifier = modifier.fillMaxSize()) {
            // The status bar padding covers the whole column, while contentPadding applies only
            // inside the list.
            Column(modifier = Modifier.statusBarsPadding()) {
                IconButton(onClick = onNavigationClick) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
                topContent(scrolled)
                // Inside the Column, fillMaxSize takes the height left below the button and the
                // top content, so only the list scrolls.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = contentPadding,
                    verticalArrangement = verticalArrangement,
                    content = content,
                )
            }
        }
    }
}
