/*
 * Lazy-list item composable that renders the spacing demo with no arguments.
 */
package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.preview.spacingDemo

internal val SpacingItem: @Composable LazyItemScope.() -> Unit = { spacingDemo() }
