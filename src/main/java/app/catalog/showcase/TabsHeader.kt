/*
 * Lazy-list item composable that renders a label preview reading "Tabs".
 */
package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.preview.LabelPreview

internal val TabsHeader: @Composable LazyItemScope.() -> Unit = { LabelPreview("Tabs") }
