/*
 * Supplies two composable lambdas for a licenses screen: an icon, and a full-size list from
 * aboutlibraries' LibrariesContainer, imported here as ScrollbarList. The list fills its box,
 * takes the caller's padding and takes its colours from the current Material colour scheme.
 */
package club.fenritix

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.core.ui.DrawableIds
import com.mikepenz.aboutlibraries.ui.compose.m3.LibrariesContainer as ScrollbarList
import com.mikepenz.aboutlibraries.ui.compose.m3.LibraryDefaults as ScrollbarListDefaults
import theme.listAccentColor

internal object LegalComposables {
    /**
     * Draws DrawableIds.screenIcon with a null contentDescription, so accessibility services treat
     * it as decorative.
     */
    val iconContent: @Composable (Int) -> Unit = {
        Icon(painter = painterResource(DrawableIds.screenIcon), contentDescription = null)
    }

    /**
     * Keeps the list's scroll position in a remembered LazyListState. The five colours go to
     * libraryColors by position, so their order must match its parameters.
     */
    val screenContent: @Composable BoxScope.(PaddingValues) -> Unit = { contentPadding ->
        val listState = rememberLazyListState()
        ScrollbarList(
            modifier = Modifier.fillMaxSize(),
            lazyListState = listState,
            contentPadding = contentPadding,
            colors = ScrollbarListDefaults.libraryColors(
                MaterialTheme.colorScheme.background,
                MaterialTheme.colorScheme.onBackground,
                MaterialTheme.colorScheme.listAccentColor(),
                MaterialTheme.colorScheme.onPrimary,
                MaterialTheme.colorScheme.primary,
            ),
        )
    }
}
