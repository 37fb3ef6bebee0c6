/*
 * Lazy-list item composable that renders the toggle buttons preview with no arguments.
 */
package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.preview.ToggleButtonsPreview

internal val ToggleButtonsItem: @Composable LazyItemScope.() -> Unit = { ToggleButtonsPreview() }
