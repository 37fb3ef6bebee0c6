/*
 * Lazy-list item composable that renders the text styles demo with no arguments.
 */
package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.preview.textStylesDemo

internal val TextStylesItem: @Composable LazyItemScope.() -> Unit = { textStylesDemo() }
