/*
 * Lazy-list item composable that renders the chips preview screen, passing no arguments.
 */
package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.preview.ChipsPreviewScreen

internal val ChipsItem: @Composable LazyItemScope.() -> Unit = { ChipsPreviewScreen() }
