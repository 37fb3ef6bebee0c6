/*
 * Lazy-list item composable that renders the color swatches preview, passing no arguments.
 */
package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.preview.ColorSwatches

internal val ColorSwatchesItem: @Composable LazyItemScope.() -> Unit = { ColorSwatches() }
