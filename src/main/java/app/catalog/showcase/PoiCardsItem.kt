/*
 * Lazy-list item composable that renders the POI cards laid out by screen width.
 */
package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.preview.poiCardsByScreenWidth

internal val PoiCardsItem: @Composable LazyItemScope.() -> Unit = { poiCardsByScreenWidth() }
