/*
 * Indexed lazy-list item composable that passes its index straight to the card sample.
 */
package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.preview.OcmCardSample

internal val IndexedItemsContent: @Composable LazyItemScope.(Int) -> Unit = { index -> OcmCardSample(index) }
