/*
 * Lazy-list item composable that renders the toggle demo with no arguments.
 */
package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.preview.toggleDemo

internal val ToggleItem: @Composable LazyItemScope.() -> Unit = { toggleDemo() }
