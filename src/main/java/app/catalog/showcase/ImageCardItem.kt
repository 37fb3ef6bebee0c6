/*
 * Lazy-list item composable that renders the image card preview with no arguments.
 */
package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.preview.ImageCard

internal val ImageCardItem: @Composable LazyItemScope.() -> Unit = { ImageCard() }
