/*
 * Lazy-list item composable that renders a label preview reading "Like Button".
 */
package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.preview.LabelPreview

internal val LikeButtonHeader: @Composable LazyItemScope.() -> Unit = { LabelPreview("Like Button") }
